/*
 * Caches the last stored coordinate system and listens to LocalConfigDao saves for KEY.
 * startMonitor seeds the cache from the database and registers the listener only once. Each save
 * of KEY re-reads the row; onSaved drops values equal to the cached one and posts the rest to the
 * main looper.
 */
package com.solravo.data.cache;

import android.os.Handler;
import android.os.Looper;

import com.solravo.data.base.config.LocalConfig;
import com.solravo.data.database.AppDataBase;
import com.solravo.data.database.LocalConfigDao;

/**
 * Watches the current coordinate system, kept in AppDataBase's local config under KEY, and calls
 * back on the main thread each time a different value is saved there.
 */
public class CurrentCoordinateSystemMonitor {

    public static final String KEY = "CURRENT_COORDINATE_SYSTEM";

    public interface OnChangedListener {
        void onChanged(String coordinateSystem);
    }

    private final OnChangedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean started;
    private String last;

    public CurrentCoordinateSystemMonitor(OnChangedListener listener) {
        this.listener = listener;
    }

    public synchronized void startMonitor() {
        if (started) {
            return;
        }
        started = true;
        LocalConfigDao dao = AppDataBase.getInstance().localConfigDao();
        last = valueOf(dao.findData(KEY));
        // The listener receives only the key, so the value is read back from the database.
        dao.addListener(key -> {
            if (KEY.equals(key)) {
                onSaved(valueOf(dao.findData(KEY)));
            }
        });
    }

    private synchronized void onSaved(String value) {
        // Example: with "A" cached, saving "A" again posts nothing, while saving "B" updates the
        // cache and posts "B".
        if (value == null ? last == null : value.equals(last)) {
            return;
        }
        last = value;
        main.post(() -> listener.onChanged(value));
    }

    private static String valueOf(LocalConfig config) {
        return config == null ? null : config.value;
    }
}
