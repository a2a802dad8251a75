/*
 * Shows an offers screen with two tabs: one shows the banner of the running offer and the other
 * shows a list of the remaining offers. onCreate styles the tabs from flag and wires click
 * listeners that restyle the tabs and swap which view is visible. It then picks the active or
 * inactive section from the "key" intent extra and requests the offer list. The InActive handler
 * parses the JSON reply with Gson, loads the running offer's banner into imgRunning, removes that
 * entry and hands the rest to OfferWinnerAdapter. Tapping a row calls back into onClick, which
 * opens GoaOfferActivity for that offer.
 */
package com.telvanix.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.telvanix.R;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.adapter.OfferWinnerAdapter;
import com.telvanix.databinding.ActivityOffersBinding;
import com.telvanix.model.OfferModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.List;

public class OffersActivity extends AppCompatActivity implements OfferWinnerAdapter.RecyclerClick {

    ActivityOffersBinding binding;
    OfferWinnerAdapter offerWinnerAdapter;
    /**
     * Holds this activity as the adapter's click callback. Inside the InActive handler, this
     * refers to the handler, so this stored reference is what gets passed to OfferWinnerAdapter.
     */
    OfferWinnerAdapter.RecyclerClick recyclerClick;
    /**
     * Tracks the selected tab: "active" shows the running-offer banner and "completed" shows the
     * list. The response handler reads it to decide whether to toggle the no-data view.
     */
    String flag = "active";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this,R.layout.activity_offers);
        recyclerClick = this;
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The click listeners below use the same two styling sets. The selected tab gets the light
        // background with primary-colored text, and the other tab gets the primary background with
        // white text.
        if (flag.equalsIgnoreCase("active")) {
            flag = "active";
            binding.used.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            binding.transfreed.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            binding.used.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.transfreed.setTextColor(getResources().getColor(R.color.white));
            binding.imgRunning.setVisibility(View.VISIBLE);
            binding.list.setVisibility(View.GONE);

        } else {
            flag = "completed";
            binding.used.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            binding.transfreed.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            binding.used.setTextColor(getResources().getColor(R.color.white));
            binding.transfreed.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.imgRunning.setVisibility(View.GONE);
            binding.list.setVisibility(View.VISIBLE);

        }

        binding.used.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = "active";
                binding.used.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                binding.transfreed.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                binding.used.setTextColor(getResources().getColor(R.color.colorPrimary));
                binding.transfreed.setTextColor(getResources().getColor(R.color.white));
                binding.imgRunning.setVisibility(View.VISIBLE);
                binding.list.setVisibility(View.GONE);

            }
        });

        binding.transfreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = "completed";
                binding.used.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                binding.transfreed.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                binding.used.setTextColor(getResources().getColor(R.color.white));
                binding.transfreed.setTextColor(getResources().getColor(R.color.colorPrimary));
                binding.imgRunning.setVisibility(View.GONE);
                binding.list.setVisibility(View.VISIBLE);

            }
        });

        // The "key" extra picks which of two layout sections is visible, independently of the tab
        // flag.
        if (getIntent().getStringExtra("key").equalsIgnoreCase("active")) {
            binding.active.setVisibility(View.VISIBLE);
            binding.inactive.setVisibility(View.GONE);
        }
        else {
            binding.active.setVisibility(View.GONE);
            binding.inactive.setVisibility(View.VISIBLE);
        }
        // This is called from onCreate on the main thread, so the InActive handler created inside
        // it binds to the main looper and its handleMessage can update views directly.
        threadInActive();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void threadInActive() {
        Webutil.getResponse(this,
                "http://www.shop-api.example/ShopAPI3/OfferList", new InActive());
    }

    @Override
    public void onClick(OfferModel offerModel, String key) {
        // Opens the detail screen for the tapped offer and passes its database serial under "id".
        Intent intent = new Intent(this, GoaOfferActivity.class);
        intent.putExtra("id", offerModel.getSnfromdatabase());
        startActivity(intent);
    }

    class InActive extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....."
                        + msg.toString());
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);
                try {
                    Type listType = new TypeToken<List<OfferModel>>() {
                    }.getType();
                    // Gson returns null for a null or empty body, and a body that is not a JSON
                    // array makes it throw. Either way the code ends in the catch below and no
                    // adapter is set.
                    List<OfferModel> offerList = new Gson().fromJson(response1, listType);
                    // the running offer is shown as a banner, the rest go to the list
                    int indexRunning=-1;
                    // Each Running entry starts a banner load into the same ImageView. With
                    // several such entries, the last request replaces the earlier ones, and only
                    // the last index is removed. A null status throws into the catch.
                    for (int i=0;i<offerList.size();i++){
                        if (offerList.get(i).getStatus().equalsIgnoreCase("Running")){
                            Picasso.get().load(offerList.get(i).getBanner()).placeholder(R.mipmap.ic_loading).error(R.mipmap.ic_gllery).into(binding.imgRunning);
                            indexRunning=i;
                        }
                    }
                    // For example, three offers with the second one Running leaves two for the
                    // list. A single offer that is Running leaves none.
                    if (indexRunning >= 0) {
                        offerList.remove(indexRunning);
                    }
                    // The no-data view is toggled only while the completed tab is selected. The
                    // tab listeners change imgRunning and list but never nodata.
                    if (offerList.size()==0 && flag.equalsIgnoreCase("completed")){
                        binding.list.setVisibility(View.GONE);
                        binding.nodata.setVisibility(View.VISIBLE);
                        binding.nodata.play();
                    }
                    else if (flag.equalsIgnoreCase("completed")) {
                        binding.list.setVisibility(View.VISIBLE);
                        binding.nodata.setVisibility(View.GONE);
                    }
                    // The adapter is attached whichever tab is selected, so switching to the list
                    // tab later shows it without another request.
                    offerWinnerAdapter = new OfferWinnerAdapter(OffersActivity.this, offerList,recyclerClick);
                    binding.list.setAdapter(offerWinnerAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
