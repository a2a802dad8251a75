// Stand-in for Razorpay's checkout SDK, a payment service that can't be had here.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
