/*
 * Reads a whole file as UTF-8 text and reports success beside the text, so a caller can tell a
 * failed read from the empty string that an empty file gives.
 */
package com.solravo.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtil {
    private FileUtil() {
    }

    /**
     * Immutable pair; string is null exactly when success is false.
     */
    public static class ReadFileResult {
        public final boolean success;
        public final String string;

        ReadFileResult(boolean success, String string) {
            this.success = success;
            this.string = string;
        }
    }

    /**
     * Reads the whole file as UTF-8. On failure success is false and string is null.
     */
    public static ReadFileResult readStringFrom(File file) {
        try {
            return new ReadFileResult(true, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return new ReadFileResult(false, null);
        }
    }
}
