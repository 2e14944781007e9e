package com.solravo.rtk.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

public final class RtkUtil {
    private RtkUtil() {
    }

    /**
     * Returns the file's text in the named charset, or null when it cannot be read.
     */
    public static String readString(File file, String charset) {
        try {
            return new String(Files.readAllBytes(file.toPath()), Charset.forName(charset));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the file's content with text, creating missing parent folders.
     */
    public static boolean writeString(String text, File file, String charset) {
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Files.write(file.toPath(), text.getBytes(Charset.forName(charset)));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
