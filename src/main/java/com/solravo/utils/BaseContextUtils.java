/*
 * Keeps one fixed Context and forwards string and resource lookups to it, unlike the provider
 * helpers that resolve a context on each call.
 */
package com.solravo.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.StringRes;

public class BaseContextUtils {

    protected final Context context;

    protected BaseContextUtils(Context context) {
        this.context = context;
    }

    protected String getString(@StringRes int id) {
        return context.getString(id);
    }

    protected Resources getResources() {
        return context.getResources();
    }

    /**
     * The Application comes back only for an Activity context; an application or service context
     * gives null.
     */
    protected Application getApplication() {
        if (context instanceof Activity) {
            return ((Activity) context).getApplication();
        }
        return null;
    }
}
