/*
 * Shows the chapters and topics for the student's class, narrowed step by step from subject to
 * book to chapter. onCreate fetches subjects for the class id kept in shared preferences. Choosing
 * a subject fetches books through GetBookList, and choosing a book fetches topics through
 * GetAssignmentList, which groups them by chapter with addChapter into the expandable list. The
 * adapters read the name, id and chapter lists held in fields, so each loader clears and refills
 * those lists in place and then notifies its adapter. Lists and spinner positions survive a
 * recreate through onSaveInstanceState and onRestoreInstanceState, and the restoredPos fields keep
 * the listeners from reloading restored data.
 */
package com.solviren.sundargarhdmfschool.students;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solviren.sundargarhdmfschool.BaseActivity;
import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.adapters.CustomSpinnerAdapter;
import com.solviren.sundargarhdmfschool.adapters.MyListAdapter;
import com.solviren.sundargarhdmfschool.helper.DetailInfo;
import com.solviren.sundargarhdmfschool.helper.HeaderInfo;
import com.solviren.sundargarhdmfschool.utils.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mDrawerLayout and titleTV are not declared here, so they are inherited from BaseActivity; the
 * screen's layout is added into that drawer.
 */
public class StudentPreviousLecture extends BaseActivity {

    private static final String TAG = StudentPreviousLecture.class.getSimpleName();
    private String Username, mUsername, User_id, Role_id, SchoolFolder, ftp_url;
    /**
     * lang picks the book and topic endpoints: "english", compared ignoring case, selects the mob2
     * paths, and any other value selects the odiamob2 ones.
     */
    private String id, lang = "english";
    private ProgressDialog pDialog;


    /**
     * Each name list runs parallel to its id list: index i of sub_name is the label for sub_id at
     * index i, and index 0 is a placeholder whose id is null. A spinner's selected position is
     * therefore used directly as an index into the matching id list.
     */
    Spinner tclass, tsubject, tbook;
    ArrayList<String> classList = new ArrayList<>();
    ArrayList<String> classDivIdList = new ArrayList<>();
    ArrayList<String> sub_name = new ArrayList<String>();
    ArrayList<String> sub_id = new ArrayList<String>();
    ArrayList<String> book_name = new ArrayList<String>();
    ArrayList<String> book_id = new ArrayList<String>();
    CustomSpinnerAdapter subjectlistadapter, booklistadapter;
    Set<String> s = new LinkedHashSet<String>();
    SharedPreferences preferences, userinfo;

    private ExpandableListView myList;

    private MyListAdapter listAdapter = null;

    /**
     * Maps a chapter name to its group so topics from separate response rows for the same chapter
     * land in one group; mchapterList holds the same groups in arrival order and is the list the
     * expandable adapter reads.
     */
    private LinkedHashMap<String, HeaderInfo> mchapterName = new LinkedHashMap<String, HeaderInfo>();
    private ArrayList<HeaderInfo> mchapterList = new ArrayList<HeaderInfo>();
    private ArrayList<String> chapterList = new ArrayList<String>();

    /**
     * The spinner positions restored after a recreate. Until another position is picked, the
     * listeners' calls at these keep the restored books and chapters instead of reloading them.
     */
    private int restoredPos = -1, restoredPos1 = -1;

    /**
     * Set by GetBookList and reused by GetAssignmentList, so a book list must have been requested
     * before any topic list.
     */
    String classdivId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.previous_lecture, null, false);
        mDrawerLayout.addView(contentView, 0);
        titleTV.setText(getApplicationContext().getString(R.string.previous_lecture));

        pDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss the dialog; only hideDialog closes it, on a
        // response or an error.
        pDialog.setCancelable(false);

        tclass = (Spinner) findViewById(R.id.selectClass);
        tsubject = (Spinner) findViewById(R.id.selectSubject);
        tbook = (Spinner) findViewById(R.id.selectBook);


        tsubject.setOnItemSelectedListener(new TeacherSubjectListener());
        tbook.setOnItemSelectedListener(new TeacherBookListener());

        myList = (ExpandableListView) findViewById(R.id.mylist);
        listAdapter = new MyListAdapter(this, mchapterList, "multimedia");
        myList.setAdapter(listAdapter);

        subjectlistadapter = new CustomSpinnerAdapter(this, sub_name);
        tsubject.setAdapter(subjectlistadapter);

        booklistadapter = new CustomSpinnerAdapter(this, book_name);
        tbook.setAdapter(booklistadapter);

        myList.setOnGroupClickListener(myListGroupClicked);
        // On a recreate the subjects come back from the saved state; a fresh request would add
        // them to the restored list a second time.
        if (savedInstanceState == null) {
            GetSubjectList();
        }

    }

    /**
     * Reacts to a subject choice. The stale books are emptied and shown as empty before the new
     * request, so the book spinner never offers books of the previous subject while the load is
     * pending. Example: with restoredPos 2 after a recreate, a selection event at 2 keeps the
     * restored books; picking 3 resets restoredPos to -1 and reloads, and a later return to 2 then
     * reloads as well.
     */
    private class TeacherSubjectListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                   long arg3) {
            if (arg2 == restoredPos) {
                return;
            }
            restoredPos = -1;
            book_name.clear();
            book_id.clear();
            booklistadapter.notifyDataSetChanged();
            GetBookList();
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    /**
     * Same pattern for books: a new book choice empties the chapter groups and refreshes the list
     * before requesting topics, unless the position equals the one restored in restoredPos1.
     */
    private class TeacherBookListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                   long arg3) {
            if (arg2 == restoredPos1) {
                return;
            }
            restoredPos1 = -1;
            mchapterName.clear();
            mchapterList.clear();
            listAdapter.notifyDataSetChanged();
            GetAssignmentList();
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // The positions only make sense together with the lists saved below, so both are stored in
        // the same bundle.
        int pos = tsubject.getSelectedItemPosition();
        int pos1 = tbook.getSelectedItemPosition();

        savedInstanceState.putBoolean("MyBoolean", true);
        savedInstanceState.putDouble("myDouble", 1.9);

        savedInstanceState.putInt("pos", pos);
        savedInstanceState.putInt("pos1", pos1);
        savedInstanceState.putString("MyString", "Welcome back to Android");
        savedInstanceState.putStringArrayList("sub_name", sub_name);
        savedInstanceState.putStringArrayList("sub_id", sub_id);
        savedInstanceState.putStringArrayList("book_name", book_name);
        savedInstanceState.putStringArrayList("book_id", book_id);
        // Saving mchapterList as a parcelable list requires HeaderInfo to implement Parcelable.
        savedInstanceState.putParcelableArrayList("mchapterList", mchapterList);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        // Android calls this after onCreate, so the adapters built there are replaced here.
        super.onRestoreInstanceState(savedInstanceState);

        // Restore Boolean data
        savedInstanceState.getBoolean("MyBoolean");

        // Restore Double data
        savedInstanceState.getDouble("myDouble");

        int pos = savedInstanceState.getInt("pos");
        int pos1 = savedInstanceState.getInt("pos1");

        // Restore String data
        savedInstanceState.getString("MyString");

        // These assignments replace the list objects themselves. The adapters made in onCreate
        // still point at the old lists, which is why new adapters are built and attached below.
        sub_name = savedInstanceState.getStringArrayList("sub_name");
        sub_id = savedInstanceState.getStringArrayList("sub_id");

        book_name = savedInstanceState.getStringArrayList("book_name");
        book_id = savedInstanceState.getStringArrayList("book_id");

        subjectlistadapter = new CustomSpinnerAdapter(this, sub_name);
        tsubject.setAdapter(subjectlistadapter);
        subjectlistadapter.notifyDataSetChanged();

        booklistadapter = new CustomSpinnerAdapter(this, book_name);
        tbook.setAdapter(booklistadapter);
        booklistadapter.notifyDataSetChanged();

        // Positions are applied only after the restored adapters are attached, because an index is
        // only valid against the list it was saved with. At these restored positions the item
        // listeners keep the restored books and chapters.
        restoredPos = pos;
        restoredPos1 = pos1;
        tsubject.setSelection(pos);
        tbook.setSelection(pos1);
        // mchapterName is not rebuilt here. It is only read by addChapter, and GetAssignmentList
        // clears it together with mchapterList before any new rows arrive.
        mchapterList = savedInstanceState.getParcelableArrayList("mchapterList");
        listAdapter = new MyListAdapter(this, mchapterList, "");
        myList.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();

    }

    /**
     * Function to hold the Subject list
     */
    public void GetSubjectList() {

        // The progress dialog is shown before the request and hidden in both the success and the
        // error callbacks.
        pDialog.setMessage("Loading ...");
        showDialog();

        sub_name.clear();
        sub_id.clear();

        // The placeholder goes in first so server rows start at index 1 and spinner positions stay
        // aligned with sub_id.
        sub_name.add(0, "Select Subject");
        sub_id.add(0, null);

        // This local variable hides the field of the same name, so the field is left unchanged.
        // Stored values "9" and "10" are sent as "1" and "2"; for example "10" becomes class_id=2,
        // and every other value is sent unchanged.
        String classdivId = Utility.getSharedPreferences(getApplicationContext(), "classId");
        Log.d(TAG, "Class Div Id: " + classdivId);

        if (classdivId.equals("9")) {
            classdivId = "1";
        } else if (classdivId.equals("10")) {
            classdivId = "2";
        }

        Log.d(TAG, "Class Div Id after: " + classdivId);
        String url = "";

        url = "https://lessons.example/server/webservices/subject_listmob2?class_id=" + classdivId;

        // Volley delivers these callbacks on the main thread, which is why the lists and adapters
        // can be changed directly inside them.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Class subject Response: " + response.toString());

                // Hide the progress dialog
                hideDialog();
                try {

                    // Parsing json object response
                    JSONObject jObj = new JSONObject(response);
                    // The reply must be an object whose "response" array holds entries with "name"
                    // and "id". A JSONException ends the loop, keeps the subjects parsed so far
                    // and shows no message.
                    JSONArray jsonArray = jObj.getJSONArray("response");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);

                        String subject_name = c.getString("name");
                        String subject_id = c.getString("id");

                        sub_name.add(subject_name);
                        sub_id.add(subject_id);

                        subjectlistadapter.notifyDataSetChanged();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the list keeps only the placeholder.
                Log.e(TAG, "Login Error: " + error.getMessage());
                hideDialog();
            }
        });

        RequestQueue requestQueue = Utility.getRequestQueue(this);

        // Adding request to request queue
        requestQueue.add(strReq);
    }

    /**
     * Function to hold the Book list
     */
    public void GetBookList() {
        pDialog.setMessage("Loading ...");
        showDialog();

        // The book lists are reset to just the placeholder each call, so repeated subject changes
        // never pile up old books.
        book_name.clear();
        book_id.clear();

        book_name.add(0, "Select Book");
        book_id.add(0, null);

        // Unlike GetSubjectList, this writes the field, using the same 9→1 and 10→2 mapping, so
        // GetAssignmentList later sends the same class id.
        classdivId = Utility.getSharedPreferences(getApplicationContext(), "classId");
        Log.d(TAG, "Class Div Id: " + classdivId);

        if (classdivId.equals("9")) {
            classdivId = "1";
        } else if (classdivId.equals("10")) {
            classdivId = "2";
        }
        // The subject id is read at the spinner's current position, which relies on sub_id staying
        // index-aligned with sub_name.
        int pos1 = tsubject.getSelectedItemPosition();
        String subjectId = sub_id.get(pos1);

        String url = "";
        Log.e("Url", "https://lessons.example/server/webservices/book_listmob2?class_id=" + classdivId
                + "&&subjectid=" + subjectId);

        if (lang.equalsIgnoreCase("english")) {
            url = "https://lessons.example/server/webservices/book_listmob2?class_id=";
        } else {
            url = "https://lessons.example/server/webservices/book_listodiamob2?class_id=";
        }

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url + classdivId + "&&subjectid=" + subjectId, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Class subject Response: " + response.toString());

                // Hide the progress dialog
                hideDialog();
                try {

                    // Parsing json object response
                    JSONObject jObj = new JSONObject(response);
                    JSONArray jsonArray = jObj.getJSONArray("response");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);

                        // Each entry must carry "bookid" and "bookname"; a missing key raises
                        // JSONException and ends parsing at that entry.
                        String bookid = c.getString("bookid");
                        String bookname = c.getString("bookname");

                        book_name.add(bookname);
                        book_id.add(bookid);

                        booklistadapter.notifyDataSetChanged();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Login Error: " + error.getMessage());
                hideDialog();
            }
        });

        RequestQueue requestQueue = Utility.getRequestQueue(this);
        // Adding request to request queue
        requestQueue.add(strReq);

    }

    /**
     * Function to hold the Assignment list
     */
    public void GetAssignmentList() {

        // Both chapter collections are cleared before the request, so a reload builds fresh groups
        // instead of adding topics to the previous book's chapters.
        mchapterName.clear();
        mchapterList.clear();

        pDialog.setMessage("Loading ...");
        showDialog();

        // As with subjects, the selected book position indexes book_id directly.
        int pos1 = tbook.getSelectedItemPosition();
        String bookid = book_id.get(pos1);

        String url = "";

        if (lang.equalsIgnoreCase("english")) {
            url = "https://lessons.example/server/webservices/topic_listmob2?class_id=";
        } else {
            url = "https://lessons.example/server/webservices/topic_listodiamob2?class_id=";
        }

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url + classdivId + "&&bookid=" + bookid, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Class worklist Response: " + response.toString());

                // Hide the progress dialog
                hideDialog();
                try {

                    // Parsing json object response
                    JSONObject jObj = new JSONObject(response);
                    JSONArray jsonArray = jObj.getJSONArray("response");

                    // Each row is one topic tagged with its chapter name; addChapter merges rows
                    // that share a chapter into one group.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);

                        String chaptername = c.getString("ChapterName");

                        String topicname = c.getString("TopicName");
                        String learnTopic = c.getString("learn_topic");

                        addChapter(chaptername, topicname, learnTopic);
                    }

                    // The adapter is notified once after every row is added, and expandAll must
                    // come after that so the group count it reads is current.
                    listAdapter.notifyDataSetChanged();
                    expandAll();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed or incomplete JSON shows the no-data toast; a network error shows
                    // nothing and only hides the dialog.
                    Toast.makeText(StudentPreviousLecture.this, R.string.noData, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Login Error: " + error.getMessage());
                hideDialog();
            }
        });

        RequestQueue requestQueue = Utility.getRequestQueue(this);

        // Adding request to request queue
        requestQueue.add(strReq);

    }

    /**
     * Clicking a group marks each of its children as selected in turn, ending on the last one.
     * Returning false leaves the list's own expand and collapse handling in place.
     */
    private ExpandableListView.OnGroupClickListener myListGroupClicked = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                                    int groupPosition, long id) {

            int groupCount = listAdapter.getChildrenCount(groupPosition);

            for (int z = 0; z < groupCount; z++) {
                myList.setSelectedChild(groupPosition, z, true);
            }

            return false;
        }
    };

    /**
     * Opens every group the adapter currently reports, so all topics are visible without tapping.
     */
    private void expandAll() {

        int count = listAdapter.getGroupCount();

        for (int i = 0; i < count; i++) {
            myList.expandGroup(i);
        }

    }

    /**
     * Finds or creates the group for a chapter name and appends one topic to it. A new name
     * creates a header, records it in the map and appends it to mchapterList. Example: rows
     * (A,t1), (B,t2), (A,t3) give groups A[t1,t3] and B[t2]. Returns the group's index in
     * mchapterList.
     */
    private int addChapter(String chaptername, String topicname, String learnTopic) {

        HeaderInfo headerInfo = mchapterName.get(chaptername);

        if (headerInfo == null) {
            headerInfo = new HeaderInfo();
            headerInfo.setChaptername(chaptername);
            mchapterName.put(chaptername, headerInfo);
            mchapterList.add(headerInfo);
        }

        // This local variable hides the chapterList field; the topic is added to the header's own
        // list, which is then set back on the header.
        ArrayList<DetailInfo> chapterList = headerInfo.getTopicList();

        DetailInfo detailInfo = new DetailInfo();
        detailInfo.setLearnTopic(learnTopic);
        detailInfo.setTopicname(topicname);

        chapterList.add(detailInfo);
        headerInfo.setTopicList(chapterList);

        return mchapterList.indexOf(headerInfo);
    }

    /**
     * The dialog is shared by all three loaders, so the first response to arrive hides it even if
     * another request is still pending.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * The isShowing check keeps an overlapping load from calling show on a dialog that is already
     * visible.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

}
