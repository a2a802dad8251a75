/*
 * Screen for buying PINs from the logged-in card's balance. It loads the balance, the plan price
 * list and first-purchase coupon eligibility from the server. It computes a total from the PIN
 * count and the chosen price, can lower that total by a per-pin coupon amount, then requests an
 * OTP and places the purchase only once the typed OTP matches the returned one. Each request goes
 * through Webutil.getResponse with a URL built from the session's user ID, and its String reply
 * lands in one of the inner Handler classes, which update views and the shared fields myBal,
 * CARD_OTP, coupanAmt and coupanName. Balance and prices must arrive before Get OTP passes its
 * checks, and the OTP reply must arrive before Purchase does anything.
 */
package com.telvanix.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.WebUtils.MyRadioGroup;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.database.SessionManager;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Fragment that is its own click listener for the Get OTP and Purchase buttons; most views are
 * looked up on demand through the private getters, and only those stored in onViewCreated are
 * cached.
 */
public class PurchaseCardFragment extends Fragment implements View.OnClickListener {


    /**
     * Raw balance text from the last balance reply that parsed; it stays "" until then, so any
     * parseDouble on it fails before the balance loads.
     */
    String myBal="";
    /**
     * Whole reply of the OTP request, stored only when it is none of the known refusal messages;
     * while it is "" the Purchase button does nothing.
     */
    private String CARD_OTP="";
    LinearLayout linearLayoutFirst;
    TextView errorHint;
    private RadioButton radio100,radio250,radio750,radio2500,radio10125,radio15000;
    MyRadioGroup myRadioGroup;
    TextView textView;
    /**
     * Per-pin coupon amount and coupon name sent with the purchase request; both are "" when no
     * coupon is applied, and each radio listener sets or clears them as a pair.
     */
    private String coupanAmt="";
    private String coupanName="";
    LinearLayout linearLayoutMore;
    SessionManager sessionManager;

    /**
     * Plan amounts for the price spinner in reply order, and the names of those plans whose name
     * contains "1499", for the name spinner.
     */
    private ArrayList<String> arrayListState, arrayListStateName;
    /**
     * For each entry of the name spinner, the index of the same plan in the price list, so that
     * choosing a name can select its price.
     */
    private ArrayList<Integer> namePositions = new ArrayList<>();

    private Button buttonMore;
    /**
     * True while the extra offers panel is shown; drives the More Offers / Hide toggle.
     */
    boolean flagVisiblity=false;
    /**
     * Root layout used as the anchor for the coupon snackbars.
     */
    RelativeLayout coordinatorLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to a parent; the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_purchase_card, null);
        return view;

    }

    /**
     * Requests the balance for the session's card and sends the reply to MyHandler. Spaces in the
     * ID become %20 so they survive in the query string. With no stored user ID only a toast is
     * shown and nothing is sent.
     */
    private void threadGetMyBalance() {
        if(sessionManager.getUserID().equalsIgnoreCase(""))
        {
            Toast.makeText(getActivity(),"Your not logged in....Please log in",Toast.LENGTH_SHORT).show();
        }
        else {
            String SC=sessionManager.getUserID().replace(" ", "%20");
            Webutil.getResponse(getActivity(), URLString.url + "GetBalanceApi?smartCard="+SC+"", new MyHandler());
        }
    }

    /**
     * Requests the plan list; PinPrice fills both spinners from the reply.
     */
    private void threadPinPrice() {
        if(sessionManager.getUserID().equalsIgnoreCase(""))
        {
            Toast.makeText(getActivity(),"Your not logged in....Please log in",Toast.LENGTH_SHORT).show();
        }
        else {
            String SC=sessionManager.getUserID().replace(" ", "%20");
            Webutil.getResponse(getActivity(), URLString.url + "SelectPlanApi?smartCard="
                    +SC+"", new PinPrice());
        }
    }
    /**
     * Asks whether this card has already used the FIRSTPINPURCHASE coupon; GetCoupan shows or
     * hides the first-purchase offer based on the reply.
     */
    private void threadgetCoupan() {
        if(sessionManager.getUserID().equalsIgnoreCase(""))
        {
            Toast.makeText(getActivity(),"Your not logged in....Please log in",Toast.LENGTH_SHORT).show();
        }
        else {
            String VID=sessionManager.getUserID().replace(" ", "%20");
            Webutil.getResponse(getActivity(), URLString.url + "CheckCouponWinOrNotFirst?smartCard="
                    +VID+"&couponName=FIRSTPINPURCHASE", new GetCoupan());
        }
    }
    /**
     * Places the purchase, but does nothing until SendOtpToCard has stored an OTP. The four digit
     * boxes are joined in order, so typing 1, 2, 3, 4 gives "1234", which must equal the stored
     * reply, ignoring case.
     */
    private void threadcardPurchase() {
        if (!CARD_OTP.equalsIgnoreCase("")) {
            String otp=getOTP1().getText().toString()+getOTP2().getText().toString()
                    +getOTP3().getText().toString()+getOTP4().getText().toString();

            if (CARD_OTP.equalsIgnoreCase(otp)) {
                if (sessionManager.getUserID().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
                } else {
                    // The final price is checked against the balance again here, since the count
                    // or coupon may have changed after the OTP was sent. Example: with a balance
                    // of 500, a final price of 500.00 passes because equal is allowed, while
                    // 500.01 shows the top-up toast.
                    if(!getNoOfPin().getText().toString().equalsIgnoreCase("")) {
                        double mybal = Double.parseDouble(myBal);
                        double balance = Double.parseDouble(getFinalPr().getText().toString());
                        if (balance <= mybal) {
                            String SC = sessionManager.getUserID().replace(" ", "%20");
                            // The request carries the raw balance text, the selected plan amount
                            // and the coupon pair; the coupon values are "" when no coupon was
                            // applied. The purchase reply goes to cardPurchase.
                            Webutil.getResponse(getActivity(), URLString.url + "PinRequestApi?smartCard="
                                    + SC + "&noofpin=" + getNoOfPin().getText().toString() + "&availBal=" + myBal
                                    + "&pinprice=" + getPinPrice().getSelectedItem().toString()+"&coupanAmt="
                                    +coupanAmt+"&couponName="+coupanName, new cardPurchase());
                        } else {
                            Toast.makeText(getActivity(), "You don't have enough balance... Please topup your account", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        errorHint.setVisibility(View.GONE);
                    }

                }
            } else {
                Toast.makeText(getActivity(),"Please Enter Correct OTP",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requests an OTP for the current count and plan price, with the reply going to SendOtpToCard.
     * An ID made only of spaces counts as missing and shows the error hint instead. An empty count
     * sends nothing, and a count of zero or less shows a toast.
     */
    private void threadSendOtpToCard() {
        if(sessionManager.getUserID().trim().replace(" ","").equalsIgnoreCase("")) {
            errorHint.setVisibility(View.VISIBLE);
        }
        else {
            if(!getNoOfPin().getText().toString().equalsIgnoreCase("")) {
                if (Integer.parseInt(getNoOfPin().getText().toString()) > 0) {
                    String SC=sessionManager.getUserID().replace(" ", "%20");
                    Webutil.getResponse(getActivity(), URLString.url + "SendOTPtoAnySC?smartCard="
                                    + SC + "&pinprice=" + getPinPrice().getSelectedItem().toString()
                                    + "&noofpin=" + getNoOfPin().getText().toString()
                            , new SendOtpToCard());
                } else {
                    Toast.makeText(getActivity(),"Please Enter Nos of PIN",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }




    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Get OTP and Purchase are both routed to onClick below, which tells them apart by view
        // ID.
        errorHint=view.findViewById(R.id.errorHint);
        view.findViewById(R.id.getOtp).setOnClickListener(this);
        view.findViewById(R.id.purchase).setOnClickListener(this);

        // The session must exist before any request method runs, because each one reads the user
        // ID from it.
        sessionManager=new SessionManager(getActivity());

        // Fresh lists for each view; the PinPrice reply fills them later.
        arrayListState=new ArrayList<>();
        arrayListStateName=new ArrayList<>();
        linearLayoutMore=view.findViewById(R.id.more);
        buttonMore=view.findViewById(R.id.moreOffers);
        linearLayoutFirst=view.findViewById(R.id.layoutFirst);
        radio100=(RadioButton)view.findViewById(R.id.radio100);
        radio250=(RadioButton)view.findViewById(R.id.radio250);
        radio750=(RadioButton)view.findViewById(R.id.radio750);
        radio2500=(RadioButton)view.findViewById(R.id.radio2500);
        radio10125=(RadioButton)view.findViewById(R.id.radio10125);
        radio15000=(RadioButton)view.findViewById(R.id.radio15000);
        coordinatorLayout=view.findViewById(R.id.rrMain);
        myRadioGroup=view.findViewById(R.id.radioGroup);
        // All six coupon radios follow this pattern, each with its own minimum count and per-pin
        // amount. When checked, the radio needs a count at or above its minimum; otherwise it
        // unchecks itself and explains why. On success the final price becomes the base price
        // minus count × amount, and the count box is locked so that the count watcher cannot
        // overwrite the discounted price. This radio needs at least 1 PIN and takes 100 off per
        // PIN.
        radio100.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if(!getNoOfPin().getText().toString().equalsIgnoreCase("")) {
                        int pin = Integer.parseInt(getNoOfPin().getText().toString());
                        if(pin>=1) {
                            // Example: 3 PINs on a base price of 900.00 gives 900 − 300 = 600.00.
                            Double f = pin * 100.0;
                            Double b = Double.parseDouble(getPr().getText().toString());
                            b = b - f;
                            getFinalPr().setText("" + String.valueOf(truncateDecimal(b, 2)));
                            coupanAmt = "100";
                            coupanName = "FIRSTPINPURCHASE";
                            getNoOfPin().setEnabled(false);
                        }
                        else {
                            // Unchecking here fires this listener again with isChecked false,
                            // which unlocks the count box; the coupon fields are cleared only if
                            // they already hold this radio's coupon.
                            radio100.setChecked(false);
                            Snackbar snackbar = Snackbar.make(coordinatorLayout, "You have to purchase minimum 1 Pin to apply this coupan.", Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(getActivity().getResources().getColor(R.color.red));
                            snackbar.show();
                        }
                    }
                    else {
                        radio100.setChecked(false);
                        Toast.makeText(getActivity(),"Enter Pin Quantity",Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // On uncheck the count box is always unlocked, but the price and the coupon
                    // pair are reset only if they belong to this radio, so unchecking one radio
                    // does not erase a discount that another radio set.
                    getNoOfPin().setEnabled(true);
                    if(coupanName.equals("FIRSTPINPURCHASE")) {
                        coupanAmt = "";
                        coupanName = "";
                        getFinalPr().setText(getPr().getText().toString());
                    }
                }
            }
        });
        // Same pattern with at least 5 PINs and 50 off per PIN; at the minimum the deduction is 5
        // × 50 = 250.
        radio250.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if(!getNoOfPin().getText().toString().equalsIgnoreCase("")) {
                        int pin = Integer.parseInt(getNoOfPin().getText().toString());
                        if(pin>=5) {
                            Double f = pin * 50.0;
                            Double b = Double.parseDouble(getPr().getText().toString());
                            b = b - f;
                            getFinalPr().setText("" + String.valueOf(truncateDecimal(b, 2)));
                            getNoOfPin().setEnabled(false);
                            coupanAmt = "50";
                            coupanName = "5PE50";
                        }
                        else {
                            radio250.setChecked(false);
                            Snackbar snackbar = Snackbar.make(coordinatorLayout, "You have to purchase minimum 5 Pin to apply this coupan.", Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(getActivity().getResources().getColor(R.color.red));
                            snackbar.show();
                        }
                    }
                    else {
                        radio250.setChecked(false);
                        Toast.makeText(getActivity(),"Enter Pin Quantity",Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    getNoOfPin().setEnabled(true);
                    if(coupanName.equals("5PE50")) {
                        coupanAmt = "";
                        coupanName = "";
                        getFinalPr().setText(getPr().getText().toString());
                    }
                }
            }
        });
        // Same pattern with at least 10 PINs and 75 off per PIN; at the minimum the deduction is
        // 10 × 75 = 750.
        radio750.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if(!getNoOfPin().getText().toString().equalsIgnoreCase("")) {
                        int pin = Integer.parseInt(getNoOfPin().getText().toString());
                        if(pin>=10) {
                            Double f = pin * 75.0;
                            Double b = Double.parseDouble(getPr().getText().toString());
                            b = b - f;
                            getFinalPr().setText("" + String.valueOf(truncateDecimal(b, 2)));
                            getNoOfPin().setEnabled(false);
                            coupanAmt = "75";
                            coupanName = "10PE75";
                        }
                        else {
                            radio750.setChecked(false);
                            Snackbar snackbar = Snackbar.make(coordinatorLayout, "You have to purchase minimum 10 Pin to apply this coupan.", Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(getActivity().getResources().getColor(R.color.red));
                            snackbar.show();
                        }
                    }
                    else {
                        radio750.setChecked(false);
                        Toast.makeText(getActivity(),"Enter Pin Quantity",Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    getNoOfPin().setEnabled(true);
                    if(coupanName.equals("10PE75")) {
                        coupanAmt = "";
                        coupanName = "";
                        getFinalPr().setText(getPr().getText().toString());
                    }
                }
            }
        });
        // Same pattern with at least 25 PINs and 100 off per PIN; at the minimum the deduction is
        // 25 × 100 = 2500.
        radio2500.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if(!getNoOfPin().getText().toString().equalsIgnoreCase("")) {
                        int pin = Integer.parseInt(getNoOfPin().getText().toString());
                        if(pin>=25) {
                            Double f = pin * 100.0;
                            Double b = Double.parseDouble(getPr().getText().toString());
                            b = b - f;
                            getFinalPr().setText("" + String.valueOf(truncateDecimal(b, 2)));
                            getNoOfPin().setEnabled(false);
                            coupanAmt = "100";
                            coupanName = "25PE100";
                        }
                        else {
                            radio2500.setChecked(false);
                            Snackbar snackbar = Snackbar.make(coordinatorLayout, "You have to purchase minimum 25 Pin to apply this coupan.", Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(getActivity().getResources().getColor(R.color.red));
                            snackbar.show();
                        }
                    }
                    else {
                        radio2500.setChecked(false);
                        Toast.makeText(getActivity(),"Enter Pin Quantity",Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    getNoOfPin().setEnabled(true);
                    if(coupanName.equals("25PE100")) {
                        coupanAmt = "";
                        coupanName = "";
                        getFinalPr().setText(getPr().getText().toString());
                    }
                }
            }
        });
        // Same pattern with at least 75 PINs and 135 off per PIN; at the minimum the deduction is
        // 75 × 135 = 10125.
        radio10125.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if(!getNoOfPin().getText().toString().equalsIgnoreCase("")) {
                        int pin = Integer.parseInt(getNoOfPin().getText().toString());
                        if(pin>=75) {
                            Double f = pin * 135.0;
                            Double b = Double.parseDouble(getPr().getText().toString());
                            b = b - f;
                            getFinalPr().setText("" + String.valueOf(truncateDecimal(b, 2)));
                            getNoOfPin().setEnabled(false);
                            coupanAmt = "135";
                            coupanName = "75PE135";
                        }
                        else {
                            radio10125.setChecked(false);
                            Snackbar snackbar = Snackbar.make(coordinatorLayout, "You have to purchase minimum 75 Pin to apply this coupan.", Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(getActivity().getResources().getColor(R.color.red));
                            snackbar.show();
                        }
                    }
                    else {
                        radio10125.setChecked(false);
                        Toast.makeText(getActivity(),"Enter Pin Quantity",Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    getNoOfPin().setEnabled(true);
                    if(coupanName.equals("75PE135")) {
                        coupanAmt = "";
                        coupanName = "";
                        getFinalPr().setText(getPr().getText().toString());
                    }
                }
            }
        });
        // Same pattern with at least 100 PINs and 150 off per PIN; at the minimum the deduction is
        // 100 × 150 = 15000.
        radio15000.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if(!getNoOfPin().getText().toString().equalsIgnoreCase("")) {
                        int pin = Integer.parseInt(getNoOfPin().getText().toString());
                        if(pin>=100) {
                            Double f = pin * 150.0;
                            Double b = Double.parseDouble(getPr().getText().toString());
                            b = b - f;
                            getFinalPr().setText("" + String.valueOf(truncateDecimal(b, 2)));
                            getNoOfPin().setEnabled(false);
                            coupanAmt = "150";
                            coupanName = "100PE150";
                        }
                        else {
                            radio15000.setChecked(false);
                            Snackbar snackbar = Snackbar.make(coordinatorLayout, "You have to purchase minimum 100 Pin to apply this coupan.", Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(getActivity().getResources().getColor(R.color.red));
                            snackbar.show();
                        }
                    }
                    else {
                        radio15000.setChecked(false);
                        Toast.makeText(getActivity(),"Enter Pin Quantity",Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    getNoOfPin().setEnabled(true);
                    if(coupanName.equals("100PE150")) {
                        coupanAmt = "";
                        coupanName = "";
                        getFinalPr().setText(getPr().getText().toString());
                    }
                }
            }
        });
        // Toggles the extra offers panel and swaps the button label to match the new state.
        buttonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flagVisiblity){
                    buttonMore.setText("More Offers");
                    flagVisiblity=false;
                    linearLayoutMore.setVisibility(View.GONE);
                }
                else {
                    flagVisiblity=true;
                    linearLayoutMore.setVisibility(View.VISIBLE);
                    buttonMore.setText("Hide");
                }
            }
        });
        // Tapping this text opens the card summary; the listener is set further down.
        textView=(TextView)view.findViewById(R.id.card);

       // Eligibility is checked as soon as the views are bound; the balance and plan requests are
       // sent at the end of this method.
       threadgetCoupan();
        // Shows the error hint while the count is zero or less and hides it once the count is
        // positive; an empty box leaves the hint as it was.
        getNoOfPin().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!getNoOfPin().getText().toString().equalsIgnoreCase("")) {
                    if (Double.parseDouble(getNoOfPin().getText().toString()) > 0) {
                        errorHint.setVisibility(View.GONE);
                    } else {
                        errorHint.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        // Choosing a plan name selects its price through namePositions and locks the price
        // spinner, so the price can then change only through the name spinner. Example: if reply
        // entries 1 and 3 have names containing "1499", namePositions is [1, 3], and choosing the
        // second name selects price index 3.
        getPinName().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getPinPrice().setSelection(namePositions.get(position));
                getPinPrice().setEnabled(false);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Recomputes the base and final price as count × selected plan amount, truncated to two
        // places; for example, 3 × 150 gives 450.00. This overwrites any discounted final price,
        // which is why applying a coupon locks the count box. An empty box leaves both prices
        // unchanged, and any parse failure is logged and ignored.
        getNoOfPin().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if(!getNoOfPin().getText().toString().equalsIgnoreCase("")){
                        Double b = Double.parseDouble(getNoOfPin().getText().toString()) *
                                Double.parseDouble(getPinPrice().getSelectedItem().toString());
                        getPr().setText("" + String.valueOf(truncateDecimal(b, 2)));
                        getFinalPr().setText("" + String.valueOf(truncateDecimal(b, 2)));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });


        // Recomputes both prices when the plan amount changes, but only once a base price exists,
        // that is, after a count has been entered. If the count box has since been emptied,
        // parsing fails, the exception is logged and both prices stay as they were.
        getPinPrice().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if(!getPr().getText().toString().equalsIgnoreCase("")){
                        Double b = Double.parseDouble(getNoOfPin().getText().toString()) *
                                Double.parseDouble(getPinPrice().getSelectedItem().toString());
                        getPr().setText("" + String.valueOf(truncateDecimal(b, 2)));
                        getFinalPr().setText("" + String.valueOf(truncateDecimal(b, 2)));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Replaces this screen with the card summary after setting its static flag to "Used"; the
        // back stack entry lets Back return here.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                CardSummaryFragment cardSummaryFragment =new CardSummaryFragment();
                CardSummaryFragment.flag="Used";
                transaction.replace(R.id.container,cardSummaryFragment).addToBackStack(null).commit();
            }
        });

        // Each of the four OTP boxes holds one digit. Once a box holds one character, focus moves
        // to the next box, and the last box simply drops focus.
        getOTP1().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(getOTP1().getText().toString().length()==1){
                    getOTP2().requestFocus();
                }
            }
        });
        getOTP2().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(getOTP2().getText().toString().length()==1){
                    getOTP3().requestFocus();
                }
            }
        });
        getOTP3().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(getOTP3().getText().toString().length()==1){
                    getOTP4().requestFocus();
                }
            }
        });
        getOTP4().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(getOTP4().getText().toString().length()==1){
                    getOTP4().clearFocus();
                }
            }
        });


        // These two requests go out last, after every view and listener is set up, so their
        // replies find the spinners and the balance box ready.
        threadGetMyBalance();
        threadPinPrice();

    }

    /**
     * Each getter looks the view up again on the fragment's current view. getView() is null before
     * the view exists and after it is destroyed, so calling a getter outside that window throws.
     */
    private EditText getNoOfPin() {
        return (EditText) getView().findViewById(R.id.NoOfPin);
    }

    /**
     * Box that shows the balance; it is disabled once an OTP has been received.
     */
    private EditText getAmountId() {
        return (EditText) getView().findViewById(R.id.amount_id);
    }

    /**
     * Spinner of plan amounts from the server; its selected item is parsed as the per-PIN price.
     */
    private Spinner getPinPrice() {
        return (Spinner) getView().findViewById(R.id.pinPrice);
    }
    /**
     * Spinner of plan names containing "1499"; selecting one drives the price spinner.
     */
    private Spinner getPinName() {
        return (Spinner) getView().findViewById(R.id.pinName);
    }

    private EditText getOTP1() {
        return (EditText) getView().findViewById(R.id.OTP1);
    }

    /**
     * Base price before any coupon; the coupon listeners subtract from this value.
     */
    private EditText getPr() {
        return (EditText) getView().findViewById(R.id.pr);
    }

    /**
     * Price after any coupon; it is compared with the balance before the OTP request and again
     * before the purchase.
     */
    private EditText getFinalPr() {
        return (EditText) getView().findViewById(R.id.finalPr);
    }
    private EditText getOTP2() {
        return (EditText) getView().findViewById(R.id.OTP2);
    }

    private EditText getOTP3() {
        return (EditText) getView().findViewById(R.id.OTP3);
    }

    private EditText getOTP4() {
        return (EditText) getView().findViewById(R.id.OTP4);
    }

    /**
     * Get OTP first compares the balance with the final price. If either one is not a number yet,
     * for example when the balance reply has not arrived and myBal is "", the exception is logged
     * and no OTP is requested.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getOtp:
                try {
                    double Bal=Double.parseDouble(myBal);
                    double finalBal=Double.parseDouble(getFinalPr().getText().toString());
                    // Equal amounts pass; only a final price above the balance is refused.
                    if(Bal<finalBal)
                    {
                        Toast.makeText(getActivity(),"No enough balance to purchase PIN. ",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                threadSendOtpToCard();
                break;
            // Purchase goes straight to threadcardPurchase, which does its own OTP and balance
            // checks.
            case R.id.purchase:
                threadcardPurchase();
                break;
        };
    }

    /**
     * Cuts x to the given number of decimals toward zero without rounding, by flooring positive
     * values and raising negative ones. Going through String.valueOf uses the decimal digits Java
     * prints for the double rather than its exact binary value. Example: 12.349 becomes 12.34 and
     * −12.349 becomes −12.34, while zero takes the second branch and gives 0.00.
     */
    private static BigDecimal truncateDecimal(double x, int numberofDecimals) {
        if (x > 0) {
            return new BigDecimal(String.valueOf(x)).setScale(numberofDecimals, BigDecimal.ROUND_FLOOR);
        } else {
            return new BigDecimal(String.valueOf(x)).setScale(numberofDecimals, BigDecimal.ROUND_CEILING);
        }
    }



    /**
     * These lifecycle and permission callbacks only defer to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Receives the balance reply as a String in msg.obj, returning early if the view is gone,
     * since getAmountId would then fail. The displayed balance is truncated to two places while
     * myBal keeps the raw text. Because the parse runs first, myBal is set only when the reply is
     * a number.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getView() == null) {
                return;
            }
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);
                try {
                    getAmountId().setText("" + String.valueOf(truncateDecimal(Double.parseDouble(response1), 2)));
                    myBal = response1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Receives the plan list as a JSON array of objects with planAmount and planName. Every amount
     * goes into the price list, and a name is added with its index only when it contains "1499".
     * Both spinners then get adapters over these lists. A failure before the adapters are set is
     * logged and leaves the spinners without new adapters.
     */
    class PinPrice extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {
                    JSONArray json_data = new JSONArray(response);

                    for (int i = 0; i < json_data.length(); i++) {
                        // The price list index equals the reply index i, which is the value
                        // namePositions records for each name.
                        arrayListState.add(json_data.getJSONObject(i).getString("planAmount"));
                        if(json_data.getJSONObject(i).getString("planName").contains("1499") )
                        {
                           arrayListStateName.add(json_data.getJSONObject(i).getString("planName"));
                           namePositions.add(i);
                        }

                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_price, arrayListState);

                    // Drop down layout style
                    adapter.setDropDownViewResource(R.layout.spinner_item1);

                    // attaching data adapter to spinner
                    getPinPrice().setAdapter(adapter);


                    ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_price, arrayListStateName);

                    // Drop down layout style
                    adapter1.setDropDownViewResource(R.layout.spinner_item1);

                    // attaching data adapter to spinner
                    getPinName().setAdapter(adapter1);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * The reply is compared ignoring case: "No" shows the first-purchase offer, while "Yes" and
     * any other reply hide it.
     */
    class GetCoupan extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);
                try {

                    if(response1.equalsIgnoreCase("Yes"))
                    {
                        linearLayoutFirst.setVisibility(View.GONE);
                    }
                    else if(response1.equalsIgnoreCase("No"))
                    {
                        linearLayoutFirst.setVisibility(View.VISIBLE);
                    }
                    else {
                        linearLayoutFirst.setVisibility(View.GONE);
                    }

                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Three known replies only show a toast and leave CARD_OTP as it was; the one starting "you
     * have eligible" is shown exactly as sent. Any other reply is taken as the OTP itself.
     */
    class SendOtpToCard extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getView() == null) {
                return;
            }
            if (msg != null) {

                // the response carries the OTP, so it is not logged
                Log.d("test", "response in handler login.....");
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1 received");
                if(response1.equalsIgnoreCase("Already Have"))
                {
                    Toast.makeText(getActivity(),"Please use your existing card...",Toast.LENGTH_SHORT).show();
                    return;
                }

                else if(response1.equalsIgnoreCase("Limit over"))
                {
                    Toast.makeText(getActivity(),"Your Todays Free PIN Purchase Limit is over",Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(response1.toLowerCase().startsWith("you have eligible") )
                {
                    Toast.makeText(getActivity(),response1,Toast.LENGTH_SHORT).show();
                    return;
                }
                 // The stored reply is later compared with the four joined OTP boxes in
                 // threadcardPurchase, and the balance box is locked from here on.
                 CARD_OTP=response1;
                getAmountId().setEnabled(false);
            }
        }
    }

    /**
     * A reply of "Success", in any case, confirms the purchase and pops this screen off the back
     * stack. A reply containing "Exception" asks the user to try again, and anything else reports
     * a failed purchase.
     */
    class cardPurchase extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getView() == null) {
                return;
            }
            if (msg != null) {

                Log.d("test", "response in handler login....." + msg.toString());
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);
                if(response1.equalsIgnoreCase("Success"))
                {
                    Toast.makeText(getActivity(),"Card Purchase Successful",Toast.LENGTH_SHORT).show();
                    getFragmentManager().popBackStack();
                }
                else if(response1.contains("Exception"))
                {
                    Toast.makeText(getActivity(),"Some thing went wrong...Please try again",Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(getActivity(),"Failed to purchase card.",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
