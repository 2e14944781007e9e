/*
 * Works like the FragmentActivity helper, but is typed for AppCompatActivity and also exposes its
 * layout inflater. Every helper asks the provider again, so a provider that swaps activities is
 * followed at once, and the parent's context lookups use the same provider.
 */
package com.solravo.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;

public class AppCompatActivityProviderUtils extends ContextProviderUtils {

    private final IProvider<AppCompatActivity> activityIProvider;

    public AppCompatActivityProviderUtils(IProvider<AppCompatActivity> activityIProvider) {
        super(activityIProvider::value);
        this.activityIProvider = activityIProvider;
    }

    protected final AppCompatActivity activity() {
        return activityIProvider.value();
    }

    protected final void runOnUiThread(Runnable runnable) {
        activityIProvider.value().runOnUiThread(runnable);
    }

    protected final LayoutInflater getLayoutInflater() {
        return activityIProvider.value().getLayoutInflater();
    }

    /**
     * The return type is inferred at the call site, so a view of another class fails there with
     * ClassCastException, and an id not in the layout returns null.
     */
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
}
