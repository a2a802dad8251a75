/*
 * Requests the winners for the offer id passed in and binds the parsed list to the ListView; an
 * empty list also shows a toast.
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
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.adapter.GoaOfferRowAdapter;
import com.telvanix.model.OfferWinnigModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The winners of one offer (extra "id", the offer's snfromdatabase), fetched from OfferWinnerList.
 */
public class GoaOfferActivity extends AppCompatActivity {
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goa_offer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        listView = (ListView) findViewById(R.id.list);
        // The extra is appended unencoded. When it is absent, string concatenation inserts the
        // text "null".
        Webutil.getResponse(this, URLString.url + "OfferWinnerList?id=" + getIntent().getStringExtra("id"), new Winners());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Built in onCreate on the main thread, so its replies arrive there and can touch the list.
     */
    class Winners extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.w("GoaOfferActivity", "Response1: " + response);
            try {
                // The anonymous TypeToken subclass keeps the generic element type that erasure
                // would drop, so Gson builds OfferWinnigModel objects rather than maps.
                Type listType = new TypeToken<ArrayList<OfferWinnigModel>>() {
                }.getType();
                ArrayList<OfferWinnigModel> winners = new Gson().fromJson(response, listType);
                // An empty result still gets an adapter, so the list clears as well as showing the
                // toast.
                if (winners.size() == 0) {
                    Toast.makeText(GoaOfferActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
                listView.setAdapter(new GoaOfferRowAdapter(GoaOfferActivity.this, winners));
            } catch (Exception e) {
                // Error text from Webutil, or any other failure, is only printed, and the list
                // keeps whatever adapter it had.
                e.printStackTrace();
            }
        }
    }
}
