/*
 * Lists the signed-in member's orders, fetching them again on every onResume so the list is
 * current whenever the screen returns to the front. GetMyOrders parses the JSON array into
 * OrderEntity rows in the list the adapter shares, then notifies it.
 */
package com.telvanix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.adapter.RowMyOrderAdapter;
import com.telvanix.database.SessionManager;
import com.telvanix.entity.OrderEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's orders, newest first; each row opens the order's details or its tracking.
 */
public class MyOrdersActivity extends AppCompatActivity {

    /**
     * The adapter holds this same list object; it is cleared and refilled in place.
     */
    ArrayList<OrderEntity> orderEntities;
    RowMyOrderAdapter rowMyOrderAdapter;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sessionManager = new SessionManager(this);
        orderEntities = new ArrayList<>();
        ListView list = (ListView) findViewById(R.id.list);
        // The empty view shows while the adapter has no rows, including before the first reply.
        list.setEmptyView((TextView) findViewById(R.id.empty));
        rowMyOrderAdapter = new RowMyOrderAdapter(this, orderEntities);
        list.setAdapter(rowMyOrderAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running in onResume, the fetch follows onCreate on the first start and each return from
        // another screen; every call starts a new request.
        Webutil.getResponse(this, URLString.url + "MyOrderHistoryApi?smartCard=" + sessionManager.getUserID(), new GetMyOrders());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    class GetMyOrders extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                String json = (String) msg.obj;
                Log.w("MyOrdersActivity", "Response1: " + json);
                try {
                    // Error text from Webutil fails to parse here and leaves the rows as they
                    // were.
                    JSONArray jsArray = new JSONArray(json);
                    orderEntities.clear();
                    for (int i = 0; i < jsArray.length(); i++) {
                        JSONObject jsonObject = jsArray.getJSONObject(i);
                        OrderEntity orderEntity = new OrderEntity();
                        // Server keys map to differently named fields: orderno to invNo, date to
                        // invDate and invoiceamt to invAmt. A missing key throws and skips the
                        // notify.
                        orderEntity.setInvNo(jsonObject.getString("orderno"));
                        orderEntity.setInvDate(jsonObject.getString("date"));
                        orderEntity.setInvAmt(jsonObject.getString("invoiceamt"));
                        orderEntity.setStatus(jsonObject.getString("status"));
                        orderEntities.add(orderEntity);
                    }
                    // Needed because the list changed in place behind the adapter.
                    rowMyOrderAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
