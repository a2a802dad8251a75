package com.telvanix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the cashback balance reply.
 */
public class CashbackBalanceModel {
    @SerializedName("cashbackBalance")
    @Expose
    private String cashbackBalance;

    public String getCashbackBalance() {
        return cashbackBalance;
    }
}
