/*
 * Holds a topic's name and path so it can travel in an Intent or Bundle as a Parcelable.
 * writeToParcel and the Parcel constructor must use the same field order, topicname then
 * learnTopic, or the two values come back swapped.
 */
package com.solviren.sundargarhdmfschool.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One topic of a chapter: its name and the path it opens (a video, a YouTube link or an ebook).
 */
public class DetailInfo implements Parcelable {
    private String topicname;
    private String learnTopic;

    public DetailInfo() {
    }

    /**
     * Reads in the order writeToParcel writes; a field written as null comes back as null.
     */
    protected DetailInfo(Parcel in) {
        topicname = in.readString();
        learnTopic = in.readString();
    }

    /**
     * Parcel uses this to rebuild instances; HeaderInfo passes it to createTypedArrayList when it
     * reads its topic list.
     */
    public static final Creator<DetailInfo> CREATOR = new Creator<DetailInfo>() {
        @Override
        public DetailInfo createFromParcel(Parcel in) {
            return new DetailInfo(in);
        }

        @Override
        public DetailInfo[] newArray(int size) {
            return new DetailInfo[size];
        }
    };

    public String getTopicname() {
        return topicname;
    }

    public void setTopicname(String topicname) {
        this.topicname = topicname;
    }

    public String getLearnTopic() {
        return learnTopic;
    }

    public void setLearnTopic(String learnTopic) {
        this.learnTopic = learnTopic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicname);
        dest.writeString(learnTopic);
    }
}
