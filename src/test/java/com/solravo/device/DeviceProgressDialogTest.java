/*
 * Checks that DeviceProgressDialogBuilderImpl shows a MaterialDialog on the activity set up last,
 * with the given title and a bar whose max is the count passed. The returned IDialog drives that
 * same dialog: incrementProgress, setContent and dismiss are each read back through the
 * MaterialDialog. A max of zero returns null and shows no dialog at all.
 */
package com.solravo.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solravo.appbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The device progress dialog on the top activity. */
@RunWith(RobolectricTestRunner.class)
public class DeviceProgressDialogTest {

    @Test
    public void showsABarToMaxOnTheTopActivityAndActsOnIt() {
        Activity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        ProgressDialog.IDialog dialog = DeviceProgressDialogBuilderImpl.builder()
                .showNewProgressDialog(R.string.warning, R.string.import_success, 10);
        MaterialDialog shown = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The builder is given no context, so the dialog must have taken the top activity as its
        // context.
        assertSame(top, shown.getBuilder().getContext());
        assertTrue(dialog.isShowing());
        assertEquals(top.getString(R.string.warning), shown.getTitleView().getText().toString());
        ProgressBar bar = shown.getProgressBar();
        assertEquals(10, bar.getMax());
        // Progress starts at 0, so an increment of 3 reads back as 3.
        dialog.incrementProgress(3);
        assertEquals(3, shown.getCurrentProgress());
        dialog.setContent("3 of 10");
        assertEquals("3 of 10", shown.getContentView().getText().toString());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void maxZeroGivesNoDialog() {
        Robolectric.buildActivity(TopActivity.class).setup();
        // Both the returned IDialog and the latest shown dialog must be null for a max of 0.
        assertNull(DeviceProgressDialogBuilderImpl.builder().showNewProgressDialog(R.string.warning, R.string.import_success, 0));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * A public static activity subclass that Robolectric can build and set up as the top activity.
     */
    public static class TopActivity extends androidx.appcompat.app.AppCompatActivity {
    }
}
