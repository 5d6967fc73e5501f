/*
 * Checks the quick recap screen in its two modes. A description passed at launch shows as a single
 * answer row, while a chapter id fetches that chapter's recap answers, and a chapter with none
 * toasts No data found.
 */
package com.solviren.sundargarhdmfschool.students;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The recap given as a description, or the chapter's recap answers from the server. */
public class StudentQuickRecapTest extends ScreenTest {

    /**
     * Binds each adapter position to a fresh holder and collects the HTML its answer web view
     * shows. Along the way it checks that the question part of every row is hidden.
     */
    private static List<String> answers(RecyclerView list) {
        List<String> answers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            assertEquals(View.GONE, holder.itemView.findViewById(R.id.questionLayout).getVisibility());
            answers.add(shown((WebView) holder.itemView.findViewById(R.id.answer)));
        }
        return answers;
    }

    @Test
    public void descriptionOrChapterAnswersAreShown() throws Exception {
        // The description path is asserted straight after launch with no wait, so its list must be
        // filled before launch returns.
        StudentQuickRecap described = launch(StudentQuickRecap.class, "description", "<p>Force changes motion.</p>").get();
        assertEquals("Quick Recap", described.titleTV.getText().toString());
        assertEquals(Arrays.asList("<p>Force changes motion.</p>"),
                answers((RecyclerView) described.findViewById(R.id.studentTasks_listview)));

        StudentQuickRecap chapter = launch(StudentQuickRecap.class, "chapterId", "501").get();
        final RecyclerView list = chapter.findViewById(R.id.studentTasks_listview);
        // The wait is on any adapter being set, after which both answers must already be bound.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        assertEquals(Arrays.asList("<p>A linear equation has the form ax + b = c.</p>",
                "<p>Do the same to both sides to keep the balance.</p>"), answers(list));

        // Chapter 503 has no recap answers, so only the toast is checked.
        launch(StudentQuickRecap.class, "chapterId", "503");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "No data found".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
