/*
 * Fetches one chapter's quiz with its own Volley POST, which carries no signed-in headers, builds
 * the question views in code, and scores the answers on the device. showQuestions adds a TextView
 * and a RadioGroup for each question and records the group and the answer at the same index in two
 * parallel lists. showScore walks those lists and compares the checked option's text with the
 * answer. Tapping Submit before the questions load shows 0 / 0.
 */
package com.solviren.sundargarhdmfschool.students;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.solviren.sundargarhdmfschool.BaseActivity;
import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.utils.Constants;
import com.solviren.sundargarhdmfschool.utils.Utility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Practice quiz of one chapter (the "chapterId" extra): each question with its options as radio
 * buttons, and Submit shows the score. An unanswered question counts as wrong.
 */
public class StudentOnlineQuizPractice extends BaseActivity {

    public Map<String, String> paramsQuiz = new Hashtable<String, String>();
    private LinearLayout quizContainer;
    private TextView scoreTV;
    /**
     * Index i here belongs with index i in answers; showQuestions fills and clears the two lists
     * together.
     */
    private ArrayList<RadioGroup> optionGroups = new ArrayList<>();
    private ArrayList<String> answers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_online_quiz, null, false);
        mDrawerLayout.addView(view, 0);
        titleTV.setText(getApplicationContext().getString(R.string.quiz_practice));

        quizContainer = (LinearLayout) findViewById(R.id.quizContainer);
        scoreTV = (TextView) findViewById(R.id.quizScoreTV);
        Button submitBtn = (Button) findViewById(R.id.quizSubmitBtn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScore();
            }
        });

        // Hashtable rejects null values, so this put throws if the "chapterId" extra is missing.
        paramsQuiz.put("chapterid", getIntent().getStringExtra("chapterId"));
        // The one map entry becomes the request body {"chapterid":"<id>"}.
        JSONObject jsonObject = new JSONObject(paramsQuiz);
        Log.e("params ", jsonObject.toString());
        getQuizFromApi(jsonObject.toString());
    }

    private void showScore() {
        int score = 0;
        for (int i = 0; i < optionGroups.size(); i++) {
            // getCheckedRadioButtonId returns -1 when nothing is picked, and findViewById(-1)
            // returns null, which is how an unanswered question counts as wrong.
            RadioButton checked = (RadioButton) optionGroups.get(i).findViewById(optionGroups.get(i).getCheckedRadioButtonId());
            // The match is exact text, so case and spaces count: the option "Paris" scores nothing
            // against the answer "paris".
            if (checked != null && checked.getText().toString().equals(answers.get(i))) {
                score++;
            }
        }
        // For example, 3 correct out of 5 questions shows "Score: 3 / 5".
        scoreTV.setText("Score: " + score + " / " + optionGroups.size());
    }

    private void showQuestions(JSONArray questions) throws JSONException {
        // Views and both lists are cleared together, so a reload cannot mix old groups with new
        // answers.
        quizContainer.removeAllViews();
        optionGroups.clear();
        answers.clear();
        for (int i = 0; i < questions.length(); i++) {
            JSONObject question = questions.getJSONObject(i);
            TextView questionTV = new TextView(this);
            // Numbering shown to the user starts at 1, while the lists use the 0-based index i.
            questionTV.setText((i + 1) + ". " + question.getString("question"));
            quizContainer.addView(questionTV);

            RadioGroup group = new RadioGroup(this);
            JSONArray options = question.getJSONArray("options");
            for (int j = 0; j < options.length(); j++) {
                RadioButton option = new RadioButton(this);
                // RadioGroup tracks the checked option by view id, so each option needs its own id
                // for single choice to work and for getCheckedRadioButtonId to find it.
                option.setId(View.generateViewId());
                option.setText(options.getString(j));
                group.addView(option);
            }
            quizContainer.addView(group);
            optionGroups.add(group);
            answers.add(question.getString("answer"));
        }
    }

    private void getQuizFromApi(final String requestBody) {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading");
        pd.setCancelable(false);
        pd.show();

        // The base here is Constants.serverURL, not the apiUrl stored in preferences that
        // postToApi uses.
        String url = Constants.serverURL + Constants.getOnlineQuizQuestion;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        pd.dismiss();
                        Log.e("Result", result);
                        try {
                            JSONArray questions = new JSONObject(result).getJSONArray("questionlist");
                            // An empty list leaves any earlier questions on screen and only shows
                            // a toast.
                            if (questions.length() != 0) {
                                showQuestions(questions);
                            } else {
                                Toast.makeText(StudentOnlineQuizPractice.this, getString(R.string.noData), Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(StudentOnlineQuizPractice.this, R.string.noInternetMsg, Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Asking for the charset by name declares a checked exception; UTF-8 is
                    // required on every Java platform, so the catch is not expected to run.
                    return requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };
        RequestQueue requestQueue = Utility.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
