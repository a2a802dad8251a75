/*
 * Holder for a set of prediction values: eight package-private String fields, each with a getter
 * and setter, with no validation and no serialization support.
 */
package com.telvanix.entity;

public class PredictEntity {


    /**
     * These fields are package-private, so other classes in com.telvanix.entity can read and write
     * them without the accessors.
     */
    String pm,predictd,nonpm,received,Rwd,approx,ref;

    public String getLvl() {
        return lvl;
    }

    public void setLvl(String lvl) {
        this.lvl = lvl;
    }

    String lvl;

    public String getRwd() {
        return Rwd;
    }

    /**
     * The parameter differs from the field Rwd only in case, so the assignment needs no this
     * qualifier.
     */
    public void setRwd(String rwd) {
        Rwd = rwd;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getApprox() {
        return approx;
    }

    public void setApprox(String approx) {
        this.approx = approx;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getReceived() {
        return received;
    }

    public void setReceived(String received) {
        this.received = received;
    }

    public String getNonpm() {
        return nonpm;
    }

    public void setNonpm(String nonpm) {
        this.nonpm = nonpm;
    }

    public String getPredictd() {
        return predictd;
    }

    public void setPredictd(String predictd) {
        this.predictd = predictd;
    }



}
