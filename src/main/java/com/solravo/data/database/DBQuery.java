package com.solravo.data.database;

/**
 * A SELECT with "?" placeholders and the values bound to them.
 */
public class DBQuery {
    public final String sql;
    public final String[] args;

    public DBQuery(String sql, String... args) {
        this.sql = sql;
        this.args = args;
    }
}
