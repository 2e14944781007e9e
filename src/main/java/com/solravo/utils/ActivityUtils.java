package com.solravo.utils;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityUtils {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private ActivityUtils() {
    }

    /**
     * Starts the intent for a result through a one-shot launcher on the activity's result
     * registry. The launcher is unregistered when the result arrives, before the callback runs.
     * A result that arrives after the activity was recreated is lost.
     */
    @SuppressWarnings("unchecked")
    public static void startActivityForResults(FragmentActivity activity, Intent intent,
                                               ActivityResultCallback<ActivityResult> callback) {
        String key = "startActivityForResults#" + NEXT_KEY.getAndIncrement();
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    callback.onActivityResult(result);
                });
        launcher[0].launch(intent);
    }
}
