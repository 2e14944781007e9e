package com.solravo.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileOperator {
    private FileOperator() {
    }

    /**
     * Copies src over dst and returns dst. On failure the error is printed and dst may be missing
     * or incomplete.
     */
    public static File copy2Other(File src, File dst) {
        try (InputStream in = new FileInputStream(src)) {
            copy(in, dst);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dst;
    }

    /**
     * Writes the stream into dst, creating missing parent folders. The stream is not closed.
     */
    public static void copy(InputStream in, File dst) throws IOException {
        File parent = dst.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
