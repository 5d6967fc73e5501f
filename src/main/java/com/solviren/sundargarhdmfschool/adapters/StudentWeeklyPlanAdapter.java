/*
 * Shows one weekly-plan row per entry in subjectList, with its date, the stored class section, the
 * subject and an optional status label. Tapping the status label sends that row's room-number and
 * time entries as a JSON body to the weekplandetail endpoint. The reply's "studioname" picks which
 * screen opens, and "youtubepath" is handed to that screen. Tapping the details area opens a
 * bottom sheet that renders the row's description as HTML. The lists are read at the same adapter
 * position, and the params and headers maps are fields shared by every request the adapter sends.
 */
package com.solviren.sundargarhdmfschool.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solviren.sundargarhdmfschool.OpenPdf;
import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.students.DetailsActivity;
import com.solviren.sundargarhdmfschool.students.StudentOnlineQuizPractice;
import com.solviren.sundargarhdmfschool.students.StudentQuickRecap;
import com.solviren.sundargarhdmfschool.utils.Constants;
import com.solviren.sundargarhdmfschool.utils.Utility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentWeeklyPlanAdapter extends RecyclerView.Adapter<StudentWeeklyPlanAdapter.MyViewHolder> {

    /**
     * An Activity, not just a Context, because the details sheet needs its layout inflater and the
     * result screens are started from it.
     */
    private Activity context;
    /**
     * Lists read at the same adapter position: subject, date, status and description are shown,
     * while the room-number and time entries are only sent as request ids. Each must hold at least
     * as many entries as subjectList, since getItemCount uses its size.
     */
    private ArrayList<String> timeList, roomNoList, isActiveList, subjectList, mondayDescription, mondayDate;

    /**
     * Request body fields reused by every status tap; each tap overwrites the same two keys, so
     * the body built from the map carries only the tapped row's ids.
     */
    public Map<String, String> params = new Hashtable<String, String>();
    /**
     * Request headers, refilled by getHeaders each time Volley asks for them.
     */
    public Map<String, String> headers = new HashMap<String, String>();
    /**
     * Id returned by Utility.beginDownload for the last Ebook download started.
     */
    long downloadID;

    /**
     * Parameters arrive with subjectList first, in a different order from the assignments below,
     * so callers must pass the lists in this parameter order.
     */
    public StudentWeeklyPlanAdapter(Activity context, ArrayList<String> subjectList, ArrayList<String> timeList, ArrayList<String> roomNoList,
                                    ArrayList<String> isActiveList, ArrayList<String> mondayDescription, ArrayList<String> mondayDate) {
        this.context = context;
        this.timeList = timeList;
        this.subjectList = subjectList;
        this.roomNoList = roomNoList;
        this.isActiveList = isActiveList;
        this.mondayDescription = mondayDescription;
        this.mondayDate = mondayDate;
    }

    /**
     * Inflates one row without attaching it, because RecyclerView attaches it itself.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_student_weekly_plan, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Listeners are set again on every bind, so a recycled holder never keeps a previous row's
     * position.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.mDate.setText(mondayDate.get(position));
        // The class label comes from the classSection preference, so every row shows the same
        // value.
        holder.mClass.setText(Utility.getSharedPreferences(context,"classSection"));//Set class value
        holder.subjectTV.setText(subjectList.get(position));
        System.out.println("subjectList=="+subjectList.size());

        // Both branches set visibility because a recycled holder may still carry the other state;
        // a null status hides the label, so that row offers no detail request.
        if (isActiveList.get(position) == null) {
            holder.activeTv.setVisibility(View.GONE);
        } else {
            holder.activeTv.setVisibility(View.VISIBLE);
            holder.activeTv.setText(isActiveList.get(position));

        }


        holder.activeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                   // For example, a row whose room-number entry is "12" and time entry is "3"
                   // produces {"id":"12","keyId":"3"}, with the key order left to the map.
                   params.put("id", roomNoList.get(position));
                params.put("keyId", timeList.get(position));
                JSONObject jsonObject = new JSONObject(params);
                Log.e("params ", jsonObject.toString());
                getDataFromApi(jsonObject.toString());

            }
        });

        holder.detailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inflated with a null parent because the bottom sheet supplies its own container;
                // the minimum height keeps the sheet at least 500 pixels tall even for a short
                // description.
                View view1 = context.getLayoutInflater().inflate(R.layout.fragment_homework_bottom_sheet, null);
                view1.setMinimumHeight(500);

                TextView headerTV = view1.findViewById(R.id.homework_bottomSheet_headerTV);
                ImageView crossBtn = view1.findViewById(R.id.homework_bottomSheet_crossBtn);
                WebView detailsWebview = view1.findViewById(R.id.homework_bottomSheet_webview);

                // Color.parseColor throws IllegalArgumentException if the stored secondaryColour
                // is not a colour string such as "#RRGGBB", so that preference must hold one.
                headerTV.setBackgroundColor(Color.parseColor(Utility.getSharedPreferences(context.getApplicationContext(), "secondaryColour")));
                headerTV.setText(context.getString(R.string.homeworkDetails));

                // The description is rendered as HTML in the WebView rather than set as plain
                // text.
                Utility.loadHtml(detailsWebview, mondayDescription.get(position));

                BottomSheetDialog dialog = new BottomSheetDialog(context);
                dialog.setContentView(view1);
                dialog.show();

                crossBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * The row count follows subjectList alone.
     */
    @Override
    public int getItemCount() {
        return subjectList.size();
    }

    /**
     * Looks up the date, class, subject and status labels and the details area once per inflated
     * row, so binding does no view searches.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView roomNoTV, timeTV, mDate, mClass, subjectTV, activeTv;
        LinearLayout detailsBtn;

        public MyViewHolder(View view) {
            super(view);
            mDate = view.findViewById(R.id.gmeet_date);
            mClass = view.findViewById(R.id.gmeet_classes);
            subjectTV = view.findViewById(R.id.gmeet_class_host);
            activeTv = view.findViewById(R.id.gmeet_status);
            detailsBtn = view.findViewById(R.id.adapter_student_homework_detailsBtn);


        }
    }


    /**
     * Posts requestBody to the weekplandetail endpoint and opens the screen matching the reply; a
     * non-cancelable progress dialog blocks the screen until a reply or error arrives, and each
     * branch of both listeners dismisses it.
     */
    private void getDataFromApi(String requestBody) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage("Loading");
        pd.setCancelable(false);
        pd.show();

        // The base address comes from the apiUrl preference and must end with a slash, since the
        // path is appended directly.
        String url = Utility.getSharedPreferences(context.getApplicationContext(), "apiUrl") + "webservice/weekplandetail";


        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {

                        // A null result is treated as a lost connection.
                        if (result != null) {
                            pd.dismiss();
                            Log.e("Result", result);
                            try {

                                JSONObject jsonObject1 = new JSONObject(result);
                                // getString throws JSONException when "youtubepath" or
                                // "studioname" is absent. The catch below tells the user, and no
                                // screen opens.
                                String youtubepath=jsonObject1.getString("youtubepath");
                                Log.e("studioname", jsonObject1.getString("studioname"));


                                // studioname is compared exactly and case-sensitively; a value
                                // that matches none of the branches opens nothing and shows no
                                // message.
                                if(jsonObject1.getString("studioname").equals("Ebook")) {

                                    // For an Ebook the file is both queued for download and shown
                                    // at once in OpenPdf, each using youtubepath appended to the
                                    // same file host.
                                    downloadID = Utility.beginDownload(context,youtubepath,"https://cdn.school-portal.example"+youtubepath);
                                    Intent intent = new Intent(context.getApplicationContext(), OpenPdf.class);
                                    intent.putExtra("imageUrl", "https://cdn.school-portal.example"+youtubepath);
                                    context.startActivity(intent);

                                }else  if(jsonObject1.getString("studioname").equals("Multimedia")) {
                                    // An empty path shows a message instead of opening the player
                                    // with nothing to play.
                                    if (youtubepath.isEmpty()) {
                                        Toast.makeText(context, "File not found!", Toast.LENGTH_SHORT).show();
                                    }else {
                                        Intent i = new Intent(context, DetailsActivity.class);
                                        i.putExtra("videopath", youtubepath);
                                        i.putExtra("videoClass", "multimedia");
                                        context.startActivity(i);
                                    }
                                } else if(jsonObject1.getString("studioname").equals("Practice Test")) {
                                    // Practice Test passes youtubepath as the chapter id and,
                                    // unlike the other branches, opens the quiz even when it is
                                    // empty.
                                    Intent i = new Intent(context, StudentOnlineQuizPractice.class);
                                    i.putExtra("chapterId",youtubepath);
                                    context.startActivity(i);

                                }
                                else  if(jsonObject1.getString("studioname").equals("Video Lecture")) {
                                    if (youtubepath.isEmpty()) {
                                        Toast.makeText(context, "File not found!", Toast.LENGTH_SHORT).show();
                                    }else {
                                        Intent i = new Intent(context, DetailsActivity.class);
                                        i.putExtra("videopath", youtubepath);
                                        i.putExtra("videoClass", "videoclass");
                                        context.startActivity(i);
                                    }

                                }
                                else  if(jsonObject1.getString("studioname").equals("Quick recap")) {
                                    if (youtubepath.isEmpty()) {
                                        Toast.makeText(context, "No Data found !", Toast.LENGTH_SHORT).show();
                                    }else {
                                        // For a Quick recap the same youtubepath field is passed
                                        // on as the recap description.
                                        Intent i = new Intent(context, StudentQuickRecap.class);
                                        i.putExtra("description", youtubepath);
                                        context.startActivity(i);
                                    }
                                }
                                else  if(jsonObject1.getString("studioname").equals("Live class")) {
                                    if (youtubepath.isEmpty()) {
                                        Toast.makeText(context, "File not found!", Toast.LENGTH_SHORT).show();
                                    }else {
                                        // Live class opens the same player with the same
                                        // videoClass as Video Lecture.
                                        Intent i = new Intent(context, DetailsActivity.class);
                                        i.putExtra("videopath", youtubepath);
                                        i.putExtra("videoClass", "videoclass");
                                        context.startActivity(i);
                                    }

                                }

                            } catch (JSONException e) {
                                // A missing key or a malformed body lands here, after the dialog
                                // has already been dismissed.
                                e.printStackTrace();
                                Toast.makeText(context, R.string.noData, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            pd.dismiss();
                            Toast.makeText(context.getApplicationContext(), R.string.noInternetMsg, Toast.LENGTH_SHORT).show();
                        }

                    }
                } , new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures, timeouts and error status codes arrive here, so the dialog is
                // dismissed and a slow-connection message is shown.
                pd.dismiss();
                Log.e("Volley Error", volleyError.toString());
                Toast.makeText(context, R.string.slowInternetMsg, Toast.LENGTH_LONG).show();
            }
        }) {

            // The user id and access token are read from preferences at send time, so both must be
            // saved before any status tap.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers.put("Client-Service", Constants.clientService);
                headers.put("Auth-Key", "YOUR_AUTH_KEY");
                headers.put("Content-Type", "application/json");
                headers.put("User-ID", Utility.getSharedPreferences(context.getApplicationContext(), "userId"));
                headers.put("Authorization", Utility.getSharedPreferences(context.getApplicationContext(), "accessToken"));

                // Only header names are logged, the values hold credentials
                Log.e("Headers", headers.keySet().toString());
                return headers;
            }

            // Replaces Volley's form-encoded default, so the declared type matches the JSON body.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // A null body sends nothing; Java always supports UTF-8, so the catch is not
                    // expected to run.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };


        // Uses the queue from Utility rather than creating one per request.
        final RequestQueue requestQueue = Utility.getRequestQueue(context);
        requestQueue.add(stringRequest);
    }

}
