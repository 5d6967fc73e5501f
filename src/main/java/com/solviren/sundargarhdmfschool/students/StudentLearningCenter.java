/*
 * Lets a student drill down from subject to book to that book's chapters. Subjects are fetched
 * with the class id from shared preferences and fill the first spinner. Picking a subject clears
 * the chapter state and fetches that subject's books into the second spinner. Picking a book
 * fetches its chapters and shows them in a RecyclerView through MnAdapter. Each pair of name and
 * id lists stays index-aligned with its spinner: position 0 is a placeholder with a null id, and
 * the spinner's selected position indexes the id list. The three requests share one progress
 * dialog.
 */
package com.solviren.sundargarhdmfschool.students;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solviren.sundargarhdmfschool.BaseActivity;
import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.adapters.CustomSpinnerAdapter;
import com.solviren.sundargarhdmfschool.adapters.MnAdapter;
import com.solviren.sundargarhdmfschool.helper.DetailInfo;
import com.solviren.sundargarhdmfschool.helper.HeaderInfo;
import com.solviren.sundargarhdmfschool.utils.MnType;
import com.solviren.sundargarhdmfschool.utils.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentLearningCenter extends BaseActivity {
    private static final String TAG = StudentLearningCenter.class.getSimpleName();
    private NestedScrollView nested_scrollview;
    private ProgressDialog pDialog;
    private RecyclerView recycler;
    private MnAdapter adapter;
    /**
     * Both spinner adapters wrap sub_name and book_name directly. Changing those lists and then
     * calling notifyDataSetChanged refreshes the spinners.
     */
    CustomSpinnerAdapter subjectlistadapter;
    CustomSpinnerAdapter booklistadapter;
    Spinner tbook;
    Spinner tclass;
    Spinner tsubject;
    /**
     * sub_name and sub_id are parallel: index i of one matches index i of the other, and index 0
     * holds "Select Subject" with a null id.
     */
    ArrayList<String> sub_name = new ArrayList<>();
    ArrayList<String> sub_id = new ArrayList<>();
    /**
     * book_name and book_id follow the same layout, with "Select Book" and a null id at index 0.
     */
    ArrayList<String> book_name = new ArrayList<>();
    ArrayList<String> book_id = new ArrayList<>();
    /**
     * Rows handed to MnAdapter by GetAssignmentList. The list is cleared before each rebuild.
     */
    List<MnAdapter.Item> items = new ArrayList<>();
    String lang = "english";
    /**
     * chapterList, topicList and chapterIdList are parallel, with one entry per distinct chapter
     * name from the latest chapter response.
     */
    private ArrayList<String> chapterList = new ArrayList<>();
    private ArrayList<String> topicList = new ArrayList<>();
    private ArrayList<String> chapterIdList = new ArrayList<>();
    /**
     * Maps a chapter name to its HeaderInfo. mchapterList holds the same objects in insertion
     * order, and addChapter keeps the two in step.
     */
    private LinkedHashMap<String, HeaderInfo> mchapterName = new LinkedHashMap<>();
    private ArrayList<HeaderInfo> mchapterList = new ArrayList<HeaderInfo>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_student_learning_center, null, false);
        mDrawerLayout.addView(contentView, 0);
        titleTV.setText(getApplicationContext().getString(R.string.studentlearning));
        initComponentMenu();
    }

    private void initComponentMenu() {
        pDialog = new ProgressDialog(this);
        // One non-cancelable dialog serves every request; showDialog and hideDialog switch it.
        pDialog.setCancelable(false);
        nested_scrollview = (NestedScrollView) findViewById(R.id.nested_scrollview);
        tsubject = (Spinner) findViewById(R.id.selectSubject);
        recycler = (RecyclerView) findViewById(R.id.main_recycler);
        tbook = (Spinner) findViewById(R.id.selectBook);

        tsubject.setOnItemSelectedListener(new TeacherSubjectListener());
        // setOnScrollChangeListener exists only from API 23, hence the check. Scrolling the
        // subject spinner clears the chapter rows and reloads books for the subject currently
        // selected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tsubject.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    items.clear();
                    chapterList.clear();
                    GetBookList();
                }
            });
        }
        tbook.setOnItemSelectedListener(new TeacherBookListener());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tbook.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                }
            });
        }
        // The adapters start with empty lists. GetSubjectList fills the subject list next, and the
        // book list is filled only once a subject is chosen.
        subjectlistadapter = new CustomSpinnerAdapter(this, sub_name);
        tsubject.setAdapter(subjectlistadapter);

        booklistadapter = new CustomSpinnerAdapter(this, book_name);
        tbook.setAdapter(booklistadapter);
        GetSubjectList();

    }


    /**
     * Builds a fixed menu: one divider, then for each HeaderInfo in mchapterList a head item (id
     * 100) and six sub items (ids 101 to 106) tagged with its name. For example, two chapters give
     * 1 + 2 × 7 = 15 items. The local items hides the field of the same name.
     */
    private List<MnAdapter.Item> generateMenuItems() {
        List<MnAdapter.Item> items = new ArrayList<>();

        Log.e("ListSize=>", String.valueOf(mchapterList.size()));
        items.add(new MnAdapter.Item(-1, null, MnType.DIV));

        for (int i = 0; i < mchapterList.size(); i++) {
            MnAdapter.Item bn = new MnAdapter.Item(100, mchapterList.get(i).getChaptername(), R.drawable.ic_call_to_actio, MnType.HEAD);
            items.add(bn);
            items.add(new MnAdapter.Item(101, bn.Text, "eBook", MnType.SUB, StudentDashboard.class));
            items.add(new MnAdapter.Item(102, bn.Text, "Video", MnType.SUB, StudentDashboard.class));
            items.add(new MnAdapter.Item(103, bn.Text, "Highlight of Chapter", MnType.SUB, StudentDashboard.class));
            items.add(new MnAdapter.Item(104, bn.Text, "Shared Content", MnType.SUB, StudentDashboard.class));
            items.add(new MnAdapter.Item(105, bn.Text, "Quiz", MnType.SUB, StudentDashboard.class));
            items.add(new MnAdapter.Item(106, bn.Text, "Doubt Forum", MnType.SUB, StudentDashboard.class));
        }

        return items;
    }

    public void GetSubjectList() {
        pDialog.setMessage("Loading ...");
        showDialog();
        // Resets the subject lists to just the placeholder before the response appends real
        // subjects.
        sub_name.clear();
        sub_id.clear();
        sub_name.add(0, "Select Subject");
        sub_id.add(0, null);
        // The class id is appended to the query as is, without URL encoding.
        String classdivId = Utility.getSharedPreferences(getApplicationContext(), "classId");

        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://lms.example/server/webservices/subject_listmob?class_id=" + classdivId, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Class subject Response: " + response.toString());
                hideDialog();
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("response");

                    // Each element's name and id go to the same index of the two lists. The
                    // adapter is notified after every append.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String subject_name = c.getString("name");
                        String subject_id = c.getString("id");
                        sub_name.add(subject_name);
                        sub_id.add(subject_id);
                        subjectlistadapter.notifyDataSetChanged();
                    } // Inserting Values into Array
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Login Error: " + error.getMessage());

                // On a network error the dialog is closed, and the spinner keeps only the
                // placeholder.
                hideDialog();
            }
        });

        RequestQueue requestQueue = Utility.getRequestQueue(this);
        requestQueue.add(strReq);

    }

    /**
     * Clears all chapter state, including the HeaderInfo map and list, then loads the chapters of
     * the selected book.
     */
    public void GetAssignmentList() {
        items.clear();
        chapterList.clear();
        topicList.clear();
        chapterIdList.clear();
        mchapterName.clear();
        mchapterList.clear();
        pDialog.setMessage("Loading ...");
        showDialog();
        String classdivId = Utility.getSharedPreferences(getApplicationContext(), "classId");
        int pos1 = tbook.getSelectedItemPosition();
        // The selected position must be within book_id. Position 0 yields the placeholder's null
        // id, which string concatenation puts into the URL as the text "null".
        String bookid = book_id.get(pos1);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://lms.example/server/webservices/topic_listmob?class_id=" + classdivId + "&&" + "bookid=" + bookid, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Class worklist Response: " + response.toString());
                hideDialog();
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("response");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String chaptername = c.getString("ChapterName");
                        String chapterId = c.getString("ChapterId");
                        String learnTopic = c.getString("status");

                        // Only the first row for each chapter name is kept, along with its id and
                        // status. For example, rows (A,1), (A,2), (B,3) give chapters A/1 and B/3.
                        if (!chapterList.contains(chaptername)) {
                            chapterList.add(chaptername);
                            chapterIdList.add(chapterId);
                            topicList.add(learnTopic);
                        }

                    }

                    for (int j = 0; j < chapterList.size(); j++) {
                        MnAdapter.Item bn = new MnAdapter.Item(100, chapterList.get(j), R.drawable.ic_call_to_actio, MnType.HEAD);
                        items.add(bn);
                        // Each chapter adds a head row and one sub row. The sub row's id is the
                        // chapter id parsed as an int, and its text is the chapter's status. A
                        // non-numeric id throws NumberFormatException, which the JSONException
                        // handler does not catch.
                        items.add(new MnAdapter.Item(Integer.valueOf(chapterIdList.get(j)), bn.Text, topicList.get(j), MnType.SUB, StudentDashboard.class));
                    }
                    // A new adapter is built on each response. Its click listener does nothing.
                    adapter = new MnAdapter(StudentLearningCenter.this, items, new MnAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, MnAdapter.Item item) {

                        }
                    });

                    adapter.setMode(1);
                    recycler.setLayoutManager(new LinearLayoutManager(StudentLearningCenter.this));
                    // Nested scrolling is turned off, so the list scrolls along with the enclosing
                    // NestedScrollView rather than on its own.
                    recycler.setNestedScrollingEnabled(false);
                    recycler.setAdapter(adapter);
                    recycler.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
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
     * Looks up the HeaderInfo for the chapter name and creates and registers it in both
     * collections only on first sight. It then appends a DetailInfo for the topic and returns the
     * chapter's index in mchapterList. For example, calls for A, B, A return 0, 1, 0.
     */
    private int addChapter(String chaptername, String topicname, String learnTopic) {

        HeaderInfo headerInfo = mchapterName.get(chaptername);
        if (headerInfo == null) {
            headerInfo = new HeaderInfo();
            headerInfo.setChaptername(chaptername);

            mchapterName.put(chaptername, headerInfo);
            mchapterList.add(headerInfo);
        }

        // This local chapterList is the header's topic list and hides the field of the same name.
        ArrayList<DetailInfo> chapterList = headerInfo.getTopicList();

        // create a new child and add that to the group
        DetailInfo detailInfo = new DetailInfo();
        detailInfo.setLearnTopic(learnTopic);
        detailInfo.setTopicname(topicname);
        chapterList.add(detailInfo);
        headerInfo.setTopicList(chapterList);
        return mchapterList.indexOf(headerInfo);
    }



    /**
     * Works like GetSubjectList but is keyed by the selected subject. It resets the book lists to
     * the placeholder before the response appends real books.
     */
    public void GetBookList() {
        pDialog.setMessage("Loading ...");
        showDialog();
        book_name.clear();
        book_id.clear();
        book_name.add(0, "Select Book");
        book_id.add(0, null);
        String classdivId = Utility.getSharedPreferences(getApplicationContext(), "classId");
        int pos1 = tsubject.getSelectedItemPosition();
        // The subject spinner's position indexes sub_id, so the placeholder at position 0 gives a
        // null id.
        String subjectId = sub_id.get(pos1);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://lms.example/server/webservices/book_listmob?class_id=" + classdivId + "&&" + "subjectid=" + subjectId, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Class subject Response: " + response.toString());
                hideDialog();
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("response");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String bookid = c.getString("bookid");
                        String bookname = c.getString("bookname");
                        book_name.add(bookname);
                        book_id.add(bookid);
                        booklistadapter.notifyDataSetChanged();
                    } // Inserting Values into Array
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Login Error: " + error.getMessage());

                // On a network error the dialog is closed, and the book spinner keeps only its
                // placeholder.
                hideDialog();
            }
        });

        RequestQueue requestQueue = Utility.getRequestQueue(this);
        requestQueue.add(strReq);

    }

    private void hideDialog() {
        // The isShowing check makes repeat calls harmless when several requests finish.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showDialog() {
        // The check stops an already visible dialog from being shown a second time.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public class TeacherBookListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Any book selection, including the placeholder at position 0, reloads the chapter
            // list.
            GetAssignmentList();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    public class TeacherSubjectListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Clears the chapter rows and hides the list, so chapters of the previous subject are
            // not shown while books reload.
            items.clear();
            chapterList.clear();
            topicList.clear();
            chapterIdList.clear();
            // The old books are cleared first; GetBookList then adds its placeholder at once, and
            // the books from the response are appended later, after this method returns.
            book_name.clear();
            book_id.clear();
            GetBookList();
            recycler.setVisibility(View.GONE);
            // Refreshes the spinner right away, so it shows only the placeholder until the book
            // response arrives.
            booklistadapter.notifyDataSetChanged();

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

}
