/*
 * Groups DetailInfo topics under a chapter name and parcels both together. The list is written
 * with writeTypedList and read back through DetailInfo.CREATOR, so topics keep their order through
 * the Parcel.
 */
package com.solviren.sundargarhdmfschool.helper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One chapter of the expandable topic lists, holding its topics in arrival order.
 */
public class HeaderInfo implements Parcelable {
    private String chaptername;
    /**
     * Starts empty so callers can add topics at once; getTopicList returns this same list, so
     * topics added to it land in the chapter directly.
     */
    private ArrayList<DetailInfo> topicList = new ArrayList<>();

    public HeaderInfo() {
    }

    protected HeaderInfo(Parcel in) {
        chaptername = in.readString();
        // Replaces the empty list set at the field, and reads in the same order writeToParcel
        // writes: the name first, then the list.
        topicList = in.createTypedArrayList(DetailInfo.CREATOR);
    }

    public static final Creator<HeaderInfo> CREATOR = new Creator<HeaderInfo>() {
        @Override
        public HeaderInfo createFromParcel(Parcel in) {
            return new HeaderInfo(in);
        }

        @Override
        public HeaderInfo[] newArray(int size) {
            return new HeaderInfo[size];
        }
    };

    public String getChaptername() {
        return chaptername;
    }

    public void setChaptername(String chaptername) {
        this.chaptername = chaptername;
    }

    public ArrayList<DetailInfo> getTopicList() {
        return topicList;
    }

    public void setTopicList(ArrayList<DetailInfo> topicList) {
        this.topicList = topicList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chaptername);
        dest.writeTypedList(topicList);
    }
}
