package com.telvanix.entity;

/**
 * One TDS certificate row: serial number, PDF link (or a pending status), year and amount.
 */
public class TdsOutputModel {
    private String sn;
    private String pdf;
    private String year;
    private String amount;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
