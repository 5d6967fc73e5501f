package com.solviren.sundargarhdmfschool.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.webkit.WebView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;

/**
 * Reads what the login stored, starts file downloads, holds the app's one Volley queue, and
 * shows HTML in WebViews.
 */
public class Utility {

    private static RequestQueue requestQueue;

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

    /**
     * Shows html in view. It is sent as base64 of its UTF-8 bytes, so a "#" or "%" in the text is
     * not read as part of a URL.
     */
    public static void loadHtml(WebView view, String html) {
        view.loadData(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
    }

    /**
     * The app's Volley queue, started on first use and kept for the process, so its dispatcher
     * threads are not started again for every request.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
