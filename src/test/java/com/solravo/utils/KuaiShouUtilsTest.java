/*
 * Calls KuaiShouUtils.navigation2 with a profile link on a fully set-up activity, once after
 * registering the target app's package with the package manager and once without it. With the
 * package present, it expects a VIEW intent carrying the link. Without it, no activity is started
 * and a toast is shown.
 */
package com.solravo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** KuaiShouUtils.navigation2 opens the link, or says the app is missing. */
@RunWith(RobolectricTestRunner.class)
public class KuaiShouUtilsTest {
    private static final String URL = "kwai://profile/12345";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void opensTheLinkWhenKuaishouIsInstalled() {
        PackageInfo kuaishou = new PackageInfo();
        kuaishou.packageName = "com.smile.gifmaker";
        // Registering the package with the shadow package manager makes it look installed to the
        // code under test.
        shadowOf(activity.getPackageManager()).installPackage(kuaishou);
        KuaiShouUtils.navigation2(activity, URL);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(URL, opened.getDataString());
    }

    @Test
    public void saysSoWhenKuaishouIsMissing() {
        KuaiShouUtils.navigation2(activity, URL);
        // The toast is posted to the main looper, so the looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The text is read from the message TextView inside the toast's view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("您未安装快手", toast.getText().toString());
    }
}
