/*
 * Plain holder for one payout record: eighteen String fields, each with a getter and setter that
 * pass the reference in or out. Values are not parsed or cross-checked, so totals are stored as
 * given rather than computed from the self and team parts. The class is Serializable but declares
 * no serialVersionUID, and its fields carry no mapping annotations.
 */
package com.telvanix.entity;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID the JVM derives one from the class's shape, so adding,
 * removing or renaming a field makes previously serialized instances fail to deserialize.
 */
public class PayidEntity implements Serializable {
    private String payId;
    private String dateFrom;
    private String dateTo;
    /**
     * Field names are the only key names here, so a reflective mapper such as Gson would match
     * JSON keys like customer_self to them directly, and renaming a field changes which key it
     * reads.
     */
    private String customer_self;
    private String customer_team;
    private String reference_income_self;
    private String reference_income_team;
    private String repurchase_income_self;
    private String repurchase_income_team;
    private String reward_self;
    private String reward_team;
    private String total_self;
    private String total_team;
    /**
     * grand_total is independent of total_self and total_team: setting those two leaves it
     * unchanged, so callers must set it themselves.
     */
    private String grand_total;
    private String admin_charge;
    private String tds_charge;
    private String total_debit;
    /**
     * payable_balance is likewise a plain value; nothing here derives it from grand_total minus
     * total_debit or from any other field.
     */
    private String payable_balance;


    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getCustomer_self() {
        return customer_self;
    }

    public void setCustomer_self(String customer_self) {
        this.customer_self = customer_self;
    }

    public String getCustomer_team() {
        return customer_team;
    }

    public void setCustomer_team(String customer_team) {
        this.customer_team = customer_team;
    }

    public String getReference_income_self() {
        return reference_income_self;
    }

    public void setReference_income_self(String reference_income_self) {
        this.reference_income_self = reference_income_self;
    }

    public String getReference_income_team() {
        return reference_income_team;
    }

    public void setReference_income_team(String reference_income_team) {
        this.reference_income_team = reference_income_team;
    }

    public String getRepurchase_income_self() {
        return repurchase_income_self;
    }

    public void setRepurchase_income_self(String repurchase_income_self) {
        this.repurchase_income_self = repurchase_income_self;
    }

    public String getRepurchase_income_team() {
        return repurchase_income_team;
    }

    public void setRepurchase_income_team(String repurchase_income_team) {
        this.repurchase_income_team = repurchase_income_team;
    }

    public String getReward_self() {
        return reward_self;
    }

    public void setReward_self(String reward_self) {
        this.reward_self = reward_self;
    }

    public String getReward_team() {
        return reward_team;
    }

    public void setReward_team(String reward_team) {
        this.reward_team = reward_team;
    }

    public String getTotal_self() {
        return total_self;
    }

    public void setTotal_self(String total_self) {
        this.total_self = total_self;
    }

    public String getTotal_team() {
        return total_team;
    }

    public void setTotal_team(String total_team) {
        this.total_team = total_team;
    }

    public String getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(String grand_total) {
        this.grand_total = grand_total;
    }

    public String getAdmin_charge() {
        return admin_charge;
    }

    public void setAdmin_charge(String admin_charge) {
        this.admin_charge = admin_charge;
    }

    public String getTds_charge() {
        return tds_charge;
    }

    public void setTds_charge(String tds_charge) {
        this.tds_charge = tds_charge;
    }

    public String getTotal_debit() {
        return total_debit;
    }

    public void setTotal_debit(String total_debit) {
        this.total_debit = total_debit;
    }

    public String getPayable_balance() {
        return payable_balance;
    }

    /**
     * Stores the reference as given; null and empty strings are both accepted.
     */
    public void setPayable_balance(String payable_balance) {
        this.payable_balance = payable_balance;
    }
}
