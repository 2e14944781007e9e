package com.solravo.data.sync.utils;

import android.os.Handler;
import android.os.Looper;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;

import com.solravo.data.firstpage.configuration.ConfigurationRecord;

import io.reactivex.schedulers.Schedulers;

/**
 * Loads configuration records (LeanCloud class "Config": fields key, value, value2).
 */
public final class LeanCloudConfigLoader {

    /**
     * Gets a ConfigurationRecord, or null when the key is not found or the query fails.
     */
    public interface Callback {
        void onLoaded(Object loaded);
    }

    private LeanCloudConfigLoader() {
    }

    /**
     * Looks up the record of key in the background and calls back on the main thread.
     */
    public static void findInBackground(String key, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new LCQuery<LCObject>("Config")
                .whereEqualTo("key", key)
                .limit(1)
                .findInBackground()
                .subscribeOn(Schedulers.io())
                .subscribe(list -> {
                    ConfigurationRecord record = null;
                    if (!list.isEmpty()) {
                        LCObject o = list.get(0);
                        record = new ConfigurationRecord(key, o.getString("value"), o.getString("value2"));
                    }
                    final ConfigurationRecord loaded = record;
                    main.post(() -> callback.onLoaded(loaded));
                }, e -> main.post(() -> callback.onLoaded(null)));
    }
}
