package com.solravo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Activities that must be started through their own static method check for the mark that
 * forceStaticMethodIntent puts on the intent.
 */
public final class IntentUtil {
    private static final String KEY_STATIC_METHOD = "KEY_STARTED_BY_STATIC_METHOD";

    private IntentUtil() {
    }

    public static Intent forceStaticMethodIntent(Context context, Class<?> cls) {
        return new Intent(context, cls).putExtra(KEY_STATIC_METHOD, true);
    }

    /**
     * Throws when the activity's intent lacks the mark, so its onCreate goes no further.
     */
    public static void checkStaticMethodStartActivity(Activity activity) {
        if (!boolExtra(activity.getIntent(), KEY_STATIC_METHOD)) {
            throw new IllegalStateException(activity.getClass().getName() + " must be started through its static method");
        }
    }

    public static boolean boolExtra(Intent intent, String key) {
        return intent != null && intent.getBooleanExtra(key, false);
    }
}
