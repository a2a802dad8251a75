package com.telvanix.model;

import com.google.gson.annotations.SerializedName;

/**
 * The operator's answer to a recharge or bill payment: status 0/1 success, 3 pending, else failed.
 */
public class RechargeResponse {

    private int status;
    private String orderid;
    private String utr;
    private String message;
    @SerializedName("report_id")
    private String reportId;

    public int getStatus() {
        return status;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getUtr() {
        return utr;
    }

    public String getMessage() {
        return message;
    }

    public String getReportId() {
        return reportId;
    }
}
