/*
 * Lists DoubtData items through StudentDoubtAdapter in a vertical RecyclerView inflated from
 * fragment_homework_help_sq, or shows a no-data layout when there are none. The constructor puts
 * the list into the arguments bundle under "homeworkData". After onCreateView calls init to find
 * the views, getOutcomesData reads the list back from the arguments and chooses between the list
 * and the no-data view.
 */
package com.solviren.sundargarhdmfschool.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.adapters.StudentDoubtAdapter;
import com.solviren.sundargarhdmfschool.helper.DoubtData;

import java.util.ArrayList;

public class HomeworkShortQuesFragment extends Fragment {
    private RecyclerView mCourseOutcomesRecyclerView;
    LinearLayout refresh;
    LinearLayout nodata_layout;
    private ArrayList<DoubtData>homeworkData;

    /**
     * Leaves the arguments unset, so getOutcomesData works only once the list constructor has
     * supplied them.
     */
    public HomeworkShortQuesFragment() {
    }

    /**
     * Keeps the list in the field and in the arguments bundle, and only the bundle copy is read
     * back when the view is built.
     */
    public HomeworkShortQuesFragment(ArrayList<DoubtData> homeworkData) {
        this.homeworkData=homeworkData;
        Bundle args = new Bundle();
        args.putSerializable("homeworkData", homeworkData);
        setArguments(args);

    }

    private void init(View view) {
        mCourseOutcomesRecyclerView = view.findViewById(R.id.courseOutcomeRecyclerView);
        nodata_layout=view.findViewById(R.id.nodata_layout);
        refresh=view.findViewById(R.id.refresh);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_homework_help_sq, container, false);
        // The order matters: getOutcomesData uses the RecyclerView and layouts that init has just
        // looked up.
        init(view);
        getOutcomesData();
        return view;
    }

    @SuppressWarnings("unchecked")
    private void getOutcomesData() {
        // The framework re-creates this fragment with the no-argument constructor, so the list
        // is read back from the arguments.
        homeworkData = (ArrayList<DoubtData>) getArguments().getSerializable("homeworkData");
        // With no items the refresh area is hidden and the no-data layout shown; with items, the
        // list gets its adapter and its vertical layout manager.
        if(homeworkData.size()>0)
        {

            StudentDoubtAdapter studentDoubtAdapter = new StudentDoubtAdapter(getActivity(),homeworkData);
            mCourseOutcomesRecyclerView.setAdapter(studentDoubtAdapter);
            mCourseOutcomesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
       else {
            refresh.setVisibility(View.GONE);
            nodata_layout.setVisibility(View.VISIBLE);
        }



    }


}
