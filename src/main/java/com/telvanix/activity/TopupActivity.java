/*
 * Runs a wallet top-up screen: it shows the balance fetched from the server and lets the user add
 * money by one of three methods chosen in a radio group, namely from an OPC card (cash), from
 * another card, or online through Razorpay Checkout. The cash and card paths are two-step: a
 * send-OTP request stores the server's reply in OPC_OTP or CARD_OTP and locks the amount, then the
 * add-money button compares the four typed OTP digits with it before sending the top-up request.
 * The online path converts the amount to paisa, opens Checkout, and posts the credit from
 * onPaymentSuccess. Every server call goes through Webutil.getResponse with a Handler subclass
 * whose handleMessage reads a String from msg.obj, and each top-up handler ends by requesting the
 * balance again, which refreshes curBal, the value sent as currentBal with later top-ups.
 */
package com.telvanix.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.CheckoutActivity;
import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.database.SessionManager;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * The activity is its own click listener for the three add-money buttons and its own Razorpay
 * result listener, so payment outcomes come back through onPaymentSuccess and onPaymentError
 * below.
 */
public class TopupActivity extends AppCompatActivity implements View.OnClickListener, PaymentResultListener {
    /**
     * Opened on the preferences file named by EditProfActivity.MyIMAGEPREFERENCES; this class only
     * reads the "ProfImage" key from it.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    RadioGroup radioGroup;
    private TextView myBal,hint500,hint1000,hint1500,hint2500;
    private RadioButton cash, smartcard, online;
    private LinearLayout cardLayout, cashLayout, onlineLayout;
    private TextView sendOpcOptTextView, sendOtpToCardTextView;
    private TextView errorHint;
    /**
     * Holds the reply to the card OTP request; an empty string means no OTP is pending, and the
     * add-money check rejects any input while it is empty.
     */
    private String CARD_OTP = "";
    /**
     * Same role as CARD_OTP for the OPC path; the radio listener and every known outcome of the
     * OPC top-up handlers reset it to empty, so a fresh OTP must be requested for each attempt.
     */
    private String OPC_OTP = "";
    /**
     * Set from the amount field only just before startPayment; for example 1499 rupees becomes
     * 149900.0.
     */
    private double totalInPaisa = 0;
    SessionManager sessionManager;
    /**
     * Raw text of the last balance reply, appended unparsed as currentBal to each top-up request;
     * it stays empty until the first balance reply arrives.
     */
    private String curBal="";
    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_card_top_up);
        img=findViewById(R.id.img);
        sessionManager = new SessionManager(this);

        sharedPreferences = getSharedPreferences(EditProfActivity.MyIMAGEPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        radioGroup = findViewById(R.id.radiogroup);
        myBal = findViewById(R.id.mybal);
        cash = findViewById(R.id.cash);
        errorHint = findViewById(R.id.errorHint);
        smartcard = findViewById(R.id.smartcard);
        online = findViewById(R.id.online);
        cardLayout = findViewById(R.id.cardLayout);
        sendOtpToCardTextView = findViewById(R.id.sendOtpToCardTextView);
        cashLayout = findViewById(R.id.cashLayout);
        sendOpcOptTextView = findViewById(R.id.sendOpcOptTextView);
        findViewById(R.id.opcAddMoney).setOnClickListener(this);
        onlineLayout = findViewById(R.id.onlineLayout);


        findViewById(R.id.onlinePayButton).setOnClickListener(this);
        findViewById(R.id.cardAddMoney).setOnClickListener(this);
        hint500=findViewById(R.id.hint500);
        hint1000=findViewById(R.id.hint1000);
        hint1500=findViewById(R.id.hint1500);
        hint2500=findViewById(R.id.hint2500);

        // The caller must supply an "amt" extra, since getStringExtra returns null when it is
        // absent and the call would then throw. Any value other than "0" (case-insensitive) fixes
        // the amount at 1499 and disables the field, whatever value was passed.
        if(!getIntent().getStringExtra("amt").equalsIgnoreCase("0")) {
            getAmountId().setEnabled(false);
            getAmountId().setText("1499");
        }

        // The image is loaded only when a non-empty URL is stored; Picasso scales it to 100 by 100
        // and shows the girllogo drawable while loading and on error.
        if (!sharedPreferences.getString("ProfImage", "").equalsIgnoreCase("")) {
            Picasso.get().load(sharedPreferences.getString("ProfImage", "")).resize(100, 100).placeholder(R.drawable.girllogo).error(R.drawable.girllogo).into(img);
        }
        getAmountId().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text and a lone "." are skipped because Double.parseDouble would throw on
                // them. For a positive value the error hint shows only above 1,000,000: "2000000"
                // shows it, "250" hides it. A value that parses to zero, such as "0" or "0.0", is
                // cleared with a toast. Setting the text to "" fires this watcher again, and the
                // empty check ends that second pass.
                if (!getAmountId().getText().toString().equalsIgnoreCase("") && !getAmountId().getText().toString().equals(".")) {
                    if (Double.parseDouble(getAmountId().getText().toString()) > 0) {
                        if (Double.parseDouble(getAmountId().getText().toString()) > 1000000 || Double.parseDouble(getAmountId().getText().toString()) < 0) {
                            errorHint.setVisibility(View.VISIBLE);
                        } else {
                            errorHint.setVisibility(View.GONE);
                        }
                    } else {
                        errorHint.setVisibility(View.GONE);
                        getAmountId().setText("");
                        Toast.makeText(TopupActivity.this, "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();

                        // Hiding the keyboard and dropping focus after clearing stops the user
                        // from carrying on typing into a field that has just been reset.
                        CheckoutActivity.hideKeyboard(TopupActivity.this);
                        getAmountId().clearFocus();
                    }
                }

            }
        });




        findViewById(R.id.logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each quick-amount hint fills the field only while it is enabled, so it cannot overwrite
        // a fixed 1499 or an amount locked after an OTP was received.
        hint500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getAmountId().isEnabled()) {
                    getAmountId().setText("500");
                }
            }
        });
        hint1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getAmountId().isEnabled()) {
                    getAmountId().setText("1000");
                }
            }
        });
        hint1500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getAmountId().isEnabled()) {
                    getAmountId().setText("1500");
                }
            }
        });
        hint2500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getAmountId().isEnabled()) {
                    getAmountId().setText("2500");
                }
            }
        });
        // The OPC card number is typed into four boxes of four characters each; reaching four
        // characters moves focus to the next box, and the last box just gives up focus.
        getOpcCard1().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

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

                if (getOpcCard4().getText().toString().length() == 4) {
                    getOpcCard4().clearFocus();
                }
            }
        });


        //card otp

        getCardOtp1().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // OTP boxes hold one character each, so focus advances as soon as a box has length
                // 1; the concatenation of the four boxes is what onClick compares with CARD_OTP.
                if (getCardOtp1().getText().toString().length() == 1) {
                    getCardOtp2().requestFocus();
                }
            }
        });
        getCardOtp2().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (getCardOtp2().getText().toString().length() == 1) {
                    getCardOtp3().requestFocus();
                }
            }
        });
        getCardOtp3().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (getCardOtp3().getText().toString().length() == 1) {
                    getCardOtp4().requestFocus();
                }
            }
        });
        getCardOtp4().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (getCardOtp4().getText().toString().length() == 1) {
                    getCardOtp4().clearFocus();
                }
            }
        });


        //DIST_CARD

        getCardNO1().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The other card's number uses the same four-by-four box pattern as the OPC
                // number; the four parts are joined without separators when sent.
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

                if (getCardNO4().getText().toString().length() == 4) {
                    getCardNO4().clearFocus();
                }
            }
        });


        //OPC OTP
        getOcOTP1().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The OPC OTP boxes advance on one character, as the card OTP boxes do; their
                // joined text is matched against OPC_OTP.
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



        // The amount is checked before the OTP request because threadSendOtpToOPC sends it to the
        // server; empty, "." and non-positive amounts stop here with a toast, and "." is tested
        // before parsing so parseDouble never sees it.
        sendOpcOptTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String amt = getAmountId().getText().toString();
                if (!amt.equalsIgnoreCase("")) {
                    if (!amt.equals(".") && Double.parseDouble(amt) > 0) {
                        threadSendOtpToOPC();
                    } else {
                        Toast.makeText(TopupActivity.this, "Enter Amount", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TopupActivity.this, "Enter Amount", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The card OTP request applies the same amount check, though threadSendOtpToCard sends
        // only the card number.
        sendOtpToCardTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String amt = getAmountId().getText().toString();
                if (!amt.equalsIgnoreCase("")) {
                    if (!amt.equals(".") && Double.parseDouble(amt) > 0) {
                        threadSendOtpToCard();
                    } else {
                        Toast.makeText(TopupActivity.this, "Enter Amount", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(TopupActivity.this, "Enter Amount", Toast.LENGTH_SHORT).show();
                }
            }
        });


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // a fixed amount stays locked
                getAmountId().setEnabled(getIntent().getStringExtra("amt").equalsIgnoreCase("0"));

                // Changing the method discards any received OTP, so an OTP obtained on one path
                // cannot be used on the other, and the line above re-enables the amount that an
                // OTP reply had locked. Any checked id other than cash or smartcard shows the
                // online panel.
                OPC_OTP = "";
                CARD_OTP = "";
                if (radioGroup.getCheckedRadioButtonId() == R.id.cash) {
                    cardLayout.setVisibility(View.GONE);
                    cashLayout.setVisibility(View.VISIBLE);
                    onlineLayout.setVisibility(View.GONE);
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.smartcard) {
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


        // This runs after the listener is attached, so if it changes the selection the listener
        // shows the cash panel and resets the OTPs.
        cash.setChecked(true);

        // The first balance request; curBal stays empty until its reply is handled.
        threadGetMyBalance();
    }

    /**
     * Every accessor looks the view up again with findViewById on each call instead of caching it;
     * the result is the same view while this layout is set.
     */
    private EditText getAmountId() {
        return findViewById(R.id.amount_id);
    }

    private EditText getCardNO1() {
        return findViewById(R.id.cardNO1);
    }

    private EditText getCardNO2() {
        return findViewById(R.id.cardNO2);
    }

    private EditText getCardNO3() {
        return findViewById(R.id.cardNO3);
    }

    private EditText getCardNO4() {
        return findViewById(R.id.cardNO4);
    }

    private EditText getCardOtp1() {
        return findViewById(R.id.cardOtp1);
    }

    private EditText getCardOtp2() {
        return findViewById(R.id.cardOtp2);
    }

    private EditText getCardOtp3() {
        return findViewById(R.id.cardOtp3);
    }

    private EditText getCardOtp4() {
        return findViewById(R.id.cardOtp4);
    }

    private EditText getOpcCard1() {
        return findViewById(R.id.opcCard1);
    }

    private EditText getOpcCard2() {
        return findViewById(R.id.opcCard2);
    }

    private EditText getOpcCard3() {
        return findViewById(R.id.opcCard3);
    }

    private EditText getOpcCard4() {
        return findViewById(R.id.opcCard4);
    }

    private EditText getOcOTP1() {
        return findViewById(R.id.ocOTP1);
    }

    private EditText getOcOTP2() {
        return findViewById(R.id.ocOTP2);
    }

    private EditText getOcOTP3() {
        return findViewById(R.id.ocOTP3);
    }

    private EditText getOcOTP4() {
        return findViewById(R.id.ocOTP4);
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The four OTP boxes are joined and compared case-insensitively with OPC_OTP; boxes
            // "1","2","3","4" give "1234". An empty OPC_OTP fails the first test, so four blank
            // boxes cannot match an OTP that was never received.
            case R.id.opcAddMoney:
                // an OTP must have been received before it can be matched
                if (!OPC_OTP.equals("") && OPC_OTP.equalsIgnoreCase(getOcOTP1().getText().toString() + getOcOTP2().getText().toString() + getOcOTP3().getText().toString() + getOcOTP4().getText().toString())) {
                    cardTopupCash();
                } else {
                    Toast.makeText(this, "Invalid OTP", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cardAddMoney:
                // Same check for the card path against CARD_OTP; on a match cardTopupCard sends
                // the request with the card number currently in the card boxes.
                if (!CARD_OTP.equals("") && CARD_OTP.equalsIgnoreCase(getCardOtp1().getText().toString() + getCardOtp2().getText().toString() + getCardOtp3().getText().toString() + getCardOtp4().getText().toString())) {
                    cardTopupCard();
                } else {
                    Toast.makeText(this, "Invalid OTP", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.onlinePayButton:
                // Empty text and "." are rejected before parsing. A zero amount does not normally
                // reach this point because the amount watcher clears it.
                if (getAmountId().getText().toString().equalsIgnoreCase("") || getAmountId().getText().toString().equals(".") || getAmountId().equals("0")) {
                    Toast.makeText(this, "Enter Amount", Toast.LENGTH_SHORT).show();
                } else {
                    // Rupees to paisa for Checkout: "12.5" gives 1250.0.
                    totalInPaisa = Double.parseDouble(getAmountId().getText().toString()) * 100;
                    // The empty billNo ends up as the prefill email, and the stored mobile number
                    // as the prefill contact.
                    startPayment("Apani Money ", "Topup Credit", "", sessionManager.getKeyMobile());
                }
                break;
        }

    }
    /**
     * No request is sent without a logged-in user id. Spaces in the id are encoded as %20 for the
     * query string, and the reply goes to MyHandler.
     */
    private void threadGetMyBalance() {

        if (sessionManager.getUserID().equalsIgnoreCase("")) {
            Toast.makeText(TopupActivity.this, "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
        } else {
            String my_card = sessionManager.getUserID();
            my_card = my_card.replace(" ", "%20");
            Webutil.getResponse(TopupActivity.this, URLString.url + "GetBalanceApi?smartCard=" + my_card, new MyHandler());
        }
    }

    /**
     * Shows the reply text as-is as the balance and keeps the same string in curBal; no parsing or
     * status check is done.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String res = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + res);

                myBal.setText("" + res);
                curBal=res;

            }
        }
    }

    /**
     * trans_type follows the checked radio button: online gives "Online", cash gives "Cash",
     * anything else "Card". The OPC number is rejected only when it equals the user's own id; the
     * id is sent with its spaces removed, while the amount and curBal go in unencoded.
     */
    private void cardTopupCash() {
        int id = radioGroup.getCheckedRadioButtonId();
        String trans_type = (id == R.id.online) ? "Online" : (id == R.id.cash) ? "Cash" : "Card";
        if (sessionManager.getUserID().equalsIgnoreCase("")) {
            Toast.makeText(TopupActivity.this, "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
        } else {
            String opc_card = getOpcCard1().getText().toString() + getOpcCard2().getText().toString() + getOpcCard3().getText().toString() + getOpcCard4().getText().toString();
            if (!opc_card.equalsIgnoreCase(sessionManager.getUserID())) {
                String my_card = sessionManager.getUserID().replace(" ", "");
                Webutil.getResponse(TopupActivity.this, URLString.url + "CardTopUpApi?smartCard=" + my_card + "&opcCard=" + opc_card + "&amount=" + getAmountId().getText().toString() + "&transType=" + trans_type+"&currentBal="+curBal, new cardTopupCash());
            } else {
                Toast.makeText(TopupActivity.this, "Please Enter Opc Card No.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Replies are matched case-insensitively: "Low Balance", "failed" and "Success" exactly, and a
     * reply containing "Exception" or equal to "null". Any other reply gets no toast and leaves
     * OPC_OTP set, but the balance is still refreshed at the end.
     */
    class cardTopupCash extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String res = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + res);

                if (res.equalsIgnoreCase("Low Balance")) {
                    OPC_OTP = "";
                    Toast.makeText(TopupActivity.this, "OPC do not have enough balance.", Toast.LENGTH_SHORT).show();
                } else if (res.equalsIgnoreCase("failed")) {
                    OPC_OTP = "";
                    Toast.makeText(TopupActivity.this, "Failed to credit your Top Up", Toast.LENGTH_SHORT).show();
                } else if (res.equalsIgnoreCase("Success")) {
                    Toast.makeText(TopupActivity.this, "Your top up credited successfully", Toast.LENGTH_SHORT).show();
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
                    // On success the screen stays open: the framework fragment back stack is
                    // popped, whereas the card and online handlers call finish().
                    getFragmentManager().popBackStack();
                } else if (res.contains("Exception") || res.equalsIgnoreCase("null")) {
                    OPC_OTP = "";
                    Toast.makeText(TopupActivity.this, "Something went wrong....Please try again.", Toast.LENGTH_SHORT).show();
                }

                // Runs for every reply, so the shown balance and curBal reflect the server after
                // each attempt.
                threadGetMyBalance();
            }
        }
    }

    /**
     * Called from onPaymentSuccess after Checkout closes. It sends only the user's card, the
     * amount still in the field and curBal, so the field must still hold the paid amount at that
     * point.
     */
    public void cardTopupOnline() {
        int id = radioGroup.getCheckedRadioButtonId();
        String trans_type = (id == R.id.online) ? "Online" : (id == R.id.cash) ? "Cash" : "Card";
        if (sessionManager.getUserID().equalsIgnoreCase("")) {
            Toast.makeText(TopupActivity.this, "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
        } else {
            String my_card = sessionManager.getUserID().replace(" ", "");
            Webutil.getResponse(TopupActivity.this, URLString.url + "CardTopUpOnline?smartCard=" + my_card + "&amount=" + getAmountId().getText().toString()+"&currentBal="+curBal, new cardTopupOnline());
        }
    }

    /**
     * Recognises "failed", "Success", and replies containing "Exception" or equal to "null". On
     * success it clears the amount and closes the activity.
     */
    class cardTopupOnline extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String res = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + res);

                if (res.equalsIgnoreCase("failed")) {
                    Toast.makeText(TopupActivity.this, "Failed to credit your Top Up", Toast.LENGTH_SHORT).show();
                } else if (res.equalsIgnoreCase("Success")) {
                    Toast.makeText(TopupActivity.this, "Your  top up credited successfully", Toast.LENGTH_SHORT).show();
                    OPC_OTP = "";
                    getAmountId().setText("");
                    threadGetMyBalance();
                    finish();
                } else if (res.contains("Exception") || res.equalsIgnoreCase("null")) {
                    Toast.makeText(TopupActivity.this, "Something went wrong....Please try again.", Toast.LENGTH_SHORT).show();
                }

                threadGetMyBalance();
            }
        }
    }

    /**
     * The source card number comes from the four card boxes. Using the user's own id is refused
     * with a toast; otherwise the request carries both cards, the amount, trans_type and curBal.
     */
    private void cardTopupCard() {
        int id = radioGroup.getCheckedRadioButtonId();
        String trans_type = (id == R.id.online) ? "Online" : (id == R.id.cash) ? "Cash" : "Card";
        if (sessionManager.getUserID().equalsIgnoreCase("")) {
            Toast.makeText(TopupActivity.this, "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
        } else {
            String dist_card = getCardNO1().getText().toString() + getCardNO2().getText().toString() + getCardNO3().getText().toString() + getCardNO4().getText().toString();
            if (!dist_card.equalsIgnoreCase(sessionManager.getUserID())) {
                String my_card = sessionManager.getUserID().replace(" ", "");
                Webutil.getResponse(TopupActivity.this, URLString.url + "CartTopUpDistApi?smartCard=" + my_card + "&DistCard=" + dist_card + "&amount=" + getAmountId().getText().toString() + "&transType=" + trans_type+"&currentBal="+curBal, new cardTopupCard());
            } else {
                Toast.makeText(TopupActivity.this, "Sorry..You can not add money from own wallet. Please Enter another card No", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * "Low balance" is matched case-insensitively, so it also catches "Low Balance". On success
     * every card and OTP box is cleared and the activity finishes. Outcomes on this path leave
     * CARD_OTP as it was.
     */
    class cardTopupCard extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String res = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + res);

                if (res.equalsIgnoreCase("Low balance")) {
                    Toast.makeText(TopupActivity.this, "card do not have enough balance.", Toast.LENGTH_SHORT).show();
                } else if (res.equalsIgnoreCase("failed")) {
                    Toast.makeText(TopupActivity.this, "Failed to credit your Top Up", Toast.LENGTH_SHORT).show();
                } else if (res.equalsIgnoreCase("Success")) {
                    Toast.makeText(TopupActivity.this, "Your  top up credited successfully", Toast.LENGTH_SHORT).show();
                    OPC_OTP = "";
                    getAmountId().setText("");
                    getCardNO1().setText("");
                    getCardNO2().setText("");
                    getCardNO3().setText("");
                    getCardNO4().setText("");
                    getCardOtp1().setText("");
                    getCardOtp2().setText("");
                    getCardOtp3().setText("");
                    getCardOtp4().setText("");
                    finish();
                } else if (res.contains("Exception") || res.equalsIgnoreCase("null")) {
                    Toast.makeText(TopupActivity.this, "Something went wrong....Please try again.", Toast.LENGTH_SHORT).show();
                }

                threadGetMyBalance();
            }
        }
    }

    /**
     * Same flow and checks as cardTopupCash, but it sends the request to CartTopUpSApi and handles
     * the reply with cardTopupCash1.
     */
    private void cardTopupCash1() {
        int id = radioGroup.getCheckedRadioButtonId();
        String trans_type = (id == R.id.online) ? "Online" : (id == R.id.cash) ? "Cash" : "Card";
        if (sessionManager.getUserID().equalsIgnoreCase("")) {
            Toast.makeText(TopupActivity.this, "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
        } else {
            String opc_card = getOpcCard1().getText().toString() + getOpcCard2().getText().toString() + getOpcCard3().getText().toString() + getOpcCard4().getText().toString();
            if (!opc_card.equalsIgnoreCase(sessionManager.getUserID())) {
                String my_card = sessionManager.getUserID().replace(" ", "");
                Webutil.getResponse(TopupActivity.this, URLString.url + "CartTopUpSApi?smartCard=" + my_card + "&opcCard=" + opc_card + "&amount=" + getAmountId().getText().toString() + "&transType=" + trans_type+"&currentBal="+curBal, new cardTopupCash1());
            } else {
                Toast.makeText(TopupActivity.this, "Please Enter Opc Card No.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same outcome handling as cardTopupCash: OPC_OTP is cleared on each known reply, the fields
     * are reset and the back stack popped on success, and the balance is refreshed last.
     */
    class cardTopupCash1 extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String res = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + res);

                if (res.equalsIgnoreCase("Low Balance")) {
                    OPC_OTP = "";
                    Toast.makeText(TopupActivity.this, "OPC do not have enough balance.", Toast.LENGTH_SHORT).show();
                } else if (res.equalsIgnoreCase("failed")) {
                    OPC_OTP = "";
                    Toast.makeText(TopupActivity.this, "Failed to credit your Top Up", Toast.LENGTH_SHORT).show();
                } else if (res.equalsIgnoreCase("Success")) {
                    Toast.makeText(TopupActivity.this, "Your top up credited successfully", Toast.LENGTH_SHORT).show();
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
                    getFragmentManager().popBackStack();
                } else if (res.contains("Exception") || res.equalsIgnoreCase("null")) {
                    OPC_OTP = "";
                    Toast.makeText(TopupActivity.this, "Something went wrong....Please try again.", Toast.LENGTH_SHORT).show();
                }

                threadGetMyBalance();
            }
        }
    }

    /**
     * Same as cardTopupOnline but against CartTopUpSOnline, with the card sent under the query
     * name "smartcard".
     */
    public void cardTopupOnline1() {
        int id = radioGroup.getCheckedRadioButtonId();
        String trans_type = (id == R.id.online) ? "Online" : (id == R.id.cash) ? "Cash" : "Card";
        if (sessionManager.getUserID().equalsIgnoreCase("")) {
            Toast.makeText(TopupActivity.this, "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
        } else {
            String my_card = sessionManager.getUserID().replace(" ", "");
            Webutil.getResponse(TopupActivity.this, URLString.url + "CartTopUpSOnline?smartcard=" + my_card + "&amount=" + getAmountId().getText().toString()+"&currentBal="+curBal, new cardTopupOnline1());
        }
    }

    /**
     * Same outcomes as cardTopupOnline: a toast for each known reply, and on success the amount is
     * cleared and the activity finishes.
     */
    class cardTopupOnline1 extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String res = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + res);

                if (res.equalsIgnoreCase("failed")) {
                    Toast.makeText(TopupActivity.this, "Failed to credit your Top Up", Toast.LENGTH_SHORT).show();
                } else if (res.equalsIgnoreCase("Success")) {
                    Toast.makeText(TopupActivity.this, "Your  top up credited successfully", Toast.LENGTH_SHORT).show();
                    OPC_OTP = "";
                    getAmountId().setText("");
                    threadGetMyBalance();
                    finish();
                } else if (res.contains("Exception") || res.equalsIgnoreCase("null")) {
                    Toast.makeText(TopupActivity.this, "Something went wrong....Please try again.", Toast.LENGTH_SHORT).show();
                }

                threadGetMyBalance();
            }
        }
    }

    /**
     * Same as cardTopupCard, sending to CartTopUpSDistApi with replies handled by cardTopupCard1.
     */
    private void cardTopupCard1() {
        int id = radioGroup.getCheckedRadioButtonId();
        String trans_type = (id == R.id.online) ? "Online" : (id == R.id.cash) ? "Cash" : "Card";
        if (sessionManager.getUserID().equalsIgnoreCase("")) {
            Toast.makeText(TopupActivity.this, "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
        } else {
            String dist_card = getCardNO1().getText().toString() + getCardNO2().getText().toString() + getCardNO3().getText().toString() + getCardNO4().getText().toString();
            if (!dist_card.equalsIgnoreCase(sessionManager.getUserID())) {
                String my_card = sessionManager.getUserID().replace(" ", "");
                Webutil.getResponse(TopupActivity.this, URLString.url + "CartTopUpSDistApi?smartCard=" + my_card + "&DistCard=" + dist_card + "&amount=" + getAmountId().getText().toString() + "&transType=" + trans_type+"&currentBal="+curBal, new cardTopupCard1());
            } else {
                Toast.makeText(TopupActivity.this, "Sorry..You can not add money from own wallet. Please Enter another card No", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Mirrors cardTopupCard's handler: a low-balance toast, a failure toast, and on success all
     * card and OTP boxes are cleared before the activity finishes.
     */
    class cardTopupCard1 extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String res = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + res);

                if (res.equalsIgnoreCase("Low balance")) {
                    Toast.makeText(TopupActivity.this, "card do not have enough balance.", Toast.LENGTH_SHORT).show();
                } else if (res.equalsIgnoreCase("failed")) {
                    Toast.makeText(TopupActivity.this, "Failed to credit your Top Up", Toast.LENGTH_SHORT).show();
                } else if (res.equalsIgnoreCase("Success")) {
                    Toast.makeText(TopupActivity.this, "Your  top up credited successfully", Toast.LENGTH_SHORT).show();
                    OPC_OTP = "";
                    getAmountId().setText("");
                    getCardNO1().setText("");
                    getCardNO2().setText("");
                    getCardNO3().setText("");
                    getCardNO4().setText("");
                    getCardOtp1().setText("");
                    getCardOtp2().setText("");
                    getCardOtp3().setText("");
                    getCardOtp4().setText("");
                    finish();
                } else if (res.contains("Exception") || res.equalsIgnoreCase("null")) {
                    Toast.makeText(TopupActivity.this, "Something went wrong....Please try again.", Toast.LENGTH_SHORT).show();
                }

                threadGetMyBalance();
            }
        }
    }

    /**
     * The own-card check runs before the blank check. Spaces in the OPC number become %20, while
     * the user id is trimmed and stripped of spaces. The amount is sent so the server can check
     * the OPC balance before issuing an OTP.
     */
    private void threadSendOtpToOPC() {

        String opc_card = getOpcCard1().getText().toString() + getOpcCard2().getText().toString() + getOpcCard3().getText().toString() + getOpcCard4().getText().toString();
        if (!opc_card.equalsIgnoreCase(sessionManager.getUserID())) {
            if (opc_card.trim().equalsIgnoreCase("")) {
                Toast.makeText(TopupActivity.this, "Enter OPC No", Toast.LENGTH_SHORT).show();
            } else {
                opc_card = opc_card.replace(" ", "%20");
                Webutil.getResponse(TopupActivity.this, URLString.url + "SendOTPApi?smartCard=" + sessionManager.getUserID().trim().replace(" ", "") + "&opcCard=" + opc_card + "&amount=" + getAmountId().getText().toString(), new SendOtpToOPC());
            }
        } else {
            Toast.makeText(TopupActivity.this, "You cannot able to use your own card for this transaction.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * "Low Balance" (exact, case-insensitive), text containing "Invalid OPC", and error replies
     * each give a toast and leave OPC_OTP as it was.
     */
    class SendOtpToOPC extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // the response carries the OTP, so it is not written to the log
                Log.d("test", "response in handler login.....");
                String res = (String) msg.obj;
                Log.w("LoginActivity", "Response1 received");

                if (!res.equalsIgnoreCase("Low Balance")) {
                    if (res.contains("Invalid OPC")) {
                        Toast.makeText(TopupActivity.this, "Sorry...this not a valid OPC card", Toast.LENGTH_SHORT).show();
                    } else if (res.contains("Exception") || res.equalsIgnoreCase("null")) {
                        Toast.makeText(TopupActivity.this, "Something went wrong....Please try again.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other reply, whatever its text, becomes the OTP to match. Locking
                        // the amount keeps the sum the OTP was requested for until the radio
                        // listener re-enables the field.
                        OPC_OTP = res;

                        getAmountId().setEnabled(false);
                    }
                } else {
                    Toast.makeText(TopupActivity.this, "Sorry...OPC do not have enough balance.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Only the source card number is sent, with spaces encoded as %20; the own-card and blank
     * checks run in the same order as in threadSendOtpToOPC.
     */
    private void threadSendOtpToCard() {

        String dist_card = getCardNO1().getText().toString() + getCardNO2().getText().toString() + getCardNO3().getText().toString() + getCardNO4().getText().toString();
        if (!dist_card.equalsIgnoreCase(sessionManager.getUserID())) {
            if (dist_card.trim().equalsIgnoreCase("")) {
                Toast.makeText(TopupActivity.this, "Enter CARD No", Toast.LENGTH_SHORT).show();
            } else {
                dist_card = dist_card.replace(" ", "%20");
                Webutil.getResponse(TopupActivity.this, URLString.url + "SendOTPAll?smartCard=" + dist_card, new SendOtpToCard());
            }
        } else {
            Toast.makeText(TopupActivity.this, "You cannot able to use your own card for this transaction.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the OPC handler there is no low-balance or invalid-card case: every reply that does
     * not contain "Exception" and is not "null" is stored as CARD_OTP, and the amount is locked.
     */
    class SendOtpToCard extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // the response carries the OTP, so it is not written to the log
                Log.d("test", "response in handler login.....");
                String res = (String) msg.obj;
                Log.w("LoginActivity", "Response1 received");


                if (res.contains("Exception") || res.equalsIgnoreCase("null")) {
                    Toast.makeText(TopupActivity.this, "Something went wrong....Please try again.", Toast.LENGTH_SHORT).show();
                } else {
                    CARD_OTP=res;
                    getAmountId().setEnabled(false);
                }

            }
        }
    }
    /**
     * Builds the Checkout options from the arguments and totalInPaisa, which must already be set.
     * Any exception from building the JSON or opening Checkout is shown in a toast and printed,
     * and no payment starts.
     */
    public void startPayment(String name, String desc, String billNo, String phone) {
        final Checkout co = new Checkout();
        try {
            JSONObject options = new JSONObject();
            options.put("name", name);
            options.put("description", desc);
            options.put("currency", "INR");
            // Math.round gives a whole number of paisa; for example 19.99 * 100 evaluates to just
            // under 1999 in double arithmetic and rounds to 1999.
            options.put("amount", Math.round(totalInPaisa));
            JSONObject preFill = new JSONObject();
            preFill.put("email", billNo);
            preFill.put("contact", phone);
            options.put("prefill", preFill);
            co.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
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
            Toast.makeText(this, "Payment failed: " + i + " " + s, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentError", e);
        }
    }
}
