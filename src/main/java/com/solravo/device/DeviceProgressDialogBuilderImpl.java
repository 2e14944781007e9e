/*
 * Shows a MaterialDialog progress dialog on the current top activity and returns a small IDialog
 * wrapper for it. Callers then update progress and text and dismiss it through the wrapper, which
 * forwards each call to that one MaterialDialog.
 */
package com.solravo.device;

import blankj.utilcode.util.ActivityUtils;

import com.afollestad.materialdialogs.MaterialDialog;

public class DeviceProgressDialogBuilderImpl {
    public static ProgressDialog.IBuilder builder() {
        return new ProgressDialog.IBuilder() {
            @Override
            public ProgressDialog.IDialog showNewProgressDialog(int title, int content, int max) {
                // A zero maximum shows no dialog and returns null, so callers must null-check the
                // result.
                if (max == 0) {
                    return null;
                }
                // progress(false, max, true) makes a determinate bar that runs up to max and shows
                // its numbers; tapping outside does not close it, and the only button carries the
                // cancel string.
                MaterialDialog dialog =
                        new MaterialDialog.Builder(ActivityUtils.getTopActivity())
                                .title(title)
                                .content(content)
                                .progress(false, max, true)
                                .canceledOnTouchOutside(false)
                                .positiveText(R.string.cancel)
                                .show();
                return new DialogImpl(dialog);
            }
        };
    }

    private static class DialogImpl implements ProgressDialog.IDialog {

        private final MaterialDialog dialog;

        private DialogImpl(MaterialDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public boolean isShowing() {
            return this.dialog.isShowing();
        }

        @Override
        public void dismiss() {
            this.dialog.dismiss();
        }

        @Override
        public void incrementProgress(int progress) {
            // Adds to the current value rather than setting it, so two calls with 5 on a max of 10
            // leave the bar half full.
            this.dialog.incrementProgress(progress);
        }

        @Override
        public void setContent(String content) {
            this.dialog.setContent(content);
        }
    }
}
