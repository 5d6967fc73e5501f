package com.solviren.sundargarhdmfschool.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.ScreenTest;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** J4: the same chain on the portal's endpoints (class 9 also sent as 1); a later chapter with fewer topics folds on a tap. */
public class StudentReferenceMultimediaTest extends ScreenTest {

    @Test
    public void bookTopicsGroupedAndLaterChapterTapFolds() throws Exception {
        StudentReferenceMultimedia screen = launch(StudentReferenceMultimedia.class).get();
        final Spinner subject = screen.findViewById(R.id.selectSubject);
        final Spinner book = screen.findViewById(R.id.selectBook);
        final ExpandableListView topics = screen.findViewById(R.id.mylist);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return subject.getCount() == 3;
            }
        });
        assertEquals("Physical Science", subject.getItemAtPosition(1));
        subject.setSelection(1);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return book.getCount() == 3;
            }
        });
        book.setSelection(1);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return topics.getExpandableListAdapter().getGroupCount() == 2;
            }
        });
        assertEquals(Arrays.asList("Chapter Name: Reflection", "Mirrors", "Reflection Notes",
                "Chapter Name: Sound Waves", "Echo"), rows(topics));
        assertTrue(topics.isGroupExpanded(1));

        long soundWaves = ExpandableListView.getPackedPositionForGroup(1);
        topics.performItemClick(null, topics.getFlatListPosition(soundWaves), 1);
        assertFalse(topics.isGroupExpanded(1));
        assertTrue(topics.isGroupExpanded(0));
    }
}
