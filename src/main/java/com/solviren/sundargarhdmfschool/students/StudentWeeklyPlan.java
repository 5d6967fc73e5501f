package com.solviren.sundargarhdmfschool.students;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.solviren.sundargarhdmfschool.adapters.StudentWeeklyPlanAdapter;
import com.solviren.sundargarhdmfschool.utils.Constants;
import com.solviren.sundargarhdmfschool.utils.Utility;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The week's plan for the stored class. A row's status label opens what the plan item holds, and
 * its details button shows the item's description (both in StudentWeeklyPlanAdapter).
 */
public class StudentWeeklyPlan extends BaseActivity {

    private RecyclerView planList;
    private ArrayList<String> subjectList = new ArrayList<>();
    private ArrayList<String> timeList = new ArrayList<>();
    private ArrayList<String> roomNoList = new ArrayList<>();
    private ArrayList<String> isActiveList = new ArrayList<>();
    private ArrayList<String> descriptionList = new ArrayList<>();
    private ArrayList<String> dateList = new ArrayList<>();
    public Map<String, String> headers = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_list, null, false);
        mDrawerLayout.addView(contentView, 0);
        titleTV.setText(getApplicationContext().getString(R.string.weekly_plan));

        planList = (RecyclerView) findViewById(R.id.listRecycler);
        planList.setLayoutManager(new LinearLayoutManager(this));
        planList.setAdapter(new StudentWeeklyPlanAdapter(this, subjectList, timeList, roomNoList, isActiveList,
                descriptionList, dateList));
        getPlanFromApi();
    }

    private void getPlanFromApi() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading");
        pd.setCancelable(false);
        pd.show();

        final String requestBody = "{\"class_id\":" + JSONObject.quote(Utility.getSharedPreferences(this, Constants.classId)) + "}";
        String url = Utility.getSharedPreferences(getApplicationContext(), Constants.apiUrl) + Constants.getliveweeklyplannergroupby;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        pd.dismiss();
                        Log.e("Result", result);
                        try {
                            JSONArray plan = new JSONObject(result).getJSONArray("weekplan");
                            for (int i = 0; i < plan.length(); i++) {
                                JSONObject item = plan.getJSONObject(i);
                                subjectList.add(item.getString("subject"));
                                timeList.add(item.getString("keyId"));
                                roomNoList.add(item.getString("id"));
                                isActiveList.add(item.getString("status"));
                                descriptionList.add(item.getString("description"));
                                dateList.add(item.getString("date"));
                            }
                            planList.getAdapter().notifyDataSetChanged();
                            if (plan.length() == 0) {
                                Toast.makeText(StudentWeeklyPlan.this, getString(R.string.noData), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pd.dismiss();
                        Log.e("Volley Error", volleyError.toString());
                        Toast.makeText(StudentWeeklyPlan.this, R.string.noInternetMsg, Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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
                return requestBody.getBytes(StandardCharsets.UTF_8);
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
