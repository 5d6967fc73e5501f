/*
 * Shows the topics of one chapter for the student's class as an expandable list grouped by chapter
 * name. onCreate inflates the layout into the drawer, reads the chapter id and video class from
 * the intent, binds an adapter over mchapterList and starts a fetch; a pull to refresh fetches
 * again. Each fetch empties the map and the list, sends a Volley GET with the class id from shared
 * preferences, and passes each JSON row to addChapter, which reuses or creates the header for that
 * chapter name. The adapter is then refreshed and every group expanded, and both callbacks clear
 * the progress dialog and refresh spinner.
 */
package com.solviren.sundargarhdmfschool.students;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solviren.sundargarhdmfschool.BaseActivity;
import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.adapters.MyListAdapter;
import com.solviren.sundargarhdmfschool.helper.DetailInfo;
import com.solviren.sundargarhdmfschool.helper.HeaderInfo;
import com.solviren.sundargarhdmfschool.utils.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentMutltimeidaVideo extends BaseActivity {

    private static final String TAG = StudentMutltimeidaVideo.class.getSimpleName();

    private ProgressDialog pDialog;
    SwipeRefreshLayout refresh;
    LinearLayout nodata_layout;


    /**
     * Finds an existing header by chapter name without scanning the list; it holds the same
     * headers as mchapterList, and both are cleared together in GetAssignmentList.
     */
    private LinkedHashMap<String, HeaderInfo> mchapterName = new LinkedHashMap<String, HeaderInfo>();
    /**
     * Group order follows the first appearance of each chapter name in the response.
     */
    private ArrayList<HeaderInfo> mchapterList = new ArrayList<HeaderInfo>();
    private ExpandableListView myList;
    private MyListAdapter listAdapter = null;
    /**
     * Static, so these values are shared by every instance of this activity and are overwritten by
     * each onCreate.
     */
    private static String chapterId;
    private static String videoClass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_multimedia_video,
                null, false);
        // Inserted at index 0, ahead of the children the drawer layout already holds.
        mDrawerLayout.addView(contentView, 0);
        titleTV.setText(getApplicationContext().getString(R.string.multimedia_video));
        // Progress dialog
        pDialog = new ProgressDialog(StudentMutltimeidaVideo.this);
        // The user cannot dismiss it, so only hideDialog closes it.
        pDialog.setCancelable(false);
        // chapterId goes into the request URL; videoClass is handed to the adapter.
        chapterId = getIntent().getStringExtra("chapterId");
        videoClass = getIntent().getStringExtra("videoClass");

        myList = (ExpandableListView) findViewById(R.id.mylist);
        // mchapterList is cleared and refilled in place rather than replaced, and
        // notifyDataSetChanged is called after the clear and once the rows are added.
        listAdapter = new MyListAdapter(StudentMutltimeidaVideo.this, mchapterList, videoClass);
        myList.setAdapter(listAdapter);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        nodata_layout = (LinearLayout) findViewById(R.id.nodata_layout);

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each callback below sets this back to false when the request ends.
                refresh.setRefreshing(true);
                GetAssignmentList();
            }
        });

        // Initial load when the screen opens.
        GetAssignmentList();
    }


    /**
     * Loads the topics of the chapter and groups them by chapter name
     */
    public void GetAssignmentList() {
        mchapterName.clear();
        mchapterList.clear();
        // Notify at once so the view stops showing rows that are no longer in the backing list
        // while the request runs.
        listAdapter.notifyDataSetChanged();
        pDialog.setMessage("Loading ...");
        showDialog();
        // The class id comes from shared preferences under the key "classId".
        String classdivId = Utility.getSharedPreferences(getApplicationContext(),"classId");
        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://school-lms.example/server/webservices/topic_listByChaptermob?class_id="+classdivId+"&&chapterid="+chapterId,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Class worklist Response: " + response.toString());
                        refresh.setRefreshing(false);
                        if (response != null) {
                            hideDialog();
                            try {
                                JSONObject jObj = new JSONObject(response);
                                // Each element of the "response" array needs ChapterName,
                                // TopicName and learn_topic; a missing key throws JSONException
                                // and the catch below shows the noData toast.
                                JSONArray jsonArray = jObj.getJSONArray("response");
                                // An empty array hides the refresh layout and shows the no-data
                                // layout instead.
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject c = jsonArray.getJSONObject(i);
                                        String chaptername = c.getString("ChapterName");
                                        String topicname = c.getString("TopicName");
                                        String learnTopic = c.getString("learn_topic");
                                        // Rows (A,t1), (B,t2), (A,t3) give group A with t1 and t3,
                                        // then group B with t2; the returned position is not used
                                        // here.
                                        addChapter(chaptername,topicname,learnTopic);
                                    }
                                    // The adapter is notified once, after all rows have been
                                    // added, not once per row.
                                    listAdapter.notifyDataSetChanged();
                                    // This runs after the notify, so the group count already
                                    // includes the new chapters.
                                    expandAll();
                                } else {
                                    refresh.setVisibility(View.GONE);
                                    nodata_layout.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(StudentMutltimeidaVideo.this, R.string.noData, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            hideDialog();
                            Toast.makeText(StudentMutltimeidaVideo.this, R.string.noInternetMsg, Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Login Error: " + error.getMessage());
                refresh.setRefreshing(false);
                hideDialog();
                Toast.makeText(StudentMutltimeidaVideo.this, R.string.noInternetMsg, Toast.LENGTH_SHORT).show();
            }
        });
        // Adding request to request queue
        RequestQueue requestQueue = Utility.getRequestQueue(StudentMutltimeidaVideo.this);
        // Volley delivers both callbacks on the main thread, so they can touch the views directly.
        requestQueue.add(strReq);
    }

    private  void expandAll() {
        int count = listAdapter.getGroupCount();
        for (int i = 0; i < count; i++){
            // This expands every group, so all topics are visible without tapping a header.
            myList.expandGroup(i);
        }
    }

    // adds a topic under its chapter header and returns the header's position
    private int addChapter(String chaptername,String topicname,String learnTopic) {

        // If the chapter name has already been seen, its header is reused, so repeated names
        // gather under one group.
        HeaderInfo headerInfo = mchapterName.get(chaptername);
        if (headerInfo == null) {
            headerInfo = new HeaderInfo();
            headerInfo.setChaptername(chaptername);
            mchapterName.put(chaptername, headerInfo);
            // A new header is appended, so its group position is the order in which its chapter
            // name first appeared.
            mchapterList.add(headerInfo);
        }

        // The topic is appended to the header's existing list, which is then set back on the
        // header.
        ArrayList<DetailInfo> chapterList = headerInfo.getTopicList();

        DetailInfo detailInfo = new DetailInfo();
        detailInfo.setLearnTopic(learnTopic);
        detailInfo.setTopicname(topicname);
        chapterList.add(detailInfo);
        headerInfo.setTopicList(chapterList);

        // indexOf is a linear search; in the example above, chapter B returns 1.
        return mchapterList.indexOf(headerInfo);
    }


    private void hideDialog() {
        // Checking isShowing means repeated calls, such as after a refresh, neither dismiss twice
        // nor show a second time.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }


}
