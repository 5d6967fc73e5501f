package com.solviren.sundargarhdmfschool.students;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.solviren.sundargarhdmfschool.BaseActivity;
import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.adapters.StudentAttendanceAdapter;
import com.solviren.sundargarhdmfschool.helper.StudentAttendanceData;
import com.solviren.sundargarhdmfschool.utils.Constants;
import com.solviren.sundargarhdmfschool.utils.Utility;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Today's attendance sheet of the stored class, held in Constants.data; the adapter writes each
 * mark and note into it, and Save sends the rows as they stand.
 */
public class StudentAttendanceTeacher extends BaseActivity {

    private RecyclerView attendanceList;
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
        loadAttendance();
    }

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
                        Constants.data.clear();
                        for (int i = 0; i < students.length(); i++) {
                            JSONObject s = students.getJSONObject(i);
                            Constants.data.add(new StudentAttendanceData(s.getString("admission_no"), s.getString("roll_no"),
                                    s.getString("firstname"), s.getString("lastname"), s.getString("remark"), s.getString("att_type")));
                        }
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
            for (StudentAttendanceData student : Constants.data) {
                students.put(new JSONObject()
                        .put("admission_no", student.getAdmission_no())
                        .put("att_type", student.getAtt_type())
                        .put("remark", student.getRemark()));
            }
            postToApi(Constants.saveStudentAttendance, classAndDate().put("students", students), new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    Toast.makeText(StudentAttendanceTeacher.this, R.string.attendanceSaved, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs body as JSON to apiUrl + path with the signed-in user's headers, under a progress
     * dialog; a Volley error shows noInternetMsg.
     */
    private void postToApi(String path, final JSONObject body, final Response.Listener<String> listener) {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading");
        pd.setCancelable(false);
        pd.show();

        String url = Utility.getSharedPreferences(getApplicationContext(), Constants.apiUrl) + path;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        pd.dismiss();
                        Log.e("Result", result);
                        listener.onResponse(result);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pd.dismiss();
                        Log.e("Volley Error", volleyError.toString());
                        Toast.makeText(StudentAttendanceTeacher.this, R.string.noInternetMsg, Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Client-Service", Constants.clientService);
                headers.put("Auth-Key", Constants.authKey);
                headers.put("Content-Type", Constants.contentType);
                headers.put("User-ID", Utility.getSharedPreferences(getApplicationContext(), Constants.userId));
                headers.put("Authorization", Utility.getSharedPreferences(getApplicationContext(), "accessToken"));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return body.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
