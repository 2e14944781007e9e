/*
 * A single SQLiteOpenHelper per Application over app_data.db at schema version 1. getInstance
 * rebuilds the helper when Utils.getApp returns a different context, and each helper owns its
 * LocalConfigDao. The schema for local_config, point and road is created in onCreate, which
 * SQLiteOpenHelper runs on the first open of a missing database.
 */
package com.solravo.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import blankj.utilcode.util.Utils;

/**
 * The module's one database file: local config, points and roads.
 */
public class AppDataBase extends SQLiteOpenHelper {

    private static AppDataBase instance;

    private final Context app;
    /**
     * Tied to this helper: a rebuilt helper has a fresh dao with no listeners, so listeners added
     * earlier miss its saves.
     */
    private final LocalConfigDao localConfigDao = new LocalConfigDao(this);

    private AppDataBase(Context app) {
        super(app, "app_data.db", null, 1);
        this.app = app;
    }

    public static synchronized AppDataBase getInstance() {
        Context app = Utils.getApp();
        // A new Application (a new test) gets its own helper instead of one bound to a gone context.
        if (instance == null || instance.app != app) {
            instance = new AppDataBase(app);
        }
        return instance;
    }

    public LocalConfigDao localConfigDao() {
        return localConfigDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making key the primary key lets saveData replace a row by key.
        db.execSQL("CREATE TABLE local_config (key TEXT PRIMARY KEY, value TEXT)");
        db.execSQL("CREATE TABLE point (id INTEGER PRIMARY KEY AUTOINCREMENT, project_id TEXT,"
                + " survey_id TEXT, device_info TEXT, type INTEGER, name TEXT, code TEXT, remarks TEXT,"
                + " x REAL, y REAL, z REAL, latitude REAL, longitude REAL, altitude REAL,"
                + " antenna_height REAL, extra TEXT, create_date INTEGER)");
        db.execSQL("CREATE TABLE road (id TEXT PRIMARY KEY, user_id TEXT, name TEXT, hor_attribute TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
