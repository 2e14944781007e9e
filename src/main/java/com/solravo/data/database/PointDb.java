/*
 * Writes PointRecord rows into the point table of AppDataBase. replacePoints runs the delete of a
 * job's points of one type and the inserts in one transaction, so a failing insert rolls
 * everything back and the old rows stay. replaceKnownPoints fixes the type at 3.
 */
package com.solravo.data.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.solravo.data.surveyor.surveydata.pointsurvey.PointRecord;

import java.util.List;

/**
 * Stores point records in the point table of AppDataBase.
 */
public class PointDb {

    private static final int TYPE_KNOWN = 3;
    private static final PointDb INSTANCE = new PointDb();

    public static PointDb getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the known points of the job with records, or adds records to them when isAppend.
     */
    public void replaceKnownPoints(String jobGuid, List<PointRecord> records, boolean isAppend) {
        replacePoints(jobGuid, TYPE_KNOWN, records, isAppend);
    }

    /**
     * Replaces the job's points of the given type with records, or adds records to them when
     * isAppend.
     */
    public void replacePoints(String jobGuid, int type, List<PointRecord> records, boolean isAppend) {
        SQLiteDatabase db = AppDataBase.getInstance().getWritableDatabase();
        db.beginTransaction();
        try {
            // Append mode skips the delete. Example: job J1, type 3 with isAppend false drops
            // every type-3 row of J1 first; an empty list then just clears them.
            if (!isAppend) {
                db.delete("point", "survey_id = ? AND type = ?",
                        new String[]{jobGuid, String.valueOf(type)});
            }
            // Rows take surveyId and type from each record, not from jobGuid and type, so a later
            // replace clears only records that carried them.
            insert(db, records);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void insert(SQLiteDatabase db, List<PointRecord> records) {
        for (PointRecord r : records) {
            ContentValues v = new ContentValues();
            v.put("project_id", r.projectId);
            v.put("survey_id", r.surveyId);
            v.put("device_info", r.deviceInfo);
            v.put("type", r.type);
            v.put("name", r.name);
            v.put("code", r.code);
            v.put("remarks", r.remarks);
            v.put("x", r.x);
            v.put("y", r.y);
            v.put("z", r.z);
            v.put("latitude", r.latitude);
            v.put("longitude", r.longitude);
            v.put("altitude", r.altitude);
            v.put("antenna_height", r.antennaHeight);
            v.put("extra", r.extra);
            // Stored as epoch milliseconds; a null date becomes NULL.
            v.put("create_date", r.createDate == null ? null : r.createDate.getTime());
            db.insertOrThrow("point", null, v);
        }
    }
}
