/*
 * Runs one QR scan for a caller and hands back the decoded text. scanQr starts this activity for a
 * result, and onCreate at once asks for camera and phone-state permissions. Once both are granted
 * the scanner screen opens. Its result comes back through onActivityResult, which copies the raw
 * value under KEY_RESULT, sets RESULT_OK and finishes, so scanQr's lambda can pass the string on.
 * A permanent denial opens the permission settings page, and returning from it re-enters the same
 * request.
 */
package com.solravo.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import blankj.utilcode.util.ToastUtils;

import com.solravo.appbase.R;
import com.solravo.appbase.databinding.ActivityScanQrLayoutBinding;
import com.solravo.utils.ActivityUtils;
import com.solravo.utils.IOnSingleGetCallback;
import com.solravo.utils.IntentUtil;
import com.solravo.utils.ThreadPoolUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.util.List;

public class ScanActivity extends AppCompatActivity {

    private static final String KEY_RESULT = "KEY_RESULT";
    /**
     * Boolean extra written by scanQr. When true, the scanner opens 300 ms after the grant instead
     * of at once.
     */
    private static final String KEY_DELAY = "KEY_DELAY";

    /**
     * Request code handed to ScanUtil.startScan. onActivityResult never compares against it, so
     * any result that is not from the permission page ends the activity.
     */
    private static final int REQUEST_CODE_SCAN_ONE = 12347218;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentUtil.checkStaticMethodStartActivity(this);
        ActivityScanQrLayoutBinding layoutBinding = ActivityScanQrLayoutBinding.inflate(getLayoutInflater());
        setContentView(layoutBinding.getRoot());

        requestCameraPermission();
    }

    private void requestCameraPermission() {
        XXPermissions.with(this)
                .permission(Permission.CAMERA, Permission.READ_PHONE_STATE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Only a full grant starts the scanner. A partial grant leaves the
                        // activity open with no scanner and no further request.
                        if (all) {
                            boolean delay = IntentUtil.boolExtra(getIntent(), KEY_DELAY);
                            ThreadPoolUtil.executeInMain(() -> ScanUtil.startScan(ScanActivity.this, REQUEST_CODE_SCAN_ONE, new HmsScanAnalyzerOptions.Creator().create()), delay ? 300L : 0L);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never means further prompts are blocked, so the settings page is opened
                        // and its return is handled in onActivityResult under
                        // XXPermissions.REQUEST_CODE. Otherwise the request repeats at once, and
                        // the prompt keeps coming back until the user grants or blocks it.
                        if (never) {
                            ToastUtils.showShort(getString(R.string.manually_grant_camera_permission));
                            XXPermissions.startPermissionActivity(ScanActivity.this, permissions);
                        } else {
                            requestCameraPermission();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from the permission page, ask again if both permissions are now granted, and return
        // so the activity stays open. If they are not granted, fall through to finish.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            // 判断摄像头权限
            if (XXPermissions.isGranted(this, Permission.CAMERA, Permission.READ_PHONE_STATE)) {
                // 获得权限之后重新请求
                requestCameraPermission();
                return;
            }
        }

        // A cancelled scan, or one without a scan parcel, sets no result, so the caller gets
        // RESULT_CANCELED with null data and scanQr's callback stays silent.
        if (resultCode == RESULT_OK && data != null) {
            HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
            if(hmsScan != null) {
                Intent result = new Intent();
                result.putExtra(KEY_RESULT, hmsScan.getOriginalValue());
                setResult(RESULT_OK, result);
            }
        }
        finish();
    }

    public static void scanQr(FragmentActivity fragmentActivity, boolean delay, IOnSingleGetCallback<String> qrResultCallback) {
        // A missing activity or callback makes the call a silent no-op.
        if(fragmentActivity == null || qrResultCallback == null) {
            return;
        }
        Intent intent = IntentUtil.forceStaticMethodIntent(fragmentActivity, ScanActivity.class);
        intent.putExtra(KEY_DELAY, delay);
        ActivityUtils.startActivityForResults(fragmentActivity, intent, result -> {
            // This returns without calling back when nothing was scanned, so qrResultCallback
            // fires only after a successful scan.
            if(result == null) {
                return;
            }
            Intent data = result.getData();
            if(data == null) {
                return;
            }
            String qrResult = data.getStringExtra(KEY_RESULT);
            qrResultCallback.onGet(qrResult);
        });
    }

}
