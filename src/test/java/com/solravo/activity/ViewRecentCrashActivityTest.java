/*
 * Checks ViewRecentCrashActivity with BaseApp as the application. Crash logs are written into
 * CrashCollectUtils.crashDir() with chosen times, the activity is opened, and its tv_content text
 * is polled until it shows. The tests cover picking the newest crash log, an empty folder, and a
 * log produced by a real uncaught exception.
 */
package com.solravo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.solravo.BaseApp;
import com.solravo.appbase.R;
import com.solravo.crash.CrashCollectUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The start: BaseApp from the manifest, then the newest crash log on screen. Run alone it
 * prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewRecentCrashActivityTest {

    /**
     * The name decides whether a file counts as a crash log; the time, set after writing, decides
     * which one is newest.
     */
    private static void writeCrash(String name, String content, long time) throws Exception {
        File dir = CrashCollectUtils.crashDir();
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // creationTime reads the modification time where the file system keeps no birth time
        Files.setLastModifiedTime(file.toPath(), FileTime.fromMillis(time));
    }

    private static String screenText() throws Exception {
        return screenText(Robolectric.buildActivity(ViewRecentCrashActivity.class).setup().get());
    }

    /**
     * The text need not be there right after setup, so the main looper is idled up to 100 times
     * with 20 ms sleeps, about two seconds in all; an empty string means nothing appeared.
     */
    private static String screenText(ViewRecentCrashActivity activity) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String text = ((TextView) activity.findViewById(R.id.tv_content)).getText().toString();
            if (!text.isEmpty()) {
                return text;
            }
            Thread.sleep(20);
        }
        return "";
    }

    @Test
    public void showsTheNewestCrashLogAndTheUpArrowClosesIt() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApp);
        // other--latest has the newest time yet is expected to be skipped, and crash--newer beats
        // crash--older by its later time.
        writeCrash("crash--older", "older crash", 1_000_000L);
        writeCrash("crash--newer", "java.lang.IllegalStateException: newest crash", 2_000_000L);
        writeCrash("other--latest", "not a crash log", 3_000_000L);

        ActivityController<ViewRecentCrashActivity> controller =
                Robolectric.buildActivity(ViewRecentCrashActivity.class).setup();
        ViewRecentCrashActivity activity = controller.get();
        String shown = screenText(activity);
        System.out.println("ViewRecentCrashActivity shows: " + shown);
        assertEquals("java.lang.IllegalStateException: newest crash", shown);

        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Selecting the home (up) item must finish the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsNothingWithoutACrashLog() throws Exception {
        // With no crash log the polling runs its full two seconds and returns an empty string.
        assertEquals("", screenText());
    }

    @Test
    public void anUncaughtExceptionIsWrittenToACrashLogAndShown() throws Exception {
        Thread thread = new Thread(() -> {
            throw new IllegalArgumentException("boom in a worker");
        });
        thread.start();
        // join returns only after the thread's uncaught-exception handling has run on that thread.
        thread.join();
        // The log is expected to begin with the exception's toString, its class name followed by
        // its message.
        assertTrue(screenText().startsWith("java.lang.IllegalArgumentException: boom in a worker"));
    }
}
