package com.solviren.sundargarhdmfschool.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** A mark and a note entered on the sheet are saved and come back on a reload. */
public class StudentAttendanceTeacherTest extends ScreenTest {

    /**
     * Waits for three rows and for row 1 to have a laid-out holder;
     * findViewHolderForAdapterPosition returns null until the RecyclerView has laid that row out.
     */
    private static RecyclerView loaded(StudentAttendanceTeacher screen) throws Exception {
        final RecyclerView list = screen.findViewById(R.id.attendanceRecycler);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 3
                        && list.findViewHolderForAdapterPosition(1) != null;
            }
        });
        return list;
    }

    @Test
    public void absentWithNoteIsSavedAndReloaded() throws Exception {
        StudentAttendanceTeacher screen = launch(StudentAttendanceTeacher.class).get();
        RecyclerView list = loaded(screen);
        RecyclerView.ViewHolder bikash = list.findViewHolderForAdapterPosition(1);
        assertEquals("Bikash Oram", ((TextView) bikash.itemView.findViewById(R.id.name)).getText().toString());
        // Present is checked before any change, so the absent click is the change the save must
        // carry.
        assertTrue(((RadioButton) bikash.itemView.findViewById(R.id.rBtnPresent)).isChecked());

        bikash.itemView.findViewById(R.id.rBtnAbsent).performClick();
        ((EditText) bikash.itemView.findViewById(R.id.note)).setText("Fever");
        screen.findViewById(R.id.attendanceSaveBtn).performClick();
        // The save's answer arrives later on the main looper, and the toast is the sign it is
        // done, so the reload must wait for it.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "Attendance saved".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        RecyclerView reloaded = loaded(launch(StudentAttendanceTeacher.class).get());
        RecyclerView.ViewHolder again = reloaded.findViewHolderForAdapterPosition(1);
        assertTrue(((RadioButton) again.itemView.findViewById(R.id.rBtnAbsent)).isChecked());
        assertEquals("Fever", ((EditText) again.itemView.findViewById(R.id.note)).getText().toString());
        RecyclerView.ViewHolder asha = reloaded.findViewHolderForAdapterPosition(0);
        assertTrue(((RadioButton) asha.itemView.findViewById(R.id.rBtnPresent)).isChecked());
        assertEquals("", ((EditText) asha.itemView.findViewById(R.id.note)).getText().toString());
    }
}
