package com.solravo.data.firstpage.configuration;

/**
 * A configuration record from the cloud: a key with up to two values.
 */
public class ConfigurationRecord {
    public final String key;
    public final String value;
    public final String value2;

    public ConfigurationRecord(String key, String value, String value2) {
        this.key = key;
        this.value = value;
        this.value2 = value2;
    }
}
