package com.solravo.device;

import androidx.annotation.StringRes;

/**
 * A progress dialog for device operations, independent of the dialog library behind it.
 */
public interface ProgressDialog {

    interface IBuilder {
        /**
         * Returns null when no dialog is shown.
         */
        IDialog showNewProgressDialog(@StringRes int title, @StringRes int content, int max);
    }

    interface IDialog {
        boolean isShowing();

        void dismiss();

        void incrementProgress(int progress);

        void setContent(String content);
    }
}
