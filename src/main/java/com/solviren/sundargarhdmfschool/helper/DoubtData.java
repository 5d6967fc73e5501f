/*
 * A value fixed at construction for one doubt or recap row; it is Serializable so it can go into
 * an Intent extra. Only userName, question and isAnswered have getters, so userImage and date are
 * stored but cannot be read from outside.
 */
package com.solviren.sundargarhdmfschool.helper;

import java.io.Serializable;

/**
 * One doubt-forum or recap entry. Homework Help passes the answer category as userName.
 */
public class DoubtData implements Serializable {
    private String userName;
    private String userImage;
    private String question;
    private String isAnswered;
    private String date;

    public DoubtData(String userName, String userImage, String question, String isAnswered, String date) {
        this.userName = userName;
        this.userImage = userImage;
        this.question = question;
        this.isAnswered = isAnswered;
        this.date = date;
    }

    public String getUserName() {
        return userName;
    }

    public String getQuestion() {
        return question;
    }

    public String getIsAnswered() {
        return isAnswered;
    }
}
