/*
 * Checks the school news screen. The list shows each item's title and date, and tapping a row
 * opens the news activity with that item's title and HTML description.
 */
package com.solviren.sundargarhdmfschool.students;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** The news list; a row opens the item. */
public class StudentSchoolNewsTest extends ScreenTest {

    @Test
    public void newsListedAndRowOpensItem() throws Exception {
        StudentSchoolNews screen = launch(StudentSchoolNews.class).get();
        final RecyclerView list = screen.findViewById(R.id.listRecycler);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        // Two items give four strings, each title followed by its date.
        assertEquals(Arrays.asList("Annual Day on 20 December", "2026-12-10", "Science Fair Winners", "2026-12-05"), rows(list));

        // A holder bound by hand to position 1 gives the second row. Its click intent is then used
        // to build the news activity directly, which must show the second item.
        RecyclerView.ViewHolder second = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(second, 1);
        second.itemView.findViewById(R.id.main_layoutNews).performClick();
        Intent item = shadowOf(screen).getNextStartedActivity();
        StudentNewsActivity news = Robolectric.buildActivity(StudentNewsActivity.class, item).setup().get();
        assertEquals("Science Fair Winners", ((TextView) news.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("<p>Class 9 won the first prize for project #7.</p>",
                shown((android.webkit.WebView) news.findViewById(R.id.txtDescription)));
    }
}
