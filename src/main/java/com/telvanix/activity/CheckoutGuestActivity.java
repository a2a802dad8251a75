/*
 * Runs the guest checkout: it totals the cart table through DataBaseAdapter, fetches an order
 * number from the server, and places the order either directly or after an online payment through
 * Razorpay Checkout. onCreate reads mob, add, add_id and name from the Intent, wires the widgets
 * and calls setTotal, which fills totalInPaisa, totalItems and the data string that
 * threadPlaceOrder later sends. The four card fields start a lookup whose reply sets flagWrong,
 * and flagWrong decides the refCode; the prime checkbox sets applyPrime. Server replies arrive on
 * the Handler subclasses OrderNo, OrderPlace and MyHandler, which update the views or finish the
 * screen.
 */
package com.telvanix.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.CheckoutActivity;
import com.telvanix.MainActivity;
import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.database.DataBaseAdapter;
import com.telvanix.database.Models;
import com.telvanix.database.SessionManager;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.Calendar;

import org.json.JSONObject;

public class CheckoutGuestActivity extends AppCompatActivity implements PaymentResultListener
{
    private Toolbar toolbar;
    private LinearLayout online;
    private TextView textName;
    Button buttonPay,buttonPlaceOrder;
    private Spinner payBy;
    private TextView orderNo, amt;
    /**
     * True only after the card lookup returned a name; threadPlaceOrder then sends the typed card
     * number as refCode instead of the fixed default.
     */
    private boolean flagWrong;
    /**
     * Cart total times 100, filled by setTotal; the prime check, the invoice amount and the
     * payment amount all derive from it.
     */
    double totalInPaisa=0;
    SessionManager sessionManager;
    DataBaseAdapter dba;
    boolean isPaymentDone=false;
    String add = "";
    String data = "";
    String name="";
    int totalItems = 0;
    String mob = "";
   private String transactionID="";
    Models mod;
    LinearLayout linearLayoutApply,llRef;
    CheckBox checkBoxApply;
    /**
     * Sent as the flag parameter; it becomes "yes" only while the checkbox is checked on a total
     * of at least Rs. 1500.
     */
    String applyPrime="no";
    private String addID="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_guest);
        try{
            linearLayoutApply=(LinearLayout)findViewById(R.id.apply);
            checkBoxApply=(CheckBox)findViewById(R.id.applyPrime);
            // All four extras are read without a null check; mob must hold at least ten
            // characters, because threadOrderNo takes its characters 6 to 9.
            mob = getIntent().getStringExtra("mob");
            add = getIntent().getStringExtra("add");
            addID = getIntent().getStringExtra("add_id");
            name = getIntent().getStringExtra("name");
            mod = new Models();
            sessionManager = new SessionManager(this);
            llRef=(LinearLayout)findViewById(R.id.llRef);
            // The reference-code row stays hidden until the checkbox listener accepts the prime
            // offer.
            llRef.setVisibility(View.GONE);
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            getSupportActionBar().setHomeButtonEnabled(true);
            textName=(TextView)findViewById(R.id.textName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            dba = new DataBaseAdapter(this);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            buttonPay = (Button) findViewById(R.id.pay);
            buttonPlaceOrder = (Button) findViewById(R.id.mt_placeOrder);
            orderNo = (TextView) findViewById(R.id.orderNo);
            amt = (TextView) findViewById(R.id.amt);
            payBy=(Spinner)findViewById(R.id.payBy);
            buttonPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The email prefill is empty, and the mobile number from the Intent is
                    // prefilled as the contact.
                    startPayment("Example Shop", "Sopping", "", mob);
                }
            });
            buttonPlaceOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    threadPlaceOrder();
                }
            });
            checkBoxApply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Converts back to rupees; for 2 items at price 500, totalInPaisa is 100000
                    // and amount is 1000, which is below the limit.
                    double amount=totalInPaisa/100;
                    if(isChecked==true)
                    {
                        if(amount<1500)
                        {
                            Toast.makeText(CheckoutGuestActivity.this,"This offer is available only on shopping on or above Rs. 1500..",Toast.LENGTH_LONG).show();
                            // Unchecking here fires this listener again with isChecked false,
                            // which hides llRef and sets applyPrime back to "no".
                            checkBoxApply.setChecked(false);
                            return;
                        }
                        applyPrime="yes";
                        llRef.setVisibility(View.VISIBLE);

                    }
                    else
                    {
                        llRef.setVisibility(View.GONE);
                        applyPrime="no";
                    }
                }
            });
            online = (LinearLayout) findViewById(R.id.online);
            payBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
                {
                    // Only the item "Online" (in any case) shows the Pay button; every other
                    // choice shows Place Order, which sends the current transactionID, empty
                    // unless a payment has succeeded.
                    if(payBy.getSelectedItem().toString().equalsIgnoreCase("Online")){
                        buttonPay.setVisibility(View.VISIBLE);
                        buttonPlaceOrder.setVisibility(View.GONE);
                    }
                    else
                    {
                        buttonPay.setVisibility(View.GONE);
                        buttonPlaceOrder.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Each of the four card fields takes four characters; a full field moves focus to the
            // next one, and a full fourth field starts the lookup.
            getCardNO1().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String noStr = getCardNO1().getText().toString();
                    if (noStr.length() == 4) {
                        getCardNO2().requestFocus();
                    }
                }
            });
            getCardNO2().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String noStr = getCardNO2().getText().toString();
                    if (noStr.length() == 4) {
                        getCardNO3().requestFocus();
                    }
                }
            });
            getCardNO3().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String noStr = getCardNO3().getText().toString();
                    if (noStr.length() == 4) {
                        getCardNO4().requestFocus();
                    }
                }
            });
            getCardNO4().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String noStr = getCardNO4().getText().toString();
                    if (noStr.length() == 4) {
                        String no = getCardNO1().getText().toString() + getCardNO2().getText().toString() + getCardNO3().getText().toString() + getCardNO4().getText().toString();
                        CheckoutActivity.hideKeyboard(CheckoutGuestActivity.this);
                        if (no.equalsIgnoreCase("")) {
                            Toast.makeText(CheckoutGuestActivity.this, "Please Enter Card No", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only the fourth field's length is checked, so the first three may
                            // still be short and the lookup sends whatever was typed.
                            threadGetsummery();
                        }
                    }
                }
            });
            // Runs inside the try, so a database error is only printed and the totals stay at
            // zero.
            setTotal();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Sits outside the try, so it runs even if setup failed; a null or short mob throws here
        // and is not caught.
        threadOrderNo();
    }
    /**
     * Queries GetDistName with the joined card number; MyHandler receives the reply and sets
     * flagWrong and textName.
     */
    private void threadGetsummery() {
        String no = getCardNO1().getText().toString() + getCardNO2().getText().toString() + getCardNO3().getText().toString() + getCardNO4().getText().toString();
        Webutil.getResponse(this, URLString.url + "GetDistName?smartCard=" + no.replace(" ","%20"), new MyHandler());
    }
    /**
     * Each getter looks the view up again on every call rather than keeping it in a field.
     */
    private EditText getCardNO1() {
        return (EditText) findViewById(R.id.cardNO1);
    }

    private EditText getCardNO2() {
        return (EditText) findViewById(R.id.cardNO2);
    }

    private EditText getCardNO3() {
        return (EditText) findViewById(R.id.cardNO3);
    }

    private EditText getCardNO4() {
        return (EditText) findViewById(R.id.cardNO4);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up action closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the order-number prefix as the two-digit year, the code WB, then the two-digit month;
     * month 3 gives "03", and months 10 to 12 already have two digits.
     */
    String genrateOrderNo() {
        String code = "WB";
        String year = "";
        String mnth = "";

        Calendar calendar = Calendar.getInstance();
        int yearint = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        if (month == 1) {
            mnth = "01";
        } else if (month == 2) {
            mnth = "02";
        } else if (month == 3) {
            mnth = "03";
        } else if (month == 4) {
            mnth = "04";
        } else if (month == 5) {
            mnth = "05";
        } else if (month == 6) {
            mnth = "06";
        } else if (month == 7) {
            mnth = "07";
        } else if (month == 8) {
            mnth = "08";
        } else if (month == 9) {
            mnth = "09";
        } else {

            mnth = String.valueOf(month);
        }
        // substring(2, 4) keeps the last two digits of a four-digit year.
        year = String.valueOf(yearint).substring(2, 4);
        String Orderno = year + code + mnth;
        return Orderno;
    }
    private void threadPlaceOrder() {
        // A fixed default reference code, replaced by the typed card number only when the lookup
        // succeeded.
        String reff="9000900090009000";
        if(flagWrong)
        {
            reff=getCardNO1().getText().toString() + getCardNO2().getText().toString() + getCardNO3().getText().toString() + getCardNO4().getText().toString();

        }

        // Name, address and the cart data string go through Webutil.encodeParam, the address ID
        // only has its spaces replaced, and the other values are appended as they are; invoiceAmt
        // is totalInPaisa/100, so a cart of 100000 paise sends 1000.0.
        Webutil.getResponse(this, URLString.url + "SetOrderPlaceApi?order_id=" + orderNo.getText().toString() + "&cust_name=" + Webutil.encodeParam(name.trim()) + "&cust_address=" + Webutil.encodeParam(add.trim()) + "&total_items=" + totalItems + "&productdata=" + Webutil.encodeParam(data) + "&paymentBy=" + payBy.getSelectedItem().toString() + "&mobile=" + mob + "&invoiceAmt=" + totalInPaisa/100 + "&transactionId=" + transactionID+"&flag="+applyPrime+"&refCode="+reff+"&addid="+addID.replace(" ", "%20"), new OrderPlace());
    }

    /**
     * Appends characters 6 to 9 of mob to the date prefix; with mob 0123456789 and month 3, the
     * request sends the prefix ending in WB03 followed by 6789, and OrderNo shows the server's
     * reply as the order number.
     */
    private void threadOrderNo() {
        String mobnew = mob.substring(6, 10);
        String orderno = genrateOrderNo() + mobnew;
        Webutil.getResponse(this, URLString.url + "GetOrderNo?orderno=" + orderno, new OrderNo());
    }

    /**
     * Opens the Razorpay Checkout form; the outcome arrives through onPaymentSuccess or
     * onPaymentError from PaymentResultListener.
     */
    public void startPayment(String app_name, String prduct_name, String email, String mob_no) {

        final Activity activity = this;
        Checkout checkout = new Checkout();
        try {
            JSONObject options = new JSONObject();
            options.put("name", app_name);
            options.put("description", prduct_name);
            // Rounds the paise total to a whole number, so 100000.0 becomes 100000, which is Rs.
            // 1000.
            options.put("amount", Math.round(totalInPaisa));//amount in paise, e.g. 100 = Rs 1
            options.put("currency", "INR");
            JSONObject prefill = new JSONObject();
            prefill.put("email", email);
            prefill.put("contact", mob_no);
            options.put("prefill", prefill);
            checkout.open(activity, options);
        } catch (Exception e) {
            // If building or opening the form fails, the user sees a toast and no order is sent.
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Stores the payment ID as transactionID and then sends the order, so the order request
     * carries the payment reference.
     */
    @Override
    public void onPaymentSuccess(String s) {


        try {
            transactionID=s;

            isPaymentDone=true;

                threadPlaceOrder();


        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentSuccess", e);
        }

    }

    @SuppressWarnings("unused")
    @Override
    public void onPaymentError(int code, String response) {
        try {
            // Only resets the flag and reports the reason; no order is sent, and the Pay button
            // can be tapped again.
            isPaymentDone=false;
            Toast.makeText(this, "Payment failed " + response, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentError", e);
        }
    }
    /**
     * Reads every cart row, builds data as colon-separated entries
     * pid_price_disc_lineTotal_qty_name, and sets totalItems, totalInPaisa and the amt label.
     */
    public void setTotal() {
        double total = 0.0;
        dba.open();
        Cursor cursor = dba.ourDatabase.rawQuery("select * from cart;", null);
        int count = cursor.getCount();
        // With an empty cart the loop is skipped, so data stays empty, totalItems is 0 and the
        // label shows Rs.0.0 /-.
        if (count > 0) {

            while (cursor.moveToNext())
            {
                Log.w("id ",cursor.getString(cursor.getColumnIndex("pid")));
                Log.w("price ",cursor.getString(cursor.getColumnIndex("price")));
                Log.w("qry ",cursor.getString(cursor.getColumnIndex("qty")));
                Log.w("disc ",cursor.getString(cursor.getColumnIndex("disc")));
                if(data.equalsIgnoreCase("")) {
                    // The first row starts data without a leading colon; lineTotal is qty times
                    // price as a double, so qty 2 and price 150 give 300.0.
                    data =cursor.getString(cursor.getColumnIndex("pid")) + "_" + cursor.getString(cursor.getColumnIndex("price")) + "_" + cursor.getString(cursor.getColumnIndex("disc")) + "_" + Double.parseDouble(cursor.getString(cursor.getColumnIndex("qty"))) * Double.parseDouble(cursor.getString(cursor.getColumnIndex("price"))) + "_" + cursor.getString(cursor.getColumnIndex("qty")) + "_"+cursor.getString(cursor.getColumnIndex("name"));
                }
                else
                {
                    data = data+":" +cursor.getString(cursor.getColumnIndex("pid")) + "_" + cursor.getString(cursor.getColumnIndex("price")) + "_" + cursor.getString(cursor.getColumnIndex("disc")) + "_" + Double.parseDouble(cursor.getString(cursor.getColumnIndex("qty"))) * Double.parseDouble(cursor.getString(cursor.getColumnIndex("price"))) + "_" + cursor.getString(cursor.getColumnIndex("qty")) + "_"+cursor.getString(cursor.getColumnIndex("name"));
                }
                // qty and price must parse as numbers; a value that does not parse throws, and
                // only the try in onCreate catches it.
                total = total + (Double.parseDouble(cursor.getString(cursor.getColumnIndex("qty"))) * Double.parseDouble(cursor.getString(cursor.getColumnIndex("price"))));
            }
            Log.w("data : ",data);
        }
       // totalItems counts cart rows, not the sum of their quantities.
       totalItems = cursor.getCount();

        // A total of 300.0 gives 30000.0 paise, and the label shows Rs.300.0 /-.
        totalInPaisa =total*100;
            amt.setText("Rs." + (total) + " /-");

        dba.close();
    }
    /**
     * Shows the server's reply as the order number; threadPlaceOrder later reads that text as
     * order_id.
     */
    class OrderNo extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;
                orderNo.setText(response);

            }
        }
    }

    class OrderPlace extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;
                // Only an exact "success" (in any case) clears the cart and leaves the screen;
                // "Failed" asks for a retry, and any other reply shows a generic error.
                if (response.equalsIgnoreCase("success")) {
                    dba.open();
                    // The cart table is cleared while dba is open, between open and close.
                    mod.clearDatabase("cart");
                    dba.close();
                    Toast.makeText(CheckoutGuestActivity.this, "Order Placed Successful", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(CheckoutGuestActivity.this,MainActivity.class);
                    // If MainActivity is already in the task, the screens above it are closed;
                    // finish removes this screen in either case.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (response.equalsIgnoreCase("Failed")) {
                    Toast.makeText(CheckoutGuestActivity.this, "Failed to Order Place. Please try again.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CheckoutGuestActivity.this, "Some thing went wrong...", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
    /**
     * Handles the card lookup reply and keeps flagWrong in step with what textName shows.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);

                try {
                    // A reply of [] or null changes nothing, so flagWrong keeps its earlier value.
                    if (response.equalsIgnoreCase("[]")
                            || response.equalsIgnoreCase("null")) {

                    } else {
                        if (response
                                .contains("Exception")) {
                            Toast.makeText(CheckoutGuestActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        } else {
                            // An empty reply is reported as a wrong number, and the default
                            // reference code will be sent.
                            if (response.equalsIgnoreCase("")) {
                                flagWrong=false;
                                Toast.makeText(CheckoutGuestActivity.this, "You have entered wrong number.", Toast.LENGTH_SHORT).show();
                            } else {
                                // A reply of NO turns the message red and clears flagWrong, so the
                                // default code is sent.
                                if(response.equalsIgnoreCase("NO"))
                                {
                                    flagWrong=false;
                                    textName.setText("Your reference had consumed Free Membership Limit...");
                                    textName.setTextColor(Color.RED);
                                }
                                else {
                                    // Any other reply is shown as the holder's name and makes
                                    // threadPlaceOrder send the typed number as refCode.
                                    flagWrong = true;
                                    textName.setText(response);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


}
