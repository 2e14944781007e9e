/*
 * Gives subclasses activity helpers that fetch the FragmentActivity from a provider on every call
 * instead of holding it. The parent gets the same provider, so its resource lookups and the
 * activity methods here follow whichever activity the provider currently returns.
 */
package com.solravo.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;

public class ActivityProviderUtils extends ContextProviderUtils {

    private final IProvider<FragmentActivity> activityIProvider;

    public ActivityProviderUtils(IProvider<FragmentActivity> activityIProvider) {
        // The method reference keeps the parent lazy: context() calls value() each time rather
        // than capturing the activity now.
        super(activityIProvider::value);
        this.activityIProvider = activityIProvider;
    }

    protected final FragmentActivity activity() {
        return activityIProvider.value();
    }

    protected final void runOnUiThread(Runnable runnable) {
        activityIProvider.value().runOnUiThread(runnable);
    }

    protected <T extends View> T findViewById(@IdRes int id) {
        return activity().findViewById(id);
    }

    protected void startActivityForResult(@SuppressLint("UnknownNullness") Intent intent,
                                          int requestCode) {
        activity().startActivityForResult(intent, requestCode);
    }

    protected void startActivity(Intent intent) {
        activity().startActivity(intent);
    }

    protected Intent getIntent() {
        return activity().getIntent();
    }
}
