/*
 * Shows a bank withdrawal for the user to confirm, from intent extras, and works out a 3% fee and
 * the net amount. Tapping the understand button disables it and calls threatSave. threatSave sends
 * every field to BankWithdrawApi, each one URL-encoded, and SaveData handles the reply. A success
 * reply opens SuucBanlkActivity with that reply and closes this screen. A failure reply turns the
 * button back on and shows a toast.
 */
package com.telvanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.database.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ConfirmBankTransferActivity extends AppCompatActivity implements View.OnClickListener {
    SessionManager sessionManager;
    /**
     * Copied from the extras in onCreate and sent as-is; a missing extra is null here, which
     * encodeParam turns into the text "null".
     */
    String ben = "";
    String bal = "";

    String rem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_bank_transfer);
        sessionManager = new SessionManager(ConfirmBankTransferActivity.this);
        amt1 = (TextView)findViewById(R.id.amt1);
        amt2 = (TextView)findViewById(R.id.amt2);
        fee = (TextView)findViewById(R.id.fee);
        total = (TextView)findViewById(R.id.total);
        name = (TextView)findViewById(R.id.name);
        accNo = (TextView)findViewById(R.id.accNo);
        ifsc = (TextView)findViewById(R.id.ifsc);
        bankName = (TextView)findViewById(R.id.BankName);

        rem = getIntent().getStringExtra("rem");
        bal = getIntent().getStringExtra("bal");
        ben = getIntent().getStringExtra("ben");
        // amt1, amt2 and total all start with the rupee sign and the raw amount; amt2 is
        // overwritten below with the net amount and no sign.
        amt1.setText("\u20B9"+ getIntent().getStringExtra("amt"));
        amt2.setText("\u20B9"+ getIntent().getStringExtra("amt"));
        total.setText("\u20B9"+ getIntent().getStringExtra("amt"));
        accNo.setText(getIntent().getStringExtra("accNo"));
        ifsc.setText(getIntent().getStringExtra("ifsc"));
        bankName.setText(getIntent().getStringExtra("bank"));
        name.setText(getIntent().getStringExtra("name"));
        findViewById(R.id.understand).setOnClickListener(this);
        // The amt extra must be a numeric string; a missing or non-numeric value throws here and
        // onCreate fails.
        Double requested = Double.parseDouble(getIntent().getStringExtra("amt"));
        // 3% transfer fee is deducted from the requested amount
        Double fe = (requested*3)/100;
        // Example: a requested 1000 gives a fee of 30.0 and a net of 970.0.
        Double amt = requested-fe;
        // String joining uses Java's default Double formatting, so values show as e.g. "30.0", not
        // as fixed two-decimal money.
        fee.setText(""+fe);
        amt2.setText(""+amt);
    }

    @Override
    public void onClick(View v) {
        // Only the understand button is handled; the case has no break, but nothing follows it.
        switch (v.getId()){
            case R.id.understand:
                // one withdrawal per tap: the button stays off until the reply
                v.setEnabled(false);
                threatSave();
        }
    }

    /**
     * Sends the amount from the original amt extra, not the net after the fee. The account name,
     * number, IFSC and bank name are read back from the text views that onCreate filled.
     */
    private void threatSave() {
        String url =
                (URLString.url + "BankWithdrawApi?smartcard=" + encodeParam(String.valueOf(sessionManager.getUserID())) +
                        "&walletbalance=" + encodeParam(bal) +
                        "&amount=" + encodeParam(getIntent().getStringExtra("amt")) +

                "&accountname=" + encodeParam(name.getText().toString()) +
                        "&accountnumber=" + encodeParam(accNo.getText().toString()) +
                        "&ifsecode=" + encodeParam(ifsc.getText().toString()) +
                        "&remarks=" + encodeParam(rem) +
                        "&addbeneficy=" + encodeParam(ben) +
                        "&bankname=" + encodeParam(bankName.getText().toString()));
        // Encoded values already hold no spaces, so this only changes spaces in URLString.url
        // itself.
        url = url.replace(" ","%20");

        Webutil.getResponse(ConfirmBankTransferActivity.this, url, new SaveData());

    }

    /**
     * URLEncoder turns spaces into "+", and the replace makes them "%20"; a real plus was already
     * "%2B", so it is unchanged. Example: "A B+C" gives "A+B%2BC" and then "A%20B%2BC". UTF-8 is a
     * charset every Java platform must support, so the catch should never run.
     */
    static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    class SaveData extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());

                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);
                try {

                    // Any reply other than "failed", ignoring case, or a failed call's
                    // "Exception" text counts as success and is passed on unchanged as the "no"
                    // extra. A null reply throws inside the try and is only logged.
                    if(!response1.equalsIgnoreCase("failed") && !response1.contains("Exception")){
                        Intent intent = new Intent(ConfirmBankTransferActivity.this,SuucBanlkActivity.class);
                        intent.putExtra("no",response1);
                        startActivity(intent);
                        finish();

                    }

                    else {
                        // Turns the button back on so the user can try again after a rejected
                        // request.
                        findViewById(R.id.understand).setEnabled(true);
                        Toast.makeText(ConfirmBankTransferActivity.this, "Failed To Request Withdrawals", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // On this path the button stays disabled, since only the else branch turns it
                    // back on.
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * Declared after the methods, which Java allows; all of them are assigned in onCreate before
     * any handler can read them.
     */
    private TextView total,amt1,fee,amt2,accNo,ifsc,bankName,name;
}
