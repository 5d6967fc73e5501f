/*
 * Checks the weekly plan screen. Five plan rows load, and tapping a row's status opens the screen
 * that fits the item: an ebook opens in the viewer, and a test opens the quiz with its chapter.
 * The details button opens a bottom sheet with the item's description.
 */
package com.solviren.sundargarhdmfschool.students;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.solviren.sundargarhdmfschool.OpenPdf;
import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** The class's plan rows; a status tap opens what the item holds; details shows its description. */
public class StudentWeeklyPlanTest extends ScreenTest {

    /**
     * Every position is bound to a holder of view type 0, so all plan rows are assumed to share
     * one layout.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    /**
     * The started intent is polled for after the click and kept in a one-slot array, since the
     * anonymous callable cannot assign a local. Reading the next started activity consumes it, so
     * it must be kept on the first hit.
     */
    private static Intent tapStatus(final StudentWeeklyPlan screen, RecyclerView list, int position) throws Exception {
        row(list, position).itemView.findViewById(R.id.gmeet_status).performClick();
        final Intent[] opened = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                opened[0] = shadowOf(screen).getNextStartedActivity();
                return opened[0] != null;
            }
        });
        return opened[0];
    }

    @Test
    public void statusTapsOpenTheirScreensAndDetailsShowsDescription() throws Exception {
        StudentWeeklyPlan screen = launch(StudentWeeklyPlan.class).get();
        final RecyclerView list = screen.findViewById(R.id.listRecycler);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 5;
            }
        });
        // Row 0 shows the date, class section, subject, its Ebook status and the details label.
        assertEquals(Arrays.asList("2026-12-14", "IX-A", "Mathematics", "Ebook", "Details"), texts(row(list, 0).itemView));

        Intent ebook = tapStatus(screen, list, 0);
        assertEquals(OpenPdf.class.getName(), ebook.getComponent().getClassName());
        assertEquals("https://cdn.school-portal.example/uploads/ebook/linear-practice.pdf", ebook.getStringExtra("imageUrl"));

        // Row 2 is a test item, so its status opens the quiz for chapter 501.
        Intent test = tapStatus(screen, list, 2);
        assertEquals(StudentOnlineQuizPractice.class.getName(), test.getComponent().getClassName());
        assertEquals("501", test.getStringExtra("chapterId"));

        row(list, 1).itemView.findViewById(R.id.adapter_student_homework_detailsBtn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        WebView description = sheet.findViewById(R.id.homework_bottomSheet_webview);
        assertEquals("<p>Watch 100% of the force video.</p>", shown(description));
    }
}
