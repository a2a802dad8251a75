package com.telvanix.model;

import java.util.List;

/**
 * The recharge history reply: status "200" and the rows.
 */
public class RecentRechargeModel {

    private String status;
    private List<Datum> data;

    public String getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }
}
