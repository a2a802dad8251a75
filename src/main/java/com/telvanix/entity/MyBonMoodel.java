package com.telvanix.entity;

/** A reward picture and the amount it stands for. */
public class MyBonMoodel {

    private String imageUrl;
    private double amount;

    public MyBonMoodel(String imageUrl, double amount) {
        this.imageUrl = imageUrl;
        this.amount = amount;
    }
}
