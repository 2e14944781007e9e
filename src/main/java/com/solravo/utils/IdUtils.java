/*
 * Gives a fresh random UUID as its 36-character hyphenated string.
 */
package com.solravo.utils;

import java.util.UUID;

public final class IdUtils {
    private IdUtils() {
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
