/*
 * Writes two crash files into the crash directory, starts the worker-thread upload for the alpha
 * label, and waits until the directory holds no plain files. It then checks that both files were
 * moved into its "uploaded" subfolder and that both were stored on the backend server with their
 * content and the "alpha" app label. The server is fetched once for the whole class and shared
 * with other tests.
 */
package com.solravo.utils;

import static org.junit.Assert.assertEquals;

import com.solravo.ServerTestSupport;
import com.solravo.crash.CrashCollectUtils;
import com.solravo.stub.BackendServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Crash logs saved as LeanCloud objects on the stand-in server, each marked uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashCollectorTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Fetched once before any test runs, so every test in the class talks to the same server
        // and sees the objects that earlier tests stored.
        server = ServerTestSupport.server();
    }

    @Test
    public void twoCrashLogsAreUploadedAndEachMarkedUploaded() throws Exception {
        File dir = CrashCollectUtils.crashDir();
        // The crash directory may not exist yet in a fresh app sandbox; the result is ignored
        // because mkdirs returns false when the directory is already there.
        dir.mkdirs();
        Files.write(new File(dir, "crash--j15-a").toPath(), "first crash".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "crash--j15-b").toPath(), "second crash".getBytes(StandardCharsets.UTF_8));

        CrashCollector.tryUploadCrashLogInWorkerThread(RuntimeEnvironment.getApplication(), CrashCollector.APP_LABEL_ALPHA);
        File uploaded = new File(dir, "uploaded");
        // Polls up to 1000 times at 10 ms, about 10 seconds in all. The "uploaded" folder is a
        // directory, so File::isFile skips it, and the loop ends as soon as both crash files have
        // been moved out.
        for (int i = 0; i < 1000 && dir.listFiles(File::isFile).length > 0; i++) {
            Thread.sleep(10);
        }
        String[] moved = uploaded.list();
        // File.list gives no order, so the names are sorted before comparing.
        Arrays.sort(moved);
        assertEquals("[crash--j15-a, crash--j15-b]", Arrays.toString(moved));
        // Only objects whose fileName starts with "crash--j15" are kept, so crash objects stored
        // by other tests on the shared server do not count; sorting makes the order stable.
        List<String> stored = server.objects(CrashCollectUtils.CLOUD_TABLE).stream()
                .filter(o -> String.valueOf(o.get("fileName")).startsWith("crash--j15"))
                .map(o -> o.get("fileName") + ": " + o.get("content") + " (" + o.get("appLabel") + ")")
                .sorted().collect(Collectors.toList());
        assertEquals("[crash--j15-a: first crash (alpha), crash--j15-b: second crash (alpha)]", stored.toString());
    }
}
