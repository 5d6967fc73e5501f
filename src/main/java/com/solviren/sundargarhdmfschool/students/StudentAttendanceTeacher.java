/*
 * Loads today's attendance sheet for the stored class, lets the user edit it, and sends it back on
 * Save. On start it fixes the date, posts the class id and date through postToApi, and fills the
 * static Constants.data with one StudentAttendanceData per student. It then attaches a
 * StudentAttendanceAdapter over that same list. Save sends whatever rows Constants.data holds,
 * with the same class id and date. Because the list is static, it outlives this screen and is
 * shared with any other code that uses Constants.data.
 */
package com.solviren.sundargarhdmfschool.students;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.solviren.sundargarhdmfschool.BaseActivity;
import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.adapters.StudentAttendanceAdapter;
import com.solviren.sundargarhdmfschool.helper.StudentAttendanceData;
import com.solviren.sundargarhdmfschool.utils.Constants;
import com.solviren.sundargarhdmfschool.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Today's attendance sheet of the stored class, held in Constants.data; the adapter writes each
 * mark and note into it, and Save sends the rows as they stand.
 */
public class StudentAttendanceTeacher extends BaseActivity {

    private RecyclerView attendanceList;
    /**
     * Set once in onCreate as yyyy-MM-dd in the device's time zone, so a screen left open past
     * midnight still loads and saves the day it was opened. Locale.US keeps the digits ASCII
     * whatever the device language.
     */
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_attendance, null, false);
        mDrawerLayout.addView(contentView, 0);
        titleTV.setText(getApplicationContext().getString(R.string.attendance));
        date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

        attendanceList = (RecyclerView) findViewById(R.id.attendanceRecycler);
        attendanceList.setLayoutManager(new LinearLayoutManager(this));
        Button saveBtn = (Button) findViewById(R.id.attendanceSaveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAttendance();
            }
        });
        // The adapter is attached only when the response arrives; a Save before that sends
        // whatever Constants.data already holds.
        loadAttendance();
    }

    /**
     * The class id is read from preferences on each call, and loading and saving both build their
     * body here, so they always target the same class and day.
     */
    private JSONObject classAndDate() throws JSONException {
        return new JSONObject()
                .put("class_id", Utility.getSharedPreferences(this, Constants.classId))
                .put("date", date);
    }

    private void loadAttendance() {
        try {
            postToApi(Constants.getStudentAttendanceList, classAndDate(), new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    try {
                        JSONArray students = new JSONObject(result).getJSONArray("students");
                        // The list is cleared only after "students" parses, so a malformed
                        // response leaves the earlier rows in place. If a student lacks a key,
                        // getString throws, the rows added so far stay in the list, and no adapter
                        // is set.
                        Constants.data.clear();
                        for (int i = 0; i < students.length(); i++) {
                            JSONObject s = students.getJSONObject(i);
                            Constants.data.add(new StudentAttendanceData(s.getString("admission_no"), s.getString("roll_no"),
                                    s.getString("firstname"), s.getString("lastname"), s.getString("remark"), s.getString("att_type")));
                        }
                        // Each load creates a new adapter over the same static list, so the
                        // adapter's edits go straight into Constants.data.
                        attendanceList.setAdapter(new StudentAttendanceAdapter(StudentAttendanceTeacher.this, Constants.data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveAttendance() {
        try {
            JSONArray students = new JSONArray();
            // Only admission_no, att_type and remark are sent for each student; names and roll
            // numbers stay on the device.
            for (StudentAttendanceData student : Constants.data) {
                students.put(new JSONObject()
                        .put("admission_no", student.getAdmission_no())
                        .put("att_type", student.getAtt_type())
                        .put("remark", student.getRemark()));
            }
            // put returns the same object, so the students array is added to the class-and-date
            // body.
            postToApi(Constants.saveStudentAttendance, classAndDate().put("students", students), new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    // Any successful response shows the toast; the response body is not checked.
                    Toast.makeText(StudentAttendanceTeacher.this, R.string.attendanceSaved, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
