/*
 * Gson target holding the reply's message and errorCode as strings.
 */
package com.telvanix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The CheckValidForInsurance_V2 reply: a message and a numeric code (200, 202, 203...). */
public class CheckInsuranceModel {

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Kept as a string, so compare it with "200" or parse it first; Gson leaves it null when the
     * key is absent.
     */
    @SerializedName("errorCode")
    @Expose
    private String errorCode;

    public String getMessage() {
        return message;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
