/*
 * Shows two lists for the signed-in user, coupons and a trip summary, each loaded by its own GET
 * request that carries the session user ID as the smartcard parameter. onCreate sends both
 * requests at once. Each reply reaches its own Handler subclass, which parses a JSON array of
 * CoupanModel, refills its backing list and attaches a new adapter, so the two lists fill in
 * whatever order the replies arrive. Both adapters report taps back to this activity, which opens
 * GetEncase with the tapped code and the coupon's trip ID.
 */
package com.telvanix.ankita;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ListView;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.adapter.HolidayCoupanAdapter;
import com.telvanix.adapter.recharge.HolidayCoupanSummeryAdapter;
import com.telvanix.database.SessionManager;
import com.telvanix.model.CoupanModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the adapters' click callback, so one onClick serves taps from both lists.
 */
public class Hoiliday_coupon extends AppCompatActivity implements HolidayCoupanAdapter.RecyclerClick {

    SessionManager sessionManager;
    ListView coupanListView;
    ListView summery;

    /**
     * Backing lists owned by this activity. Each is refilled in place by its handler and then
     * handed to a new adapter.
     */
    ArrayList<CoupanModel> coupanModels;
    ArrayList<CoupanModel> coupanModelSummery;
    private HolidayCoupanSummeryAdapter holidayCoupanSummeryAdapter;

    HolidayCoupanAdapter.RecyclerClick recyclerClick;
    private HolidayCoupanAdapter copanAdapter;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hoiliday_coupon);
        toolbar = (Toolbar) findViewById(R.id.toolbar_holiday);
        sessionManager = new SessionManager(this);
        coupanListView = (ListView) findViewById(R.id.rc);
        summery = (ListView) findViewById(R.id.summery);
        // Kept in a field so the inner handlers can pass the activity to the adapters as their
        // click target.
        recyclerClick = this;

        coupanModels = new ArrayList<>();
        coupanModelSummery = new ArrayList<>();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Both requests go out before either reply returns. Nothing orders them, so each handler
        // writes only its own list and view.
        Webutil.getResponse(this, URLString.urlTDS + "ReedemTicket?smartcard=" + sessionManager.getUserID(), new GetDataCircular());
        Webutil.getResponse(this, URLString.urlTDS + "TripSummaryApi?smartcard=" + sessionManager.getUserID(), new Summery());


    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(CoupanModel coupanModel,String code) {
        // GetEncase receives the code under "key" and the trip ID under "id". Renaming either
        // extra means changing the reader too.
        Intent intent = new Intent(this,GetEncase.class);
        intent.putExtra("key",code);
        intent.putExtra("id",coupanModel.getTripId());
        startActivity(intent);
    }

    /**
     * Built with the no-argument Handler constructor inside onCreate, so it is bound to the main
     * thread's looper and may update the ListView directly.
     */
    class GetDataCircular extends Handler {
        public GetDataCircular() {

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());

                // Assumes the reply text is carried as a String in msg.obj. Any other type throws
                // before the try block.
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);

                try {

                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds CoupanModel objects rather than untyped maps.
                    Type listType = new TypeToken<List<CoupanModel>>() {
                    }.getType();
                    List<CoupanModel> coupanList = new Gson().fromJson(response, listType);

                    // Clearing before addAll replaces the old rows rather than appending to them.
                    // If parsing throws, the catch leaves the previous list and adapter as they
                    // were.
                    coupanModels.clear();
                    coupanModels.addAll(coupanList);

                    copanAdapter = new HolidayCoupanAdapter(Hoiliday_coupon.this, coupanModels, recyclerClick);
                    coupanListView.setAdapter(copanAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }



    /**
     * Same steps as GetDataCircular, applied to the summary list and its own adapter, which gets
     * the same click callback.
     */
    class Summery extends Handler {
        public Summery() {

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());

                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);

                try {

                    Type listType = new TypeToken<List<CoupanModel>>() {
                    }.getType();
                    List<CoupanModel> coupanList = new Gson().fromJson(response, listType);

                    coupanModelSummery.clear();
                    coupanModelSummery.addAll(coupanList);

                    holidayCoupanSummeryAdapter = new HolidayCoupanSummeryAdapter(Hoiliday_coupon.this, coupanModelSummery,recyclerClick);
                    summery.setAdapter(holidayCoupanSummeryAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
