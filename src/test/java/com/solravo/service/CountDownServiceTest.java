/*
 * Creates CountDownService with Robolectric and checks its foreground notification. The
 * notification is on channel fore_service, which is also registered with the NotificationManager.
 * It uses the surveyor logo as small icon, carries the remaining-offline-time title and is posted
 * under NOTICE_ID. A start command then runs the service's timer. With the licence refused, the
 * notification goes away, and the test waits for that by polling.
 */
package com.solravo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.solravo.appbase.R;
import com.solravo.utils.SdkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The foreground notification, and the minute timer whose CountDownEvent cancels it while
 * the licence stand-in refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class CountDownServiceTest {

    @Test
    public void showsTheForegroundNotificationAndTheTimerCancelsItWithoutAValidVip() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A verify call, as a licence refresh makes, gives the timer a last network request time.
        SdkUtils.verify(app, "surveyor", "en", 1, 0, "", "", "", "", "", "");
        NotificationManager system = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow gives access to the posted notifications by id.
        ShadowNotificationManager manager = shadowOf(system);

        // create alone runs onCreate, which has already posted the foreground notification.
        ServiceController<CountDownService> controller = Robolectric.buildService(CountDownService.class).create();
        Notification shown = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("fore_service", shown.getChannelId());
        assertNotNull(system.getNotificationChannel("fore_service"));
        assertEquals(R.drawable.surveyor_logo, shown.getSmallIcon().getResId());
        assertEquals(app.getString(R.string.the_member_s_remaining_offline_time),
                shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNotNull(manager.getNotification(CountDownService.NOTICE_ID));

        // Starts the service with flags 0 and start id 1.
        controller.startCommand(0, 1);
        // At most 200 rounds of a 10 ms sleep and a main-looper idle, about 2 s, stopping as soon
        // as the notification is gone.
        for (int i = 0; i < 200 && manager.getNotification(CountDownService.NOTICE_ID) != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(manager.getNotification(CountDownService.NOTICE_ID));
        // Runs the service's destroy step once the check is done.
        controller.destroy();
    }
}
