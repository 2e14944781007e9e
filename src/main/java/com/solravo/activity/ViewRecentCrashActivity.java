/*
 * Shows the text of the most recently created crash log. onCreate fixes the orientation and
 * fullscreen mode from the app's landscape setting and adds a toolbar with an up arrow. It then
 * gives CrashCollectUtils a callback from a pool thread. The callback picks the crash file with
 * the latest creation time and posts its contents to the text view on the UI thread.
 */
package com.solravo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import blankj.utilcode.util.Utils;

import com.solravo.BaseApp;
import com.solravo.appbase.R;
import com.solravo.crash.CrashCollectUtils;
import com.solravo.utils.FileUtil;
import com.solravo.utils.ThreadPoolUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;

import org.polaric.colorful.ColorfulActivity;

/**
 * 查看最近的一条崩溃
 */
public class ViewRecentCrashActivity extends ColorfulActivity {

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This runs before super.onCreate and setContentView, so the window already has the chosen
        // orientation and flags when the layout is inflated.
        if (((BaseApp) Utils.getApp()).isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_recent_crash_log);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TextView textView = findViewById(R.id.tv_content);
        if (textView != null) {
            ThreadPoolUtil.execute(() -> CrashCollectUtils.collectCrashLogInWorkerThread((cloudTable, appLabelKey, fileNameKey, contentKey, uuidKey, crashItems) -> {
                // Because the maximum starts at 0, only files created after the epoch can be
                // picked. When two times are equal, the first file seen wins, since the comparison
                // is strict.
                long maxCreatedTime = 0;
                File maxCreatedTimeFile = null;
                if (crashItems == null) {
                    return;
                }
                for (CrashCollectUtils.CrashItem crashItem : crashItems) {
                    if (crashItem == null || crashItem.file == null) {
                        continue;
                    }
                    // Only items whose file name starts with "crash--" count; every other
                    // collected file is ignored.
                    if (!crashItem.file.getName().startsWith("crash--")) {
                        continue;
                    }
                    // A file whose attributes can't be read is logged and skipped, and the search
                    // goes on with the rest.
                    try {
                        BasicFileAttributes attrs = Files.readAttributes(crashItem.file.toPath(), BasicFileAttributes.class);
                        FileTime fileTime = attrs.creationTime();
                        if (fileTime != null && fileTime.toMillis() > maxCreatedTime) {
                            maxCreatedTime = fileTime.toMillis();
                            maxCreatedTimeFile = crashItem.file;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // If no file qualified, or the read fails, the text view keeps its inflated
                // content.
                if (maxCreatedTimeFile != null) {
                    FileUtil.ReadFileResult readFileResult = FileUtil.readStringFrom(maxCreatedTimeFile);
                    if (readFileResult.success) {
                        // The update goes through runOnUiThread so the view is touched on the main
                        // thread, whatever thread delivers this callback.
                        runOnUiThread(() -> textView.setText(readFileResult.string));
                    }
                }
            }));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, but the switch still falls through to super, whose
        // result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();//点击左上角返回按钮
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ViewRecentCrashActivity.class);
        context.startActivity(intent);
    }
}
