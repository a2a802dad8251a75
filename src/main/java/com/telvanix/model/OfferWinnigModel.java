/*
 * Gson fills this class from one entry of the winner list reply. Each private field is bound by
 * @SerializedName to the JSON key of the same name, and @Expose lets a Gson built with
 * excludeFieldsWithoutExposeAnnotation include it too. The class has no setters or constructor
 * logic, so its values come only from deserialization, and a key missing from the reply leaves its
 * field null.
 */
package com.telvanix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One winner of an offer, as the OfferWinnerList reply gives it. */
public class OfferWinnigModel {

    @SerializedName("offerName")
    @Expose
    private String offerName;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * winDt stays the raw reply text: nothing here parses or checks it as a date, so callers show
     * or parse it as they need.
     */
    @SerializedName("winDt")
    @Expose
    private String winDt;

    @SerializedName("opc")
    @Expose
    private String opc;

    @SerializedName("smartcard")
    @Expose
    private String smartcard;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("prize")
    @Expose
    private String prize;

    @SerializedName("banner")
    @Expose
    private String banner;

    public String getOfferName() {
        return offerName;
    }

    public String getName() {
        return name;
    }

    public String getWinDt() {
        return winDt;
    }

    public String getOpc() {
        return opc;
    }

    public String getSmartcard() {
        return smartcard;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPrize() {
        return prize;
    }

    public String getBanner() {
        return banner;
    }
}
