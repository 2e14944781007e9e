/*
 * Drives ScanActivity.scanQr from a plain caller activity: the intent the caller starts opens
 * ScanActivity, the scanner intent is answered by hand, and ScanActivity's result is passed back
 * so the callback can fill got.
 */
package com.solravo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** ScanActivity.scanQr asks the permissions, starts the scanner and hands back its text. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    /**
     * The two permissions, in the order ScanActivity is expected to request them.
     */
    private static final String[] BOTH = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every text the scanQr callback hands back; it stays empty when nothing reaches the caller.
     */
    private final List<String> got = new ArrayList<>();
    private FragmentActivity caller;
    /**
     * The caller's intent for ScanActivity; answer delivers ScanActivity's result against it.
     */
    private IntentForResult scanStart;

    /** scanQr on a caller, then ScanActivity opened with the intent the caller started. */
    private ScanActivity open(boolean delay) {
        caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScanActivity.scanQr(caller, delay, got::add);
        scanStart = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scanStart.intent.getComponent().getClassName());
        // ScanActivity is built from the caller's intent, not a bare one; the last test shows that
        // a bare start throws.
        return Robolectric.buildActivity(ScanActivity.class, scanStart.intent).setup().get();
    }

    /** The scanner's answer, ScanActivity's result passed back to the caller. */
    private void answer(ScanActivity scan, IntentForResult scanner, int code, Intent data) {
        shadowOf(scan).receiveResult(scanner.intent, code, data);
        assertTrue(scan.isFinishing());
        // The result code and intent that ScanActivity set reach the caller as the answer to
        // scanStart, which is what runs the scanQr callback.
        shadowOf(caller).receiveResult(scanStart.intent, shadowOf(scan).getResultCode(),
                shadowOf(scan).getResultIntent());
    }

    private static IntentForResult scanner(ScanActivity scan) {
        IntentForResult next = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(ScanUtil.ACTION_SCAN, next.intent.getAction());
        return next;
    }

    @Test
    public void grantedScanHandsTheDecodedTextBackAfterTheDelay() {
        shadowOf(app).grantPermissions(BOTH);
        ScanActivity scan = open(true);
        // With the delay on, running only the pending main-looper tasks must not start the scanner
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(scan).getNextStartedActivityForResult());
        // After 300 ms the delayed start has run; the scanner answers with an HmsScan under
        // SCAN_RESULT, and its text reaches got.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent data = new Intent().putExtra("SCAN_RESULT", new HmsScan("https://example.com/qr"));
        answer(scan, scanner(scan), Activity.RESULT_OK, data);
        assertEquals(List.of("https://example.com/qr"), got);
    }

    @Test
    public void cancelledScanReachesNothing() {
        shadowOf(app).grantPermissions(BOTH);
        ScanActivity scan = open(false);
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled scan with no data still finishes ScanActivity, but the callback never runs.
        answer(scan, scanner(scan), Activity.RESULT_CANCELED, null);
        assertTrue(got.isEmpty());
    }

    @Test
    public void partlyGrantedOpensSettingsThenScansOnceAllAreGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = open(false);
        // With only CAMERA granted, both permissions are still requested together.
        PermissionsRequest asked = shadowOf(scan).getLastRequestedPermission();
        assertEquals(List.of(BOTH), List.of(asked.requestedPermissions));
        scan.onRequestPermissionsResult(asked.requestCode, BOTH,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult settings = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
        // A denied permission opens this app's details page in Settings with request code 1025,
        // and ScanActivity stays open while it is shown.
        assertEquals(1025, settings.requestCode);
        assertFalse(scan.isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Settings answers RESULT_CANCELED, yet the scanner still starts once both permissions are
        // granted, so the grants decide and the result code does not.
        shadowOf(scan).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scan.isFinishing());
        answer(scan, scanner(scan), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan("42")));
        assertEquals(List.of("42"), got);
    }

    @Test(expected = IllegalStateException.class)
    public void startedWithoutScanQrItRefusesToOpen() {
        // create runs without the intent from scanQr, so the start check is expected to throw
        // IllegalStateException.
        Robolectric.buildActivity(ScanActivity.class).create();
    }
}
