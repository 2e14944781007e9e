/*
 * Null-safe check that a string has at least one character.
 */
package com.solravo.utils;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
