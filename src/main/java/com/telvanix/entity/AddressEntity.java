/*
 * Carries twelve text fields of one address record. Each is read and written through its own
 * getter and setter with no checks, trimming or conversion, so values come back exactly as they
 * were stored.
 */
package com.telvanix.entity;

/**
 * One saved delivery address as the address list returns it. Every field starts as "" so the
 * adapter may trim any of them.
 */
public class AddressEntity {

    /**
     * The "" defaults hold only until a setter runs; setting null makes the matching getter return
     * null. Values stay as text, so a pin such as "012345" keeps its leading zero.
     */
    private String id = "", name = "", mobile = "", address = "", pin = "", talua = "", dist = "",
            resion = "", state = "", opc = "", smartcard = "", type = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getTalua() {
        return talua;
    }

    public void setTalua(String talua) {
        this.talua = talua;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getResion() {
        return resion;
    }

    public void setResion(String resion) {
        this.resion = resion;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOpc() {
        return opc;
    }

    public void setOpc(String opc) {
        this.opc = opc;
    }

    public String getSmartcard() {
        return smartcard;
    }

    public void setSmartcard(String smartcard) {
        this.smartcard = smartcard;
    }

    /**
     * type is stored as given, and nothing here limits it to a fixed set of values.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
