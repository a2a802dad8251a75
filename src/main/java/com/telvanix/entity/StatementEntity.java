/*
 * Holds the six text fields of one statement row, each with a plain getter and setter.
 */
package com.telvanix.entity;

/**
 * One row of the account statement: its date, running balance, credit, debit, serial number and
 * type.
 */
public class StatementEntity {
    private String date;
    /**
     * Balance, credit and debit are text and start as null. Summing or formatting them needs
     * parsing, and null or empty values must be handled.
     */
    private String bal;
    private String credit;
    private String debit;
    private String sn;
    /**
     * type is stored as given; nothing here restricts its values.
     */
    private String type;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBal() {
        return bal;
    }

    public void setBal(String bal) {
        this.bal = bal;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getDebit() {
        return debit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
