/*
 * Keeps a foreground notification that shows how much member offline time is left. onCreate posts
 * the notification and registers the service with EventBus. Each onStartCommand replaces any
 * running timer with one that, once a minute, posts a CountDownEvent when a last network request
 * time is recorded. The service receives that event itself on the main thread and either rewrites
 * the notification title with the remaining time or removes the notification. onDestroy stops the
 * timer and unregisters.
 */
package com.solravo.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import blankj.utilcode.util.ActivityUtils;

import com.solravo.appbase.R;
import com.solravo.event.CountDownEvent;
import com.solravo.utils.SdkUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CountDownService extends Service {

    /**
     * Shared by startForeground, notify and cancel, so each update replaces the same notification
     * instead of adding another.
     */
    public static final int NOTICE_ID = 6587;

    /**
     * Null until onStartCommand runs, and null again after it is cancelled.
     */
    private Timer countdownTimer;

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mNotificationCompatBuilder;

    /**
     * Lets bound clients reach this running instance directly.
     */
    public class MyBinder extends Binder {
        public CountDownService getService() {
            return CountDownService.this;
        }
    }

    public MyBinder myBinder = new MyBinder();

    public CountDownService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // When an activity is on top, the intent targets that activity's class, so tapping the
        // notification returns to it; otherwise it carries only the launcher action and category.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (ActivityUtils.getTopActivity() != null) {
            ComponentName componentName = new ComponentName(this, ActivityUtils.getTopActivity().getClass());
            intent.setComponent(componentName);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the same
        // request code 5.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 5, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // The channel id must match the one passed to the builder below.
        NotificationChannel channel = new NotificationChannel("fore_service", "前台服务", NotificationManager.IMPORTANCE_HIGH);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(channel);
        }
        // Kept in a field so onMessageEvent can change the title and post again; setOnlyAlertOnce
        // keeps those updates from alerting again.
        mNotificationCompatBuilder = new NotificationCompat.Builder(this, "fore_service")
                .setContentTitle(getString(R.string.the_member_s_remaining_offline_time))
                .setContentText(getString(R.string.the_network_reboot_software_can_reset_the_remaining_time_offline))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.surveyor_logo)
                .setContentIntent(contentIntent)
                .setOnlyAlertOnce(true);

        Notification notification = mNotificationCompatBuilder.build();
        startForeground(NOTICE_ID, notification);

        // Without this registration, the events posted by the timer would not reach
        // onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cancelling the previous timer keeps repeated start commands from leaving several timers
        // running at once.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // A daemon thread, so the timer alone does not keep the process's JVM alive.
        countdownTimer = new Timer("--The timing to use vip！--", true);
        // The first run is immediate, then one every 60,000 ms.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long lastNetRequestTime = SdkUtils.lastNetRequestTime();
                // Zero means no request has been recorded, and nothing is posted.
                if (lastNetRequestTime != 0) {
                    long currenttime = System.currentTimeMillis();
                    // 2 * 60 * 60 * 1000 = 7,200,000 ms, or two hours; a request three hours ago
                    // gives true.
                    boolean isNet = currenttime - lastNetRequestTime >= 2 * 60 * 60 * 1000;
                    EventBus.getDefault().post(new CountDownEvent(isNet));
                }
            }
        }, 0, 60 * 1000);
        // If the system kills the service it recreates it and calls this again, which starts a new
        // timer.
        return START_STICKY;
    }

    /**
     * Posted from the timer thread but delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CountDownEvent event) {
        if (!SdkUtils.isRegCodeValidate() && SdkUtils.isVipValidate()) {
            String available = "";
            // Milliseconds become whole minutes, and negatives clamp to 0; 5,430,000 ms gives 90
            // minutes, shown as 1 hour and 30 minutes.
            int minute = Math.max((int) (SdkUtils.availableTime() / 60 / 1000), 0); // 剩余的分钟时间
            if (minute < 60) {
                available = minute + getString(R.string.minute);
            } else {
                int hour = minute / 60;
                minute = minute % 60;
                available = hour + getString(R.string.hour) + minute + getString(R.string.minute);
            }
            mNotificationCompatBuilder.setContentTitle(getString(R.string.the_member_s_remaining_offline_time) + available);
            mNotificationManager.notify(NOTICE_ID, mNotificationCompatBuilder.build());
            Log.d("CountDownService", "vipInfo remaining:" + available);
        } else {
            // Any other combination of the two checks removes the notification.
            mNotificationManager.cancel(NOTICE_ID);
        }
    }

    @Override
    public void onDestroy() {
        // stopForeground(true) also removes the notification.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        stopForeground(true);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
