/*
 * Shows the user's bonanza rewards in three tabs, Achieved, Skipped and Running, with the selected
 * one held in the static flag. Each tab click sets flag, recolours the three tab views and calls
 * threatGetBon. That call requests the list for the user's smartcard and that status and passes
 * the reply to a new Bonanza handler. The handler parses the reply with Gson and puts a new
 * adapter on the ListView. Because flag is static it outlives the activity, so onCreate reopens on
 * the last tab chosen in this process.
 */
package com.telvanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.adapter.RowRewardAdapter;
import com.telvanix.database.IsPrime;
import com.telvanix.database.SessionManager;
import com.telvanix.entity.BonanzaEntity;
import com.telvanix.entity.BonanzaOutputModel;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OfferActivity extends AppCompatActivity {
    ListView listView;
    ArrayList<BonanzaEntity> bonanzaEntities;
    private int bonanazaFlag = 0;
    private SessionManager sessionManager;
    TextView textViewSumary;
    IsPrime isPrime;
    private TextView used, unused, transfreed;
    /**
     * Static, so it is shared by every OfferActivity instance and also sent in the request URL and
     * to RowRewardAdapter. onCreate and the tab clicks only ever set it to Achieved, Skipped or
     * Running.
     */
    public static String flag = "Achieved";
    GifView gifView;
    RowRewardAdapter rowRewardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        gifView = (GifView) findViewById(R.id.gif1);
        used = (TextView) findViewById(R.id.used);
        unused = (TextView) findViewById(R.id.unused);
        transfreed = (TextView) findViewById(R.id.transfreed);
        used.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
        // Restores the tab highlight from flag; any value other than Achieved or Skipped, compared
        // without case, becomes Running. The selected tab gets the light background with
        // primary-coloured text, and the other two get the primary background with white text.
        if (flag.equalsIgnoreCase("Achieved")) {
            flag = "Achieved";
            used.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            unused.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            transfreed.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            used.setTextColor(getResources().getColor(R.color.colorPrimary));
            unused.setTextColor(getResources().getColor(R.color.white));
            transfreed.setTextColor(getResources().getColor(R.color.white));
        } else if (flag.equalsIgnoreCase("Skipped")) {
            flag = "Skipped";
            used.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            unused.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            transfreed.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            used.setTextColor(getResources().getColor(R.color.white));
            unused.setTextColor(getResources().getColor(R.color.colorPrimary));
            transfreed.setTextColor(getResources().getColor(R.color.white));
        } else {
            flag = "Running";
            used.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            transfreed.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            unused.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            used.setTextColor(getResources().getColor(R.color.white));
            unused.setTextColor(getResources().getColor(R.color.white));
            transfreed.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        // used selects Achieved, unused selects Skipped and transfreed selects Running. Each click
        // sets flag before calling threatGetBon, so the request and its new handler both carry the
        // new status.
        used.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = "Achieved";
                used.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                unused.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                transfreed.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                used.setTextColor(getResources().getColor(R.color.colorPrimary));
                unused.setTextColor(getResources().getColor(R.color.white));
                transfreed.setTextColor(getResources().getColor(R.color.white));
                threatGetBon();
            }
        });
        unused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = "Skipped";
                used.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                unused.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                transfreed.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                used.setTextColor(getResources().getColor(R.color.white));
                unused.setTextColor(getResources().getColor(R.color.colorPrimary));
                transfreed.setTextColor(getResources().getColor(R.color.white));
                threatGetBon();
            }
        });
        transfreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = "Running";
                used.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                transfreed.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                unused.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                used.setTextColor(getResources().getColor(R.color.white));
                unused.setTextColor(getResources().getColor(R.color.white));
                transfreed.setTextColor(getResources().getColor(R.color.colorPrimary));
                threatGetBon();
            }
        });
        textViewSumary = (TextView) findViewById(R.id.sumary);
        isPrime = new IsPrime(this);
        // Opens DownlineDetailsActivity with the extra key set to Bonannza.
        textViewSumary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent overview = new Intent(OfferActivity.this, DownlineDetailsActivity.class);
                overview.putExtra("key", "Bonannza");
                startActivity(overview);
            }
        });
        // Must exist before threatGetBon runs at the end of onCreate, because that call reads the
        // user ID from it.
        sessionManager = new SessionManager(this);


        listView = (ListView) findViewById(R.id.list);
        bonanzaEntities = new ArrayList<>();


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        // The first load uses the tab restored from flag above.
        threatGetBon();
    }

    private void threatGetBon() {
        // For example, flag Skipped gives urlTDS + GetMyBonanza?smartcard=<user
        // ID>&status=Skipped.
        String url = URLString.urlTDS+"GetMyBonanza?smartcard=" + sessionManager.getUserID() + "&status="+flag;
        // A fresh handler for each request records the status that request was sent with.
        Webutil.getResponse(this, url, new Bonanza());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bonanza, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Upline menu item is consumed with no action.
        if (item.getItemId() == R.id.action_Upline) {
            return true;
        }

        // Home finishes the activity and still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns the server's JSON array into BonanzaOutputModel rows for the tab it was asked for. A
     * reply for a tab the user has since left is dropped.
     */
    class Bonanza extends Handler {
        /**
         * Set when threatGetBon creates the handler, so it holds the tab this request was sent
         * for.
         */
        private final String status = flag;

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // For example, if a Skipped request is answered after the user has switched to
            // Running, status Skipped differs from flag Running, so that reply is ignored and only
            // the Running reply updates the list.
            if (message != null && status.equals(flag)) {
                Log.d("test", "response in handler login....." + message.toString());
                String response = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {
                    // A reply of the literal text null leaves the current adapter and visibility
                    // unchanged.
                    if (!response.equalsIgnoreCase("null")) {
                        Type userType = new TypeToken<List<BonanzaOutputModel>>() {
                        }.getType();
                        Gson gson = new Gson();
                        // Gson maps each array element onto BonanzaOutputModel by field name.
                        // Malformed JSON throws into the catch below, which leaves the previous
                        // list on screen.
                        List<BonanzaOutputModel> pr = gson.fromJson(response, userType);
                        // The flag is still the one the request was sent with.
                        rowRewardAdapter = new RowRewardAdapter(OfferActivity.this, pr, flag);

                        listView.setAdapter(rowRewardAdapter);
                        listView.deferNotifyDataSetChanged();
                        // Only the Achieved tab swaps to the gif when there are no rows; Skipped
                        // and Running always show the list, even an empty one.
                        if (flag.equalsIgnoreCase("Achieved")) {
                            if (pr != null) {
                                if (pr.size() == 0) {
                                    gifView.setVisibility(View.VISIBLE);
                                    gifView.play();
                                    listView.setVisibility(View.GONE);
                                }
                                else{
                                    listView.setVisibility(View.VISIBLE);
                                    gifView.setVisibility(View.GONE);
                                }
                            } else {
                                listView.setVisibility(View.GONE);
                                gifView.setVisibility(View.VISIBLE);
                                gifView.play();
                            }
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            gifView.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
