package com.solravo.data.base.config;

/**
 * One key/value row of the local_config table.
 */
public class LocalConfig {
    public String key;
    public String value;

    public LocalConfig(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
