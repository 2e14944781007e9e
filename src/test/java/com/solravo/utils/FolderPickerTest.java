/*
 * Runs FolderPicker.doPick on a Robolectric activity, captures the intent it starts for a result,
 * and answers it as the system picker would. The callback gets the picked folder as a
 * DocumentFile, or null on cancel. Every value handed to the callback is collected in picked,
 * which each test then reads.
 */
package com.solravo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import com.solravo.utils.file.FolderPicker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** FolderPicker.doPick through the system folder picker. */
@RunWith(RobolectricTestRunner.class)
public class FolderPickerTest {
    /**
     * One tree URI serves as both the initial location the picker is asked to open and the folder
     * the answer hands back.
     */
    private static final Uri TREE = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ASurvey");

    /**
     * JUnit makes a new instance for each test, so this list starts empty in each one.
     */
    private final List<DocumentFile> picked = new ArrayList<>();

    /** Picks on a started activity, answers the picker with the code and data, returns its intent. */
    private Intent pick(int resultCode, Intent data) {
        // The picker is built while the activity is only created; start and resume come after.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
        FolderPicker picker = new FolderPicker(controller.get());
        AppCompatActivity activity = controller.start().resume().get();
        picker.doPick(picked::add, TREE);
        // The picker's intent is the next one started for a result. receiveResult delivers the
        // code and data to the activity as the system would, and that reaches the callback.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    @Test
    public void aPickedTreeReachesTheCallbackAsADocumentFile() {
        Intent intent = pick(Activity.RESULT_OK, new Intent().setData(TREE));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, intent.getAction());
        assertEquals(TREE, intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI));
        assertEquals(1, picked.size());
        // The document URI is built from the tree and the id "primary:Survey", which is the
        // decoded form of the tree's last path segment "primary%3ASurvey".
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(TREE, "primary:Survey"), picked.get(0).getUri());
    }

    @Test
    public void aCancelledPickReachesTheCallbackAsNull() {
        // A cancel with no data still calls the callback exactly once, and it receives null.
        pick(Activity.RESULT_CANCELED, null);
        assertEquals(1, picked.size());
        assertNull(picked.get(0));
    }
}
