/*
 * Lets an AppCompat activity have the user choose a directory in the system document-tree picker,
 * and returns the choice as a DocumentFile. The constructor registers one result handler. Each
 * doPick stores its callback in a shared field and launches the picker. When the picker returns,
 * the handler reports either the picked tree or null to whichever callback was stored last.
 */
package com.solravo.utils.file;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

public class FolderPicker {
    private final ActivityResultLauncher<Intent> pickDownloadLauncher;
    private ICallback callback = null;

    /**
     * Must be built while the activity is still being set up, because registerForActivityResult
     * throws once the lifecycle has reached STARTED.
     */
    public FolderPicker(AppCompatActivity activity) {
        pickDownloadLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
            // Cancelling or backing out of the picker gives a non-OK code, so the callback
            // receives null.
            boolean success = result != null && Activity.RESULT_OK == result.getResultCode();
            if (!success) {
                pickFailure(callback);
                return;
            }

            Intent data = result.getData();
            if (null == data) {
                pickFailure(callback);
                return;
            }

            Uri dirUri = data.getData();
            if (null == dirUri) {
                pickFailure(callback);
                return;
            }

            // Unlike the failure paths, which also go through the field, success with no callback
            // set is dropped without notice.
            if (null != this.callback) {
                this.callback.onPicked(DocumentFile.fromTreeUri(activity, dirUri));
            }
        });
    }

    public void doPick(ICallback callback, Uri defaultUri) {
        // Overwrites any earlier callback, so if two picks overlap, only the later one is told the
        // result.
        this.callback = callback;

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The starting-folder hint is attached only on Q or later; on older releases defaultUri is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (null != defaultUri) {
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, defaultUri);
            }
        }
        pickDownloadLauncher.launch(intent);
    }

    private static void pickFailure(ICallback callback) {
        if (null == callback) return;
        callback.onPicked(null);
    }

    public interface ICallback {
        void onPicked(DocumentFile documentFile);
    }
}
