/*
 * Checks the previous lecture screen. Picking the first subject and book lists the book's topics
 * under chapter headers, and recreating the activity must restore both spinners, their selections
 * and the list.
 */
package com.solviren.sundargarhdmfschool.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.ScreenTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** Class 9 asks the lessons server for its class 1; topics grouped by chapter; the lists survive a recreate. */
public class StudentPreviousLectureTest extends ScreenTest {

    /**
     * Two chapter headers, each followed by its topics: two under Reflection and one under Sound
     * Waves, five rows in all.
     */
    private static final List<String> LIGHT_AND_SOUND = Arrays.asList(
            "Chapter Name: Reflection", "Mirrors", "Reflection Notes", "Chapter Name: Sound Waves", "Echo");

    @Test
    public void classNineShowsLessonsOfClassOneAndKeepsThemOnRecreate() throws Exception {
        ActivityController<StudentPreviousLecture> controller = launch(StudentPreviousLecture.class);
        StudentPreviousLecture screen = controller.get();
        ExpandableListView topics = pickFirstSubjectAndBook(screen, 2);
        assertEquals("Physical Science", ((Spinner) screen.findViewById(R.id.selectSubject)).getSelectedItem());
        assertEquals(LIGHT_AND_SOUND, rows(topics));
        // Both chapter groups start expanded.
        assertTrue(topics.isGroupExpanded(0));
        assertTrue(topics.isGroupExpanded(1));

        // Recreate destroys and rebuilds the activity, so these checks read only what the new
        // instance restored: three subjects, and Light and Sound still picked among the books.
        StudentPreviousLecture recreated = controller.recreate().get();
        Spinner restoredSubject = recreated.findViewById(R.id.selectSubject);
        Spinner restoredBook = recreated.findViewById(R.id.selectBook);
        settle();
        assertEquals(3, restoredSubject.getCount());
        assertEquals("Physical Science", restoredSubject.getSelectedItem());
        assertEquals("Light and Sound", restoredBook.getItemAtPosition(1));
        assertEquals("Motion", restoredBook.getItemAtPosition(2));
        assertEquals("Light and Sound", restoredBook.getSelectedItem());
        assertEquals(LIGHT_AND_SOUND, rows((ExpandableListView) recreated.findViewById(R.id.mylist)));
    }
}
