/*
 * A plain holder for the five text fields of one cancellation request, filled through setters and
 * read through getters.
 */
package com.telvanix.adapter;

/**
 * One cancellation request of the member: its number, dates, status and remark.
 */
public class IssueEntity {

    /**
     * Each field starts as an empty string, so a getter on a field never set returns "" rather
     * than null.
     */
    private String issuno = "", date = "", status = "", remark = "", solveDate = "";

    public String getIssuno() {
        return issuno;
    }

    public void setIssuno(String issuno) {
        this.issuno = issuno;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSolveDate() {
        return solveDate;
    }

    public void setSolveDate(String solveDate) {
        this.solveDate = solveDate;
    }
}
