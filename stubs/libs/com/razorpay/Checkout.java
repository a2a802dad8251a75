// Stand-in for Razorpay's checkout SDK, a payment service that can't be had here. open() takes
// no payment: it answers unpaid through the activity's onPaymentError, on the main thread.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    public static final int PAYMENT_CANCELED = 0;

    /** Set only by tests (through reflection): the payment id of a payment taken as paid. */
    private static String paidId;

    public void open(final Activity activity, final JSONObject options) {
        if (!(activity instanceof PaymentResultListener)) {
            return;
        }
        final PaymentResultListener listener = (PaymentResultListener) activity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paidId != null) {
                    listener.onPaymentSuccess(paidId);
                } else {
                    listener.onPaymentError(PAYMENT_CANCELED, "Payment not taken: no payment service here");
                }
            }
        });
    }
}
