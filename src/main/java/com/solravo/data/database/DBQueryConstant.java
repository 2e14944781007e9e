package com.solravo.data.database;

public final class DBQueryConstant {

    private DBQueryConstant() {
    }

    /**
     * The row of table whose id is id. A table name can't be bound, so only plain identifiers pass.
     */
    public static DBQuery findById(String table, String id) {
        if (table == null || !table.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new IllegalArgumentException("bad table name: " + table);
        }
        return new DBQuery("SELECT * FROM " + table + " WHERE id = ?", id);
    }
}
