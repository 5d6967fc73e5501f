package com.solviren.sundargarhdmfschool.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

/**
 * Reads what the login stored, and starts file downloads.
 */
public class Utility {

    /**
     * The String stored under key in the app's default preferences, "" when none is stored.
     */
    public static String getSharedPreferences(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    /**
     * Enqueues url with the DownloadManager, named after the last segment of path and saved in the
     * public Downloads folder under Constants.downloadDirectory. Returns the download id.
     */
    public static long beginDownload(Context context, String path, String url) {
        String fileName = Uri.parse(path).getLastPathSegment();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        Constants.downloadDirectory + "/" + fileName);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return downloadManager.enqueue(request);
    }
}
