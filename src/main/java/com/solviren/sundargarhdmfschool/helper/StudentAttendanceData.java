/*
 * One attendance row whose fields can change. The identity fields are fixed at construction, while
 * att_type and remark have setters so the sheet's adapter can record edits in place.
 * StudentAttendanceTeacher then reads admission_no, att_type and remark from these same objects
 * when it saves.
 */
package com.solviren.sundargarhdmfschool.helper;

/**
 * One student's row on the attendance sheet; the adapter writes the mark and the note into it.
 */
public class StudentAttendanceData {
    private String admission_no;
    private String roll_no;
    private String firstname;
    private String lastname;
    private String remark;
    private String att_type;

    public StudentAttendanceData(String admission_no, String roll_no, String firstname, String lastname,
                                 String remark, String att_type) {
        this.admission_no = admission_no;
        this.roll_no = roll_no;
        this.firstname = firstname;
        this.lastname = lastname;
        this.remark = remark;
        this.att_type = att_type;
    }

    public String getAdmission_no() {
        return admission_no;
    }

    public String getRoll_no() {
        return roll_no;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAtt_type() {
        return att_type;
    }

    /**
     * Starts as the mark the server sent, and saveAttendance sends it back unchanged unless it is
     * set here first.
     */
    public void setAtt_type(String att_type) {
        this.att_type = att_type;
    }
}
