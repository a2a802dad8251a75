/*
 * Shows an order's number and date from the intent, then on every resume asks TrackOrderApi for
 * the order's status history. The TrackOrder handler turns the reply, a JSON array of date and
 * status pairs, into one line per step. It also decides whether the Cancel action is offered.
 */
package com.telvanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where an order stands ("orderNo", "date" extras): each step of its status with its date. An
 * order that is not cancelled can be cancelled from here (ConfirmCancelActivity, "id").
 */
public class TrackOrderActivity extends AppCompatActivity {

    private TextView ordNo, date, steps, cancel;
    /**
     * Used both in the status request and as the extra passed to ConfirmCancelActivity.
     */
    String orderNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        orderNo = getIntent().getStringExtra("orderNo");
        ordNo = (TextView) findViewById(R.id.ordNo);
        date = (TextView) findViewById(R.id.date);
        steps = (TextView) findViewById(R.id.steps);
        cancel = (TextView) findViewById(R.id.cancel);
        ordNo.setText(orderNo);
        date.setText(getIntent().getStringExtra("date"));
        // Hidden until a reply shows the order can still be cancelled.
        cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TrackOrderActivity.this, ConfirmCancelActivity.class);
                intent.putExtra("id", orderNo);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched in onResume rather than onCreate, so returning from ConfirmCancelActivity loads
        // the status again.
        Webutil.getResponse(this, URLString.url + "TrackOrderApi?orderno=" + orderNo, new TrackOrder());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Created on the main thread in onResume, so handleMessage runs there and may touch the views.
     */
    class TrackOrder extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                String json = (String) msg.obj;
                Log.w("TrackOrderActivity", "Response1: " + json);
                try {
                    JSONArray jsArray = new JSONArray(json);
                    // After the loop, status holds the last row's status, and the Cancel decision
                    // uses only that one.
                    String text = "";
                    String status = "";
                    for (int i = 0; i < jsArray.length(); i++) {
                        JSONObject jsonObject = jsArray.getJSONObject(i);
                        status = jsonObject.getString("status");
                        // Example: rows (d1, PLACED) and (d2, CANCEL) give "d1  PLACED\nd2
                        // CANCEL" after trimming, and Cancel stays hidden.
                        text = text + jsonObject.getString("date") + "  " + status + "\n";
                    }
                    steps.setText(text.trim());
                    // An empty array hides Cancel; the status check ignores case, so "cancel" also
                    // hides it.
                    if (jsArray.length() > 0 && !status.equalsIgnoreCase("CANCEL")) {
                        cancel.setVisibility(View.VISIBLE);
                    } else {
                        cancel.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A malformed reply leaves the step text and the Cancel visibility as they
                    // were.
                    e.printStackTrace();
                }
            }
        }
    }
}
