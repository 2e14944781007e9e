package com.solravo.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads a new app version through the system download manager.
 */
public final class UpdateUtils {
    private static final UpdateUtils INSTANCE = new UpdateUtils();

    private UpdateUtils() {
    }

    public static UpdateUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Queues the download of url into the app's external Download folder, with a notification
     * that stays after it completes.
     */
    public void downLoadApk(Context context, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(request);
    }
}
