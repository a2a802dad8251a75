/*
 * Runs the checkout screen. It totals the local cart table into an amount and a packed product
 * string, asks the server for an order number, and lists payment modes in a spinner whose entries
 * depend on IsPrime and the address type. Picking a mode shows one panel, where card and OPC
 * numbers are looked up, balances fill in, amounts are split, and four-digit OTPs are requested
 * and typed. A Done button compares the typed digits with the OTP string the server last returned,
 * then threadPlaceOrder sends a GET to that mode's endpoint. Online mode first opens Razorpay
 * Checkout and places the order from onPaymentSuccess. Server replies arrive as strings in msg.obj
 * of inner Handler classes, which write shared fields such as otpCard, otpOPC, CardMobile and
 * OPCMobile.
 */
package com.telvanix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.activity.OrderDetailsActivity;
import com.telvanix.database.DataBaseAdapter;
import com.telvanix.database.IsPrime;
import com.telvanix.database.Models;
import com.telvanix.database.SessionManager;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every Done button and as the Razorpay result listener, so both
 * the OTP-checked modes and the Online mode end in threadPlaceOrder.
 */
public class CheckoutActivity extends AppCompatActivity implements View.OnClickListener, PaymentResultListener {

    private Toolbar toolbar;
    private TextView orderNo, amt;
    private Spinner payBy;
    /**
     * Panels for the payment modes; onCreate hides each one, and the spinner listener makes the
     * chosen mode's panel visible.
     */
    private LinearLayout cashandWB, cash, cashandCard, cardandWB, wB, bal, cOD,distributarloginId;
    /**
     * Labels and tappable texts inside the panels. The Avail views hold balances written by the
     * card lookup handlers, which are later parsed back as numbers. The OPC name views hold the
     * name returned by OPCDetails, and the Send views start OTP requests.
     */
    private TextView cashandWBAvailWB, cashandWBSendOtpToCard, cashandWBOPCNAME, cashandWBSEndOtpToOpc, WBSendOtpToCard, cashOPCName, cashSendOtpTpOPC, cashandAcailBal, cashandCardSendOtpToCard, cashandCardOpcName, cashandCardSendOTPtoOPC, cardandWBAVailWB, cardandWBAvailBal, cardandWBSendOtpToOPC, wBAvailWB, balAvaiBal, balSendOtpToCard, cODSendOtp;
    /**
     * addType decides whether CASH & WB is offered, and addID is sent as addid in some order
     * requests. data holds the packed cart built by setTotal; while it is still empty, no row has
     * been appended yet.
     */
    String addType = "", addID = "", data = "";
    SessionManager sessionManager;
    DataBaseAdapter dba;
    /**
     * mod clears the cart table after the server confirms an order.
     */
    Models mod;

    /**
     * Builds the order-number prefix: the last two digits of the year, the letters WB, then a
     * two-digit month. For March the month part is 03, so the prefix is the year digits followed
     * by WB03.
     */
    String genrateOrderNo() {

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts January as 0, so one is added to get 1 to 12.
        int monthx = calendar.get(Calendar.MONTH) + 1;
        // Months 10 to 12 already have two digits; smaller months start empty and are zero-padded
        // by the branches below.
        String month = monthx > 9 ? String.valueOf(monthx) : "";
        if (monthx == 1) {
            month = "01";
        } else if (monthx == 2) {
            month = "02";
        } else if (monthx == 3) {
            month = "03";
        } else if (monthx == 4) {
            month = "04";
        } else if (monthx == 5) {
            month = "05";
        } else if (monthx == 6) {
            month = "06";
        } else if (monthx == 7) {
            month = "07";
        } else if (monthx == 8) {
            month = "08";
        } else if (monthx == 9) {
            month = "09";
        }

        // Characters 2 and 3 of the four-digit year are its last two digits.
        String y = String.valueOf(year).substring(2, 4);
        return y + "WB" + month;
    }

    /**
     * Joins the date prefix with characters 6 to 9 of the customer mobile number and asks
     * GetOrderNo for an order number. The OrderNo handler writes the reply into the orderNo view,
     * whose text is later sent as orderno with every order. mob must hold at least ten characters,
     * or substring throws.
     */
    private void threadOrderNo() {

        String mobno = mob.substring(6, 10);
        String g = genrateOrderNo();
        String orderno = g + mobno;

        Webutil.getResponse(this, URLString.url + "GetOrderNo?orderno=" + orderno, new OrderNo());

    }

    /**
     * Count of cart rows, not the sum of their quantities; only setTotal sets it.
     */
    private int totalItems = 0;
    /**
     * Invoice total in rupees as a double: the sum of qty times price over all cart rows. Every
     * split watcher and balance check works from this value.
     */
    private double totalAmt = 0;
    // Null until an OTP has been received from the server
    String otpCard = null, otpOPC = null;

    Button mt_placeOrder;
    /**
     * Mobile numbers from the latest card and OPC lookups. OTP requests go to these numbers, and a
     * lookup that returns a different number clears the matching stored OTP.
     */
    private String CardMobile = "", OPCMobile = "";
    String CashandWBOTPOPC = "";

    /**
     * Reads every cart row, sums qty times price into totalAmt and totalInPaisa, shows the total
     * in amt, and appends each row to data as pid_price_disc_lineTotal_qty_name, with ':' between
     * rows. Example: rows (7, 50, 0, qty 2, Soap) and (9, 30, 5, qty 1, Oil) give
     * 7_50_0_100.0_2_Soap:9_30_5_30.0_1_Oil and a total of 130.0. data is appended to and never
     * reset, so the method expects one call per activity, which onCreate makes.
     */
    public void setTotal() {

        // The query runs through the static DataBaseAdapter.ourDatabase between this open and the
        // close at the end of the method.
        dba.open();
        Cursor mCur;
        mCur = DataBaseAdapter.ourDatabase.rawQuery("select * from cart;", null);
        int mCount = mCur.getCount();
        double tot = 0;
        // With an empty cart the loop is skipped, data stays empty, and the total, item count and
        // paise amount are all 0.
        if (mCount > 0) {
            while (mCur.moveToNext()) {

                Log.w("id ", mCur.getString(mCur.getColumnIndex("pid")));
                Log.w("price ", mCur.getString(mCur.getColumnIndex("price")));
                Log.w("qry ", mCur.getString(mCur.getColumnIndex("qty")));
                Log.w("disc ", mCur.getString(mCur.getColumnIndex("disc")));

                // The first row is written without a leading ':' separator; later rows get one in
                // the else branch.
                if (data.equalsIgnoreCase("")) {

                    data = mCur.getString(mCur.getColumnIndex("pid")) + "_" +
                            mCur.getString(mCur.getColumnIndex("price")) + "_" +
                            mCur.getString(mCur.getColumnIndex("disc"))+"_"+
                            (Double.parseDouble(mCur.getString(mCur.getColumnIndex("qty"))) *
                                    Double.parseDouble(mCur.getString(mCur.getColumnIndex("price")))) + "_" +
                                    mCur.getString(mCur.getColumnIndex("qty"))+"_" +
                            mCur.getString(mCur.getColumnIndex("name"))


                    ;
                } else {

                    data = data + ":" +
                            mCur.getString(mCur.getColumnIndex("pid")) + "_" +
                            mCur.getString(mCur.getColumnIndex("price")) + "_" +
                            mCur.getString(mCur.getColumnIndex("disc"))+"_"+
                            (Double.parseDouble(mCur.getString(mCur.getColumnIndex("qty"))) *
                                    Double.parseDouble(mCur.getString(mCur.getColumnIndex("price")))) + "_" +
                            mCur.getString(mCur.getColumnIndex("qty"))+"_" +
                            mCur.getString(mCur.getColumnIndex("name"));


                }

                // The line total is qty times price as doubles; the disc column goes into data but
                // is not subtracted from the total.
                tot = tot + (Double.parseDouble(mCur.getString(mCur.getColumnIndex("qty"))) *
                        Double.parseDouble(mCur.getString(mCur.getColumnIndex("price"))));

            }
            Log.w("data : ", data);
        }
        totalAmt = tot;
        totalItems = mCur.getCount();
        // Concatenating the double shows a total like Rs.130.0 /-.
        amt.setText("Rs." + tot + " /-");
        // Amount in paise for Razorpay: 130.0 rupees becomes 13000.0, which startPayment rounds to
        // a whole number.
        totalInPaisa = (tot) * 100;
        mCur.close();
        dba.close();
    }

    /**
     * Its getPrime value, compared case-insensitively with yes, decides which payment modes the
     * spinner lists.
     */
    IsPrime isPrime;
    /**
     * OPC smart-card number passed in as smartCardOPC; the spinner listener copies it into the
     * locked OPC fields of the cash modes.
     */
    private String opSmart = "";

    /**
     * Reads the intent extras, wires every view and listener, fills the spinner, then totals the
     * cart. Everything runs in one try block, so a failure part way through leaves the later
     * listeners unregistered and only prints the stack trace.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        try {
            dba = new DataBaseAdapter(this);
            mod = new Models();
            isPrime = new IsPrime(this);

            // getStringExtra returns null for a missing extra. mob, name, add and opc are later
            // used with substring, trim or replace, so the caller must supply them.
            mob = getIntent().getStringExtra("mob");
            add = getIntent().getStringExtra("add");
            name = getIntent().getStringExtra("name");
            opc = getIntent().getStringExtra("opc");
            addID = getIntent().getStringExtra("add_id");
            opSmart = getIntent().getStringExtra("smartCardOPC");
            addType = getIntent().getStringExtra("addType");


            sessionManager = new SessionManager(this);

            mt_placeOrder = (Button) findViewById(R.id.mt_placeOrder);
            // The Online place-order button only opens Razorpay Checkout; the order itself is sent
            // from onPaymentSuccess.
            mt_placeOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passes an empty email and the customer mobile as prefill values.
                    startPayment(name, "Shooping", "", mob);
                }
            });

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The home button enabled here is handled in onOptionsItemSelected, which finishes the
            // activity.
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            toolbar = (Toolbar) findViewById(R.id.toolbar);

            orderNo = (TextView) findViewById(R.id.orderNo);
            amt = (TextView) findViewById(R.id.amt);
            payBy = (Spinner) findViewById(R.id.payBy);
            // Must come after mob is read above, because the order number is built from it; the
            // reply fills orderNo later, asynchronously.
            threadOrderNo();

            cashandWB = (LinearLayout) findViewById(R.id.cashandWB);
            cashandWBAvailWB = (TextView) findViewById(R.id.cashandWBAvailWB);
            cashandWBSendOtpToCard = (TextView) findViewById(R.id.cashandWBSendOtpToCard);
            cashandWBOPCNAME = (TextView) findViewById(R.id.cashandWBOPCNAME);
            cashandWBSEndOtpToOpc = (TextView) findViewById(R.id.cashandWBSEndOtpToOpc);
            WBSendOtpToCard = (TextView) findViewById(R.id.WBSendOtpToCard);

            // Each Done button is routed by view id to the activity's onClick switch.
            findViewById(R.id.cashandWBDoneandPrint).setOnClickListener(this);

            cashandWB.setVisibility(View.GONE);
            // Card numbers are 16 characters long. When this field reaches that length, focus is
            // cleared, the keyboard closes and the card is looked up. A setText from the spinner
            // listener also fires this watcher, so a 16-character session user ID is looked up
            // without any typing.
            getCashandWBCard1().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashandWBCard1().getText().toString().length() == 16) {

                        getCashandWBCard1().clearFocus();
                        hideKeyboard(CheckoutActivity.this);
                        // Dispatches on the selected mode; for CASH & WB it queries GetCardNo,
                        // whose handler fills cashandWBAvailWB and CardMobile.
                        getCardDetailsAndWelcomeBalcance();

                    }
                }
            });
            // The spinner listener fills and locks this OPC field; that setText starts the OPC
            // lookup when the value is 16 characters long.
            getCashandWBOPCCardNo().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashandWBOPCCardNo().getText().toString().length() == 16) {

                        getCashandWBOPCCardNo().clearFocus();
                        hideKeyboard(CheckoutActivity.this);
                        // Sends the matching OPC field to GetOpcCodeApi; OPCDetails stores the OPC
                        // mobile and shows its name.
                        getOPCDetails();

                    }
                }
            });

            cash = (LinearLayout) findViewById(R.id.cash);
            cashOPCName = (TextView) findViewById(R.id.cashOPCName);
            cashSendOtpTpOPC = (TextView) findViewById(R.id.cashSendOtpTpOPC);

            findViewById(R.id.cashDoneandPrint).setOnClickListener(this);

            cash.setVisibility(View.GONE);

            // Same 16-character trigger for the CASH panel's OPC field.
            getCashOPCCardNo().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashOPCCardNo().getText().toString().length() == 16) {

                        getCashOPCCardNo().clearFocus();
                        hideKeyboard(CheckoutActivity.this);
                        getOPCDetails();

                    }
                }
            });

            cashandCard = (LinearLayout) findViewById(R.id.CashandCard);
            cashandAcailBal = (TextView) findViewById(R.id.CashandAcailBal);
            cashandCardSendOtpToCard = (TextView) findViewById(R.id.CashandCardSendOtpToCard);
            cashandCardOpcName = (TextView) findViewById(R.id.CashandCardOpcName);
            cashandCardSendOTPtoOPC = (TextView) findViewById(R.id.CashandCardSendOTPtoOPC);

            findViewById(R.id.CashandCardDoneAndPrint).setOnClickListener(this);

            cashandCard.setVisibility(View.GONE);

            // Same trigger for the OPC field of the CASH & Wallet panel.
            getCashandCardOPcNo().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashandCardOPcNo().getText().toString().length() == 16) {

                        getCashandCardOPcNo().clearFocus();
                        hideKeyboard(CheckoutActivity.this);
                        getOPCDetails();

                    }
                }
            });

            // The CASH & Wallet card field uses the balance lookup, GetCardNoCard, which fills
            // cashandAcailBal from the balance key of the reply.
            getCashandCardCardNo().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashandCardCardNo().getText().toString().length() == 16) {

                        getCashandCardCardNo().clearFocus();
                        hideKeyboard(CheckoutActivity.this);
                        getCardDetailsAvailBalcance();

                    }
                }
            });

            cardandWB = (LinearLayout) findViewById(R.id.CardandWB);
            distributarloginId = (LinearLayout) findViewById(R.id.distributarlogin_id);
            cardandWBAVailWB = (TextView) findViewById(R.id.CardandWBAVailWB);
            cardandWBAvailBal = (TextView) findViewById(R.id.CardandWBAvailBal);
            cardandWBSendOtpToOPC = (TextView) findViewById(R.id.CardandWBSendOtpToOPC);

            findViewById(R.id.CardandWBDoneandPrint).setOnClickListener(this);

            cardandWB.setVisibility(View.GONE);


            // Wallet & WB queries GetCardNoCardWB, whose handler fills both balances and
            // pre-splits the amount.
            getCardandWBCardno().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCardandWBCardno().getText().toString().length() == 16) {

                        getCardandWBCardno().clearFocus();
                        hideKeyboard(CheckoutActivity.this);
                        getCardDetailsAvailBalcanceAndWelcomeBalance();

                    }
                }
            });

            wB = (LinearLayout) findViewById(R.id.WB);
            wBAvailWB = (TextView) findViewById(R.id.WBAvailWB);
            findViewById(R.id.WBDoneAndPrint).setOnClickListener(this);
            wB.setVisibility(View.GONE);

            // The WB panel reuses the welcome-balance lookup, which writes avail_wb into
            // wBAvailWB.
            getWBCardNo().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getWBCardNo().getText().toString().length() == 16) {

                        getWBCardNo().clearFocus();
                        hideKeyboard(CheckoutActivity.this);
                        getCardDetailsAndWelcomeBalcance();

                    }
                }
            });

            bal = (LinearLayout) findViewById(R.id.Bal);
            balAvaiBal = (TextView) findViewById(R.id.BalAvaiBal);
            balSendOtpToCard = (TextView) findViewById(R.id.balSendOtpToCard);


            findViewById(R.id.BalDoneandPrint).setOnClickListener(this);

            bal.setVisibility(View.GONE);


            // The Wallet panel reuses the balance lookup, which writes balance into balAvaiBal.
            getBalCardNo().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getBalCardNo().getText().toString().length() == 16) {

                        getBalCardNo().clearFocus();
                        hideKeyboard(CheckoutActivity.this);
                        getCardDetailsAvailBalcance();

                    }
                }
            });

            // OTP request buttons: each asks the server for an OTP, and a handler stores the reply
            // as otpCard or otpOPC. The request goes to whatever CardMobile or OPCMobile the last
            // lookup stored; before any lookup, that value is an empty string.
            cashandWBSendOtpToCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    sendOTPCard();

                }
            });

            cashandWBSEndOtpToOpc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    sendOTPtoOPC();

                }
            });

            cashSendOtpTpOPC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    sendOTPtoOPC();

                }
            });

            // Sends the Wallet panel's available balance with the card OTP request.
            balSendOtpToCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    sendCOTPCard2();

                }
            });

            // Sends the CASH & Wallet panel's available balance with the card OTP request.
            cashandCardSendOtpToCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    sendCOTPCard();

                }
            });

            // Requests the card OTP only after a lookup has filled the WB balance and that balance
            // covers the amount to pay. Example: 800 available and 650 to pay sends the request;
            // 500 available shows the balance toast instead.
            WBSendOtpToCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (wBAvailWB.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(CheckoutActivity.this, "Please Enter Your Card No First", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Both fields must hold numeric text for parseDouble; the spinner listener set
                    // the use field to totalAmt.
                    double av = Double.parseDouble(wBAvailWB.getText().toString());
                    double av2 = Double.parseDouble(getWBUseWB().getText().toString());

                    if (av >= av2) {
                        sendOTPCard();
                    } else {
                        Toast.makeText(CheckoutActivity.this, "You dont have enough balance to puchase item.", Toast.LENGTH_SHORT).show();
                    }


                }
            });

            // The OPC OTP is requested only after the card balance lookup has filled
            // cashandAcailBal.
            cashandCardSendOTPtoOPC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!cashandAcailBal.getText().toString().equalsIgnoreCase("")) {
                        sendOTPtoOPC();
                    } else {
                        Toast.makeText(CheckoutActivity.this, "Please Enter Your Card No First", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Requests the card OTP through sendDOTPCard, and only when a balance lookup has run
            // and the WB balance is above zero.
            cardandWBSendOtpToOPC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!cardandWBAvailBal.getText().toString().equalsIgnoreCase("")) {

                        double wallet = Double.valueOf(cardandWBAVailWB.getText().toString());

                        if (wallet > 0) {
                            sendDOTPCard();
                        } else {
                            Toast.makeText(CheckoutActivity.this, "You dont have enough WB balance to purchase products", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(CheckoutActivity.this, "Please Enter Your Card No First", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Keeps WB plus cash equal to the total. Example with a total of 500: typing 200 sets
            // cash to 300.0; typing 600 resets WB to 500.0 and cash to 0.0; clearing the field
            // puts 500.0 back. Each reset calls setText on this same field, which runs the watcher
            // again with the new value.
            getCashandWBUseWB().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!getCashandWBUseWB().getText().toString().equalsIgnoreCase("")) {

                        Double wb = Double.parseDouble(getCashandWBUseWB().getText().toString());
                        Double cash = totalAmt - wb;

                        if (cash >= 0) {
                            getCashandWBCashAmt().setText("" + cash);
                        } else {
                            getCashandWBUseWB().setText("" + totalAmt);
                            getCashandWBCashAmt().setText("0.0");
                        }

                    } else {

                        getCashandWBUseWB().setText("" + totalAmt);

                    }

                }
            });

            // The same split for CASH & Wallet, between wallet balance and cash; the cash field is
            // locked after the first valid entry. There is no empty check here, so the field must
            // hold a number each time it changes.
            getCashandUseBal().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {


                    Double bal = Double.parseDouble(getCashandUseBal().getText().toString());
                    Double cash = totalAmt - bal;

                    if (cash >= 0) {
                        getCashandCardCashAmt().setText("" + cash);
                        getCashandCardCashAmt().setEnabled(false);
                    } else {
                        getCashandUseBal().setText("" + totalAmt);
                        getCashandCardCashAmt().setText("0.0");
                    }

                }
            });

            // Splits the Wallet & WB total between WB and wallet balance, capped by the looked-up
            // WB. Example with a total of 800 and 1000 WB available: entering 300 gives a balance
            // of 500.0. Entering 1200 shows the toast and resets WB to 1000; that rerun exceeds
            // 800, so balance becomes 800.0 and WB 0.0. It parses cardandWBAVailWB, so the lookup
            // must have filled that label first.
            getCardandWBUSEWB().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (!getCardandWBUSEWB().getText().toString().equalsIgnoreCase("")) {
                        Double wb = Double.parseDouble(getCardandWBUSEWB().getText().toString());
                        Double aval = totalAmt - wb;

                        if (wb > Double.parseDouble(cardandWBAVailWB.getText().toString())) {
                            Toast.makeText(CheckoutActivity.this, "You have only " + cardandWBAVailWB.getText().toString() + " WB", Toast.LENGTH_SHORT).show();
                            getCardandWBUSEWB().setText("" + cardandWBAVailWB.getText().toString());
                        } else {

                            if (aval >= 0) {
                                getCardandWBUSEBal().setText("" + aval);
                                getCardandWBUSEBal().setEnabled(false);
                            } else {
                                getCardandWBUSEBal().setText("" + totalAmt);
                                getCardandWBUSEWB().setText("0.0");
                            }

                        }
                    } else {
                        getCardandWBUSEBal().setText("" + totalAmt);
                    }

                }
            });

            // A second watcher on the same field. It checks the length before each change, so it
            // closes the keyboard when an already complete 16-character number is about to be
            // edited; the lookup itself is in the first watcher.
            getCardandWBCardno().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                    if (getCardandWBCardno().getText().toString().length() == 16) {

                        getCardandWBCardno().clearFocus();
                        hideKeyboard(CheckoutActivity.this);

                    }

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {


                }
            });

            // Prime users get WB and Wallet & WB, plus CASH & WB when addType is opc; other users
            // get only Online. The first entry is the one that setSelection(0) at the end of
            // onCreate selects.
            ArrayList<String> pbl = new ArrayList<String>();
            if (isPrime.getPrime().equalsIgnoreCase("yes")) {
                pbl.add("WB");
                pbl.add("Wallet & WB");
                if (addType.equalsIgnoreCase("opc")) {
                    pbl.add("CASH & WB");
                }

            } else {
                pbl.add("Online");

            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, pbl);
            dataAdapter.setDropDownViewResource(R.layout.spinner_item);

            payBy.setAdapter(dataAdapter);
            // Shows the chosen mode's panel and pre-fills card numbers with the session user ID
            // and OPC numbers with opSmart. The listener reads cOD, which is found further down in
            // onCreate, so it relies on the spinner reporting its selection after onCreate has
            // finished.
            payBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                    // Each branch compares the item text case-insensitively with the same mode
                    // labels that the lookup methods, handlers and threadPlaceOrder check.
                    if (payBy.getSelectedItem().toString().equalsIgnoreCase("Select Payment By")) {

                        cashandWB.setVisibility(View.GONE);
                        cash.setVisibility(View.GONE);
                        cashandCard.setVisibility(View.GONE);
                        cardandWB.setVisibility(View.GONE);
                        wB.setVisibility(View.GONE);
                        bal.setVisibility(View.GONE);
                        cOD.setVisibility(View.GONE);

                    }

                    else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH & WB")) {

                        cashandWB.setVisibility(View.VISIBLE);
                        cash.setVisibility(View.GONE);
                        cashandCard.setVisibility(View.GONE);
                        cardandWB.setVisibility(View.GONE);
                        wB.setVisibility(View.GONE);
                        bal.setVisibility(View.GONE);
                        cOD.setVisibility(View.GONE);

                        // Filling the card field runs its 16-character watcher, which may start
                        // the welcome-balance lookup at once.
                        getCashandWBCard1().setText(sessionManager.getUserID());
                        getCashandWBOPCCardNo().setText(opSmart);
                        getCashandWBOPCCardNo().setEnabled(false);

                    }

                    else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH")) {

                        cashandWB.setVisibility(View.GONE);
                        cash.setVisibility(View.VISIBLE);
                        cashandCard.setVisibility(View.GONE);
                        cardandWB.setVisibility(View.GONE);
                        wB.setVisibility(View.GONE);
                        bal.setVisibility(View.GONE);
                        cOD.setVisibility(View.GONE);

                        getCashOPCCardNo().setText(opSmart);
                        getCashOPCCardNo().setEnabled(false);

                    }

                    else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH & Wallet")) {

                        cashandWB.setVisibility(View.GONE);
                        cash.setVisibility(View.GONE);
                        cashandCard.setVisibility(View.VISIBLE);
                        cardandWB.setVisibility(View.GONE);
                        wB.setVisibility(View.GONE);
                        bal.setVisibility(View.GONE);
                        cOD.setVisibility(View.GONE);

                        getCashandCardOPcNo().setText(opSmart);
                        getCashandCardOPcNo().setEnabled(false);
                        getCashandCardCardNo().setText(sessionManager.getUserID());

                    }

                    else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Wallet & WB")) {

                        cashandWB.setVisibility(View.GONE);
                        cash.setVisibility(View.GONE);
                        cashandCard.setVisibility(View.GONE);
                        cardandWB.setVisibility(View.VISIBLE);
                        wB.setVisibility(View.GONE);
                        bal.setVisibility(View.GONE);
                        cOD.setVisibility(View.GONE);

                        getCardandWBCardno().setText(sessionManager.getUserID());

                    }

                    else if (payBy.getSelectedItem().toString().equalsIgnoreCase("WB")) {

                        cashandWB.setVisibility(View.GONE);
                        cash.setVisibility(View.GONE);
                        cashandCard.setVisibility(View.GONE);
                        cardandWB.setVisibility(View.GONE);
                        wB.setVisibility(View.VISIBLE);
                        bal.setVisibility(View.GONE);
                        cOD.setVisibility(View.GONE);

                        // WB pays the full total, so the amount is fixed to totalAmt and locked;
                        // this relies on setTotal having already run.
                        getWBUseWB().setText("" + totalAmt);
                        getWBUseWB().setEnabled(false);
                        getWBCardNo().setText(sessionManager.getUserID());

                    }

                    else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Wallet")) {

                        cashandWB.setVisibility(View.GONE);
                        cash.setVisibility(View.GONE);
                        cashandCard.setVisibility(View.GONE);
                        cardandWB.setVisibility(View.GONE);
                        wB.setVisibility(View.GONE);
                        cOD.setVisibility(View.GONE);
                        bal.setVisibility(View.VISIBLE);

                        // Wallet also pays the full total from the balance, fixed and locked in
                        // the same way.
                        getBalUseBAl().setText("" + totalAmt);
                        getBalUseBAl().setEnabled(false);
                        getBalCardNo().setText(sessionManager.getUserID());

                    }
                    else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Online")) {

                        // Online reveals the Razorpay button and hides the COD panel; the other
                        // panels keep their current visibility.
                        mt_placeOrder.setVisibility(View.VISIBLE);
                        cOD.setVisibility(View.GONE);


                    }else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Cash On Delivery")) {

                        // Cash On Delivery shows only the COD panel, whose OTP goes to the mobile
                        // number from the intent.
                        cashandWB.setVisibility(View.GONE);
                        cash.setVisibility(View.GONE);
                        cashandCard.setVisibility(View.GONE);
                        cardandWB.setVisibility(View.GONE);
                        wB.setVisibility(View.GONE);
                        bal.setVisibility(View.GONE);
                        cOD.setVisibility(View.GONE);
                        cOD.setVisibility(View.VISIBLE);

                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Four one-character OTP boxes per panel. Entering a character moves focus to the next
            // box, and the fourth box closes the keyboard. The Done handler joins the four texts
            // in order and compares them with the stored OTP.
            getCashandWBOTP1().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashandWBOTP1().getText().toString().length() == 1) {
                        getCashandWBOTP2().requestFocus();
                    }

                }
            });

            getCashandWBOTP2().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashandWBOTP2().getText().toString().length() == 1) {
                        getCashandWBOTP3().requestFocus();
                    }
                }
            });

            getCashandWBOTP3().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashandWBOTP3().getText().toString().length() == 1) {
                        getCashandWBOTP4().requestFocus();
                    }
                }
            });

            getCashandWBOTP4().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // The last box ends entry by clearing focus and hiding the keyboard instead of
                    // moving on.
                    if (getCashandWBOTP4().getText().toString().length() == 1) {
                        getCashandWBOTP4().clearFocus();
                        hideKeyboard(CheckoutActivity.this);

                    }
                }
            });

            // Same focus chain for the OPC OTP of the CASH & WB panel, which is checked against
            // otpOPC.
            getCashandWBOPCOTP1().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashandWBOPCOTP1().getText().toString().length() == 1) {
                        getCashandWBOPCOTP2().requestFocus();
                    }

                }
            });

            getCashandWBOPCOTP2().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashandWBOPCOTP2().getText().toString().length() == 1) {
                        getCashandWBOPCOTP3().requestFocus();
                    }
                }
            });

            getCashandWBOPCOTP3().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashandWBOPCOTP3().getText().toString().length() == 1) {
                        getCashandWBOPCOTP4().requestFocus();
                    }
                }
            });

            getCashandWBOPCOTP4().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashandWBOPCOTP4().getText().toString().length() == 1) {
                        getCashandWBOPCOTP4().clearFocus();
                        hideKeyboard(CheckoutActivity.this);

                    }
                }
            });

            // Focus chain for the CASH panel, whose OTP is checked against otpOPC.
            getCashOTP1().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashOTP1().getText().toString().length() == 1) {
                        getCashOTP2().requestFocus();
                    }

                }
            });

            getCashOTP2().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashOTP2().getText().toString().length() == 1) {
                        getCashOTP3().requestFocus();
                    }
                }
            });

            getCashOTP3().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashOTP3().getText().toString().length() == 1) {
                        getCashOTP4().requestFocus();
                    }
                }
            });

            getCashOTP4().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashOTP4().getText().toString().length() == 1) {
                        getCashOTP4().clearFocus();
                        hideKeyboard(CheckoutActivity.this);

                    }
                }
            });

            // Focus chain for the card OTP of CASH & Wallet, checked against otpCard.
            getCashandCardBALOTP1().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashandCardBALOTP1().getText().toString().length() == 1) {
                        getCashandCardBALOTP2().requestFocus();
                    }

                }
            });

            getCashandCardBALOTP2().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashandCardBALOTP2().getText().toString().length() == 1) {
                        getCashandCardBALOTP3().requestFocus();
                    }
                }
            });

            getCashandCardBALOTP3().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashandCardBALOTP3().getText().toString().length() == 1) {
                        getCashandCardBALOTP4().requestFocus();
                    }
                }
            });

            getCashandCardBALOTP4().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashandCardBALOTP4().getText().toString().length() == 1) {
                        getCashandCardBALOTP4().clearFocus();
                        hideKeyboard(CheckoutActivity.this);

                    }
                }
            });

            // Focus chain for the OPC OTP of CASH & Wallet, checked against otpOPC.
            getCashandCardOTP1().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashandCardOTP1().getText().toString().length() == 1) {
                        getCashandCardOTP2().requestFocus();
                    }

                }
            });

            getCashandCardOTP2().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashandCardOTP2().getText().toString().length() == 1) {
                        getCashandCardOTP3().requestFocus();
                    }
                }
            });

            getCashandCardOTP3().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashandCardOTP3().getText().toString().length() == 1) {
                        getCashandCardOTP4().requestFocus();
                    }
                }
            });

            getCashandCardOTP4().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCashandCardOTP4().getText().toString().length() == 1) {
                        getCashandCardOTP4().clearFocus();
                        hideKeyboard(CheckoutActivity.this);

                    }
                }
            });

            // Focus chain for Wallet & WB, checked against otpCard.
            getCardandWBOTP1().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCardandWBOTP1().getText().toString().length() == 1) {
                        getCardandWBOTP2().requestFocus();
                    }

                }
            });

            getCardandWBOTP2().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCardandWBOTP2().getText().toString().length() == 1) {
                        getCardandWBOTP3().requestFocus();
                    }
                }
            });

            getCardandWBOTP3().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCardandWBOTP3().getText().toString().length() == 1) {
                        getCardandWBOTP4().requestFocus();
                    }
                }
            });

            getCardandWBOTP4().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCardandWBOTP4().getText().toString().length() == 1) {
                        getCardandWBOTP4().clearFocus();
                        hideKeyboard(CheckoutActivity.this);

                    }
                }
            });

            // Focus chain for the WB panel, checked against otpCard.
            getWBOTP1().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getWBOTP1().getText().toString().length() == 1) {
                        getWBOTP2().requestFocus();
                    }

                }
            });

            getWBOTP2().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getWBOTP2().getText().toString().length() == 1) {
                        getWBOTP3().requestFocus();
                    }
                }
            });

            getWBOTP3().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getWBOTP3().getText().toString().length() == 1) {
                        getWBOTP4().requestFocus();
                    }
                }
            });

            getWBOTP4().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getWBOTP4().getText().toString().length() == 1) {
                        getWBOTP4().clearFocus();
                        hideKeyboard(CheckoutActivity.this);

                    }
                }
            });
            // Focus chain for Cash On Delivery, checked against otpCard.
            getCODOTP1().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCODOTP1().getText().toString().length() == 1) {
                        getCODOTP2().requestFocus();
                    }

                }
            });

            getCODOTP2().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCODOTP2().getText().toString().length() == 1) {
                        getCODOTP3().requestFocus();
                    }
                }
            });

            getCODOTP3().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCODOTP3().getText().toString().length() == 1) {
                        getCODOTP4().requestFocus();
                    }
                }
            });

            getCODOTP4().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getCODOTP4().getText().toString().length() == 1) {
                        getCODOTP4().clearFocus();
                        hideKeyboard(CheckoutActivity.this);

                    }
                }
            });

            // Focus chain for the Wallet panel, checked against otpCard.
            getBalOTP1().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getBalOTP1().getText().toString().length() == 1) {
                        getBalOTP2().requestFocus();
                    }

                }
            });

            getBalOTP2().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getBalOTP2().getText().toString().length() == 1) {
                        getBalOTP3().requestFocus();
                    }
                }
            });

            getBalOTP3().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getBalOTP3().getText().toString().length() == 1) {
                        getBalOTP4().requestFocus();
                    }
                }
            });

            getBalOTP4().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (getBalOTP4().getText().toString().length() == 1) {
                        getBalOTP4().clearFocus();
                        hideKeyboard(CheckoutActivity.this);

                    }
                }
            });
            // Looked up only here, after the spinner listener that uses it was registered.
            cOD = (LinearLayout) findViewById(R.id.COD);

            cODSendOtp = (TextView) findViewById(R.id.CODSendOtp);

            cOD.setVisibility(View.GONE);

            // COD has no card lookup, so the OTP target is taken from the intent mobile just
            // before the request.
            cODSendOtp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CardMobile = getIntent().getStringExtra("mob");
                    sendOTPCard();

                }
            });

            findViewById(R.id.CODDoneandPrint).setOnClickListener(this);

            // Totals the cart last; it needs amt, found earlier, and the listeners above read
            // totalAmt and data only when they fire later.
            setTotal();

            // Selects the first listed mode, so its panel appears without user input.
            payBy.setSelection(0);


        }catch (Exception e){
            // Any failure in the setup is only logged; the screen stays open with whatever was set
            // up before it.
            e.printStackTrace();
        }
    }

    /**
     * Each of these getters looks the view up again on every call instead of keeping it in a
     * field.
     */
    private EditText getCashandWBCard1() {
        return (EditText) findViewById(R.id.cashandWBCard1);
    }

    private EditText getCashandWBUseWB() {
        return (EditText) findViewById(R.id.cashandWBUseWB);
    }

    private EditText getCashandWBOTP1() {
        return (EditText) findViewById(R.id.cashandWBOTP1);
    }

    private EditText getCashandWBOTP2() {
        return (EditText) findViewById(R.id.cashandWBOTP2);
    }

    private EditText getCashandWBOTP3() {
        return (EditText) findViewById(R.id.cashandWBOTP3);
    }

    private EditText getCashandWBOTP4() {
        return (EditText) findViewById(R.id.cashandWBOTP4);
    }

    private EditText getCashandWBCashAmt() {
        return (EditText) findViewById(R.id.cashandWBCashAmt);
    }

    private EditText getCashandWBOPCCardNo() {
        return (EditText) findViewById(R.id.cashandWBOPCCardNo);
    }

    private EditText getCashandWBREMARK() {
        return (EditText) findViewById(R.id.cashandWBREMARK);
    }

    private EditText getCashandWBOPCOTP1() {
        return (EditText) findViewById(R.id.cashandWBOPCOTP1);
    }

    private EditText getCashandWBOPCOTP2() {
        return (EditText) findViewById(R.id.cashandWBOPCOTP2);
    }

    private EditText getCashandWBOPCOTP3() {
        return (EditText) findViewById(R.id.cashandWBOPCOTP3);
    }

    private EditText getCashandWBOPCOTP4() {
        return (EditText) findViewById(R.id.cashandWBOPCOTP4);
    }

    private EditText getCashOPCCardNo() {
        return (EditText) findViewById(R.id.cashOPCCardNo);
    }

    private EditText getCashRemark() {
        return (EditText) findViewById(R.id.cashRemark);
    }

    private EditText getCashOTP1() {
        return (EditText) findViewById(R.id.cashOTP1);
    }

    private EditText getCashOTP2() {
        return (EditText) findViewById(R.id.cashOTP2);
    }

    private EditText getCashOTP3() {
        return (EditText) findViewById(R.id.cashOTP3);
    }

    private EditText getCashOTP4() {
        return (EditText) findViewById(R.id.cashOTP4);
    }

    private EditText getCODOTP1() {
        return (EditText) findViewById(R.id.CODOTP1);
    }

    private EditText getCODOTP2() {
        return (EditText) findViewById(R.id.CODOTP2);
    }

    private EditText getCODOTP3() {
        return (EditText) findViewById(R.id.CODOTP3);
    }

    private EditText getCODOTP4() {
        return (EditText) findViewById(R.id.CODOTP4);
    }

    private EditText getCashandCardCardNo() {
        return (EditText) findViewById(R.id.CashandCardCardNo);
    }

    private EditText getCashandUseBal() {
        return (EditText) findViewById(R.id.CashandUseBal);
    }

    private EditText getCashandCardBALOTP1() {
        return (EditText) findViewById(R.id.CashandCardBALOTP1);
    }

    private EditText getCashandCardBALOTP2() {
        return (EditText) findViewById(R.id.CashandCardBALOTP2);
    }

    private EditText getCashandCardBALOTP3() {
        return (EditText) findViewById(R.id.CashandCardBALOTP3);
    }

    private EditText getCashandCardBALOTP4() {
        return (EditText) findViewById(R.id.CashandCardBALOTP4);
    }

    private EditText getCashandCardCashAmt() {
        return (EditText) findViewById(R.id.CashandCardCashAmt);
    }

    private EditText getCashandCardOPcNo() {
        return (EditText) findViewById(R.id.CashandCardOPcNo);
    }

    private EditText getCashandCardRemark() {
        return (EditText) findViewById(R.id.CashandCardRemark);
    }

    private EditText getCashandCardOTP1() {
        return (EditText) findViewById(R.id.CashandCardOTP1);
    }

    private EditText getCashandCardOTP2() {
        return (EditText) findViewById(R.id.CashandCardOTP2);
    }

    private EditText getCashandCardOTP3() {
        return (EditText) findViewById(R.id.CashandCardOTP3);
    }

    private EditText getCashandCardOTP4() {
        return (EditText) findViewById(R.id.CashandCardOTP4);
    }

    private EditText getCardandWBCardno() {
        return (EditText) findViewById(R.id.CardandWBCardno);
    }

    private EditText getCardandWBUSEWB() {
        return (EditText) findViewById(R.id.CardandWBUSEWB);
    }

    private EditText getCardandWBUSEBal() {
        return (EditText) findViewById(R.id.CardandWBUSEBal);
    }

    private EditText getCardandWBOTP1() {
        return (EditText) findViewById(R.id.CardandWBOTP1);
    }

    private EditText getCardandWBOTP2() {
        return (EditText) findViewById(R.id.CardandWBOTP2);
    }

    private EditText getCardandWBOTP3() {
        return (EditText) findViewById(R.id.CardandWBOTP3);
    }

    private EditText getCardandWBOTP4() {
        return (EditText) findViewById(R.id.CardandWBOTP4);
    }

    private EditText getWBCardNo() {
        return (EditText) findViewById(R.id.WBCardNo);
    }

    private EditText getWBUseWB() {
        return (EditText) findViewById(R.id.WBUseWB);
    }

    private EditText getWBOTP1() {
        return (EditText) findViewById(R.id.WBOTP1);
    }

    private EditText getWBOTP2() {
        return (EditText) findViewById(R.id.WBOTP2);
    }

    private EditText getWBOTP3() {
        return (EditText) findViewById(R.id.WBOTP3);
    }

    private EditText getWBOTP4() {
        return (EditText) findViewById(R.id.WBOTP4);
    }

    private EditText getBalCardNo() {
        return (EditText) findViewById(R.id.BalCardNo);
    }

    private EditText getBalUseBAl() {
        return (EditText) findViewById(R.id.BalUseBAl);
    }

    private EditText getBalOTP1() {
        return (EditText) findViewById(R.id.BalOTP1);
    }

    private EditText getBalOTP2() {
        return (EditText) findViewById(R.id.BalOTP2);
    }

    private EditText getBalOTP3() {
        return (EditText) findViewById(R.id.BalOTP3);
    }

    private EditText getBalOTP4() {
        return (EditText) findViewById(R.id.BalOTP4);
    }

    /**
     * Handles every Done button. Each case joins its four OTP boxes in order and compares them
     * case-insensitively with the OTP a handler last stored. equalsIgnoreCase returns false
     * against null, so no order is placed before an OTP arrives, or after a lookup that returned a
     * different mobile has cleared it.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.CODDoneandPrint:

                if ((getCODOTP1().getText().toString() + getCODOTP2().getText().toString() + getCODOTP3().getText().toString() + getCODOTP4().getText().toString()).equalsIgnoreCase(otpCard)) {

                    // Disabling the button before the request stops a second tap from sending the
                    // order again while the reply is pending.
                    findViewById(R.id.CODDoneandPrint).setEnabled(false);

                    threadPlaceOrder();
                } else {
                    Toast.makeText(this, "Please Enter Valid Card OTP", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.BalDoneandPrint:

                // Checks the looked-up balance against the amount before the OTP. Example: a
                // balance of 900 and an amount of 750 go on to the OTP check; a balance of 700
                // shows the balance toast.
                if (balAvaiBal.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(this, "Please Enter Your Card No First", Toast.LENGTH_SHORT).show();
                    break;
                }
                double ab = Double.parseDouble(balAvaiBal.getText().toString());
                double ub = Double.parseDouble(getBalUseBAl().getText().toString());

                if (ab >= ub) {
                    if ((getBalOTP1().getText().toString() + getBalOTP2().getText().toString() + getBalOTP3().getText().toString() + getBalOTP4().getText().toString()).equalsIgnoreCase(otpCard)) {
                        threadPlaceOrder();
                    } else {
                        Toast.makeText(this, "Please Enter Valid Card OTP", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "You dont have enough wallet balnce", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.CardandWBDoneandPrint:

                if (cardandWBAvailBal.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(this, "Please Enter Your Card No First", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only the wallet part of the split must fit the looked-up balance. Example: a
                // total of 1500 with 1000 WB leaves 500.0 to pay from the balance, so a balance of
                // 600 passes.
                double wb = Double.parseDouble(getCardandWBUSEBal().getText().toString());
                double av = Double.parseDouble(cardandWBAvailBal.getText().toString());

                if (wb <= av) {
                    if ((getCardandWBOTP1().getText().toString() + getCardandWBOTP2().getText().toString() + getCardandWBOTP3().getText().toString() + getCardandWBOTP4().getText().toString()).equalsIgnoreCase(otpCard)) {
                        threadPlaceOrder();
                    } else {
                        Toast.makeText(this, "Please Enter Valid Card OTP", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "You dont have enough wallet balance", Toast.LENGTH_SHORT).show();
                }


                break;

            case R.id.CashandCardDoneAndPrint:


                // CASH & Wallet needs both OTPs: the card OTP first, then the OPC OTP, each with
                // its own failure message.
                if ((getCashandCardBALOTP1().getText().toString() + getCashandCardBALOTP2().getText().toString() + getCashandCardBALOTP3().getText().toString() + getCashandCardBALOTP4().getText().toString()).equalsIgnoreCase(otpCard)) {
                    if ((getCashandCardOTP1().getText().toString() + getCashandCardOTP2().getText().toString() + getCashandCardOTP3().getText().toString() + getCashandCardOTP4().getText().toString()).equalsIgnoreCase(otpOPC)) {
                        threadPlaceOrder();
                    } else {
                        Toast.makeText(this, "Please Enter Valid OPC OTP", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "Please Enter Valid Card OTP", Toast.LENGTH_SHORT).show();
                }


                break;

            case R.id.WBDoneAndPrint:

                // WB requires the available WB to cover the whole amount in the use field, which
                // equals the total.
                if (wBAvailWB.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(this, "Please Enter Your Card No First", Toast.LENGTH_SHORT).show();
                    break;
                }
                double wbai = Double.parseDouble(wBAvailWB.getText().toString());
                double wbuw = Double.parseDouble(getWBUseWB().getText().toString());

                if (wbai >= wbuw) {
                    if ((getWBOTP1().getText().toString() + getWBOTP2().getText().toString() + getWBOTP3().getText().toString() + getWBOTP4().getText().toString()).equalsIgnoreCase(otpCard)) {
                        threadPlaceOrder();
                    } else {
                        Toast.makeText(this, "Please Enter Valid Card OTP", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "You dont have enough WB", Toast.LENGTH_SHORT).show();
                }


                break;

            case R.id.cashDoneandPrint:

                // CASH has no card step; it checks only the OPC OTP.
                if ((getCashOTP1().getText().toString() + getCashOTP2().getText().toString() + getCashOTP3().getText().toString() + getCashOTP4().getText().toString()).equalsIgnoreCase(otpOPC)) {
                    threadPlaceOrder();

                } else {
                    Toast.makeText(this, "Please Enter Valid OPC OTP", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.cashandWBDoneandPrint:

                // CASH & WB needs the card OTP and then the OPC OTP; this case makes no balance
                // check.
                if ((getCashandWBOTP1().getText().toString() + getCashandWBOTP2().getText().toString() + getCashandWBOTP3().getText().toString() + getCashandWBOTP4().getText().toString()).equalsIgnoreCase(otpCard)) {

                    if ((getCashandWBOPCOTP1().getText().toString() + getCashandWBOPCOTP2().getText().toString() + getCashandWBOPCOTP3().getText().toString() + getCashandWBOPCOTP4().getText().toString()).equalsIgnoreCase(otpOPC)) {
                        threadPlaceOrder();
                    } else {
                        Toast.makeText(this, "Please Enter Valid OPC OTP", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(this, "Please Enter Valid Card OTP", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    /**
     * Static and taking an Activity, so the anonymous watchers call it with CheckoutActivity.this.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    // menu and option selection
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The home button enabled in onCreate closes the screen; other items fall through to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives the reply to sendOTPCard. A reply containing Exception counts as a failure; any
     * other reply string is kept whole as otpCard, which the Done checks compare with the typed
     * digits. The OTP handlers below follow the same pattern.
     */
    class sendOTPCard extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login.....");
                // The cast assumes msg.obj carries the response as a String.
                String r = (String) msg.obj;
                if (r.contains("Exception")) {
                    Toast.makeText(CheckoutActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                } else {
                    otpCard = r;
                    Toast.makeText(CheckoutActivity.this, "OTO Sent to registered mobile number", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Writes the GetOrderNo reply into orderNo without any check, so whatever the server returns
     * becomes the order number sent with the order.
     */
    class OrderNo extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String r = (String) msg.obj;

                orderNo.setText(r);

            }
        }
    }

    /**
     * Same OTP pattern, storing the reply as otpOPC for the OPC checks.
     */
    class sendOTPtoOPC extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login.....");
                String r = (String) msg.obj;
                if (r.contains("Exception")) {
                    Toast.makeText(CheckoutActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                } else {
                    otpOPC = r;
                    Toast.makeText(CheckoutActivity.this, "OTO Sent to registered mobile number", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Same pattern for the Wallet & WB request, storing otpCard.
     */
    class sendDOTPCard extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login.....");
                String r = (String) msg.obj;
                if (r.contains("Exception")) {
                    Toast.makeText(CheckoutActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                } else {
                    otpCard = r;
                    Toast.makeText(CheckoutActivity.this, "OTP Sent to registered mobile number", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Same pattern for the Wallet request, storing otpCard.
     */
    class sendCOTPCard2 extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login.....");
                String r = (String) msg.obj;
                if (r.contains("Exception")) {
                    Toast.makeText(CheckoutActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                } else {
                    otpCard = r;
                    Toast.makeText(CheckoutActivity.this, "OTO Sent to registered mobile number", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Same pattern for the CASH & Wallet card request, storing otpCard.
     */
    class sendCOTPCard extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login.....");
                String r = (String) msg.obj;
                if (r.contains("Exception")) {
                    Toast.makeText(CheckoutActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                } else {
                    otpCard = r;
                    Toast.makeText(CheckoutActivity.this, "OTO Sent to registered mobile number", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Handles the GetOpcCodeApi reply. An empty JSON array means no match, and a reply containing
     * Exception means failure. Otherwise the first element supplies mobile and opcName. A JSON
     * parse error is only logged.
     */
    class OPCDetails extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String r = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + r);


                try {
                    // The empty-array and Exception checks come before parsing, so only other
                    // replies reach new JSONArray.
                    if (r.equalsIgnoreCase("[]")) {
                        Toast.makeText(CheckoutActivity.this, "No Information found of following card. Enter Correct Card Number", Toast.LENGTH_SHORT).show();
                    } else if (r.contains("Exception")) {
                        Toast.makeText(CheckoutActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                    } else {
                        JSONArray ja = new JSONArray(r);

                        // An OPC mobile that differs from the previous one clears otpOPC, so an
                        // OTP sent to the earlier number can no longer pass. The first lookup
                        // compares against the empty initial value.
                        if (!ja.getJSONObject(0).getString("mobile").equals(OPCMobile)) {
                            otpOPC = null;
                        }
                        OPCMobile = ja.getJSONObject(0).getString("mobile");

                        // The name goes to the label of whichever mode is selected when the reply
                        // arrives, not when the request was sent.
                        if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH & WB")) {

                            cashandWBOPCNAME.setText(ja.getJSONObject(0).getString("opcName"));

                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH")) {
                            cashOPCName.setText(ja.getJSONObject(0).getString("opcName"));

                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH & Wallet")) {
                            cashandCardOpcName.setText(ja.getJSONObject(0).getString("opcName"));

                        }else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Wallet & WB")) {

                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CARD")) {

                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("WB")) {

                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Wallet")) {

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Handles GetCardNo replies: updates CardMobile, clearing otpCard if the number changed, and
     * writes avail_wb into the WB label of the selected mode. In CASH mode the value goes to
     * cashandAcailBal.
     */
    class CardDetailsandWelcomebalanceHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String r = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + r);


                try {
                    if (r.equalsIgnoreCase("[]")) {
                        Toast.makeText(CheckoutActivity.this, "No Information found of following card. Enter Correct Card Number", Toast.LENGTH_SHORT).show();
                    } else if (r.contains("Exception")) {
                        Toast.makeText(CheckoutActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                    } else {
                        JSONArray ja = new JSONArray(r);

                        if (!ja.getJSONObject(0).getString("mobile").equals(CardMobile)) {
                            otpCard = null;
                        }
                        CardMobile = ja.getJSONObject(0).getString("mobile");

                        if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH & WB")) {

                            cashandWBAvailWB.setText(ja.getJSONObject(0).getString("avail_wb"));

                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH")) {
                            cashandAcailBal.setText(ja.getJSONObject(0).getString("avail_wb"));

                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH & Wallet")) {

                        }else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Wallet & WB")) {

                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CARD")) {

                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("WB")) {

                            wBAvailWB.setText(ja.getJSONObject(0).getString("avail_wb"));

                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Wallet")) {

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Handles GetCardNoCard replies in the same way, but writes the balance key for CASH & Wallet
     * and for Wallet.
     */
    class CardDetailsandAvailbalanceHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String r = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + r);


                try {
                    if (r.equalsIgnoreCase("[]")) {
                        Toast.makeText(CheckoutActivity.this, "No Information found of following card. Enter Correct Card Number", Toast.LENGTH_SHORT).show();
                    } else if (r.contains("Exception")) {
                        Toast.makeText(CheckoutActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                    } else {
                        JSONArray ja = new JSONArray(r);

                        if (!ja.getJSONObject(0).getString("mobile").equals(CardMobile)) {
                            otpCard = null;
                        }
                        CardMobile = ja.getJSONObject(0).getString("mobile");

                        if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH & WB")) {

                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH")) {

                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH & Wallet")) {

                            cashandAcailBal.setText(ja.getJSONObject(0).getString("balance"));

                        }else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Wallet & WB")) {

                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CARD")) {

                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("WB")) {

                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Wallet")) {

                            balAvaiBal.setText(ja.getJSONObject(0).getString("balance"));

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Handles GetCardNoCardWB replies for Wallet & WB. It shows the balance in a toast, fills both
     * balance labels, then sets and locks the split, spending WB first.
     */
    class CardDetailsandAvailbalanceAndWelcomeBalanceHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String r = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + r);


                try {
                    if (r.equalsIgnoreCase("[]")) {
                        Toast.makeText(CheckoutActivity.this, "No Information found of following card. Enter Correct Card Number", Toast.LENGTH_SHORT).show();
                    } else if (r.contains("Exception")) {
                        Toast.makeText(CheckoutActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                    } else {
                        JSONArray ja = new JSONArray(r);

                        if (!ja.getJSONObject(0).getString("mobile").equals(CardMobile)) {
                            otpCard = null;
                        }
                        CardMobile = ja.getJSONObject(0).getString("mobile");

                        if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH & WB")) {

                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH")) {

                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH & Wallet")) {

                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Wallet & WB")) {


                            // The toast shows the raw balance string from the reply.
                            Toast.makeText(CheckoutActivity.this, "" + ja.getJSONObject(0).getString("balance"), Toast.LENGTH_SHORT).show();
                            cardandWBAvailBal.setText(ja.getJSONObject(0).getString("balance"));
                            // The WB label is written before the split fields because setting
                            // CardandWBUSEWB fires its watcher, which parses this label.
                            cardandWBAVailWB.setText(ja.getJSONObject(0).getString("avail_WB"));

                            // Above 1300, WB covers min(avail_WB, total) and the balance covers
                            // the rest. Example: a total of 1500 with 1000 WB gives 1000.0 from WB
                            // and 500.0 from the balance.
                            if (totalAmt > 1300) {
                                Double cashb = totalAmt - Double.parseDouble(ja.getJSONObject(0).getString("avail_WB"));

                                getCardandWBUSEWB().setText("" + Math.min(Double.parseDouble(ja.getJSONObject(0).getString("avail_WB")), totalAmt));
                                getCardandWBUSEWB().setEnabled(false);
                                getCardandWBUSEBal().setText("" + Math.max(cashb, 0));
                                getCardandWBUSEBal().setEnabled(false);

                            } else {
                                // At or below 1300, the balance field is first set to 0 and then
                                // to max(total minus WB, 0). Example: a total of 800 with 1000 WB
                                // gives 800.0 from WB and 0.0 from the balance.
                                Double cashb = totalAmt - Double.parseDouble(ja.getJSONObject(0).getString("avail_WB"));
                                Double walletb = Double.parseDouble(ja.getJSONObject(0).getString("avail_WB"));

                                getCardandWBUSEWB().setText("" + Math.min(walletb, totalAmt));
                                getCardandWBUSEBal().setText("0");
                                getCardandWBUSEWB().setEnabled(false);
                                getCardandWBUSEBal().setEnabled(false);

                                getCardandWBUSEBal().setText("" + Math.max(cashb, 0));

                            }


                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CARD")) {

                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("WB")) {

                        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Wallet")) {

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }




    /**
     * Asks AOTPCardCashWB to send an OTP to CardMobile; the sendOTPCard handler stores the reply
     * as otpCard.
     */
    private void sendOTPCard() {

        Webutil.getResponse(this, URLString.url + "AOTPCardCashWB?mobile=" + CardMobile.trim(), new sendOTPCard());
    }

    /**
     * Uses the same endpoint with OPCMobile; the reply becomes otpOPC.
     */
    private void sendOTPtoOPC() {

        Webutil.getResponse(this, URLString.url + "AOTPCardCashWB?mobile=" + OPCMobile.trim(), new sendOTPtoOPC());
    }

    /**
     * Requests the card OTP from COTPCard, also sending the available balance shown in the CASH &
     * Wallet panel.
     */
    private void sendCOTPCard() {

        Webutil.getResponse(this, URLString.url + "COTPCard?mobile=" + CardMobile.trim() + "&availBal=" + cashandAcailBal.getText().toString().trim(), new sendCOTPCard());
    }

    /**
     * Same request with the Wallet panel's balance.
     */
    private void sendCOTPCard2() {

        Webutil.getResponse(this, URLString.url + "COTPCard?mobile=" + CardMobile.trim() + "&availBal=" + balAvaiBal.getText().toString().trim(), new sendCOTPCard2());
    }

    /**
     * Same endpoint, sending the balance, WB, card number and order number from the Wallet & WB
     * panel.
     */
    private void sendDOTPCard() {

        Webutil.getResponse(this, URLString.url + "COTPCard?mobile=" + CardMobile.trim() + "&availBal=" + cardandWBAvailBal.getText().toString().trim() + "&availWB=" + cardandWBAVailWB.getText().toString() + "&smartCard=" + getCardandWBCardno().getText().toString() + "&orderno=" + orderNo.getText().toString(), new sendDOTPCard());
    }

    /**
     * Looks up the OPC number of the selected cash mode; the other modes send nothing.
     */
    private void getOPCDetails() {

        if (!payBy.getSelectedItem().toString().equalsIgnoreCase("Select Payment By")) {
            if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH & WB")) {

                Webutil.getResponse(this, URLString.url + "GetOpcCodeApi?opcCode=" + getCashandWBOPCCardNo().getText().toString(), new OPCDetails());

            } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH")) {

                Webutil.getResponse(this, URLString.url + "GetOpcCodeApi?opcCode=" + getCashOPCCardNo().getText().toString(), new OPCDetails());

            } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH & Wallet")) {

                Webutil.getResponse(this, URLString.url + "GetOpcCodeApi?opcCode=" + getCashandCardOPcNo().getText().toString(), new OPCDetails());

            } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Wallet & WB")) {

            } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CARD")) {

            } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("WB")) {

            } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Wallet")) {

            }
        }
    }

    /**
     * Starts the welcome-balance lookup, GetCardNo, for CASH & WB, CASH and WB, each with its own
     * card field; CASH reads the CASH & Wallet card field.
     */
    private void getCardDetailsAndWelcomeBalcance() {

        if (!payBy.getSelectedItem().toString().equalsIgnoreCase("Select Payment By")) {
            if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH & WB")) {

                Webutil.getResponse(this, URLString.url + "GetCardNo?cardNo=" + getCashandWBCard1().getText().toString(), new CardDetailsandWelcomebalanceHandler());

            } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH")) {

                Webutil.getResponse(this, URLString.url + "GetCardNo?cardNo=" + getCashandCardCardNo().getText().toString(), new CardDetailsandWelcomebalanceHandler());

            } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH & Wallet")) {

            } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Wallet & WB")) {

            } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CARD")) {

            } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("WB")) {

                Webutil.getResponse(this, URLString.url + "GetCardNo?cardNo=" + getWBCardNo().getText().toString(), new CardDetailsandWelcomebalanceHandler());

            } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Wallet")) {

            }
        }

    }

    /**
     * Starts the balance lookup, GetCardNoCard, for CASH & Wallet and for Wallet.
     */
    private void getCardDetailsAvailBalcance() {

        if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH & WB")) {

        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH")) {

        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH & Wallet")) {

            Webutil.getResponse(this, URLString.url + "GetCardNoCard?cardNo=" + getCashandCardCardNo().getText().toString(), new CardDetailsandAvailbalanceHandler());

        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Wallet & WB")) {

        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CARD")) {

        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("WB")) {

        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Wallet")) {

            Webutil.getResponse(this, URLString.url + "GetCardNoCard?cardNo=" + getBalCardNo().getText().toString(), new CardDetailsandAvailbalanceHandler());

        }
    }

    /**
     * Starts the combined lookup, GetCardNoCardWB, only for Wallet & WB.
     */
    private void getCardDetailsAvailBalcanceAndWelcomeBalance() {

        if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH & WB")) {

        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH")) {

        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH & Wallet")) {

        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Wallet & WB")) {

            Webutil.getResponse(this, URLString.url + "GetCardNoCardWB?cardNo=" + getCardandWBCardno().getText().toString(), new CardDetailsandAvailbalanceAndWelcomeBalanceHandler());

        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CARD")) {

        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("WB")) {

        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Wallet")) {

        }
    }

    /**
     * Customer mobile, address, name and nearest OPC from the intent. onCreate replaces these
     * empty defaults, with null for any missing extra.
     */
    String mob = "", add = "", name = "", opc = "";

    /**
     * Sends the order for the selected mode as one GET. The query string carries the packed cart,
     * order number, session user ID, customer name and address, item count and total, plus that
     * mode's amounts and card or OPC fields. data, name and add go through Webutil.encodeParam;
     * most other values only have spaces turned into %20. In some modes the payment label also
     * turns & into %26, so CASH & WB is sent as CASH%20%26%20WB.
     */
    private void threadPlaceOrder() {

        if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH & WB")) {

            // The CASH & WB request also sends the card number, WB available and used, the cash
            // amount, OPC code and name, and the remark.
            Webutil.getResponse(this, URLString.url + "OrderPlaceCashWB?productdata=" + Webutil.encodeParam(data) + "&orderno=" + orderNo.getText().toString().replace(" ", "%20") + "&smartCard=" + sessionManager.getUserID().replace(" ", "%20") + "&custname=" + Webutil.encodeParam(name) + "&custaddress=" + Webutil.encodeParam(add) + "&totalitems=" + totalItems + "&invoiceamt=" + totalAmt + "&paymentby=" + payBy.getSelectedItem().toString().replace(" ", "%20").replace("&", "%26") + "&distcode=" + getCashandWBCard1().getText().toString().replace(" ", "%20") + "&availwb=" + cashandWBAvailWB.getText().toString().replace(" ", "%20") + "&usewb=" + getCashandWBUseWB().getText().toString().replace(" ", "%20") + "&cash=" + getCashandWBCashAmt().getText().toString().replace(" ", "%20") + "&opccode=" + getCashandWBOPCCardNo().getText().toString().replace(" ", "%20") + "&opcname=" + cashandWBOPCNAME.getText().toString().replace(" ", "%20") + "&remark=" + getCashandWBREMARK().getText().toString().replace(" ", "%20") + "&totalPay=" + totalAmt, new OrderPlace());

        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH")) {

            Webutil.getResponse(this, URLString.url + "OrderPlaceCash?productdata=" + Webutil.encodeParam(data) + "&orderno=" + orderNo.getText().toString().replace(" ", "%20") + "&smartCard=" + sessionManager.getUserID().replace(" ", "%20") + "&custname=" + Webutil.encodeParam(name) + "&custaddress=" + Webutil.encodeParam(add) + "&totalitems=" + totalItems + "&invoiceamt=" + totalAmt + "&paymentby=" + payBy.getSelectedItem().toString().replace(" ", "%20") + "&opccode=" + getCashOPCCardNo().getText().toString().replace(" ", "%20") + "&opcname=" + cashOPCName.getText().toString().replace(" ", "%20") + "&remark=" + getCashRemark().getText().toString().replace(" ", "%20") + "&totalPay=" + totalAmt, new OrderPlace());

        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("CASH & Wallet")) {

            Webutil.getResponse(this, URLString.url + "OrderPlaceCashCard?productdata=" + Webutil.encodeParam(data) + "&orderno=" + orderNo.getText().toString().replace(" ", "%20") + "&smartCard=" + sessionManager.getUserID().replace(" ", "%20") + "&custname=" + Webutil.encodeParam(name) + "&custaddress=" + Webutil.encodeParam(add) + "&totalitems=" + totalItems + "&invoiceamt=" + totalAmt + "&paymentby=" + payBy.getSelectedItem().toString().replace(" ", "%20").replace("&", "%26") + "&distcode=" + getCashandCardCardNo().getText().toString().replace(" ", "%20") + "&availbal=" + cashandAcailBal.getText().toString().replace(" ", "%20") + "&usebal=" + getCashandUseBal().getText().toString().replace(" ", "%20") + "&cash=" + getCashandCardCashAmt().getText().toString().replace(" ", "%20") + "&opccode=" + getCashandCardOPcNo().getText().toString().replace(" ", "%20") + "&opcname=" + cashandCardOpcName.getText().toString().replace(" ", "%20") + "&remark=" + getCashandCardRemark().getText().toString().replace(" ", "%20") + "&totalPay=" + totalAmt, new OrderPlace());

        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Wallet & WB")) {

            // Wallet & WB sends both balances and both used amounts, plus nearopc and addid
            // instead of OPC fields.
            Webutil.getResponse(this, URLString.url + "OrderPlaceCardWB?productdata=" + Webutil.encodeParam(data) + "&orderno=" + orderNo.getText().toString().replace(" ", "%20") + "&smartCard=" + sessionManager.getUserID().replace(" ", "%20") + "&custname=" + Webutil.encodeParam(name) + "&custaddress=" + Webutil.encodeParam(add) + "&totalitems=" + totalItems + "&invoiceamt=" + totalAmt + "&paymentby=" + payBy.getSelectedItem().toString().replace(" ", "%20").replace("&", "%26") + "&distcode=" + getCardandWBCardno().getText().toString().replace(" ", "%20") + "&availwb=" + cardandWBAVailWB.getText().toString().replace(" ", "%20") + "&usewb=" + getCardandWBUSEWB().getText().toString().replace(" ", "%20") + "&availbal=" + cardandWBAvailBal.getText().toString().replace(" ", "%20") + "&usebal=" + getCardandWBUSEBal().getText().toString().replace(" ", "%20") + "&nearopc=" + opc.replace(" ", "%20") + "&addid=" + addID.replace(" ", "%20"), new OrderPlace());

        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("WB")) {

            Webutil.getResponse(this, URLString.url + "OrderPlaceWB?productdata=" + Webutil.encodeParam(data) + "&orderno=" + orderNo.getText().toString().replace(" ", "%20") + "&smartCard=" + sessionManager.getUserID().replace(" ", "%20") + "&custname=" + Webutil.encodeParam(name) + "&custaddress=" + Webutil.encodeParam(add) + "&totalitems=" + totalItems + "&invoiceamt=" + totalAmt + "&paymentby=" + payBy.getSelectedItem().toString().replace(" ", "%20") + "&distcode=" + getWBCardNo().getText().toString().replace(" ", "%20") + "&usewb=" + getWBUseWB().getText().toString().replace(" ", "%20") + "&availwb=" + wBAvailWB.getText().toString().replace(" ", "%20") + "&opcname=" + opc.replace(" ", "%20") + "&addid=" + addID.replace(" ", "%20"), new OrderPlace());

        } else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Wallet")) {

            Webutil.getResponse(this, URLString.url + "OrderPlaceCard?productdata=" + Webutil.encodeParam(data) + "&orderno=" + orderNo.getText().toString().replace(" ", "%20") + "&smartCard=" + sessionManager.getUserID().replace(" ", "%20") + "&custname=" + Webutil.encodeParam(name) + "&custaddress=" + Webutil.encodeParam(add) + "&totalitems=" + totalItems + "&invoiceamt=" + totalAmt + "&paymentby=" + payBy.getSelectedItem().toString().replace(" ", "%20") + "&distcode=" + getBalCardNo().getText().toString().replace(" ", "%20") + "&usebal=" + getBalUseBAl().getText().toString().replace(" ", "%20") + "&availbal=" + balAvaiBal.getText().toString().replace(" ", "%20") + "&nearopc=" + opc.replace(" ", "%20"), new OrderPlace());

        }else if (payBy.getSelectedItem().toString().equalsIgnoreCase("online")) {
             // The Online request sends the Razorpay payment id as transactionId and the amount as
             // totalInPaisa/100. Its reply goes to OrderPlaceOl, which returns to MainActivity
             // instead of the order details.
             Webutil.getResponse(this, URLString.url + "OrderPlaceOnline?order_id=" + orderNo.getText().toString() + "&cust_name=" + Webutil.encodeParam(name.trim()) + "&cust_address=" + Webutil.encodeParam(add.trim()) + "&total_items=" + totalItems + "&productdata=" + Webutil.encodeParam(data) + "&paymentBy=" + payBy.getSelectedItem().toString() + "&mobile=" + mob + "&invoiceAmt="+(totalInPaisa/100)+"&transactionId="+ transactionID+ "&smartCard=" + sessionManager.getUserID() , new OrderPlaceOl());
        }

        else if (payBy.getSelectedItem().toString().equalsIgnoreCase("Cash On Delivery")) {
            Log.w("Called*****","msg");
            // Cash On Delivery sends the session user ID as distcode and empty balance fields.
            Webutil.getResponse(this, URLString.url + "OrderPlaceCashOnDelivery?productdata=" + Webutil.encodeParam(data) + "&orderno=" + orderNo.getText().toString().replace(" ", "%20") + "&smartCard=" + sessionManager.getUserID().replace(" ", "%20") + "&custname=" + Webutil.encodeParam(name) + "&custaddress=" + Webutil.encodeParam(add) + "&totalitems=" + totalItems + "&invoiceamt=" + totalAmt + "&paymentby=" + payBy.getSelectedItem().toString().replace(" ", "%20") + "&distcode=" + sessionManager.getUserID().replace(" ", "%20") + "&usebal=" + "" + "&availbal=" + "" + "&nearopc=" + opc.replace(" ", "%20") + "&addid=" + addID.replace(" ", "%20"), new OrderPlace());
        }


    }

    /**
     * Set by setTotal and read by startPayment and the Online order; held in paise as a double.
     */
    private double totalInPaisa = 0;

    /**
     * Handles the Online order reply. success, compared case-insensitively, clears the cart table
     * and returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP. Failed or any other reply only
     * shows a toast and keeps the cart.
     */
    class OrderPlaceOl extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String r = (String) msg.obj;

                if (r.equalsIgnoreCase("success")) {

                    // The cart is emptied only after the server confirms, so a failed order leaves
                    // it in place for a retry.
                    dba.open();
                    mod.clearDatabase("cart");
                    dba.close();

                    Toast.makeText(CheckoutActivity.this, "Order Placed Successful", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(CheckoutActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                } else if (r.equalsIgnoreCase("Failed")) {
                    Toast.makeText(CheckoutActivity.this, "Failed to Order Place. Please try again.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CheckoutActivity.this, "Some thing went wrong...", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
    /**
     * Handles the replies of the other modes in the same way, but on success opens
     * OrderDetailsActivity with the order number.
     */
    class OrderPlace extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String r = (String) msg.obj;

                if (r.equalsIgnoreCase("success")) {

                    dba.open();
                    mod.clearDatabase("cart");
                    dba.close();

                    Toast.makeText(CheckoutActivity.this, "Order Placed Successful", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(CheckoutActivity.this, OrderDetailsActivity.class);
                    // Read before finish, while the view still holds the number the order was sent
                    // with.
                    intent.putExtra("orderNo",orderNo.getText().toString());
                    startActivity(intent);
                    finish();

                } else if (r.equalsIgnoreCase("Failed")) {
                    Toast.makeText(CheckoutActivity.this, "Failed to Order Place. Please try again.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CheckoutActivity.this, "Some thing went wrong...", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Opens Razorpay Checkout for the order amount; the result arrives through onPaymentSuccess or
     * onPaymentError. Any error while building or opening the options only shows a toast.
     */
    public void startPayment(String CustomerName, String desc, String email, String phone) {

        /**
         * Instantiate Checkout
         */
        Checkout checkout = new Checkout();

        /**
         * Pass your payment options to the Razorpay Checkout as a JSONObject
         */
        try {
            JSONObject options = new JSONObject();

            options.put("name", CustomerName);
            options.put("description", desc);
            options.put("currency", "INR");
            // The amount option is in paise, the smallest unit of INR, so Math.round turns
            // totalInPaisa, such as 13000.0, into 13000.
            options.put("amount", Math.round(totalInPaisa));

            JSONObject preFill = new JSONObject();
            preFill.put("email", email);
            preFill.put("contact", phone);

            options.put("prefill", preFill);

            checkout.open(this, options);

        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }
    /**
     * Payment id from the last successful Razorpay payment; sent with the Online order.
     */
    private String transactionID = "";
    private boolean isPaymentDone = false;

    /**
     * Called by Checkout with the payment id. Storing the id before threadPlaceOrder lets the
     * Online branch include it in the request.
     */
    @Override
    public void onPaymentSuccess(String s) {
        try {
            transactionID = s;
            isPaymentDone =true;
            threadPlaceOrder();
        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentSuccess", e);
        }

    }

    /**
     * Called when the payment does not succeed; shows the reason text and places no order.
     */
    @Override
    public void onPaymentError(int i, String s) {
        try {
            isPaymentDone =false;
            Toast.makeText(this, "Payment failed " + s, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentError", e);
        }
    }
}
