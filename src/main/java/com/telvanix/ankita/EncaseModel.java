/*
 * Holds the trip, voucher, wallet and passenger details that the encash and get-ticket screen
 * reads from the server and then passes on to payment. Gson fills the fields from a JSON reply by
 * the key in each @SerializedName. Every value except the passenger list is kept as a String, so
 * GetEncase parses it into an int or a double before doing arithmetic. Because the class is
 * Serializable, the whole object can travel as an Intent extra.
 */
package com.telvanix.ankita;

import com.telvanix.entity.PassangerModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes every field, including passengerData, so each list element must also
 * be serializable or writing the extra fails.
 */
public class EncaseModel implements Serializable {

    @SerializedName("tripName")
    @Expose
    private String tripName;
    @SerializedName("avaiVoucher")
    @Expose
    private String avaiVoucher;
    /**
     * GetEncase parses this as a double, and a missing or non-numeric value makes that parse
     * throw.
     */
    @SerializedName("avaiWalletBalance")
    @Expose
    private String avaiWalletBalance;
    @SerializedName("avaiVoucherAmount")
    @Expose
    private String avaiVoucherAmount;
    /**
     * GetEncase never reads this value.
     */
    @SerializedName("encase")
    @Expose
    private String encase;
    @SerializedName("club")
    @Expose
    private String club;
    @SerializedName("available")
    @Expose
    private String available;
    @SerializedName("applyForAdult")
    @Expose
    private String applyForAdult;
    @SerializedName("applyForChild")
    @Expose
    private String applyForChild;
    /**
     * GetEncase parses this as an int when loading a ticket trip.
     */
    @SerializedName("availableInt")
    @Expose
    private String availableInt;
    /**
     * GetEncase uses this as the price of each adult seat beyond the voucher seats, and shows it
     * in the adult rate field.
     */
    @SerializedName("extraFullRate")
    @Expose
    private String extraFullRate;
    /**
     * GetEncase uses this as the price of each child seat beyond the voucher seats.
     */
    @SerializedName("extraHalfRate")
    @Expose
    private String extraHalfRate;
    /**
     * This is the number of adult seats covered by the voucher; GetEncase adds it to the extra
     * adult limit to get the most adults a user may enter.
     */
    @SerializedName("avaiVoucherAdultInt")
    @Expose
    private String avaiVoucherAdultInt;
    /**
     * This is the child counterpart of avaiVoucherAdultInt, and its JSON key is spelled the same
     * way as the field.
     */
    @SerializedName("avaiVoucherChileInt")
    @Expose
    private String avaiVoucherChileInt;
    /**
     * This is the number of extra paid adult seats allowed on top of the voucher seats.
     */
    @SerializedName("applyExtraForAdultLimit")
    @Expose
    private String applyExtraForAdultLimit;
    /**
     * This is the number of extra paid child seats allowed; GetEncase also adds it into its
     * extraTicket count.
     */
    @SerializedName("applyExtraForChildLimit")
    @Expose
    private String applyExtraForChildLimit;

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    /**
     * GetEncase sets this from its own intent extra just before handing the model to payment, so a
     * server value can be overwritten.
     */
    @SerializedName("tripId")
    @Expose
    private String tripId;

    public String getApplyForAdult() {
        return applyForAdult;
    }

    public void setApplyForAdult(String applyForAdult) {
        this.applyForAdult = applyForAdult;
    }

    public String getApplyForChild() {
        return applyForChild;
    }

    public void setApplyForChild(String applyForChild) {
        this.applyForChild = applyForChild;
    }

    public ArrayList<PassangerModel> getPassengerData() {
        return passengerData;
    }

    public void setPassengerData(ArrayList<PassangerModel> passengerData) {
        this.passengerData = passengerData;
    }

    /**
     * GetEncase does not fill this list; it sends the passenger list as a separate Intent extra.
     */
    @SerializedName("passengerData")
    @Expose
    private ArrayList<PassangerModel> passengerData;
    @SerializedName("smartCard")
    @Expose
    private String smartCard;
    /**
     * A fixed UID keeps serialized instances readable after fields are added, because Java does
     * not compute a new value from the class shape.
     */
    private static final long serialVersionUID = -1306370921704374225L;

    public String getSmartCard() {
        return smartCard;
    }

    public void setSmartCard(String smartCard) {
        this.smartCard = smartCard;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getExtraFullRate() {
        return extraFullRate;
    }

    public void setExtraFullRate(String extraFullRate) {
        this.extraFullRate = extraFullRate;
    }

    public String getExtraHalfRate() {
        return extraHalfRate;
    }

    public void setExtraHalfRate(String extraHalfRate) {
        this.extraHalfRate = extraHalfRate;
    }

    public String getApplyExtraForAdultLimit() {
        return applyExtraForAdultLimit;
    }

    public void setApplyExtraForAdultLimit(String applyExtraForAdultLimit) {
        this.applyExtraForAdultLimit = applyExtraForAdultLimit;
    }

    public String getApplyExtraForChildLimit() {
        return applyExtraForChildLimit;
    }

    public void setApplyExtraForChildLimit(String applyExtraForChildLimit) {
        this.applyExtraForChildLimit = applyExtraForChildLimit;
    }

    public String getAvaiVoucher() {
        return avaiVoucher;
    }

    public void setAvaiVoucher(String avaiVoucher) {
        this.avaiVoucher = avaiVoucher;
    }

    public String getAvaiWalletBalance() {
        return avaiWalletBalance;
    }

    public void setAvaiWalletBalance(String avaiWalletBalance) {
        this.avaiWalletBalance = avaiWalletBalance;
    }

    public String getAvaiVoucherAmount() {
        return avaiVoucherAmount;
    }

    public void setAvaiVoucherAmount(String avaiVoucherAmount) {
        this.avaiVoucherAmount = avaiVoucherAmount;
    }

    public String getClub() {
        return club;
    }

    public void setClub(String club) {
        this.club = club;
    }

    public String getTripName() {
        return tripName;
    }

    public void setTripName(String tripName) {
        this.tripName = tripName;
    }

    public String getEncase() {
        return encase;
    }

    public void setEncase(String encase) {
        this.encase = encase;
    }

    public String getAvailableInt() {
        return availableInt;
    }

    public void setAvailableInt(String availableInt) {
        this.availableInt = availableInt;
    }

    public String getAvaiVoucherAdultInt() {
        return avaiVoucherAdultInt;
    }

    public void setAvaiVoucherAdultInt(String avaiVoucherAdultInt) {
        this.avaiVoucherAdultInt = avaiVoucherAdultInt;
    }

    public String getAvaiVoucherChileInt() {
        return avaiVoucherChileInt;
    }

    public void setAvaiVoucherChileInt(String avaiVoucherChileInt) {
        this.avaiVoucherChileInt = avaiVoucherChileInt;
    }
}
