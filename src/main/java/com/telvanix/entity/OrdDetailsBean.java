/*
 * Holds six text fields of one order item, each with a plain getter and setter.
 */
package com.telvanix.entity;

/**
 * One item of an order: price, item number, quantity, MRP, name and image.
 */
public class OrdDetailsBean {

    /**
     * Each field starts as "", so a getter returns an empty string rather than null until its
     * setter runs; a setter given null replaces that default. The quantity qt and the prices are
     * text and are not parsed here.
     */
    private String apnimmp = "", itemno = "", qt = "", pdiscount = "", pname = "", pimage = "";

    public String getApnimmp() {
        return apnimmp;
    }

    public void setApnimmp(String apnimmp) {
        this.apnimmp = apnimmp;
    }

    public String getItemno() {
        return itemno;
    }

    public void setItemno(String itemno) {
        this.itemno = itemno;
    }

    public String getQt() {
        return qt;
    }

    public void setQt(String qt) {
        this.qt = qt;
    }

    public String getPdiscount() {
        return pdiscount;
    }

    public void setPdiscount(String pdiscount) {
        this.pdiscount = pdiscount;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPimage() {
        return pimage;
    }

    public void setPimage(String pimage) {
        this.pimage = pimage;
    }
}
