/*
 * Gson target for one history row, with six read-only text fields filled from JSON keys.
 */
package com.telvanix.model;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the recharge history: the number paid for, the amount, the provider and the result.
 */
public class Datum {

    @SerializedName("number")
    private String number;
    @SerializedName("amount")
    private String amount;
    @SerializedName("provider_id")
    private String providerId;
    @SerializedName("txstatus_desc")
    private String txStatusDesc;
    /**
     * status and txStatusDesc come from separate keys; amount and date stay as unparsed text.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("date")
    private String date;

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getTxStatusDesc() {
        return txStatusDesc;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }
}
