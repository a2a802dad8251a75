/*
 * Lets a logged-in user move wallet balance to a bank account once KYC and a card OTP check pass,
 * then hands the details to a confirmation screen. On creation it requests KYC status, balance and
 * saved bank details by session user ID, and a tap on send OTP requests a code. Each request is
 * answered by an inner Handler that writes shared state: isKeyc, bal, CARD_OTP and the prefilled
 * fields. Text watchers give live feedback on the amount limit, account match and OTP focus, while
 * onClick rechecks everything in a fixed order before starting ConfirmBankTransferActivity.
 * Outside the shopping flow a WarningActivity is shown first, and cancelling it closes this
 * screen.
 */
package com.telvanix.activity;

import android.content.Intent;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.database.SessionManager;
import com.telvanix.entity.ComonModel;
import com.google.gson.Gson;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Registers itself as the click listener for the cancel and transfer buttons; the send-OTP link
 * uses its own anonymous listener instead.
 */
public class BankTransferActivity extends AppCompatActivity implements View.OnClickListener {
    SessionManager sessionManager;
    /**
     * Raw balance text from GetBalanceApi. It stays empty until that reply arrives, and the amount
     * watcher, onClick and MyHandler all turn it into a number with Double.parseDouble.
     */
    private String bal = "";
    TextView errorHint;
    TextView errorHintAcc;
    /**
     * Set only by KYCDetails; onClick refuses any transfer while it is false, which is also its
     * state before the KYC reply arrives.
     */
    boolean isKeyc = false;
    /**
     * Read from the isshoopy intent extra in onCreate; when true, the amount limit skips the 5%
     * deduction and no WarningActivity is started.
     */
    boolean isShoopy = false;
    /**
     * Notice shown while KYC is not verified; KYCDetails toggles its visibility together with
     * isKeyc.
     */
    private TextView keyc;

    /**
     * Handles the WarningActivity started under request code 1 in onCreate: a cancelled warning
     * closes this screen as well, while RESULT_OK leaves the form open.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                data.getStringExtra("result");
            }
            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    CheckBox checkBox;

    /**
     * Asks the server to send an OTP for the logged-in card. A blank user ID only shows a toast.
     * Otherwise spaces in the ID become %20 so the query value stays one token, and the reply goes
     * to SendOtpToCard, which stores it in CARD_OTP for the transfer check.
     */
    private void threadSendOtpToCard() {
        String smartCard = this.sessionManager.getUserID();
        if (smartCard.trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "Enter CARD No", Toast.LENGTH_SHORT).show();
            return;
        } else {
            Webutil.getResponse(this, URLString.url + "SendOTPAll?smartCard=" + smartCard.replace(" ", "%20"), new SendOtpToCard());
        }
    }

    /**
     * Requests KYC status; KYCDetails sets isKeyc from the reply, and isKeyc stays false until
     * then, so transfers are blocked.
     */
    private void checkKYC() {
        String smartCard = this.sessionManager.getUserID();
        Webutil.getResponse(this, URLString.url + "CheckKycVerification?smartcard=" + smartCard.replace(" ", "%20"), new KYCDetails());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bank_transfer);
        this.sessionManager = new SessionManager(this);
        // checkKYC reads the user ID through sessionManager, so it must run after the line above.
        checkKYC();
        this.isShoopy = getIntent().getBooleanExtra("isshoopy", false);
        this.errorHint = (TextView) findViewById(R.id.errorHint);
        this.keyc = (TextView) findViewById(R.id.keyc);
        this.errorHintAcc = (TextView) findViewById(R.id.errorHintAcc);
        this.checkBox = (CheckBox) findViewById(R.id.checkbox);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        ((TextView) findViewById(R.id.sendOtp)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BankTransferActivity.this.threadSendOtpToCard();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.transfer).setOnClickListener(this);
        // Each OTP box holds one digit. Once a box has one character, focus jumps to the next box,
        // and the fourth box simply drops focus, so four typed digits fill the boxes in turn.
        getOtp1().addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (BankTransferActivity.this.getOtp1().getText().toString().length() == 1) {
                    BankTransferActivity.this.getOtp2().requestFocus();
                }
            }
        });
        getOtp2().addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (BankTransferActivity.this.getOtp2().getText().toString().length() == 1) {
                    BankTransferActivity.this.getOtp3().requestFocus();
                }
            }
        });
        getOtp3().addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (BankTransferActivity.this.getOtp3().getText().toString().length() == 1) {
                    BankTransferActivity.this.getOtp4().requestFocus();
                }
            }
        });
        getOtp4().addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (BankTransferActivity.this.getOtp4().getText().toString().length() == 1) {
                    BankTransferActivity.this.getOtp4().clearFocus();
                }
            }
        });
        // Live limit check: the usable amount is the balance minus a 500 reserve, less 5% of that
        // remainder unless isShoopy. Example with bal "2000": 2000 − 500 = 1500, and 1500 × 0.05 =
        // 75, giving a limit of 1425. Typing 1500 shows the policy hint and clears the field,
        // while typing 1400 hides the hint. In the shopping flow the limit would be 1500.
        getAmount().addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (!BankTransferActivity.this.getAmount().getText().toString().equalsIgnoreCase("")) {
                    try {
                        Double enterAmount = Double.parseDouble(BankTransferActivity.this.getAmount().getText().toString());
                        double minus500 = Double.parseDouble(BankTransferActivity.this.bal) - 500.0d;
                        // a 5% deduction applies unless the transfer comes from the shopping flow
                        double calculated5percent = minus500 - (BankTransferActivity.this.isShoopy ? 0.0d : minus500 * 0.05d);
                        DecimalFormat df = new DecimalFormat("#.00");
                        BankTransferActivity.this.errorHint.setText("As per policy you can only transfer Rs. " + df.format(calculated5percent));
                        // A balance below 500 makes the limit negative. For example, bal 400 gives
                        // −100 − (−5) = −95, so the hint is replaced by the not-enough message and
                        // any non-negative amount typed is rejected below.
                        if (calculated5percent < 0.0d) {
                            BankTransferActivity.this.errorHint.setText("You cannot transfer amount at this moment. you do not have enough amount.");
                        }
                        if (enterAmount <= calculated5percent) {
                            BankTransferActivity.this.errorHint.setVisibility(View.GONE);
                            return;
                        }
                        BankTransferActivity.this.errorHint.setVisibility(View.VISIBLE);
                        // Clearing the field fires this watcher again with empty text, which the
                        // empty check above skips, so the watcher does not loop.
                        BankTransferActivity.this.getAmount().setText("");
                    } catch (NumberFormatException e) {
                        // no balance yet, or only a decimal point typed
                        e.printStackTrace();
                    }
                }
            }
        });
        // Compares the two account fields case-insensitively on every edit of the confirm field
        // and always shows either a green or a red status. Edits to the first account field alone
        // do not refresh this message.
        getConfirmAccNumber().addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (BankTransferActivity.this.getAccNo().getText().toString().equalsIgnoreCase(BankTransferActivity.this.getConfirmAccNumber().getText().toString())) {
                    BankTransferActivity.this.errorHintAcc.setVisibility(View.VISIBLE);
                    BankTransferActivity.this.errorHintAcc.setText("Account Number Successfully Matched");
                    BankTransferActivity.this.errorHintAcc.setTextColor(BankTransferActivity.this.getResources().getColor(R.color.green));
                    return;
                }
                BankTransferActivity.this.errorHintAcc.setVisibility(View.VISIBLE);
                BankTransferActivity.this.errorHintAcc.setText("Account Number Does Not Matched");
                BankTransferActivity.this.errorHintAcc.setTextColor(BankTransferActivity.this.getResources().getColor(R.color.red));
            }
        });
        threadGetMyBalance();
        threatDetails();
        // Outside the shopping flow the user passes through WarningActivity first; its result
        // comes back to onActivityResult under request code 1.
        if (!getIntent().getBooleanExtra("isshoopy", false)) {
            startActivityForResult(new Intent(this, WarningActivity.class), 1);
        }
    }

    /**
     * Fetches the wallet balance into MyHandler. With no logged-in user ID it only shows a toast,
     * leaving bal empty and the button and error layouts as laid out.
     */
    private void threadGetMyBalance() {
        if (this.sessionManager.getUserID().equalsIgnoreCase("")) {
            Toast.makeText(this, "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
            return;
        }
        Webutil.getResponse(this, URLString.url + "GetBalanceApi?smartCard=" + this.sessionManager.getUserID().replace(" ", "%20"), new MyHandler());
    }

    /**
     * These getters look the widget up on every call rather than caching it, so they rely on
     * setContentView having run in onCreate.
     */
    private EditText getAccNo() {
        return (EditText) findViewById(R.id.accNo);
    }

    private EditText getConfirmAccNumber() {
        return (EditText) findViewById(R.id.confirmAcc);
    }

    private EditText getAccountName() {
        return (EditText) findViewById(R.id.confirmName);
    }

    private EditText getIfsc() {
        return (EditText) findViewById(R.id.ifsc);
    }

    private EditText getWallet() {
        return (EditText) findViewById(R.id.wallet);
    }

    private EditText getAmount() {
        return (EditText) findViewById(R.id.amount);
    }

    private LinearLayout getErrorLayout() {
        return (LinearLayout) findViewById(R.id.laoutError);
    }

    private LinearLayout getButtonLayout() {
        return (LinearLayout) findViewById(R.id.buttons);
    }

    private EditText getRemark() {
        return (EditText) findViewById(R.id.remark);
    }

    private EditText getOtp1() {
        return (EditText) findViewById(R.id.otp1);
    }

    private TextView getLimitError() {
        return (TextView) findViewById(R.id.limitError);
    }

    private EditText getOtp2() {
        return (EditText) findViewById(R.id.otp2);
    }

    private EditText getBank() {
        return (EditText) findViewById(R.id.bank);
    }

    private EditText getOtp3() {
        return (EditText) findViewById(R.id.otp3);
    }

    private EditText getOtp4() {
        return (EditText) findViewById(R.id.otp4);
    }

    /**
     * Runs the transfer checks in a fixed order and stops at the first failure: KYC, each required
     * field, account match, amount validity, the 500 minimum, OTP, and then balance.
     * ConfirmBankTransferActivity starts only when all of them pass.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                return;
            case R.id.transfer:
                if (!this.isKeyc) {
                    Toast.makeText(this, "Please complete your KYC first", Toast.LENGTH_SHORT).show();
                    return;
                } else if (getAccNo().getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(this, "Enter Account No", Toast.LENGTH_SHORT).show();
                    return;
                } else if (getConfirmAccNumber().getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(this, "Enter Confirm Account No", Toast.LENGTH_SHORT).show();
                    return;
                } else if (getAccountName().getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(this, "Enter Name No", Toast.LENGTH_SHORT).show();
                    return;
                } else if (getIfsc().getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(this, "Enter IFSC Code", Toast.LENGTH_SHORT).show();
                    return;
                } else if (getBank().getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(this, "Enter Bank Name", Toast.LENGTH_SHORT).show();
                    return;
                } else if (getAmount().getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(this, "Enter Amount", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!getAccNo().getText().toString().equalsIgnoreCase(getConfirmAccNumber().getText().toString())) {
                    Toast.makeText(this, "Account Number Not Matched", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!getAmount().getText().toString().equalsIgnoreCase("") && (getAmount().getText().toString().equals(".") || Double.parseDouble(getAmount().getText().toString()) == 0.0d)) {
                    this.errorHint.setVisibility(View.VISIBLE);
                    this.errorHint.setText("Please enter correct amount.");
                    return;
                } else if (!getAmount().getText().toString().equalsIgnoreCase("") && Double.parseDouble(getAmount().getText().toString()) < 500.0d) {
                    this.errorHint.setVisibility(View.VISIBLE);
                    this.errorHint.setText("Pls Enter Amount Min. 500 or above for Bank Transfer");
                    return;
                } else if (this.CARD_OTP.equals("") || !(getOtp1().getText().toString() + getOtp2().getText().toString() + getOtp3().getText().toString() + getOtp4().getText().toString()).equalsIgnoreCase(this.CARD_OTP)) {
                    Toast.makeText(this, "Invalid OTP", Toast.LENGTH_SHORT).show();
                    return;
                } else if (Double.parseDouble(this.bal) >= Double.parseDouble(getAmount().getText().toString())) {
                    Intent intent = new Intent(this, ConfirmBankTransferActivity.class);
                    intent.putExtra("accNo", getAccNo().getText().toString());
                    intent.putExtra("amt", getAmount().getText().toString());
                    intent.putExtra("rem", getRemark().getText().toString());
                    intent.putExtra("ifsc", getIfsc().getText().toString());
                    intent.putExtra("bank", getBank().getText().toString());
                    intent.putExtra("bal", this.bal);
                    intent.putExtra("name", getAccountName().getText().toString());
                    // The confirmation screen receives the beneficiary choice as the string "yes"
                    // or "no", not as a boolean.
                    if (this.checkBox.isChecked()) {
                        intent.putExtra("ben", "yes");
                    } else {
                        intent.putExtra("ben", "no");
                    }
                    startActivity(intent);
                    return;
                } else {
                    Toast.makeText(this, "you don't have sufficient amount to transfer", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The toolbar home arrow closes this screen.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Fetches the user's saved bank details into GetDetails, which prefills the form.
     */
    private void threatDetails() {
        Webutil.getResponse(this, URLString.url + "GetSignUpDist?smartCard=" + this.sessionManager.getUserID(), new GetDetails());
    }

    /**
     * Prefills the form from the first element of the reply array. "No" in any field means nothing
     * is saved, so that field keeps whatever was typed. Setting both account fields fires the
     * confirm watcher, which then shows the green matched message. A JSONException, such as from
     * an empty array or a missing key, stops the remaining fields from being filled.
     */
    class GetDetails extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // the response carries the password and identity numbers, so it is not written to the log
                Log.d("test", "response in handler login.....");
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1 received");
                try {
                    JSONArray serverResponse = new JSONArray(response);
                    if (!serverResponse.getJSONObject(0).getString("acnumber").equalsIgnoreCase("No")) {
                        BankTransferActivity.this.getAccNo().setText(serverResponse.getJSONObject(0).getString("acnumber"));
                        BankTransferActivity.this.getConfirmAccNumber().setText(serverResponse.getJSONObject(0).getString("acnumber"));
                    }
                    if (!serverResponse.getJSONObject(0).getString("acholdername").equalsIgnoreCase("No")) {
                        BankTransferActivity.this.getAccountName().setText(serverResponse.getJSONObject(0).getString("acholdername"));
                    }
                    if (!serverResponse.getJSONObject(0).getString("bank").equalsIgnoreCase("No")) {
                        BankTransferActivity.this.getBank().setText(serverResponse.getJSONObject(0).getString("bank"));
                    }
                    if (!serverResponse.getJSONObject(0).getString("ifscode").equalsIgnoreCase("No")) {
                        BankTransferActivity.this.getIfsc().setText(serverResponse.getJSONObject(0).getString("ifscode"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the balance reply raw in bal and shows it in the wallet field. The transfer buttons
     * appear only for a balance strictly above 500, so exactly 500 shows the error layout. A
     * non-numeric reply is still stored but leaves both layouts as they were.
     */
    class MyHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);
                BankTransferActivity.this.getWallet().setText("" + response);
                BankTransferActivity.this.bal = response;
                try {
                    if (Double.parseDouble(BankTransferActivity.this.bal) > 500.0d) {
                        BankTransferActivity.this.getButtonLayout().setVisibility(View.VISIBLE);
                        BankTransferActivity.this.getErrorLayout().setVisibility(View.GONE);
                        return;
                    }
                    BankTransferActivity.this.getButtonLayout().setVisibility(View.GONE);
                    BankTransferActivity.this.getErrorLayout().setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parses the KYC reply with Gson; it counts as verified only when the message is non-null and
     * the status equals success, ignoring case. A null message, any other status, or any
     * exception, such as unparsable JSON or a null status, leaves transfers blocked and shows the
     * KYC notice.
     */
    class KYCDetails extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                try {
                    Log.d("test", "response in handler login....." + msg.toString());
                    String response = (String) msg.obj;
                    Log.w("LoginActivity", "Response1: " + response);
                    ComonModel comonModel = new Gson().fromJson(response, ComonModel.class);
                    if (comonModel.getMessage() == null) {
                        BankTransferActivity.this.isKeyc = false;
                        BankTransferActivity.this.keyc.setVisibility(View.VISIBLE);
                    } else if (comonModel.getStatus().toLowerCase().equalsIgnoreCase("success")) {
                        BankTransferActivity.this.isKeyc = true;
                        BankTransferActivity.this.keyc.setVisibility(View.GONE);
                    } else {
                        BankTransferActivity.this.isKeyc = false;
                        BankTransferActivity.this.keyc.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BankTransferActivity.this.isKeyc = false;
                    BankTransferActivity.this.keyc.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Keeps any reply that does not contain the word Exception whole as CARD_OTP, replacing any
     * earlier code, so after a second send only the newest accepted code matches.
     */
    class SendOtpToCard extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login.....");
                String response = (String) msg.obj;
                // a failed call is no OTP
                if (!response.contains("Exception")) {
                    BankTransferActivity.this.CARD_OTP = response;
                }
            }
        }
    }

    /**
     * Expected OTP text. It is empty until SendOtpToCard stores a reply, and onClick treats empty
     * as no code sent.
     */
    private String CARD_OTP = "";
}
