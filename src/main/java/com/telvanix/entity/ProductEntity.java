package com.telvanix.entity;

/**
 * One product of the shop grid: its id, selling price, MRP, name and image URL.
 */
public class ProductEntity {

    String id, discPrice, orgPrice, name, image;

    public ProductEntity(String id, String discPrice, String orgPrice, String name, String image) {
        this.id = id;
        this.discPrice = discPrice;
        this.orgPrice = orgPrice;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getDiscPrice() {
        return discPrice;
    }

    public String getOrgPrice() {
        return orgPrice;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
