package com.telvanix.entity;

/**
 * One category of the drawer's list.
 */
public class CatEntity {

    private String cat;

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }
}
