package com.telvanix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** An offer of the OfferList reply; a Running one is shown as the current offer. */
public class OfferModel {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("banner")
    @Expose
    private String banner;

    @SerializedName("snfromdatabase")
    @Expose
    private String snfromdatabase;

    public String getStatus() {
        return status;
    }

    public String getBanner() {
        return banner;
    }

    public String getSnfromdatabase() {
        return snfromdatabase;
    }
}
