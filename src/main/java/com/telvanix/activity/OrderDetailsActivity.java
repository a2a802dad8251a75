/*
 * Shows one order's details. The order number and date come from the launching intent, while the
 * customer name, address and product rows are fetched from MyOrderListApi for that order number.
 * The getMyOrder handler fills a list shared with OrdDetailsRowAdapter and then tells the adapter
 * to refresh. The track view opens TrackOrderActivity for the same order.
 */
package com.telvanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.adapter.OrdDetailsRowAdapter;
import com.telvanix.database.SessionManager;
import com.telvanix.entity.OrdDetailsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderDetailsActivity extends AppCompatActivity {

    TextView track;
    private TextView ordDetails, date, name, mobile, add;
    private ListView list;
    ArrayList<OrdDetailsBean> ordDetailsBeans;
    OrdDetailsRowAdapter ordDetailsRowAdapter;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        sessionManager=new SessionManager(this);
        // This list is created before the adapter and the adapter is given the same list, so rows
        // added in the response handler appear after notifyDataSetChanged.
        ordDetailsBeans=new ArrayList<>();
        track =findViewById(R.id.track);

        track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderDetailsActivity.this, TrackOrderActivity.class);
                // Forwards the order number from this activity's own launching intent.
                intent.putExtra("orderNo", getIntent().getStringExtra("orderNo"));
                startActivity(intent);
            }
        });
        ordDetails = (TextView) findViewById(R.id.ordDetails);
        date = (TextView) findViewById(R.id.date);
        name = (TextView) findViewById(R.id.Name);
        mobile = (TextView) findViewById(R.id.Mobile);
        add = (TextView) findViewById(R.id.add);

        list = (ListView) findViewById(R.id.list);
        ordDetailsRowAdapter=new OrdDetailsRowAdapter(this,ordDetailsBeans);
        list.setAdapter(ordDetailsRowAdapter);

        ordDetails.setText(getIntent().getStringExtra("orderNo"));
        date.setText(getIntent().getStringExtra("date"));
        getMyOrder();

    }

    private void getMyOrder() {
        // No request is made when the session's user ID is empty, so name, address and the list
        // stay blank.
        if (!sessionManager.getUserID().equalsIgnoreCase("")) {
            Webutil.getResponse(this,
                    URLString.url + "MyOrderListApi?orderno="+getIntent().getStringExtra("orderNo"), new getMyOrder());
        }
    }

    /**
     * The handler is created from onCreate on the main thread, so handleMessage runs there and can
     * set the views directly.
     */
    class getMyOrder extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....."
                        + msg.toString());
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);
                try {
                    JSONArray jsonArray=new JSONArray(response1);
                    // Name and address come from the first element only. An empty array makes this
                    // throw, and the catch then skips all the rows as well.
                    name.setText(jsonArray.getJSONObject(0).getString("name"));
                    add.setText(jsonArray.getJSONObject(0).getString("address"));
                    // Each array element becomes one row, and every element must carry all six
                    // keys. If a key is missing, getString throws; the rows gathered so far stay
                    // in the list, but the adapter is not notified.
                    for (int a=0;a<jsonArray.length();a++){
                        OrdDetailsBean ordDetailsBean=new OrdDetailsBean();
                        ordDetailsBean.setApnimmp(jsonArray.getJSONObject(a).getString("apaniprice"));
                        ordDetailsBean.setItemno(jsonArray.getJSONObject(a).getString("productid"));
                        ordDetailsBean.setQt(jsonArray.getJSONObject(a).getString("product_qty"));
                        ordDetailsBean.setPdiscount(jsonArray.getJSONObject(a).getString("product_dis"));
                        ordDetailsBean.setPname(jsonArray.getJSONObject(a).getString("pname"));
                        ordDetailsBean.setPimage(jsonArray.getJSONObject(a).getString("image"));
                        ordDetailsBeans.add(ordDetailsBean);
                    }
                    // This is needed because the adapter was built on the still-empty list in
                    // onCreate.
                    ordDetailsRowAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }
    }

}
