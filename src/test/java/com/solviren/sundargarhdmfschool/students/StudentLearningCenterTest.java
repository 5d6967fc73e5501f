/*
 * Drives the learning center screen through its three dependent pickers. The subject spinner fills
 * first, choosing a subject fills the book spinner, and choosing a book fills the chapter list.
 * Each step waits on a count before it asserts anything.
 */
package com.solviren.sundargarhdmfschool.students;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.ScreenTest;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** The stored class's subjects, then a subject's books, then a book's chapters with their status. */
public class StudentLearningCenterTest extends ScreenTest {

    @Test
    public void subjectThenBookShowsDeduplicatedChapters() throws Exception {
        StudentLearningCenter screen = launch(StudentLearningCenter.class).get();
        final Spinner subject = screen.findViewById(R.id.selectSubject);
        final Spinner book = screen.findViewById(R.id.selectBook);
        final RecyclerView chapters = screen.findViewById(R.id.main_recycler);
        // Spinner contents arrive after launch, so each step waits for its expected count before
        // reading items.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return subject.getCount() == 3;
            }
        });
        assertEquals("Learning Center", screen.titleTV.getText().toString());
        assertEquals("Science", subject.getItemAtPosition(2));

        subject.setSelection(1);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return book.getCount() == 3;
            }
        });
        // Filling the book list keeps the Select Book entry selected rather than picking the first
        // book.
        assertEquals("Select Book", book.getSelectedItem());

        book.setSelection(1);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return chapters.getAdapter().getItemCount() == 4;
            }
        });
        assertEquals(Arrays.asList("Linear Equations", "Completed", "Polynomials", "In Progress"), rows(chapters));

        // Switching books replaces the chapter list: the count drops from four to two rather than
        // growing to six.
        book.setSelection(2);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return chapters.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals(Arrays.asList("Triangles", "Pending"), rows(chapters));
    }
}
