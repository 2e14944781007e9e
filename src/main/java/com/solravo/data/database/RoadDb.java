/*
 * Read access to the road table, scoped by user. userSafe captures a user id.
 * UserSafe.rawQueryData wraps any DBQuery in an outer SELECT filtered on user_id and returns the
 * first row as ContentValues, which RoadConverter turns into a Road.
 */
package com.solravo.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.solravo.data.sync.utils.UserConfig;

/**
 * Reads the road table of AppDataBase.
 */
public class RoadDb {

    private static final RoadDb INSTANCE = new RoadDb();
    private final RoadConverter roadConverter = new RoadConverter();

    public static RoadDb getInstance() {
        return INSTANCE;
    }

    /**
     * Queries made through the result see only the rows of config's user.
     */
    public UserSafe userSafe(UserConfig config) {
        return new UserSafe(config.getUserId());
    }

    public RoadConverter roadConverter() {
        return roadConverter;
    }

    public static class UserSafe {
        private final String userId;

        UserSafe(String userId) {
            this.userId = userId;
        }

        /**
         * The first row of query that belongs to the user, or null.
         */
        public ContentValues rawQueryData(DBQuery query) {
            // The user id goes last because its placeholder follows all of the inner query's.
            // Example: findById("road", "r1") runs SELECT * FROM (SELECT * FROM road WHERE id = ?)
            // WHERE user_id = ? LIMIT 1 with args r1, userId.
            String[] args = new String[query.args.length + 1];
            System.arraycopy(query.args, 0, args, 0, query.args.length);
            args[query.args.length] = userId;
            try (Cursor cursor = AppDataBase.getInstance().getReadableDatabase().rawQuery(
                    "SELECT * FROM (" + query.sql + ") WHERE user_id = ? LIMIT 1", args)) {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                return values;
            }
        }
    }

    public static class RoadConverter {
        public Road convert(ContentValues row) {
            // Columns missing from row come back as null fields.
            return new Road(row.getAsString("id"), row.getAsString("name"),
                    row.getAsString("hor_attribute"));
        }
    }
}
