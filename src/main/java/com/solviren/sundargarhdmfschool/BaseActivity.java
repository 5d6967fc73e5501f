/*
 * Gives each screen a header and a drawer menu, plus one helper for signed-in JSON POSTs. onCreate
 * calls the setWindowFlags hook before setContentView, finds mDrawerLayout and titleTV, makes the
 * menu icon open the drawer, and fills the drawer list from menuItems. Tapping a menu entry closes
 * the drawer and starts that entry's activity. Subclasses must call super.onCreate first, because
 * mDrawerLayout and titleTV stay null until it has run. postToApi shows a blocking dialog, builds
 * the URL from a stored base, adds headers, and passes only successful responses on to the caller.
 */
package com.solviren.sundargarhdmfschool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solviren.sundargarhdmfschool.adapters.MnAdapter;
import com.solviren.sundargarhdmfschool.students.StudentAttendanceTeacher;
import com.solviren.sundargarhdmfschool.students.StudentLearningCenter;
import com.solviren.sundargarhdmfschool.students.StudentPreviousLecture;
import com.solviren.sundargarhdmfschool.students.StudentReferenceMultimedia;
import com.solviren.sundargarhdmfschool.students.StudentSchoolNews;
import com.solviren.sundargarhdmfschool.students.StudentWeeklyPlan;
import com.solviren.sundargarhdmfschool.utils.Constants;
import com.solviren.sundargarhdmfschool.utils.MnType;
import com.solviren.sundargarhdmfschool.utils.Utility;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Frame of every student screen: a header with the menu icon and titleTV above a DrawerLayout
 * whose drawer lists the menu. Screens add their own content to mDrawerLayout at index 0, and
 * send their signed-in JSON requests through postToApi.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate. Screens insert their content at index 0 because DrawerLayout expects the
     * main content as its first child, with the drawer after it.
     */
    public DrawerLayout mDrawerLayout;
    public TextView titleTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so any window flags an override sets are already in place
        // when the layout is attached.
        setWindowFlags();
        setContentView(R.layout.activity_base);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        titleTV = (TextView) findViewById(R.id.titleTV);

        findViewById(R.id.menuIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });

        RecyclerView menuList = (RecyclerView) findViewById(R.id.drawer_menu);
        menuList.setLayoutManager(new LinearLayoutManager(this));
        // MnAdapter forwards only SUB rows to this listener, and every SUB built in menuItems sets
        // an activity, so item.activity is never null here.
        menuList.setAdapter(new MnAdapter(this, menuItems(), new MnAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MnAdapter.Item item) {
                // The drawer is closed before the next screen starts, so it is already shut if the
                // user comes back to this one.
                mDrawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(BaseActivity.this, item.activity));
            }
        }));
    }

    /**
     * Runs before the content is set; screens override it to set window flags.
     */
    public void setWindowFlags() {
    }

    /**
     * Builds two HEAD rows, each followed by its three SUB rows, with ids that follow the heading:
     * heading 1 gives 11, 12 and 13. MnAdapter decides what a fold hides by list order, so every
     * SUB must come right after its heading. Each SUB repeats its heading's Text.
     */
    private List<MnAdapter.Item> menuItems() {
        List<MnAdapter.Item> items = new ArrayList<>();
        // A heading uses the icon constructor, so its activity stays null; that is fine because
        // taps on headings never reach the click listener.
        MnAdapter.Item learning = new MnAdapter.Item(1, getString(R.string.menu_learning), R.drawable.ic_call_to_actio, MnType.HEAD);
        items.add(learning);
        items.add(new MnAdapter.Item(11, learning.Text, getString(R.string.studentlearning), MnType.SUB, StudentLearningCenter.class));
        items.add(new MnAdapter.Item(12, learning.Text, getString(R.string.previous_lecture), MnType.SUB, StudentPreviousLecture.class));
        items.add(new MnAdapter.Item(13, learning.Text, getString(R.string.reference_multimedia), MnType.SUB, StudentReferenceMultimedia.class));
        MnAdapter.Item school = new MnAdapter.Item(2, getString(R.string.menu_school), R.drawable.ic_call_to_actio, MnType.HEAD);
        items.add(school);
        items.add(new MnAdapter.Item(21, school.Text, getString(R.string.schoolnews), MnType.SUB, StudentSchoolNews.class));
        items.add(new MnAdapter.Item(22, school.Text, getString(R.string.weekly_plan), MnType.SUB, StudentWeeklyPlan.class));
        items.add(new MnAdapter.Item(23, school.Text, getString(R.string.attendance), MnType.SUB, StudentAttendanceTeacher.class));
        return items;
    }

    /**
     * POSTs body as JSON to apiUrl + path with the signed-in user's headers, under a progress
     * dialog; a Volley error shows noInternetMsg.
     */
    protected void postToApi(String path, final JSONObject body, final Response.Listener<String> listener) {
        // The dialog cannot be cancelled, so it stays up until the request ends; the success and
        // error callbacks both dismiss it.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading");
        pd.setCancelable(false);
        pd.show();

        // The base URL is read from shared preferences on every call, and path is appended as it
        // is, with no separator added.
        String url = Utility.getSharedPreferences(getApplicationContext(), Constants.apiUrl) + path;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        pd.dismiss();
                        Log.e("Result", result);
                        // The caller's listener receives the raw response text, after the dialog
                        // is gone, and must parse it itself.
                        listener.onResponse(result);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pd.dismiss();
                        Log.e("Volley Error", volleyError.toString());
                        // A failure ends here with the toast; the caller's listener is never
                        // called, so a caller waiting on a result gets nothing.
                        Toast.makeText(BaseActivity.this, R.string.noInternetMsg, Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley calls getHeaders when it sends the request, so User-ID and Authorization
                // are read from preferences at that moment, not when postToApi was called.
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
                // body is turned into UTF-8 text only when Volley asks for it, to match the
                // charset given in getBodyContentType.
                return body.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        // The request runs in the background through the shared queue, and Volley delivers both
        // callbacks on the main thread, so they can touch views.
        RequestQueue requestQueue = Utility.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
