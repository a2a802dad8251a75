/*
 * Opens with the row's serial number shown and asks AcStatementApi for the whole statement of the
 * logged-in smart card. The Details handler picks one row out of the reply by that number and
 * fills in the date, type, credit, debit and balance fields.
 */
package com.telvanix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.database.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One statement row in full. The statement hands on only the row's serial number ("id"), which
 * StatementFragment counts down from the reply's length, so the row is found again in the same
 * statement reply.
 */
public class TransactionDetailsActivity extends AppCompatActivity {

    private TextView sn, date, type, credit, debit, bal;
    SessionManager sessionManager;
    /**
     * The serial number as text; it is parsed only when the reply arrives.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);
        sessionManager = new SessionManager(this);
        id = getIntent().getStringExtra("id");
        sn = (TextView) findViewById(R.id.sn);
        date = (TextView) findViewById(R.id.date);
        type = (TextView) findViewById(R.id.type);
        credit = (TextView) findViewById(R.id.credit);
        debit = (TextView) findViewById(R.id.debit);
        bal = (TextView) findViewById(R.id.bal);
        // The serial number is shown at once, before the request returns.
        sn.setText(id);
        Webutil.getResponse(this, URLString.url + "AcStatementApi?smartCard=" + sessionManager.getUserID(), new Details());
    }

    class Details extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                String response = (String) msg.obj;
                Log.w("TransactionDetails", "Response1: " + response);
                try {
                    JSONArray json = new JSONArray(response);
                    // Example: with 10 rows and id "4", the row at index 7 is read. A missing or
                    // non-numeric id, or an index outside the array, throws and ends in the catch
                    // below.
                    JSONObject row = json.getJSONObject(json.length() - Integer.parseInt(id) + 1);
                    date.setText(row.getString("date"));
                    type.setText(row.getString("transtype"));
                    credit.setText(row.getString("credit"));
                    debit.setText(row.getString("debit"));
                    bal.setText(row.getString("balance"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(TransactionDetailsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
