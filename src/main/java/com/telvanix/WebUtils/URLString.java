/*
 * Holds the base addresses of the two backends and the endpoint addresses built from them. The
 * static methods assemble recharge and bill query addresses by plain string concatenation.
 */
package com.telvanix.WebUtils;

/**
 * Every address the app calls. The backend answers on plain http at these hosts.
 */
public class URLString {

    /**
     * The endpoint fields below are joined with these once, when the class loads, so assigning a
     * new base later leaves them unchanged.
     */
    public static String url = "http://www.shop-api.example/ShopAPI3/";
    public static String urlTDS = "http://www.shop-api.example/TDSAPI/";

    /**
     * Both fields name the same endpoint.
     */
    public static String TOP_Product_Url = url + "GetProductDetailsApi";
    public static String P_Details_Url = url + "GetProductDetailsApi";
    public static String P_CART_Url = url + "GetCartProductApi";
    public static String ADDCUST_Url = url + "AddCustAddressApi";
    public static String STATE_Url = url + "GetStateApi";
    public static String RIGION_Url = url + "GetRegionApi";
    public static String DIST_Url = url + "GetDistrictApi";
    public static String TALUKA_Url = url + "GetTalukaApi";
    public static String OPC_Url = url + "GetOpcApi";
    public static String OTP_Url = url + "SignUpOtpApi";
    public static String SignUp_Url = url + "AddDistributorApi";

    public static String GET_PROVIDER = urlTDS + "GetProviders";
    public static String POST_Recharge = urlTDS + "AddRechargeReport";

    /**
     * Values are joined as given, with no URL encoding. For example, number 9876543210, provider
     * 12, amount 100 and client C1 give urlTDS +
     * "Recharge?number=9876543210&provider_id=12&amount=100&client_id=C1".
     */
    public static String getMobileRechargeApi(String number, String providerId, String amount, String clientId) {
        return urlTDS + "Recharge?number=" + number + "&provider_id=" + providerId + "&amount=" + amount + "&client_id=" + clientId;
    }

    /**
     * The DTH, telephone, gas and insurance builders produce the same string for the same
     * arguments, adding a mobile parameter after the number.
     */
    public static String getDTHRechargeApi(String number, String mobile, String providerId, String amount, String clientId) {
        return urlTDS + "Recharge?number=" + number + "&mobile=" + mobile + "&provider_id=" + providerId + "&amount=" + amount + "&client_id=" + clientId;
    }

    public static String getTelephoneApi(String number, String mobile, String providerId, String amount, String clientId) {
        return urlTDS + "Recharge?number=" + number + "&mobile=" + mobile + "&provider_id=" + providerId + "&amount=" + amount + "&client_id=" + clientId;
    }

    public static String getGasBillApi(String number, String mobile, String providerId, String amount, String clientId) {
        return urlTDS + "Recharge?number=" + number + "&mobile=" + mobile + "&provider_id=" + providerId + "&amount=" + amount + "&client_id=" + clientId;
    }

    /**
     * Same shape as the mobile recharge address, with no mobile parameter.
     */
    public static String getElectricityApi(String number, String providerId, String amount, String clientId) {
        return urlTDS + "Recharge?number=" + number + "&provider_id=" + providerId + "&amount=" + amount + "&client_id=" + clientId;
    }

    public static String getInsuranceAPI(String number, String mobile, String providerId, String amount, String clientId) {
        return urlTDS + "Recharge?number=" + number + "&mobile=" + mobile + "&provider_id=" + providerId + "&amount=" + amount + "&client_id=" + clientId;
    }

    /**
     * Builds the amount check address from the number and provider, both unencoded.
     */
    public static String verifyBillAmount(String number, String providerId) {
        return urlTDS + "VerifyBillAmount?number=" + number + "&provider_id=" + providerId;
    }
}
