/*
 * Holds the form values of one passenger as text. The passenger type is fixed by the constructor
 * and every other field can be set. Being Serializable, an instance can be put in a Bundle or
 * Intent extra through Java serialization; all its fields are strings, which serialize as they
 * are.
 */
package com.telvanix.entity;

import java.io.Serializable;

/**
 * One passenger of a holiday ticket booking: type ("Adult"/"Child"), details and the URLs of the
 * four uploaded document images. Every text starts as "", as the form's checks expect.
 */
public class PassangerModel implements Serializable {

    /**
     * Has no default and no setter, so it keeps whatever the constructor was given, null included.
     */
    private String passangerType;
    private String name = "";
    /**
     * Named DOB, so its accessors are getDOB and setDOB. The date is kept as whatever text was
     * entered, with no format check.
     */
    private String DOB = "";
    private String adharNumber = "";
    private String passportNo = "";
    private String mobile = "";
    private String remark = "";
    /**
     * The accessors follow these exact spellings: getAddhar1 but getAadhar2, then getPassport1 and
     * getPassport2.
     */
    private String addhar1 = "";
    private String aadhar2 = "";
    private String passport1 = "";
    private String passport2 = "";

    public PassangerModel(String passangerType) {
        this.passangerType = passangerType;
    }

    public String getPassangerType() {
        return passangerType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getAdharNumber() {
        return adharNumber;
    }

    public void setAdharNumber(String adharNumber) {
        this.adharNumber = adharNumber;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddhar1() {
        return addhar1;
    }

    public void setAddhar1(String addhar1) {
        this.addhar1 = addhar1;
    }

    public String getAadhar2() {
        return aadhar2;
    }

    public void setAadhar2(String aadhar2) {
        this.aadhar2 = aadhar2;
    }

    public String getPassport1() {
        return passport1;
    }

    public void setPassport1(String passport1) {
        this.passport1 = passport1;
    }

    public String getPassport2() {
        return passport2;
    }

    public void setPassport2(String passport2) {
        this.passport2 = passport2;
    }
}
