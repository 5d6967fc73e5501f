/*
 * Lists doubt entries as HTML shown in WebViews, with an optional question and an answer in each
 * row. The view type is the position, so WebView holders are never shared between positions.
 */
package com.solviren.sundargarhdmfschool.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.helper.DoubtData;
import com.solviren.sundargarhdmfschool.utils.Utility;

import java.util.ArrayList;

public class StudentDoubtAdapter extends RecyclerView.Adapter<StudentDoubtAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<DoubtData> doubtData;

    private final int CHAT_ME = 100;
    private final int CHAT_YOU = 200;
    public class MyViewHolder extends RecyclerView.ViewHolder {

        WebView questionWeb,answerweb;
        LinearLayout quesLayout;
        TextView answerTxt;
        public MyViewHolder(View view) {
            super(view);
            questionWeb =         (WebView) view.findViewById(R.id.questions);
            answerweb =         (WebView) view.findViewById(R.id.answer);
            quesLayout = (LinearLayout)view.findViewById(R.id.questionLayout);
            answerTxt = (TextView)view.findViewById(R.id.answerTxt);
        }
    }

    public StudentDoubtAdapter(Context context, ArrayList<DoubtData> doubtData) {
        this.context = context;
        this.doubtData = doubtData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_recap, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Only null counts as no question; an empty string still shows the question layout and the
        // answer label.
        if(doubtData.get(position).getQuestion()!=null) {
            holder.quesLayout.setVisibility(View.VISIBLE);
            holder.answerTxt.setVisibility(View.VISIBLE);
            Utility.loadHtml(holder.questionWeb, doubtData.get(position).getQuestion());
        }else {
            // Hiding the answer label along with the question leaves just the answer view in the
            // row.
            holder.answerTxt.setVisibility(View.GONE);
            holder.quesLayout.setVisibility(View.GONE);
        }
            // The answer is loaded for every row whatever the question branch did, using the
            // getIsAnswered value as its HTML.
            Utility.loadHtml(holder.answerweb, doubtData.get(position).getIsAnswered());

    }

    @Override
    public int getItemCount() {
        return doubtData.size();
    }

    /**
     * Each position is its own view type, so a holder and its WebViews are never reused for
     * another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
