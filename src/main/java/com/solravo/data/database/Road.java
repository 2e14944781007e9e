package com.solravo.data.database;

/**
 * A road: its id, name and horizontal alignment data (text as stored).
 */
public class Road {
    public final String id;
    public final String name;
    public final String horAttribute;

    public Road(String id, String name, String horAttribute) {
        this.id = id;
        this.name = name;
        this.horAttribute = horAttribute;
    }
}
