/*
 * Shows a chapter's doubt-forum questions on tabbed pages and keeps the window content out of
 * screenshots. onCreate places the layout inside the drawer and reads "chapterId" from the intent
 * extras. loadData wraps that id in a JSON body, and getDoubtFromApi posts it with Volley. On
 * success, each returned entry becomes a DoubtData. The list goes to a HomeworkViewPagerAdapter
 * behind a ViewPager, and the ViewPager is linked to a TabLayout. A non-cancelable progress dialog
 * covers the request until a response or an error arrives.
 */
package com.solviren.sundargarhdmfschool.students;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;
import com.solviren.sundargarhdmfschool.BaseActivity;
import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.adapters.HomeworkViewPagerAdapter;
import com.solviren.sundargarhdmfschool.helper.DoubtData;
import com.solviren.sundargarhdmfschool.utils.Utility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentHomeworkHelp extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private HomeworkViewPagerAdapter mViewPagerAdapter;
    public Map<String, String> paramsDoubt = new Hashtable<>();
    public Map<String, String> headers = new HashMap<>();
    public ArrayList<DoubtData> doubtData = new ArrayList<>();
    private String chapterId;

    @Override
    public void setWindowFlags(){
        try{
            // FLAG_SECURE is passed as both the value and the mask, so only that bit changes. A
            // failure here is only logged, and the screen still opens.
            this.getWindow().setFlags(                WindowManager.LayoutParams.FLAG_SECURE,               WindowManager.LayoutParams.FLAG_SECURE);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_homeworkhelp, null, false);
        // Index 0 makes the content the drawer layout's first child, which DrawerLayout treats as
        // the main content below the drawer panel.
        mDrawerLayout.addView(contentView, 0);


        titleTV.setText("Homework Help");
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with a "chapterId" string.
        chapterId = bundle.getString("chapterId");
        loadData();

    }

    private void loadData() {
        // paramsDoubt is a Hashtable, which rejects null values, so chapterId must be non-null
        // here. The map is a field, so a repeat call just overwrites the same key.
        paramsDoubt.put("chapterid", chapterId);

        // For example, chapterId "12" gives the body {"chapterid":"12"}.
        JSONObject obj = new JSONObject(paramsDoubt);
        Log.e("params ", obj.toString());
        getDoubtFromApi(obj.toString());

    }

    private void getDoubtFromApi(String bodyParams) {
        ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading");
        pd.setCancelable(false);
        pd.show();

        final String requestBody = bodyParams;

        String url = "https://lms.example/server/webservices/getreport";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                if (result != null) {
                    pd.dismiss();
                    // A fresh list on each response keeps earlier results from mixing with new
                    // ones.
                    doubtData = new ArrayList<>();
                    Log.e("Result", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.getJSONArray("doutforumlist");
                        // An empty "doutforumlist" shows only the no-data toast, and the pager is
                        // left unset.
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // A missing key throws JSONException, which the catch below logs.
                                // The entries parsed so far are then dropped, because
                                // setupViewPager is never reached.
                                String type = jsonArray.getJSONObject(i).getString("category_id");
                                String question = jsonArray.getJSONObject(i).getString("quename");
                                String is_answered = jsonArray.getJSONObject(i).getString("answer");
                                // category_id, quename and answer fill the type, question and
                                // answer slots of DoubtData. The other two constructor arguments
                                // are null.
                                doubtData.add(new DoubtData(type, null, question, is_answered, null));
                            }
                            setupViewPager(doubtData);
                        } else {
                            Toast.makeText(StudentHomeworkHelp.this, getString(R.string.noData), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(result.equals("true")){
                        Toast.makeText(StudentHomeworkHelp.this, "Data saved Successfully!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    pd.dismiss();
                    Toast.makeText(StudentHomeworkHelp.this, R.string.noInternetMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                Log.e("Volley Error", volleyError.toString());
                Toast.makeText(StudentHomeworkHelp.this, R.string.noInternetMsg, Toast.LENGTH_LONG).show();

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Returns the public headers field itself; nothing in this class adds entries to
                // it.
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Sends the JSON string as UTF-8 bytes, which matches the content type
                    // declared above.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };
        com.android.volley.RequestQueue requestQueue = Utility.getRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    private void setupViewPager(ArrayList<DoubtData> courseDetails) {
        Log.e("courseDetails", courseDetails.toString());
        // Runs on each non-empty response and builds a new adapter, which replaces the pager's
        // previous one.
        mViewPager = findViewById(R.id.homeworkViewPager);
        mViewPagerAdapter = new HomeworkViewPagerAdapter(getSupportFragmentManager(), courseDetails);
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout = findViewById(R.id.courseViewPagerTabLayout);
        mTabLayout.setupWithViewPager(mViewPager);
    }
    public void handleBackButton(View view) {
        super.onBackPressed();
    }
}
