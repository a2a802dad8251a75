/*
 * Pairs a section title with its list of product cards.
 */
package com.telvanix.entity;

import java.util.ArrayList;

/**
 * One category section of the shop home: its title and its products.
 */
public class SectionDataModel {

    private String headerTitle;
    private ArrayList<SingleItemModel> allItemsInSection;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    /**
     * Returns the stored list itself, and the setter keeps the caller's list without copying, so
     * changes through either reference show up in this model. The list is null until it is set.
     */
    public ArrayList<SingleItemModel> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<SingleItemModel> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }
}
