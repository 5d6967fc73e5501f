/*
 * Checks the reference multimedia screen. After the first subject and book are picked, topics show
 * under expanded chapter groups, and a tap on a group header collapses only that group. A recreate
 * must restore the picks and the list.
 */
package com.solviren.sundargarhdmfschool.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.ScreenTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Subject, book and chapter, as in Learning Center, on the portal's endpoints (class 9 also sent as 1); a later chapter with fewer topics folds on a tap. */
public class StudentReferenceMultimediaTest extends ScreenTest {

    @Test
    public void bookTopicsGroupedAndLaterChapterTapFolds() throws Exception {
        ActivityController<StudentReferenceMultimedia> controller = launch(StudentReferenceMultimedia.class);
        StudentReferenceMultimedia screen = controller.get();
        ExpandableListView topics = pickFirstSubjectAndBook(screen, 2);
        assertEquals("Physical Science", ((Spinner) screen.findViewById(R.id.selectSubject)).getSelectedItem());
        assertEquals(Arrays.asList("Chapter Name: Reflection", "Mirrors", "Reflection Notes",
                "Chapter Name: Sound Waves", "Echo"), rows(topics));
        assertTrue(topics.isGroupExpanded(1));

        // Group 0 is expanded with two topics and takes flat positions 0 to 2, so the Sound Waves
        // header sits at flat position 3; the packed position is converted rather than hardcoded.
        long soundWaves = ExpandableListView.getPackedPositionForGroup(1);
        topics.performItemClick(null, topics.getFlatListPosition(soundWaves), 1);
        assertFalse(topics.isGroupExpanded(1));
        assertTrue(topics.isGroupExpanded(0));

        // After the recreate the spinners keep Physical Science and Light and Sound, and the list
        // again yields five rows.
        StudentReferenceMultimedia recreated = controller.recreate().get();
        settle();
        Spinner restoredSubject = recreated.findViewById(R.id.selectSubject);
        assertEquals(3, restoredSubject.getCount());
        assertEquals("Physical Science", restoredSubject.getSelectedItem());
        assertEquals("Light and Sound", ((Spinner) recreated.findViewById(R.id.selectBook)).getSelectedItem());
        assertEquals(5, rows((ExpandableListView) recreated.findViewById(R.id.mylist)).size());
    }
}
