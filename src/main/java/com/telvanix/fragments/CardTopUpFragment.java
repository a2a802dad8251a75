/*
 * Lets a logged-in user top up the balance tied to their session's user ID in one of three modes
 * picked on a radio group: cash through an OPC card, transfer from another smart card, or online.
 * Balance, OTP and top-up requests go through Webutil.getResponse, and each answer comes back to
 * one of the inner Handler classes as a String in message.obj. In the OPC and card modes the user
 * enters an amount and a four-box card number and asks for an OTP. The server's reply is kept in
 * OPC_OTP or CARD_OTP and the amount field is locked. The top-up request is sent only when the
 * four OTP boxes join to that stored value. The last balance is held in curBal, sent with each
 * top-up, and reloaded after each top-up response.
 */
package com.telvanix.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.database.SessionManager;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

public class CardTopUpFragment  extends Fragment implements View.OnClickListener , PaymentResultListener {

    /**
     * Decides which of the three mode layouts is shown and which transType string the top-up
     * methods send.
     */
    RadioGroup radioGroup;
    SessionManager sessionManager;

    private TextView myBalance;
    private RadioButton cash;
    private RadioButton smartcard;
    /**
     * OTP returned by SendOTPtoAnySC for smart-card mode; empty means no code is pending, and any
     * edit to the card-number boxes or a mode change resets it.
     */
    private String CARD_OTP = "";
    /**
     * OTP returned by SendOTPApi for OPC cash mode; reset to empty by edits to the OPC card boxes,
     * a mode change, and most cash top-up responses.
     */
    private String OPC_OTP = "";
    private RadioButton online;
    private TextView sendOpcOptTextView;
    private TextView sendOtpToCardTextView;
    private LinearLayout cashLayout;
    private LinearLayout onlineLayout;
    private LinearLayout cardLayout;
    private TextView hint500, hint1000, hint1500, hint2500;
    /**
     * Passed to Razorpay as the amount in startPayment; nothing in this class assigns it after
     * construction.
     */
    private double totalInPaisa = 0.0;
    /**
     * Raw balance text from the last GetBalanceApi reply, sent back as currentBal; empty until
     * MyHandler first runs.
     */
    private String curBal = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the inflated layout comes back unattached, and the fragment manager
        // adds it to the container.
        View view = inflater.inflate(R.layout.fragment_card_top_up, null);
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The session's user ID is used as the smart card number in every request below.
        sessionManager = new SessionManager(getActivity());
        radioGroup = (RadioGroup) v.findViewById(R.id.radiogroup);
        myBalance = (TextView) v.findViewById(R.id.mybal);
        cash = (RadioButton) v.findViewById(R.id.cash);
        smartcard = (RadioButton) v.findViewById(R.id.smartcard);
        online = (RadioButton) v.findViewById(R.id.online);

        cardLayout = (LinearLayout) v.findViewById(R.id.cardLayout);
        sendOtpToCardTextView = (TextView) v.findViewById(R.id.sendOtpToCardTextView);

        cashLayout = (LinearLayout) v.findViewById(R.id.cashLayout);
        sendOpcOptTextView = (TextView) v.findViewById(R.id.sendOpcOptTextView);
        // The three action buttons share this fragment's onClick, which switches on the view ID.
        v.findViewById(R.id.opcAddMoney).setOnClickListener(this);

        onlineLayout = (LinearLayout) v.findViewById(R.id.onlineLayout);
        v.findViewById(R.id.onlinePayButton).setOnClickListener(this);
        v.findViewById(R.id.cardAddMoney).setOnClickListener(this);

        hint500 = (TextView) v.findViewById(R.id.hint500);
        hint1000 = (TextView) v.findViewById(R.id.hint1000);
        hint1500 = (TextView) v.findViewById(R.id.hint1500);
        hint2500 = (TextView) v.findViewById(R.id.hint2500);

        // Presets fill the amount only while the field is enabled; it is disabled once an OTP
        // arrives, so a preset can't change the amount after that.
        hint500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAmountId().isEnabled()) {
                    getAmountId().setText("500");
                }
            }
        });
        hint1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAmountId().isEnabled()) {
                    getAmountId().setText("1000");
                }
            }
        });
        hint1500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAmountId().isEnabled()) {
                    getAmountId().setText("1500");
                }
            }
        });
        hint2500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAmountId().isEnabled()) {
                    getAmountId().setText("2500");
                }
            }
        });

        // The OPC card number is typed across four boxes of four characters each. Typing "1234"
        // into the first box moves focus to the second. Any change clears OPC_OTP, so an OTP
        // obtained for one card number stops matching once the number is edited.
        getOpcCard1().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                OPC_OTP = "";
                if (getOpcCard1().getText().toString().length() == 4) {
                    getOpcCard2().requestFocus();
                }
            }
        });
        getOpcCard2().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                OPC_OTP = "";
                if (getOpcCard2().getText().toString().length() == 4) {
                    getOpcCard3().requestFocus();
                }
            }
        });
        getOpcCard3().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                OPC_OTP = "";
                if (getOpcCard3().getText().toString().length() == 4) {
                    getOpcCard4().requestFocus();
                }
            }
        });
        getOpcCard4().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                OPC_OTP = "";
                if (getOpcCard4().getText().toString().length() == 4) {
                    // The last box has no successor, so focus is just released.
                    getOpcCard4().clearFocus();
                }
            }
        });

        // Same four-box number entry for the source smart card; each edit clears CARD_OTP for the
        // same reason as the OPC boxes.
        getCardNO1().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                CARD_OTP = "";
                if (getCardNO1().getText().toString().length() == 4) {
                    getCardNO2().requestFocus();
                }
            }
        });
        getCardNO2().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                CARD_OTP = "";
                if (getCardNO2().getText().toString().length() == 4) {
                    getCardNO3().requestFocus();
                }
            }
        });
        getCardNO3().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                CARD_OTP = "";
                if (getCardNO3().getText().toString().length() == 4) {
                    getCardNO4().requestFocus();
                }
            }
        });
        getCardNO4().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                CARD_OTP = "";
                if (getCardNO4().getText().toString().length() == 4) {
                    getCardNO4().clearFocus();
                }
            }
        });


        // The OPC OTP boxes hold one digit each and advance at one character. Unlike the
        // card-number boxes, they leave the stored OTP alone.
        getOcOTP1().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getOcOTP1().getText().toString().length() == 1) {
                    getOcOTP2().requestFocus();
                }
            }
        });
        getOcOTP2().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getOcOTP2().getText().toString().length() == 1) {
                    getOcOTP3().requestFocus();
                }
            }
        });
        getOcOTP3().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getOcOTP3().getText().toString().length() == 1) {
                    getOcOTP4().requestFocus();
                }
            }
        });


        getOcOTP4().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getOcOTP4().getText().toString().length() == 1) {
                    getOcOTP4().clearFocus();
                }
            }
        });

        // An OTP is requested only for a non-empty amount above zero: "" and "0" both end at the
        // "Enter Amount" toast.
        sendOpcOptTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amount = getAmountId().getText().toString();
                if (!amount.equalsIgnoreCase("")) {
                    double amountD = Double.parseDouble(amount);
                    if (amountD > 0) {
                        threadSendOtpToOPC();

                    } else {
                        Toast.makeText(getActivity(), "Enter Amount", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Enter Amount", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same amount check before asking for an OTP for the smart-card transfer.
        sendOtpToCardTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amount = getAmountId().getText().toString();
                if (!amount.equalsIgnoreCase("")) {
                    double amountD = Double.parseDouble(amount);
                    if (amountD > 0) {
                        threadSendOtpToCard();

                    } else {
                        Toast.makeText(getActivity(), "Enter Amount", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Enter Amount", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A mode change re-enables the amount field and drops both pending OTPs, so an OTP from
        // one mode can't be used in another. This is also the only place in this class that
        // re-enables the amount field after an OTP locks it.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGrp, int checkedId) {
                getAmountId().setEnabled(true);
                OPC_OTP = "";
                CARD_OTP = "";

                // Layout visibility is driven by the checked ID. The final else covers the online
                // button and any other ID.
                if (radioGrp.getCheckedRadioButtonId() == R.id.cash) {
                    cardLayout.setVisibility(View.GONE);
                    cashLayout.setVisibility(View.VISIBLE);
                    onlineLayout.setVisibility(View.GONE);
                } else if (radioGrp.getCheckedRadioButtonId() == R.id.smartcard) {
                    cardLayout.setVisibility(View.VISIBLE);
                    cashLayout.setVisibility(View.GONE);
                    onlineLayout.setVisibility(View.GONE);
                } else {
                    cardLayout.setVisibility(View.GONE);
                    cashLayout.setVisibility(View.GONE);
                    onlineLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Runs after the listener is registered, so the change to "cash" goes through it and shows
        // the cash layout.
        cash.setChecked(true);

        // Balance is fetched once on view creation. Later refreshes come from the top-up handlers.
        threadGetMyBalance();


    }

    /**
     * Each getter looks the view up through getView(), so these work only while the fragment has a
     * view. After the view is destroyed getView() is null, which is why the handlers return early
     * in that case.
     */
    private EditText getAmountId() {
        return getView().findViewById(R.id.amount_id);
    }

    private EditText getCardNO1() {
        return getView().findViewById(R.id.cardNO1);
    }

    private EditText getCardNO2() {
        return getView().findViewById(R.id.cardNO2);
    }

    private EditText getCardNO3() {
        return getView().findViewById(R.id.cardNO3);
    }

    private EditText getCardNO4() {
        return getView().findViewById(R.id.cardNO4);
    }

    private EditText getCardOtp1() {
        return getView().findViewById(R.id.cardOtp1);
    }

    private EditText getCardOtp2() {
        return getView().findViewById(R.id.cardOtp2);
    }

    private EditText getCardOtp3() {
        return getView().findViewById(R.id.cardOtp3);
    }

    private EditText getCardOtp4() {
        return getView().findViewById(R.id.cardOtp4);
    }

    private EditText getOpcCard1() {
        return getView().findViewById(R.id.opcCard1);
    }

    private EditText getOpcCard2() {
        return getView().findViewById(R.id.opcCard2);
    }

    private EditText getOpcCard3() {
        return getView().findViewById(R.id.opcCard3);
    }

    private EditText getOpcCard4() {
        return getView().findViewById(R.id.opcCard4);
    }

    private EditText getOcOTP1() {
        return getView().findViewById(R.id.ocOTP1);
    }

    private EditText getOcOTP2() {
        return getView().findViewById(R.id.ocOTP2);
    }

    private EditText getOcOTP3() {
        return getView().findViewById(R.id.ocOTP3);
    }

    private EditText getOcOTP4() {
        return getView().findViewById(R.id.ocOTP4);
    }

    @Override
    public void onClick(View view) {
        // Dispatches the three buttons registered in onViewCreated.
        switch (view.getId()) {

            case R.id.opcAddMoney:
                // The four one-digit boxes are joined in order. With a stored "4821", boxes
                // "4","8","2","1" give "4821" and the cash top-up is sent.
                String enteredOpcOtp = getOcOTP1().getText().toString() + getOcOTP2().getText().toString()
                        + getOcOTP3().getText().toString() + getOcOTP4().getText().toString();
                // An empty OTP means none has been requested yet
                if (!OPC_OTP.isEmpty() && OPC_OTP.equalsIgnoreCase(enteredOpcOtp)) {
                    cardTopupCash();
                } else {
                    Toast.makeText(getActivity(), "Invalid OTP", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cardAddMoney:
                String enterdCardOtp = getCardOtp1().getText().toString() + getCardOtp2().getText().toString()
                        + getCardOtp3().getText().toString() + getCardOtp4().getText().toString();
                // Same check as the OPC branch, against CARD_OTP and the four card OTP boxes. A
                // mismatch or no pending code only shows "Invalid OTP".
                if (!CARD_OTP.isEmpty() && CARD_OTP.equalsIgnoreCase(enterdCardOtp)) {
                    cardTopupCard();
                } else {
                    Toast.makeText(getActivity(), "Invalid OTP", Toast.LENGTH_SHORT).show();
                }
                break;
            // The online path stops at a toast here. Checkout is reached only through
            // startPayment.
            case R.id.onlinePayButton:
                Toast.makeText(getActivity(), "Currentlly Disabled", Toast.LENGTH_SHORT).show();

                break;
        }
    }

    /**
     * With no user ID, a toast is shown and no request is made. Otherwise spaces in the ID are
     * sent as %20, and MyHandler receives the reply.
     */
    private void threadGetMyBalance() {

        if (sessionManager.getUserID().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
        } else {
            String smartCard = sessionManager.getUserID().replace(" ", "%20");
            Webutil.getResponse(getActivity(), URLString.url + "GetBalanceApi?smartCard=" + smartCard, new MyHandler());
        }
    }


    private void cardTopupCash() {
        // transType comes from the checked mode: online gives "Online", cash gives "Cash",
        // anything else keeps the "Card" default.
        String payVai = "Card";
        if (radioGroup.getCheckedRadioButtonId() == R.id.online) {
            payVai = "Online";
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.cash) {
            payVai = "Cash";
        }


        if (sessionManager.getUserID().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
        } else {
            // The OPC number is the four OPC card boxes joined. The user ID has its spaces
            // removed, not encoded as in the balance request.
            String OPC_API_NO = getOpcCard1().getText().toString() + getOpcCard2().getText().toString()
                    + getOpcCard3().getText().toString() + getOpcCard4().getText().toString();
            String smartCard = sessionManager.getUserID().replace(" ", "");
            // Sends card, OPC number, raw amount text, mode and the last known balance;
            // cardTopupCash handles the reply.
            Webutil.getResponse(getActivity(), URLString.url + "CardTopUpApi?smartCard=" + smartCard + "&opcCard=" + OPC_API_NO + "&amount=" + getAmountId().getText().toString() + "&transType=" + payVai + "&currentBal=" + curBal, new cardTopupCash());
        }

    }

    /**
     * Called from onPaymentSuccess. Only the user ID, amount text and curBal are sent, and the
     * payVai value computed here is not part of the URL.
     */
    public void cardTopupOnline() {
        String payVai = "Card";
        if (radioGroup.getCheckedRadioButtonId() == R.id.online) {
            payVai = "Online";
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.cash) {
            payVai = "Cash";
        }


        if (sessionManager.getUserID().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
        } else {
            String smartCard = sessionManager.getUserID().replace(" ", "");
            Webutil.getResponse(getActivity(), URLString.url + "CardTopUpOnline?smartCard=" + smartCard + "&amount=" + getAmountId().getText().toString() + "&currentBal=" + curBal, new cardTopupOnline());
        }

    }

    /**
     * Smart-card transfer request; the source card number is the four card boxes joined.
     */
    private void cardTopupCard() {
        String payVai = "Card";
        if (radioGroup.getCheckedRadioButtonId() == R.id.online) {
            payVai = "Online";
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.cash) {
            payVai = "Cash";
        }


        if (sessionManager.getUserID().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
        } else {
            String DIST_API_NO = getCardNO1().getText().toString() + getCardNO2().getText().toString()
                    + getCardNO3().getText().toString() + getCardNO4().getText().toString();
            String smartCard = sessionManager.getUserID().replace(" ", "");
            // The reply goes to the cardTopupCard handler, which clears the card fields on
            // "Success".
            Webutil.getResponse(getActivity(), URLString.url + "CartTopUpDistApi?smartCard=" + smartCard + "&DistCard=" + DIST_API_NO + "&amount=" + getAmountId().getText().toString() + "&transType=" + payVai + "&currentBal=" + curBal, new cardTopupCard());
        }

    }


    /**
     * An empty or all-space OPC number stops here with a toast. Otherwise both the user ID and the
     * OPC number go to SendOTPApi.
     */
    private void threadSendOtpToOPC() {
        String OPC_REG = getOpcCard1().getText().toString() + getOpcCard2().getText().toString()
                + getOpcCard3().getText().toString() + getOpcCard4().getText().toString();
        if (OPC_REG.trim().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Enter OPC No", Toast.LENGTH_SHORT).show();
        } else {

            String opcCard = OPC_REG.replace(" ", "%20");
            Webutil.getResponse(getActivity(), URLString.url + "SendOTPApi?smartCard=" + sessionManager.getUserID().trim().replace(" ", "") +
                    "&opcCard=" + opcCard, new SendOtpToOPC());
        }

    }

    /**
     * Only the entered card number is sent, with spaces as %20; the session user ID is not part of
     * this request.
     */
    private void threadSendOtpToCard() {
        String SC_OPCNo = getCardNO1().getText().toString() + getCardNO2().getText().toString()
                + getCardNO3().getText().toString() + getCardNO4().getText().toString();
        if (SC_OPCNo.trim().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Enter CARD No", Toast.LENGTH_SHORT).show();
        } else {
            String smartcard = SC_OPCNo.replace(" ", "%20");
            Webutil.getResponse(getActivity(), URLString.url + "SendOTPtoAnySC?smartCard=" + smartcard, new SendOtpToCard());
        }

    }

    /**
     * Builds Razorpay Checkout options and opens the payment screen on the host activity. Any
     * exception from building the JSON or opening Checkout is shown as a toast and printed.
     */
    public void startPayment(String name, String description, String useremmail, String user_Phone_Num) {
        final FragmentActivity activity = getActivity();
        final Checkout co = new Checkout();

        double finalAmount = totalInPaisa;
        try {
            JSONObject options = new JSONObject();

            options.put("name", name);

            options.put("description", description);

            options.put("currency", "INR");

            // The double is sent as its string form: 50000.0 becomes "50000.0".
            options.put("amount", String.valueOf(finalAmount));

            JSONObject preFill = new JSONObject();
            preFill.put("email", useremmail);
            preFill.put("contact", user_Phone_Num);

            options.put("prefill", preFill);

            // The payment outcome comes back through onPaymentSuccess or onPaymentError.
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();

        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        try {
            cardTopupOnline();


        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public void onPaymentError(int i, String s) {
        try {
            // Shows Razorpay's error code and description together, e.g. "Payment failed: 2
            // cancelled".
            Toast.makeText(getActivity(), "Payment failed: " + i + " " + s, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentError", e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Takes the whole reply string as the smart-card OTP and locks the amount.
     */
    class SendOtpToCard extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // A reply may arrive after the view is gone, and getAmountId() would then fail. So the
            // handler returns early.
            if (getView() == null) {
                return;
            }
            if (message != null) {
                Log.d("test", "response in handler login.....");
                String response = (String) message.obj;
                Log.w("LoginActivity", "Response1 received");

                CARD_OTP = response;
                getAmountId().setEnabled(false);


            }
        }
    }

    /**
     * Takes the whole reply string as the OPC OTP and locks the amount, as SendOtpToCard does for
     * the card.
     */
    class SendOtpToOPC extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (getView() == null) {
                return;
            }
            if (message != null) {
                Log.d("test", "response in handler login.....");
                String response = (String) message.obj;
                Log.w("LoginActivity", "Response1 received");

                OPC_OTP = response;
                getAmountId().setEnabled(false);


            }
        }
    }

    /**
     * Maps the transfer reply to a toast: "Low Balance", "failed", "Success", or any reply
     * containing "Exception" or equal to "null". Any other text gets no toast.
     */
    class cardTopupCard extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (getView() == null) {
                return;
            }
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());
                String response = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + response);
                if (response.equalsIgnoreCase("Low Balance")) {

                    Toast.makeText(getActivity(), "OPC do not have enough balance.", Toast.LENGTH_SHORT).show();


                } else if (response.equalsIgnoreCase("failed")) {

                    Toast.makeText(getActivity(), "Failed to credit your Top Up", Toast.LENGTH_SHORT).show();


                } else if (response.equalsIgnoreCase("Success")) {


                    Toast.makeText(getActivity(), "Your  top up credited successfully", Toast.LENGTH_SHORT).show();

                    // Clearing the card-number boxes would also reset CARD_OTP through their
                    // watchers. It is set directly first.
                    CARD_OTP = "";

                    getAmountId().setText("");

                    getCardNO1().setText("");
                    getCardNO2().setText("");
                    getCardNO3().setText("");
                    getCardNO4().setText("");

                    getCardOtp1().setText("");
                    getCardOtp2().setText("");
                    getCardOtp3().setText("");
                    getCardOtp4().setText("");

                } else if (response.contains("Exception") || response.equalsIgnoreCase("null")) {
                    Toast.makeText(getActivity(), "Something went wrong....Please try again.", Toast.LENGTH_SHORT).show();

                }
                // Runs for every reply, matched or not, so the shown balance and curBal reflect
                // the server after each attempt.
                threadGetMyBalance();

            }
        }
    }

    /**
     * Handles the record-online-payment reply with the same success and error strings as the other
     * top-up handlers, minus "Low Balance".
     */
    class cardTopupOnline extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (getView() == null) {
                return;
            }
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());
                String response = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + response);
                if (response.equalsIgnoreCase("failed")) {

                    Toast.makeText(getActivity(), "Failed to credit your Top Up", Toast.LENGTH_SHORT).show();


                } else if (response.equalsIgnoreCase("Success")) {


                    Toast.makeText(getActivity(), "Your  top up credited successfully", Toast.LENGTH_SHORT).show();

                    OPC_OTP = "";

                    getAmountId().setText("");

                    threadGetMyBalance();

                } else if (response.contains("Exception") || response.equalsIgnoreCase("null")) {
                    Toast.makeText(getActivity(), "Something went wrong....Please try again.", Toast.LENGTH_SHORT).show();

                }
                // Runs after each reply. On "Success" the balance is then requested a second time.
                threadGetMyBalance();

            }
        }
    }

    /**
     * Cash-mode reply handler. Every recognised reply clears OPC_OTP, so a failed attempt needs a
     * fresh OTP.
     */
    class cardTopupCash extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (getView() == null) {
                return;
            }
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());
                String response = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + response);
                if (response.equalsIgnoreCase("Low Balance")) {

                    OPC_OTP = "";
                    Toast.makeText(getActivity(), "OPC do not have enough balance.", Toast.LENGTH_SHORT).show();


                } else if (response.equalsIgnoreCase("failed")) {

                    OPC_OTP = "";
                    Toast.makeText(getActivity(), "Failed to credit your Top Up", Toast.LENGTH_SHORT).show();


                } else if (response.equalsIgnoreCase("Success")) {


                    Toast.makeText(getActivity(), "Your  top up credited successfully", Toast.LENGTH_SHORT).show();

                    OPC_OTP = "";

                    getAmountId().setText("");
                    getOcOTP1().setText("");
                    getOcOTP2().setText("");
                    getOcOTP3().setText("");
                    getOcOTP4().setText("");

                    getOpcCard1().setText("");
                    getOpcCard2().setText("");
                    getOpcCard3().setText("");
                    getOpcCard4().setText("");


                    // On success the fragment is popped from the back stack after the fields are
                    // cleared.
                    getFragmentManager().popBackStack();
                } else if (response.contains("Exception") || response.equalsIgnoreCase("null")) {
                    OPC_OTP = "";
                    Toast.makeText(getActivity(), "Something went wrong....Please try again.", Toast.LENGTH_SHORT).show();

                }
                // Still issued after the pop on success; MyHandler has no view check and writes to
                // the myBalance field.
                threadGetMyBalance();

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Puts the reply text after "Rs. " in the balance label and keeps it in curBal. A reply of
     * "250.00" shows "Rs. 250.00" and is sent as currentBal=250.00 on the next top-up.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());
                String response = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + response);
                myBalance.setText("Rs. " + response);
                curBal = response;

            }
        }
    }

}
