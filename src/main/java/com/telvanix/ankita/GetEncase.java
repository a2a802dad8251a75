/*
 * Runs one screen in two modes: claiming extra tickets on a trip, or encashing a trip voucher. The
 * "key" intent extra picks the mode, and the matching server request loads an EncaseModel into a
 * handler. The handler turns its string fields into the counts, rates and balance held in this
 * activity. As the user types the adult and child counts, calculate() recomputes the amounts. The
 * pay or encash button then checks those values against the wallet and the OTP stored by
 * SendOtpToCard. Every server reply arrives in one of the inner Handler classes, and all of them
 * write the same activity fields.
 */
package com.telvanix.ankita;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.activity.DashboardActivity;
import com.telvanix.activity.TopupActivity;
import com.telvanix.database.SessionManager;
import com.telvanix.databinding.GetEncaseBinding;
import com.telvanix.entity.PassangerModel;
import com.google.gson.Gson;

import java.util.ArrayList;

public class GetEncase extends AppCompatActivity {

    GetEncaseBinding binding;
    SessionManager sessionManager;
    private EncaseModel model;
    /**
     * The "ticket" value selects ticket mode; any other value selects encash mode.
     */
    String key = "";
    String id;
    /**
     * This stays null until an OTP reply arrives. equalsIgnoreCase(null) returns false, so both
     * OTP checks fail until then.
     */
    private String CARD_OTP;
    int availableTicket = 0;
    int availableChildTicket = 0;
    int availableAdultTicket = 0;
    int extraTicket = 0;
    int totalTicket = 0;
    /**
     * These rates come from extraHalfRate for a child and extraFullRate for an adult.
     */
    Double extraChildRate=0.0, extraAdultRate=0.0;
    /**
     * Each limit counts only the extra seats; the voucher seats are added on top when the typed
     * counts are checked.
     */
    int childLimit=0,adultLimit=0,appliyngForChild=0,appliyngForAdult=0;
    /**
     * These amounts are filled only by calculate(), and they stay 0.0 until a count field changes.
     */
    Double extraAmmout=0.0,payableAmmout=0.0,availVaucherAmmout=0.0,netPayableAmmout=0.0;
    private Double curBal=0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.get_encase);
        sessionManager = new SessionManager(this);
        key = getIntent().getStringExtra("key");
        id = getIntent().getStringExtra("id");
        binding.tvAddMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iw=new Intent(GetEncase.this, TopupActivity.class);
                // Passing "0" opens top-up with no amount filled in.
                iw.putExtra("amt","0");
                startActivity(iw);
            }
        });
        binding.btnEncasednow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is rejected before the compare, so the user gets a specific
                // message.
                if (binding.tvEncasedotp.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(GetEncase.this, "Enter OTP", Toast.LENGTH_SHORT).show();
                }else {
                    if (binding.tvEncasedotp.getText().toString().equalsIgnoreCase(CARD_OTP)){
                        threadEncase();
                    }else {
                        Toast.makeText(GetEncase.this, "Invalid OTP", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        binding.tvSendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both OTP links send the same request, and each reply replaces CARD_OTP, so only
                // the latest OTP matches.
                threadSendOtpToCard();
            }
        });
        binding.sendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                threadSendOtpToCard();
            }
        });
        // Each mode shows its own layout and sends its own request, and the reply goes to a
        // different handler.
        if (key.equalsIgnoreCase("ticket")){
            binding.liEncasednow.setVisibility(View.GONE);
            binding.linearGetticket.setVisibility(View.VISIBLE);
            Webutil.getResponse(this, URLString.urlTDS + "GetTicket?smartcard="+sessionManager.getUserID()+"&id=" + id, new GetTicket());
        } else {
            binding.linearGetticket.setVisibility(View.GONE);
            binding.liEncasednow.setVisibility(View.VISIBLE);
            Webutil.getResponse(this, URLString.urlTDS +"Encash?smartcard="+sessionManager.getUserID()+ "&id=" + id, new GetDataCircular());
        }
        binding.ivPaynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // model is null until the ticket reply is parsed, and again after a failed parse,
                // so tapping before then does nothing.
                if (model == null) {
                    return;
                }
                // This compares against the net amount from the last calculate() call. That value
                // keeps its sign even when the display shows "0".
                if (curBal<netPayableAmmout){
                    Toast.makeText(GetEncase.this,"Your wallet balance is low..please top-up",Toast.LENGTH_SHORT).show();
                }else {
                    if (binding.tvEnterotp.getText().toString().equalsIgnoreCase(CARD_OTP)) {
                        ArrayList<PassangerModel> list = new ArrayList<>();
                        // This builds one passenger entry per seat, adults first; for example, 2
                        // adults and 1 child give Adult, Adult, Child.
                        for (int i = 0; i < appliyngForAdult; i++) {
                            list.add(new PassangerModel("Adult"));
                        }
                        for (int i = 0; i < appliyngForChild; i++) {
                            list.add(new PassangerModel("Child"));
                        }
                        // The counts are written onto the shared model as strings before it is
                        // serialized into the Intent.
                        model.setApplyForAdult(appliyngForAdult + "");
                        model.setApplyForChild(appliyngForChild + "");
                        model.setTripId(id);


                        Intent intent = new Intent(GetEncase.this, Pay_now.class);
                        intent.putExtra("preData", model);
                        intent.putExtra("data", list);
                        startActivity(intent);
                    } else {
                        Toast.makeText(GetEncase.this, "Please Enter correct OTP", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        setSupportActionBar(binding.toolbarHoliday);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The watcher runs on every edit. A value over the limit clears the field, and that
        // setText("") fires the watcher again through the empty branch, which sets the count to 0.
        binding.tvApplyAdult.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equalsIgnoreCase("")){
                    // The allowed count is the extra limit plus the voucher seats; for example,
                    // adultLimit 2 and availableAdultTicket 3 allow up to 5 adults.
                    if (Integer.parseInt(s.toString())<=(adultLimit+availableAdultTicket)){
                        appliyngForAdult=Integer.parseInt(s.toString());
                        calculate();
                    }else {
                        binding.tvApplyAdult.setText("");
                        appliyngForAdult=0;
                        Toast.makeText(GetEncase.this,"Available limit for adult is only "+(adultLimit+availableAdultTicket),Toast.LENGTH_SHORT).show();
                        calculate();
                    }
                }else {
                    appliyngForAdult=0;
                    calculate();
                }
            }
        });
        // This mirrors the adult watcher, using the child limit and the child voucher count.
        binding.tvApplyForchild.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equalsIgnoreCase("")){
                    if (Integer.parseInt(s.toString())<=(childLimit+availableChildTicket)){
                        appliyngForChild=Integer.parseInt(s.toString());
                        calculate();
                    }else {
                        binding.tvApplyForchild.setText("");
                        appliyngForChild=0;
                        Toast.makeText(GetEncase.this,"Available limit for child is only "+(childLimit+availableChildTicket),Toast.LENGTH_SHORT).show();
                        calculate();
                    }
                }else {
                    appliyngForChild=0;
                    calculate();
                }
            }
        });
    }
    /**
     * Voucher seats are subtracted per category before pricing. For example, 4 adults with 3
     * voucher seats at 50 gives 50, and 1 child with 2 voucher seats at 25 gives -25, so the extra
     * amount is 25. A negative term reduces the other category's cost. Adding and then subtracting
     * availVaucherAmmout leaves the net equal to the extra amount.
     */
    void calculate(){
        extraAmmout=((appliyngForAdult-availableAdultTicket)*extraAdultRate)+((appliyngForChild-availableChildTicket)*extraChildRate);
        payableAmmout=extraAmmout+availVaucherAmmout;
        netPayableAmmout=payableAmmout-availVaucherAmmout;
        binding.tvExtraAmount.setText(extraAmmout+"");
        binding.tvPayableAmount.setText(payableAmmout+"");
        binding.tvNetPayableAmount.setText(netPayableAmmout+"");
        // Only the displayed text is clamped to "0"; the stored fields keep their negative values.
        if (extraAmmout<0.0){
            binding.tvExtraAmount.setText("0");
        }
        if (payableAmmout<0.0){
            binding.tvPayableAmount.setText("0");
        }
        if (netPayableAmmout<0.0){
            binding.tvNetPayableAmount.setText("0");
        }
        // This check uses payableAmmout, which includes the voucher amount, while the pay button
        // compares against netPayableAmmout.
        if (curBal<payableAmmout){
            binding.tvAddMoney.setVisibility(View.VISIBLE);
        }else {
            binding.tvAddMoney.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

    private void threadSendOtpToCard() {
        // This request goes to URLString.url, unlike the trip requests, which use urlTDS.
        Webutil.getResponse(this, URLString.url + "SendOTPAll?smartCard="+sessionManager.getUserID(), new SendOtpToCard());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    private void threadEncase() {
        // In encash mode the model comes from GetDataCircular, so this guard covers a tap before
        // that reply arrives.
        if (model == null) {
            Toast.makeText(GetEncase.this,"Failed to encase",Toast.LENGTH_SHORT).show();
            return;
        }
        // club and tripName are read from the loaded model, while the trip id comes from this
        // activity's intent extra.
        Webutil.getResponse(this, URLString.urlTDS + "EncashSubmit?smartcard="+sessionManager.getUserID()+"&tripId=" + id+"&club="+model.getClub()+"&tripName="+model.getTripName(), new GetStatus());
    }

    class GetStatus extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);
                // The server answers with a JSON string, so the expected text includes its
                // surrounding quotes.
                if (response.equalsIgnoreCase("\"success\"")){
                    Toast.makeText(GetEncase.this,"Success",Toast.LENGTH_SHORT).show();
                    Intent iw = new Intent(GetEncase.this, DashboardActivity.class);
                    iw.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    iw.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(iw);
                    finish();
                }else {
                    Toast.makeText(GetEncase.this,"Failed to encase",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Each field is parsed in turn, so one missing or non-numeric value throws
     * NumberFormatException and skips every later step.
     */
    class GetTicket extends  Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg!=null){
                Log.d("test","response in handler login....."+msg.toString());
                String response=(String) msg.obj;
                Log.w("LoginActivity", "Response1: "+response);
                try{
                    model=new Gson().fromJson(response,EncaseModel.class);
                    availableTicket=Integer.parseInt(model.getAvailableInt());
                    extraTicket=Integer.parseInt(model.getAvaiVoucherAdultInt())+ Integer.parseInt(model.getApplyExtraForChildLimit());
                    totalTicket=availableTicket+extraTicket;
                    availVaucherAmmout=Double.parseDouble(model.getAvaiVoucherAmount());
                    extraChildRate=Double.parseDouble(model.getExtraHalfRate());
                    extraAdultRate=Double.parseDouble(model.getExtraFullRate());
                    childLimit=Integer.parseInt(model.getApplyExtraForChildLimit());
                    adultLimit=Integer.parseInt(model.getApplyExtraForAdultLimit());
                    availableAdultTicket= Integer.parseInt(model.getAvaiVoucherAdultInt());
                    availableChildTicket= Integer.parseInt(model.getAvaiVoucherChileInt());
                    // A category with no allowed seats is fixed at "0" and disabled. That setText
                    // also fires the watcher, which runs calculate().
                    int childTicketLimit=childLimit+availableChildTicket;
                    int adultTicketLimit=adultLimit+availableAdultTicket;
                    if (childTicketLimit==0){
                        binding.tvApplyForchild.setText("0");
                        binding.tvApplyForchild.setEnabled(false);
                    }
                    if (adultTicketLimit==0){
                        binding.tvApplyAdult.setText("0");
                        binding.tvApplyAdult.setEnabled(false);
                    }
                    binding.tvAvailable.setText(model.getAvailable());
                    binding.tvExtraticketrate.setText(model.getAvaiVoucher());
                    binding.tvChild.setText(model.getExtraHalfRate());
                    binding.tvAdult.setText(model.getExtraFullRate());
                    // The totals shown are the most seats a user may enter per category, extra
                    // plus voucher.
                    binding.tvTotalTicket.setText(adultTicketLimit+" Adult "+childTicketLimit+" Child");
                    binding.tvAvlaiVaucher.setText(availVaucherAmmout+"");
                    // The balance is parsed last, so an earlier parse failure leaves curBal at its
                    // previous value.
                    curBal= Double.parseDouble(model.getAvaiWalletBalance());
                    binding.tvWalletBalance.setText(curBal+"");

                }catch (Exception e){
                    // A reply that fails part-way leaves no trip to pay for.
                    model=null;
                    e.printStackTrace();
                }
            }
        }
    }

    class SendOtpToCard extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg!=null){
                // the response is the OTP itself, so it is not logged
                String response=(String) msg.obj;
                // An empty or failed reply sent no OTP.
                if (!response.equals("") && !response.contains("Exception")) {
                    CARD_OTP=response;
                }
            }
        }
    }

    /**
     * In encash mode only the voucher amount and the wallet balance are shown. The parsed model is
     * kept so that threadEncase can read club and tripName.
     */
    class GetDataCircular extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg!=null){
                Log.d("test","response in handler login....."+msg.toString());
                String response=(String) msg.obj;
                Log.w("LoginActivity", "Response1: "+response);
                try{
                    model=new Gson().fromJson(response,EncaseModel.class);
                    // This shows the raw string from the reply; it is not parsed as a number.
                    binding.availAmount.setText("Rs. : "+model.getAvaiVoucherAmount()+"/-");
                    curBal= Double.parseDouble(model.getAvaiWalletBalance());
                    binding.tvWalletBalance.setText(curBal+"");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
