/*
 * Shows the stored class's weekly plan as a list. onCreate puts the shared list layout into the
 * drawer, hands six empty lists to the adapter and asks the server for the plan. getPlanFromApi
 * reads the answer and appends one entry per plan item to every list, so index i means the same
 * item in all six. It then redraws the list, and toasts when the plan is empty.
 */
package com.solviren.sundargarhdmfschool.students;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.solviren.sundargarhdmfschool.BaseActivity;
import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.adapters.StudentWeeklyPlanAdapter;
import com.solviren.sundargarhdmfschool.utils.Constants;
import com.solviren.sundargarhdmfschool.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The week's plan for the stored class. A row's status label opens what the plan item holds, and
 * its details button shows the item's description (both in StudentWeeklyPlanAdapter).
 */
public class StudentWeeklyPlan extends BaseActivity {

    private RecyclerView planList;
    /**
     * Parallel lists filled in getPlanFromApi in server order; timeList takes each item's "keyId"
     * and roomNoList its "id".
     */
    private ArrayList<String> subjectList = new ArrayList<>();
    private ArrayList<String> timeList = new ArrayList<>();
    private ArrayList<String> roomNoList = new ArrayList<>();
    private ArrayList<String> isActiveList = new ArrayList<>();
    private ArrayList<String> descriptionList = new ArrayList<>();
    private ArrayList<String> dateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_list, null, false);
        // Index 0 makes this content the DrawerLayout's first child, which is where DrawerLayout
        // expects the main content, drawn under the drawers.
        mDrawerLayout.addView(contentView, 0);
        titleTV.setText(getApplicationContext().getString(R.string.weekly_plan));

        planList = (RecyclerView) findViewById(R.id.listRecycler);
        planList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the lists while they are still empty; rows can only appear after the
        // answer is read and notifyDataSetChanged runs.
        planList.setAdapter(new StudentWeeklyPlanAdapter(this, subjectList, timeList, roomNoList, isActiveList,
                descriptionList, dateList));
        getPlanFromApi();
    }

    private void getPlanFromApi() {
        try {
            JSONObject body = new JSONObject().put("class_id", Utility.getSharedPreferences(this, Constants.classId));
            // The listener runs when the answer comes back on the main thread, after onCreate has
            // returned, so the list first shows with no rows.
            postToApi(Constants.getliveweeklyplannergroupby, body, new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    try {
                        // A missing "weekplan" or a missing key in an item throws JSONException,
                        // which ends the loop at that item and skips both the redraw and the empty
                        // toast.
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
                        // An empty array still redraws first; for example "weekplan": [] adds
                        // nothing to any list and then shows the no-data toast.
                        if (plan.length() == 0) {
                            Toast.makeText(StudentWeeklyPlan.this, getString(R.string.noData), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            // put is declared to throw JSONException, so building the request body needs its own
            // catch apart from the one for the answer.
            e.printStackTrace();
        }
    }
}
