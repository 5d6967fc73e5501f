/*
 * Fetches the school news with a plain GET and keeps four fields of each item in parallel lists.
 * onCreate creates the adapter once over those same lists. The response handler therefore refills
 * the lists in place and calls notifyDataSetChanged instead of replacing the adapter. Entry i of
 * every list belongs to the same article.
 */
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solviren.sundargarhdmfschool.BaseActivity;
import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.adapters.NewsAdapter;
import com.solviren.sundargarhdmfschool.utils.Constants;
import com.solviren.sundargarhdmfschool.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The school's news list; a row opens StudentNewsActivity through NewsAdapter.
 */
public class StudentSchoolNews extends BaseActivity {

    private RecyclerView newsList;
    /**
     * NewsAdapter holds these exact list objects, so they must be cleared and refilled, never
     * reassigned, or the adapter keeps showing the old lists.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<String> publish_dateList = new ArrayList<>();
    private ArrayList<String> imageList = new ArrayList<>();
    private ArrayList<String> descriptionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_list, null, false);
        mDrawerLayout.addView(contentView, 0);
        titleTV.setText(getApplicationContext().getString(R.string.schoolnews));

        newsList = (RecyclerView) findViewById(R.id.listRecycler);
        newsList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before any data, so the list shows empty until the response
        // arrives.
        newsList.setAdapter(new NewsAdapter(this, titleList, publish_dateList, imageList, descriptionList));
        getNewsFromApi();
    }

    private void getNewsFromApi() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading");
        pd.setCancelable(false);
        pd.show();

        // A GET with no body and no headers; Constants.getNews is used as the whole URL, with no
        // base in front of it.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.getNews,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        pd.dismiss();
                        Log.e("Result", result);
                        try {
                            JSONArray news = new JSONObject(result).getJSONArray("news");
                            // The lists are cleared only after "news" parses, so a malformed
                            // response keeps the items already shown.
                            titleList.clear();
                            publish_dateList.clear();
                            imageList.clear();
                            descriptionList.clear();
                            // Each item adds to all four lists in the same order, which keeps the
                            // lists the same length and aligned by index.
                            for (int i = 0; i < news.length(); i++) {
                                JSONObject item = news.getJSONObject(i);
                                titleList.add(item.getString("title"));
                                publish_dateList.add(item.getString("publish_date"));
                                imageList.add(item.getString("feature_image"));
                                descriptionList.add(item.getString("description"));
                            }
                            // The refresh also runs for an empty result, so old rows disappear
                            // before the no-data toast.
                            newsList.getAdapter().notifyDataSetChanged();
                            if (news.length() == 0) {
                                Toast.makeText(StudentSchoolNews.this, getString(R.string.noData), Toast.LENGTH_SHORT).show();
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
                        // A failed request leaves the lists and the rows on screen as they were.
                        Toast.makeText(StudentSchoolNews.this, R.string.noInternetMsg, Toast.LENGTH_LONG).show();
                    }
                });
        RequestQueue requestQueue = Utility.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
