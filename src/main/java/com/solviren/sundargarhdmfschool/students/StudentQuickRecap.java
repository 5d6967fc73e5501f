/*
 * Shows a student a quick recap as a list of text rows, taken from a description passed in by the
 * launching screen or from answers the school server returns for one chapter. onCreate picks the
 * path: with a description extra it builds a one-row list at once; otherwise it turns the
 * chapterId extra into a JSON body that getQuickFromApi posts. The response callback builds a new
 * doubtData list and a new StudentDoubtAdapter, so each load replaces both fields rather than
 * updating them. The window carries FLAG_SECURE, which keeps its contents out of screenshots and
 * non-secure displays.
 */
package com.solviren.sundargarhdmfschool.students;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.solviren.sundargarhdmfschool.BaseActivity;
import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.adapters.StudentDoubtAdapter;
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

public class StudentQuickRecap extends BaseActivity {
    private String description;

    RecyclerView taskListView;
    StudentDoubtAdapter adapter;
    /**
     * Hashtable rejects null values, so a missing chapterId makes the put in onCreate throw
     * NullPointerException instead of sending a null "chapterid".
     */
    public Map<String, String> paramsDoubt = new Hashtable<String, String>();
    /**
     * Returned as it is by the request's getHeaders, so any entry placed here before Volley sends
     * the request goes out with it.
     */
    public Map<String, String> headers = new HashMap<String, String>();

    private String chapterId;

    /**
     * Rows for StudentDoubtAdapter; each row fills only the fourth DoubtData argument, with either
     * the description or one answer.
     */
    public ArrayList<DoubtData> doubtData = new ArrayList<>();

    @Override
    public void setWindowFlags() {
        try {
            // A failure to set the flag is only logged, so the activity still opens.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and then added by hand at index 0 of mDrawerLayout, so it is the
        // drawer's first child.
        View view = inflater.inflate(R.layout.add_doubt_dailog, null,false);
        mDrawerLayout.addView(view, 0);
        titleTV.setText(getApplicationContext().getString(R.string.quick_recap));

        ImageView iv_cross = (ImageView) findViewById(R.id.addTask_dialog_crossIcon);
        taskListView = (RecyclerView) findViewById(R.id.studentTasks_listview);
        TextView tV_title = (TextView) findViewById(R.id.txtTitle);

        // txtTitle belongs to the inflated layout and gets fixed text, apart from the titleTV set
        // above.
        tV_title.setText("Quick Recap");


        Button btn_submit = (Button) findViewById(R.id.addTask_dialog_submitBtn);



        // A description extra wins: no request is made and the recap is exactly that text, shown
        // as a single row.
        if (getIntent().hasExtra("description")) {
            description = getIntent().getExtras().getString("description");
               // Only the fourth argument is set, the same slot each answer fills in the API path,
               // so both paths give the adapter rows of one shape.
               doubtData.add(new DoubtData(null,null,null,description,null));
                adapter = new StudentDoubtAdapter(this, doubtData);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
                taskListView.setLayoutManager(mLayoutManager);
                taskListView.setItemAnimator(new DefaultItemAnimator());
                taskListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

        }
        else{
            // Without a description the launcher must pass chapterId; with no extras at all
            // getExtras() returns null and this call throws.
            chapterId = getIntent().getExtras().getString("chapterId");
            paramsDoubt.put("chapterid",chapterId);
            // For example, chapterId "12" gives the body {"chapterid":"12"}.
            JSONObject jsonObject = new JSONObject(paramsDoubt);
            Log.e("params ", jsonObject.toString());
            getQuickFromApi(jsonObject.toString());
        }


        }

    /**
     * Posts requestBody as UTF-8 JSON and fills the list from the reply's "doutforumlist" array,
     * one row per element's "answer". The non-cancellable dialog is dismissed on each path:
     * non-null reply, null reply and Volley error.
     */
    private void getQuickFromApi(final String requestBody) {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading");
        pd.setCancelable(false);
        pd.show();

        String url = "https://school-portal.example/server/webservices/getQuickRecap";
        Log.e("Url=>",url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        if (result != null) {
                            pd.dismiss();
                            // A new list rather than a clear, so the adapter built below holds
                            // only this reply's rows.
                            doubtData = new ArrayList<>();
                            Log.e("Result",result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                JSONArray jsonArray = jsonObject.getJSONArray("doutforumlist");
                                // An empty array leaves the previous adapter and rows in place and
                                // only shows the noData toast.
                                if(jsonArray.length()!=0){
                                    for(int i = 0; i < jsonArray.length(); i++){
                                        // getString throws JSONException when an element lacks
                                        // "answer"; the catch then drops the remaining elements
                                        // and the list is not rebuilt.
                                        String is_answered = jsonArray.getJSONObject(i).getString("answer");
                                        doubtData.add(new DoubtData(null,null,null,is_answered,null));
                                    }
                                    adapter = new StudentDoubtAdapter(StudentQuickRecap.this, doubtData);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(StudentQuickRecap.this);
                                    taskListView.setLayoutManager(mLayoutManager);
                                    taskListView.setItemAnimator(new DefaultItemAnimator());
                                    taskListView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                                else{
                                    Toast.makeText(StudentQuickRecap.this, getString(R.string.noData), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // A reply of exactly "true" is not a JSON object, so parsing above
                            // throws and is only logged; this toast is then the only feedback.
                            if (result.equals("true")) {
                                Toast.makeText(StudentQuickRecap.this, "Data saved Successfully!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            pd.dismiss();
                            Toast.makeText(getApplicationContext(), R.string.noInternetMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pd.dismiss();
                        Log.e("Volley Error", volleyError.toString());
                        Toast.makeText(StudentQuickRecap.this, R.string.noInternetMsg, Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // A null body sends no bytes; UTF-8 matches the charset declared in
                    // getBodyContentType.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };
        RequestQueue requestQueue = Utility.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * The View parameter gives the signature a layout click handler needs; the call goes straight
     * to the superclass back handling.
     */
    public void handleBackButton(View view)
    {
        super.onBackPressed();
    }
}
