/*
 * Gson target for one coupon: trip id, destination, trip name, pdf link and status, all read-only
 * text.
 */
package com.telvanix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A holiday trip coupon of the ReedemTicket and TripSummaryApi replies. */
public class CoupanModel {

    @SerializedName("tripId")
    @Expose
    private String tripId;

    @SerializedName("destination")
    @Expose
    private String destination;

    @SerializedName("tripName")
    @Expose
    private String tripName;

    @SerializedName("pdf")
    @Expose
    private String pdf;

    @SerializedName("status")
    @Expose
    private String status;

    public String getTripId() {
        return tripId;
    }

    public String getDestination() {
        return destination;
    }

    public String getTripName() {
        return tripName;
    }

    public String getPdf() {
        return pdf;
    }

    public String getStatus() {
        return status;
    }
}
