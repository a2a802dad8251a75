/*
 * Holds five text values of one product card, each set once by the constructor.
 */
package com.telvanix.entity;

/**
 * One product card of a category section.
 */
public class SingleItemModel {

    /**
     * There are no setters, but the fields are package-private, so classes in this package can
     * still assign them.
     */
    String name, url, discPrice, orgPrice, id;

    /**
     * Argument order is name, url, discPrice, orgPrice, id; swapping the two prices still compiles
     * and gives no error.
     */
    public SingleItemModel(String name, String url, String discPrice, String orgPrice, String id) {
        this.name = name;
        this.url = url;
        this.discPrice = discPrice;
        this.orgPrice = orgPrice;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getDiscPrice() {
        return discPrice;
    }

    public String getOrgPrice() {
        return orgPrice;
    }

    public String getId() {
        return id;
    }
}
