/*
 * Holds the eight text values of a cart or wishlist product, all set at construction; only qty can
 * change later, through setQty.
 */
package com.telvanix.entity;

/**
 * One product row of the cart or the wishlist.
 */
public class CartBean {

    /**
     * Fields are package-private, so classes in com.telvanix.entity can also read and assign them
     * directly. Prices and quantity stay as text and are not checked.
     */
    String pid, itemno, pname, pprice, pdiscount, qty, pimage, apnimmp;

    /**
     * Arguments are stored in parameter order with no validation, so a null argument gives a null
     * getter result.
     */
    public CartBean(String pid, String itemno, String pname, String pprice, String pdiscount, String qty, String pimage, String apnimmp) {
        this.pid = pid;
        this.itemno = itemno;
        this.pname = pname;
        this.pprice = pprice;
        this.pdiscount = pdiscount;
        this.qty = qty;
        this.pimage = pimage;
        this.apnimmp = apnimmp;
    }

    public String getPid() {
        return pid;
    }

    public String getItemno() {
        return itemno;
    }

    public String getPname() {
        return pname;
    }

    public String getPprice() {
        return pprice;
    }

    public String getPdiscount() {
        return pdiscount;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getPimage() {
        return pimage;
    }

    public String getApnimmp() {
        return apnimmp;
    }
}
