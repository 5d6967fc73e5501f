/*
 * Sorts a list of DoubtData items into three tab lists by the exact text that getUserName returns.
 * It then serves a fixed pager of three pages, and each page gets one of those lists. The sorting
 * happens once in the constructor, so later changes to the passed list do not reach the tabs.
 * getItem and getPageTitle share the same order: 0 is very short, 1 is short and 2 is long.
 */
package com.solviren.sundargarhdmfschool.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solviren.sundargarhdmfschool.fragments.HomeworkLongAnswerFragment;
import com.solviren.sundargarhdmfschool.fragments.HomeworkShortQuesFragment;
import com.solviren.sundargarhdmfschool.fragments.HomeworkVeryShortQuesFragment;
import com.solviren.sundargarhdmfschool.helper.DoubtData;

import java.util.ArrayList;

public class HomeworkViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds the position last passed to getItem. That is the last page whose fragment was built,
     * which need not be the page on screen.
     */
    private int mCurrentPosition;

    ArrayList<DoubtData> homeworkData;
    ArrayList<DoubtData> homeworkVSAData = new ArrayList<>();
    ArrayList<DoubtData> homeworkSAData = new ArrayList<>();
    ArrayList<DoubtData> homeworkLAData = new ArrayList<>();

    public HomeworkViewPagerAdapter(FragmentManager fm, ArrayList<DoubtData> courseDetails) {
        super(fm);
        this.homeworkData = courseDetails;
        // Matching is exact and case-sensitive. An item labelled "Very Short Answer" goes to the
        // first list, and an item with any label outside the three known strings is left out of
        // every tab.
        for(int i=0;i<homeworkData.size(); i++){
            if (homeworkData.get(i).getUserName().equals("Very Short Answer")) {
                homeworkVSAData.add(homeworkData.get(i));
            }else if (homeworkData.get(i).getUserName().equals("Short Answer")) {
                homeworkSAData.add(homeworkData.get(i));
            }else if(homeworkData.get(i).getUserName().equals("Long Answer")){
                homeworkLAData.add(homeworkData.get(i));
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        mCurrentPosition = position;
        Fragment fragment = null;
        // A position above 2 leaves fragment null; getCount keeps the pager to positions 0 through
        // 2.
        switch (position){
            case 0:
                fragment=new HomeworkVeryShortQuesFragment(homeworkVSAData);
                break;
            case 1:
                fragment=new HomeworkShortQuesFragment(homeworkSAData);
                break;
            case 2:
                fragment=new HomeworkLongAnswerFragment(homeworkLAData);
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String tabTitle = null;
        // Titles follow the same order as getItem, so tab 1 labels the short-answer fragment. Any
        // other position returns null.
        switch (position) {
            case 0:
                tabTitle="Very Short Question";
                break;
            case 1:
                tabTitle="Short Question";
                break;
            case 2:
                tabTitle="Long Question";
                break;

        }

        return tabTitle;
    }
}
