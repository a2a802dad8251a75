/*
 * Gson model for one bonanza record: each private String field is bound to a JSON key by
 * @SerializedName, and the getters and setters only read and write those fields. Every value,
 * amounts, dates and day counts included, is kept as the text received, with no parsing or checks.
 * A key missing from the JSON leaves its field null. The class is Serializable with a fixed
 * serialVersionUID, so it can be written with Java serialization, for example into an Android
 * Bundle.
 */
package com.telvanix.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BonanzaOutputModel implements Serializable {
    /**
     * Pinned so that adding or removing fields does not change the class version in the serialized
     * stream; change it only to break compatibility with earlier serialized forms.
     */
    private static final long serialVersionUID = 6337460080919490373L;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("smartcard")
    @Expose
    private String smartcard;
    @SerializedName("doa")
    @Expose
    private String doa;
    @SerializedName("sn")
    @Expose
    private String sn;
    /**
     * The JSON key bonanza_name maps to the camelCase field, so the Java name can change but the
     * key must match the one in the JSON.
     */
    @SerializedName("bonanza_name")
    @Expose
    private String bonanzaName;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("period")
    @Expose
    private String period;
    /**
     * target_date is stored verbatim; no date format is assumed or checked here.
     */
    @SerializedName("target_date")
    @Expose
    private String targetDate;
    @SerializedName("target_level")
    @Expose
    private String targetLevel;
    @SerializedName("target")
    @Expose
    private String target;
    @SerializedName("achieve")
    @Expose
    private String achieve;
    @SerializedName("win")
    @Expose
    private String win;
    @SerializedName("receive")
    @Expose
    private String receive;
    @SerializedName("last_receive")
    @Expose
    private String lastReceive;
    @SerializedName("number_of_days")
    @Expose
    private String numberOfDays;
    /**
     * lose_by, like the other numeric-looking values, stays a String, so arithmetic needs a parse
     * that can fail on empty or non-numeric text.
     */
    @SerializedName("lose_by")
    @Expose
    private String loseBy;
    @SerializedName("no_of_days_remaining")
    @Expose
    private String noOfDaysRemaining;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSmartcard() {
        return smartcard;
    }

    public void setSmartcard(String smartcard) {
        this.smartcard = smartcard;
    }

    public String getDoa() {
        return doa;
    }

    public void setDoa(String doa) {
        this.doa = doa;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getBonanzaName() {
        return bonanzaName;
    }

    public void setBonanzaName(String bonanzaName) {
        this.bonanzaName = bonanzaName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
    }

    public String getTargetLevel() {
        return targetLevel;
    }

    public void setTargetLevel(String targetLevel) {
        this.targetLevel = targetLevel;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getAchieve() {
        return achieve;
    }

    public void setAchieve(String achieve) {
        this.achieve = achieve;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public String getLastReceive() {
        return lastReceive;
    }

    public void setLastReceive(String lastReceive) {
        this.lastReceive = lastReceive;
    }

    public String getNumberOfDays() {
        return numberOfDays;
    }

    public void setNumberOfDays(String numberOfDays) {
        this.numberOfDays = numberOfDays;
    }

    public String getLoseBy() {
        return loseBy;
    }

    public void setLoseBy(String loseBy) {
        this.loseBy = loseBy;
    }

    /**
     * Returns null when the JSON had no no_of_days_remaining key or its value was JSON null.
     */
    public String getNoOfDaysRemaining() {
        return noOfDaysRemaining;
    }

    public void setNoOfDaysRemaining(String noOfDaysRemaining) {
        this.noOfDaysRemaining = noOfDaysRemaining;
    }
}
