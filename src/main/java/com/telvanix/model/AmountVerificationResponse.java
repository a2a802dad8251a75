/*
 * Holds a bill lookup reply: a numeric status, plus amount, name, due date, number and message as
 * text.
 */
package com.telvanix.model;

/**
 * The bill fetched for a consumer number: amount due, name and due date.
 */
public class AmountVerificationResponse {

    /**
     * Being an int, status reads 0 until it is filled. Only amount can be changed afterwards,
     * through setAmount.
     */
    private int status;
    private String amount;
    private String name;
    private String duedate;
    private String number;
    private String message;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getDuedate() {
        return duedate;
    }

    public String getNumber() {
        return number;
    }

    public String getMessage() {
        return message;
    }
}
