/*
 * Data access for local_config over the AppDataBase helper. findData reads one row by key.
 * saveData upserts, then calls each registered listener synchronously on the saving thread with
 * the key, whether or not the value changed.
 */
package com.solravo.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solravo.data.base.config.LocalConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads and writes local_config rows; tells listeners which key was written.
 */
public class LocalConfigDao {

    public interface OnKeyChangedListener {
        void onKeyChanged(String key);
    }

    private final AppDataBase db;
    /**
     * Copy-on-write, so a listener may be added while saveData is notifying.
     */
    private final List<OnKeyChangedListener> listeners = new CopyOnWriteArrayList<>();

    LocalConfigDao(AppDataBase db) {
        this.db = db;
    }

    /**
     * The row stored under key, or null when there is none.
     */
    public LocalConfig findData(String key) {
        try (Cursor cursor = db.getReadableDatabase().rawQuery(
                "SELECT value FROM local_config WHERE key = ?", new String[]{key})) {
            // A row with a NULL value still yields a LocalConfig whose value is null; only a
            // missing row gives null.
            return cursor.moveToFirst() ? new LocalConfig(key, cursor.getString(0)) : null;
        }
    }

    public void saveData(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        db.getWritableDatabase().insertWithOnConflict("local_config", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        for (OnKeyChangedListener listener : listeners) {
            listener.onKeyChanged(key);
        }
    }

    public void addListener(OnKeyChangedListener listener) {
        listeners.add(listener);
    }
}
