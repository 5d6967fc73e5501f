/*
 * Lists students for attendance marking, one row each, with four status radio buttons and a note
 * field. Clicks and text edits write straight into the StudentAttendanceData objects in the shared
 * list. The caller reads the marked statuses and remarks back from that same list. Binding
 * restores each row's radio choice and note from its object.
 */
package com.solviren.sundargarhdmfschool.adapters;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.helper.StudentAttendanceData;

import java.util.ArrayList;

public class StudentAttendanceAdapter extends RecyclerView.Adapter<StudentAttendanceAdapter.MyViewHolder> {

    private Activity context;
    private ArrayList<StudentAttendanceData> data;
    /**
     * Position of the row clicked last; it is -1 until the first click.
     */
    private int lastSelectedPosition = -1;
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView sr_no, addmission_no, roll_no, name;
        RadioButton rBtnPresent,rBtnLate,rBtnAbsent,rBtnHalfDay;
        EditText note;
        public MyViewHolder(View itemView) {
            super(itemView);
            sr_no = (TextView) itemView.findViewById(R.id.sr_no);
            addmission_no = (TextView) itemView.findViewById(R.id.addmission_no);
            roll_no = (TextView)itemView.findViewById(R.id.roll_no);
            name = (TextView) itemView.findViewById(R.id.name);
            rBtnPresent = (RadioButton) itemView.findViewById(R.id.rBtnPresent);
            rBtnLate = (RadioButton) itemView.findViewById(R.id.rBtnLate);
            rBtnAbsent = (RadioButton) itemView.findViewById(R.id.rBtnAbsent);
            rBtnHalfDay = (RadioButton) itemView.findViewById(R.id.rBtnHalfDay);
            note = (EditText) itemView.findViewById(R.id.note);

            rBtnPresent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current place in the list, which is still
                    // right if the row has moved since it was bound.
                    lastSelectedPosition = MyViewHolder.this.getAdapterPosition();
                    // set stores the same object back and returns the old element, which is that
                    // same object. The status is therefore written onto the list's item in place.
                    StudentAttendanceData sdata = data.set(
                            lastSelectedPosition,data.get(lastSelectedPosition)
                    );
                    sdata.setAtt_type("Present");
                }
            });
            rBtnLate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastSelectedPosition = MyViewHolder.this.getAdapterPosition();
                    StudentAttendanceData sdata = (data.set(
                            lastSelectedPosition,data.get(lastSelectedPosition)
                    ));
                    sdata.setAtt_type("Late");
                }
            });
            rBtnAbsent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastSelectedPosition = MyViewHolder.this.getAdapterPosition();
                    StudentAttendanceData sdata = (data.set(
                            lastSelectedPosition,data.get(lastSelectedPosition)
                    ));
                    sdata.setAtt_type("Absent");
                }
            });
            rBtnHalfDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastSelectedPosition = MyViewHolder.this.getAdapterPosition();
                    StudentAttendanceData sdata = (data.set(
                            lastSelectedPosition,data.get(lastSelectedPosition)
                    ));
                    sdata.setAtt_type("Half Day");
                }
            });
        }
    }

    /**
     * Turns on stable ids. Since getItemId returns the position, an item's id is its index.
     */
    public StudentAttendanceAdapter(Activity studentAttendanceTeacher, ArrayList<StudentAttendanceData> data) {
        context = studentAttendanceTeacher;
        this.data = data;
        setHasStableIds(true);
        notifyDataSetChanged();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_attendance, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final StudentAttendanceData stdData = data.get(position);
        // The serial number starts at 1: position 0 shows "1".
        holder.sr_no.setText(String.valueOf(position + 1));
        holder.addmission_no.setText(stdData.getAdmission_no());
        holder.roll_no.setText(stdData.getRoll_no());
        holder.name.setText(stdData.getFirstname() + " " + stdData.getLastname());

        // An empty remark clears the recycled note field; any other remark is shown as stored.
        if (stdData.getRemark().equals(""))
            holder.note.setText("");
        else
            holder.note.setText(stdData.getRemark());

        // beforeTextChanged gets the old text and onTextChanged gets the new text, and
        // onTextChanged runs second. After each edit the stored remark therefore equals the
        // field's current text.
        holder.note.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                data.set(position, stdData).setRemark(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                data.set(position, stdData).setRemark(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Status strings are compared ignoring case. A blank or unknown status shows Present as
        // checked, but the object keeps its value until a button is clicked.
        if (stdData.getAtt_type().equalsIgnoreCase("Present"))
            holder.rBtnPresent.setChecked(true);
        else if (stdData.getAtt_type().equalsIgnoreCase("Late"))
            holder.rBtnLate.setChecked(true);
        else if(stdData.getAtt_type().equalsIgnoreCase("Absent"))
            holder.rBtnAbsent.setChecked(true);
        else if (stdData.getAtt_type().equalsIgnoreCase("Half Day"))
            holder.rBtnHalfDay.setChecked(true);
        else
            holder.rBtnPresent.setChecked(true);
        Log.e("StudentName", stdData.getFirstname() + " " + stdData.getLastname() + data.size());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView reuses a holder
     * only for the position it was built for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
