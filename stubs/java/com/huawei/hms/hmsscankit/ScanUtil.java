// Stand-in for HMS Scan Kit's ScanUtil (a device SDK, not served here): starts the scanner
// screen for result through an implicit intent; the answer carries an HmsScan under "SCAN_RESULT".
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public final class ScanUtil {

    public static final String ACTION_SCAN = "com.huawei.hms.scan.ACTION_SCAN";

    private ScanUtil() {
    }

    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(ACTION_SCAN), requestCode);
    }
}
