/*
 * Holder for one member summary row: fourteen package-private String fields, declared in a single
 * statement, each exposed through a getter and setter that store or return the reference as is.
 * Nothing is parsed or validated, and fields left unset read back as null.
 */
package com.telvanix.entity;

public class SummerEntity {

      /**
       * All fields share one declaration, so each is a String with default access, and classes in
       * the same package can bypass the setters.
       */
      String opc,date,planType,refrBy,  name,smartCard,mobile,totalTeam,
      totalShopping ,  teamShopping ,   teamTeam ,   selfShopping ,   selfTema ,     activated;

    public String getActivated() {
        return activated;
    }

    public void setActivated(String activated) {
        this.activated = activated;
    }

    public String getSelfTema() {
        return selfTema;
    }

    /**
     * selfTema keeps its spelling in the field, getter and setter, so renaming one without the
     * others breaks the accessor pair. If a reflective mapper fills the object, the field name is
     * also the key it reads.
     */
    public void setSelfTema(String selfTema) {
        this.selfTema = selfTema;
    }

    public String getSelfShopping() {
        return selfShopping;
    }

    public void setSelfShopping(String selfShopping) {
        this.selfShopping = selfShopping;
    }

    public String getTeamTeam() {
        return teamTeam;
    }

    public void setTeamTeam(String teamTeam) {
        this.teamTeam = teamTeam;
    }

    public String getTeamShopping() {
        return teamShopping;
    }

    public void setTeamShopping(String teamShopping) {
        this.teamShopping = teamShopping;
    }

    public String getTotalTeam() {
        return totalTeam;
    }

    public void setTotalTeam(String totalTeam) {
        this.totalTeam = totalTeam;
    }

    public String getTotalShopping() {
        return totalShopping;
    }

    public void setTotalShopping(String totalShopping) {
        this.totalShopping = totalShopping;
    }

    public String getSmartCard() {
        return smartCard;
    }

    public void setSmartCard(String smartCard) {
        this.smartCard = smartCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRefrBy() {
        return refrBy;
    }

    public void setRefrBy(String refrBy) {
        this.refrBy = refrBy;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOpc() {
        return opc;
    }

    public void setOpc(String opc) {
        this.opc = opc;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPlanType() {
        return planType;
    }

    /**
     * Accepts any string, including null; the value is not checked against any set of plan types.
     */
    public void setPlanType(String planType) {
        this.planType = planType;
    }
}
