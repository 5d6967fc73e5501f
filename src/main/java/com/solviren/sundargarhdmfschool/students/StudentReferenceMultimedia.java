/*
 * Lets a student pick a subject and then a book, and shows that book's chapters as an expandable
 * list of topics fetched from the school server. Loading runs in three steps chained by the
 * spinners: GetSubjectList fills the subject spinner, picking a subject runs GetBookList, and
 * picking a book runs GetAssignmentList, which groups topic rows under their chapter through
 * addChapter and expands every group. Names and ids live in parallel lists whose index 0 is a
 * prompt row with a null id, so one spinner position indexes both. The lists, chosen positions and
 * chapter list are kept across a recreate, and restoredPos and restoredPos1 stop the spinner
 * listeners from reloading them. All three requests share one progress dialog.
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
 * The class spinner is looked up but gets no adapter or listener here; the class used in every
 * request comes from the stored classId instead.
 */
@SuppressWarnings("ConstantConditions")
public class StudentReferenceMultimedia extends BaseActivity {

    private static final String TAG = StudentReferenceMultimedia.class.getSimpleName();
    SharedPreferences preferences,userinfo;
    private String SchoolFolder,User_id,Role_id,Username,mUsername,ftp_url,id;
    private ProgressDialog pDialog;
    private String lang = "english";
    Spinner tclass,tsubject,tbook;
    CustomSpinnerAdapter subjectlistadapter,booklistadapter;

    ArrayList<String> classList = new ArrayList<>();
    ArrayList<String> classDivIdList = new ArrayList<>();

    /**
     * sub_name.get(i) is the text at subject position i and sub_id.get(i) its id; index 0 is the
     * "Select Subject" prompt with a null id.
     */
    ArrayList<String> sub_name = new ArrayList<>();
    ArrayList<String> sub_id = new ArrayList<>();

    /**
     * Same pairing for books, with "Select Book" and a null id at index 0.
     */
    ArrayList<String> book_name = new ArrayList<>();
    ArrayList<String> book_id = new ArrayList<>();


    Set<String> s = new LinkedHashSet<String>();
    private ExpandableListView myList;
    private MyListAdapter listAdapter = null;
    /**
     * Maps a chapter name to its header and is used only by addChapter to find an existing group;
     * mchapterList holds the same headers in first-seen order and is what the list adapter shows,
     * so the two are cleared together.
     */
    private LinkedHashMap<String, HeaderInfo> mchapterName = new LinkedHashMap<String, HeaderInfo>();
    private ArrayList<HeaderInfo> mchapterList = new ArrayList<HeaderInfo>();

    private ArrayList<String> chapterList = new ArrayList<>();

    /**
     * The spinner positions restored after a recreate. Until another position is picked, the
     * listeners' calls at these keep the restored books and chapters instead of reloading them.
     */
    private int restoredPos = -1, restoredPos1 = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.onlineactivity, null,false);
        mDrawerLayout.addView(view, 0);
        titleTV.setText(getApplicationContext().getString(R.string.reference_multimedia));

        // One dialog serves every request; showDialog and hideDialog check isShowing, so a second
        // load while one is pending does not show it twice, and the first reply to arrive hides
        // it.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        tclass = findViewById(R.id.selectClass);
        tsubject = findViewById(R.id.selectSubject);
        tbook = findViewById(R.id.selectBook);

        tsubject.setOnItemSelectedListener(new TeacherSubjectListener());
        tbook.setOnItemSelectedListener(new TeacherBookListener());

        myList = findViewById(R.id.mylist);
        // Each adapter wraps the field list itself, so the requests only add to those lists and
        // call notifyDataSetChanged.
        listAdapter = new MyListAdapter(StudentReferenceMultimedia.this, mchapterList,"multimedia");
        myList.setAdapter(listAdapter);

        subjectlistadapter = new CustomSpinnerAdapter(StudentReferenceMultimedia.this, sub_name);
        tsubject.setAdapter(subjectlistadapter);

        booklistadapter = new CustomSpinnerAdapter(StudentReferenceMultimedia.this, book_name);
        tbook.setAdapter(booklistadapter);
        myList.setOnGroupClickListener(myListGroupClicked);

        // On a recreate the subjects come back from the saved state; a fresh request would add
        // them to the restored list a second time.
        if (savedInstanceState == null) {
            GetSubjectList();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // Save UI state changes to the savedInstanceState.
        boolean myBoolean = true;
        double myDouble = 1.9;
        // Positions are saved together with the lists below, since a position is only meaningful
        // against the same list it indexes.
        int pos = tsubject.getSelectedItemPosition();
        int pos1 = tbook.getSelectedItemPosition();

        String myString = "Welcome back to Android";

        savedInstanceState.putBoolean("MyBoolean", myBoolean);
        savedInstanceState.putDouble("myDouble", myDouble);
        savedInstanceState.putInt("pos", pos);
        savedInstanceState.putInt("pos1", pos1);
        savedInstanceState.putString("MyString", myString);

        savedInstanceState.putStringArrayList("sub_name", sub_name);
        savedInstanceState.putStringArrayList("sub_id", sub_id);

        savedInstanceState.putStringArrayList("book_name", book_name);
        savedInstanceState.putStringArrayList("book_id", book_id);
        // putParcelableArrayList requires HeaderInfo to be Parcelable.
        savedInstanceState.putParcelableArrayList("mchapterList",mchapterList);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Runs after onCreate, which on a recreate skipped GetSubjectList, so the lists come only
        // from this bundle.
        super.onRestoreInstanceState(savedInstanceState);
        // Restore UI state from the savedInstanceState.
        // This bundle has also been passed to onCreate.
        boolean myBoolean = savedInstanceState.getBoolean("MyBoolean");
        double myDouble = savedInstanceState.getDouble("myDouble");
        int pos = savedInstanceState.getInt("pos");
        int pos1 = savedInstanceState.getInt("pos1");
        String myString = savedInstanceState.getString("MyString");

        // The fields are replaced rather than refilled, so the adapters built in onCreate still
        // wrap the old empty lists; that is why each adapter is rebuilt on the new list below.
        sub_name = savedInstanceState.getStringArrayList("sub_name");
        sub_id = savedInstanceState.getStringArrayList("sub_id");
        book_name = savedInstanceState.getStringArrayList("book_name");
        book_id = savedInstanceState.getStringArrayList("book_id");
        subjectlistadapter = new CustomSpinnerAdapter(StudentReferenceMultimedia.this, sub_name);
        tsubject.setAdapter(subjectlistadapter);
        subjectlistadapter.notifyDataSetChanged();
        booklistadapter = new CustomSpinnerAdapter(StudentReferenceMultimedia.this, book_name);
        tbook.setAdapter(booklistadapter);
        booklistadapter.notifyDataSetChanged();
        // Selecting sets off the item listeners; at these restored positions they keep the
        // restored books and chapters.
        restoredPos = pos;
        restoredPos1 = pos1;
        tsubject.setSelection(pos);
        tbook.setSelection(pos1);
        // The restored list replaces the one the onCreate adapter wraps, so a new MyListAdapter is
        // set on it. mchapterName is not restored and starts empty, which addChapter tolerates
        // because GetAssignmentList clears both structures before any new grouping.
        mchapterList = savedInstanceState.getParcelableArrayList("mchapterList");
        listAdapter = new MyListAdapter(StudentReferenceMultimedia.this, mchapterList,"");
        myList.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();

    }



    /**
     * Resets the subject lists to the prompt row alone before sending, then appends one row per
     * element of the reply's "response" array, taking "name" and "id". A reply without that array
     * shows the noData toast; a network error only hides the dialog, leaving just the prompt.
     */
    public void GetSubjectList() {
        pDialog.setMessage("Loading ...");
        showDialog();
        sub_name.clear();
        sub_id.clear();
        sub_name.add(0, "Select Subject");
        sub_id.add(0, null);
        // The stored classId is remapped before use: "9" becomes "1", "10" becomes "2", and any
        // other value, say "8", is sent unchanged. Here classdivId is a local, so it does not set
        // the field that GetAssignmentList reads.
        String classdivId = Utility.getSharedPreferences(getApplicationContext(),"classId");
        Log.d(TAG, "Class Div Id: " + classdivId);

        if(classdivId.equals("9"))
            classdivId = "1";
        else if(classdivId.equals("10"))
            classdivId = "2";
        Log.d(TAG, "Class Div Id after: " + classdivId);
        StringRequest strReq = new StringRequest(Request.Method.GET,"https://school-portal.example/server/Webservices/subject_listmob?class_id="+classdivId, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Class subject Response: " + response.toString());
                hideDialog();
                try {
                    JSONObject jObj1 = new JSONObject(response);
                    JSONArray jsonArray = jObj1.getJSONArray("response");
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
                    Toast.makeText(StudentReferenceMultimedia.this, R.string.noData, Toast.LENGTH_SHORT).show();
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
        requestQueue.add(strReq);
    }

    /**
     * Resets the book lists to their prompt row, then fetches books for the stored class and the
     * chosen subject, appending "bookname" and "bookid" pairs. The subject id is read from sub_id
     * at the spinner's position, so the subject lists must already be filled; at position 0 the id
     * is null and the URL carries the text "null".
     */
    public void GetBookList() {
        pDialog.setMessage("Loading ...");
        showDialog();
        book_name.clear();
        book_id.clear();
        book_name.add(0, "Select Book");
        book_id.add(0, null);
        // Unlike in GetSubjectList, this assigns the field declared below, which GetAssignmentList
        // reads, so a book list must have been loaded in this activity instance before chapters
        // are requested.
        classdivId = Utility.getSharedPreferences(getApplicationContext(),"classId");
        Log.d(TAG, "Class Div Id: " + classdivId);
        if(classdivId.equals("9"))
            classdivId = "1";
        else if(classdivId.equals("10"))
            classdivId = "2";
        int pos1 = tsubject.getSelectedItemPosition();
        String  subjectId = sub_id.get(pos1);

        Log.e("Url","https://school-portal.example/server/Webservices/book_listmob?class_id="+classdivId+"&&subjectid="+subjectId);
        String url;
        // lang is private and set only at its declaration, so the english endpoint is the one
        // used; any other value would switch to book_listodiamob.
        if(lang.equalsIgnoreCase("english")){
            url = "https://school-portal.example/server/Webservices/book_listmob?class_id=";
        }
        else{
            url = "https://school-portal.example/server/Webservices/book_listodiamob?class_id=";
        }
        StringRequest strReq = new StringRequest(Request.Method.GET,url+classdivId+"&&subjectid="+subjectId, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Class subject Response: " + response.toString());
                hideDialog();
                try {
                    JSONObject jObj1 = new JSONObject(response);
                    JSONArray jsonArray = jObj1.getJSONArray("response");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String bookid = c.getString("bookid");
                        String bookname = c.getString("bookname");
                        book_name.add(bookname);
                        book_id.add(bookid);
                        booklistadapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    // A malformed reply is only logged, leaving the book spinner with just its
                    // prompt.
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
        requestQueue.add(strReq);
    }

    /**
     * Remapped class id from the last GetBookList; null until that method has run.
     */
    String classdivId  =null;
      /**
       * Clears both chapter structures before the request, so a failed or malformed reply leaves
       * the list empty. Each element of "response" supplies ChapterName, TopicName and learn_topic
       * to addChapter; once all are grouped the adapter is notified a single time and every group
       * is expanded.
       */
      public void GetAssignmentList() {
        mchapterName.clear();
        mchapterList.clear();
        pDialog.setMessage("Loading ...");
        showDialog();

        int pos1 = tbook.getSelectedItemPosition();
        // Position 0 is the "Select Book" prompt, whose null id puts "bookid=null" in the URL.
        String bookid = book_id.get(pos1);
          String url;
          if(lang.equalsIgnoreCase("english")){
              url = "https://school-portal.example/server/Webservices/topic_listmob?class_id=";
          }
          else{
              url = "https://school-portal.example/server/Webservices/topic_listodiamob?class_id=";
          }
        StringRequest strReq = new StringRequest(Request.Method.GET, url+classdivId+"&&bookid="+bookid, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Class worklist Response: " + response.toString());
                hideDialog();
                try {
                    JSONObject jObj1 = new JSONObject(response);
                    JSONArray jsonArray = jObj1.getJSONArray("response");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String chaptername = c.getString("ChapterName");
                        String topicname = c.getString("TopicName");
                        String learnTopic = c.getString("learn_topic");

                        addChapter(chaptername, topicname,learnTopic);
                    }
                    // addChapter only changes the lists, so one notify after the loop is enough;
                    // expandAll must follow it so the group count it reads includes the new
                    // groups.
                    listAdapter.notifyDataSetChanged();
                    expandAll();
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
        requestQueue.add(strReq);

    }

    /**
     * Selects each child of the clicked group in turn with the expand flag set, ending on the last
     * child; returning false lets the list's own group-click handling still run afterwards.
     */
    private ExpandableListView.OnGroupClickListener myListGroupClicked = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                                    int groupPosition, long id) {
            int count = listAdapter.getChildrenCount(groupPosition);
            for (int i = 0; i < count; i++) {
                myList.setSelectedChild(groupPosition, i, true);
            }

            return false;
        }

    };




    // method to expand all groups
    private void expandAll() {
        // The count comes from the adapter, so it matches the groups just added to mchapterList.
        int count = listAdapter.getGroupCount();
        for (int i = 0; i < count; i++){
            myList.expandGroup(i);
        }
    }



    /**
     * Groups topic rows by exact chapter name. Example: rows (A, t1), (B, t2), (A, t3) give group
     * A with t1 and t3 and group B with t2, in first-seen order, and the third call returns 0, A's
     * index. Names that differ only in case or spacing form separate groups.
     */
    private int addChapter(String chaptername, String topicname, String learnTopic) {
        HeaderInfo headerInfo = mchapterName.get(chaptername);
        if (headerInfo == null) {
            headerInfo = new HeaderInfo();
            headerInfo.setChaptername(chaptername);
            mchapterName.put(chaptername, headerInfo);
            mchapterList.add(headerInfo);
        }
        ArrayList<DetailInfo> chapterList = headerInfo.getTopicList();
        DetailInfo detailInfo = new DetailInfo();
        detailInfo.setLearnTopic(learnTopic);
        detailInfo.setTopicname(topicname);

        chapterList.add(detailInfo);
        headerInfo.setTopicList(chapterList);

             return mchapterList.indexOf(headerInfo);

    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private class TeacherSubjectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // The first call at the restored position keeps the restored books.
            if (arg2 == restoredPos) {
                return;
            }
            // Clearing the guard means a later pick back to this position reloads as usual. The
            // books are emptied and redrawn at once, so the spinner shows nothing stale while
            // GetBookList loads the new ones.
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
     * Mirrors the subject listener with restoredPos1: any other position empties and redraws the
     * chapter list, then GetAssignmentList reloads it for the chosen book.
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

}
