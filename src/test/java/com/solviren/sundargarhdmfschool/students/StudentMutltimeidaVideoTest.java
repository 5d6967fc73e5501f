/*
 * Exercises the chapter topics screen, which loads one chapter's topics into an expandable list
 * headed by the chapter name. The tests cover a loaded answer, an empty answer, repeated
 * pull-to-refresh reloads and a reload that fails. They also cover both kinds of topic row: a
 * video row starts the player with the topic's path, and an ebook row starts the PDF viewer and
 * enqueues a download whose completion broadcast raises a notification.
 */
package com.solviren.sundargarhdmfschool.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.android.volley.NetworkDispatcher;
import com.solviren.sundargarhdmfschool.OpenPdf;
import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.ScreenTest;
import com.solviren.sundargarhdmfschool.stubs.SchoolServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** One chapter's topics; a video row opens the player, an ebook row downloads and opens in the viewer. */
public class StudentMutltimeidaVideoTest extends ScreenTest {

    /**
     * Every launch passes the multimedia video class, which the player intent is later checked to
     * carry through.
     */
    private StudentMutltimeidaVideo chapter(String chapterId) {
        return launch(StudentMutltimeidaVideo.class, "chapterId", chapterId, "videoClass", "multimedia").get();
    }

    @Test
    public void chapterTopicsShownAndEmptyAnswerShowsNoData() throws Exception {
        // Chapter 501 gives one group whose header and three topics make the four expected rows,
        // and that group starts expanded.
        final ExpandableListView topics = chapter("501").findViewById(R.id.mylist);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return topics.getExpandableListAdapter().getGroupCount() == 1;
            }
        });
        assertEquals(Arrays.asList("Chapter Name: Linear Equations", "Introduction", "Worked Examples", "Practice Sheet"),
                rows(topics));
        assertTrue(topics.isGroupExpanded(0));

        // Chapter 999 has no topics, so the no-data layout shows and the refresh layout is hidden.
        final StudentMutltimeidaVideo empty = chapter("999");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return empty.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, empty.findViewById(R.id.refresh).getVisibility());
    }

    @Test
    public void refreshEmptiesTheListUntilReloadedOnOneQueueAndAFailedOneStops() throws Exception {
        final StudentMutltimeidaVideo screen = chapter("501");
        final ExpandableListView topics = screen.findViewById(R.id.mylist);
        Callable<Boolean> loaded = new Callable<Boolean>() {
            public Boolean call() {
                return topics.getExpandableListAdapter().getGroupCount() == 1 && !screen.refresh.isRefreshing();
            }
        };
        // Each pass waits for a finished load, starts a reload and checks that the list is empty
        // right after the call. Three passes plus the first load make four requests.
        for (int i = 0; i < 3; i++) {
            waitUntil(loaded);
            screen.refresh.setRefreshing(true);
            screen.GetAssignmentList();
            assertEquals(0, topics.getCount());
        }
        waitUntil(loaded);
        // Volley starts four network dispatcher threads per request queue by default, so exactly
        // four live dispatchers after four loads shows the loads shared one queue.
        int dispatchers = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            dispatchers += thread instanceof NetworkDispatcher ? 1 : 0;
        }
        assertEquals(4, dispatchers);

        // With the server stopped the reload fails, so refreshing must end and the no-internet
        // toast must show. The finally block restarts the server into the shared field so later
        // tests still reach it.
        server.stop();
        try {
            screen.refresh.setRefreshing(true);
            screen.GetAssignmentList();
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return !screen.refresh.isRefreshing();
                }
            });
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        } finally {
            server = SchoolServer.start();
        }
    }

    @Test
    public void topicTapsOpenPlayerOrDownloadEbookAndNotifyOnCompletion() throws Exception {
        StudentMutltimeidaVideo screen = chapter("501");
        final ExpandableListView topics = screen.findViewById(R.id.mylist);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return topics.getExpandableListAdapter().getGroupCount() == 1;
            }
        });

        // Child 0 is a video topic: its ebook part is hidden, and the play button starts the
        // details activity with the topic's path and the class passed at launch.
        View video = topics.getExpandableListAdapter().getChildView(0, 0, false, null, topics);
        assertEquals(View.GONE, video.findViewById(R.id.ebookLayout).getVisibility());
        video.findViewById(R.id.playButton).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("/uploads/videos/linear-intro.mp4", player.getStringExtra("videopath"));
        assertEquals("multimedia", player.getStringExtra("videoClass"));

        // Child 2 is the last in its group, hence true. It is an ebook, so its play part is
        // hidden, and the download button starts the PDF viewer with the full file URL.
        View ebook = topics.getExpandableListAdapter().getChildView(0, 2, true, null, topics);
        assertEquals(View.GONE, ebook.findViewById(R.id.playLayout).getVisibility());
        ebook.findViewById(R.id.adapter_student_documents_downloadBtn).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(OpenPdf.class.getName(), viewer.getComponent().getClassName());
        assertEquals("https://cdn.school.example/uploads/ebook/linear-practice.pdf", viewer.getStringExtra("imageUrl"));
        // Building the viewer from that same intent shows that it loads the given URL in its web
        // view unchanged.
        OpenPdf pdf = Robolectric.buildActivity(OpenPdf.class, viewer).setup().get();
        assertEquals("https://cdn.school.example/uploads/ebook/linear-practice.pdf",
                shadowOf((WebView) pdf.findViewById(R.id.pdfWebView)).getLastLoadedUrl());

        Context app = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The same tap enqueued a download; the first row of an unfiltered query carries its URI,
        // and its id is used for the broadcasts below.
        Cursor cursor = downloads.query(new DownloadManager.Query());
        assertTrue(cursor.moveToFirst());
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
        assertEquals("https://cdn.school.example/uploads/ebook/linear-practice.pdf",
                cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // A completion broadcast for another id must be ignored, so no notification appears;
        // idling the main looper delivers the broadcast before the check.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        // The matching id raises notification 455 with the completion text.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Notification done = shadowOf(notifications).getNotification(455);
        assertEquals("All Download completed", shadowOf(done).getContentText());
    }
}
