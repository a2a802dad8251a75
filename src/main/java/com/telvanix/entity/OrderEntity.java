/*
 * Holds the four text fields of one order, each with a plain getter and setter.
 */
package com.telvanix.entity;

/**
 * One order of the member's order list: invoice number, date, amount and status.
 */
public class OrderEntity {

    /**
     * The "" defaults keep the getters from returning null unless a setter stores null; invAmt and
     * invDate stay as unparsed text.
     */
    private String invNo = "", invDate = "", invAmt = "", status = "";

    public String getInvNo() {
        return invNo;
    }

    public void setInvNo(String invNo) {
        this.invNo = invNo;
    }

    public String getInvDate() {
        return invDate;
    }

    public void setInvDate(String invDate) {
        this.invDate = invDate;
    }

    public String getInvAmt() {
        return invAmt;
    }

    public void setInvAmt(String invAmt) {
        this.invAmt = invAmt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
