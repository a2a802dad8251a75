/*
 * Gson target for a reply that carries an errors object with one errorMessage string.
 */
package com.telvanix.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A refused AddPassengers reply: {"errors":{"errorMessage":"..."}}. */
public class CoupanOutputModel {

    /**
     * Gson leaves this null when the reply has no errors key, so check it before calling
     * getErrorMessage.
     */
    @SerializedName("errors")
    @Expose
    private Errors errors;

    public Errors getErrors() {
        return errors;
    }

    public static class Errors {

        @SerializedName("errorMessage")
        @Expose
        private String errorMessage;

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
