package com.solravo.crash;

import android.content.Context;

import androidx.annotation.WorkerThread;

import blankj.utilcode.util.Utils;

import com.solravo.utils.FileUtil;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Crash logs are files in the crash folder; an uploaded one is moved into its "uploaded"
 * subfolder, so it is not collected again.
 */
public final class CrashCollectUtils {
    public static final String CLOUD_TABLE = "CrashLog";
    public static final String KEY_APP_LABEL = "appLabel";
    public static final String KEY_FILE_NAME = "fileName";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_UUID = "uuid";

    private CrashCollectUtils() {
    }

    public static class CrashItem {
        public final File file;
        public final String content;

        CrashItem(File file, String content) {
            this.file = file;
            this.content = content;
        }
    }

    public interface ICollectCallback {
        void onCollected(String cloudTable, String appLabelKey, String fileNameKey, String contentKey,
                         String uuidKey, List<CrashItem> crashItems);
    }

    public static File crashDir() {
        Context context = Utils.getApp();
        File base = context.getExternalFilesDir(null);
        return new File(base != null ? base : context.getFilesDir(), "crash");
    }

    /**
     * Writes the stack trace into a new "crash--<time>" file of the crash folder.
     */
    public static void saveCrash(Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US).format(new Date());
        File dir = crashDir();
        try {
            dir.mkdirs();
            Files.write(new File(dir, "crash--" + time).toPath(), trace.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the readable files not yet uploaded, oldest name first, to the callback with the
     * cloud table and field names. The callback is not called when there is none.
     */
    @WorkerThread
    public static void collectCrashLogInWorkerThread(ICollectCallback callback) {
        File[] files = crashDir().listFiles(File::isFile);
        if (files == null || files.length == 0) {
            return;
        }
        Arrays.sort(files);
        List<CrashItem> items = new ArrayList<>();
        for (File file : files) {
            FileUtil.ReadFileResult read = FileUtil.readStringFrom(file);
            if (read.success) {
                items.add(new CrashItem(file, read.string));
            }
        }
        if (!items.isEmpty()) {
            callback.onCollected(CLOUD_TABLE, KEY_APP_LABEL, KEY_FILE_NAME, KEY_CONTENT, KEY_UUID, items);
        }
    }

    public static void onCrashLogUploadSuccess(CrashItem item) {
        File uploaded = new File(item.file.getParentFile(), "uploaded");
        uploaded.mkdirs();
        if (!item.file.renameTo(new File(uploaded, item.file.getName()))) {
            item.file.delete();
        }
    }
}
