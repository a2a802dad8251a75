/*
 * Shows a grid of club membership tiers. Tapping a tier opens a pop-up dialog with that tier's
 * image. The coupon text opens Hoiliday_coupon, and the winner view opens WebViewActivity with a
 * club summary link and a title. All wiring happens once in onCreate, and each listener only
 * starts an activity or calls initilizeDialog. The toolbar's up arrow closes the screen.
 */
package com.telvanix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.ankita.Hoiliday_coupon;
import com.telvanix.database.SessionManager;

public class ClubMembershipActivity extends AppCompatActivity {
    private SessionManager sessionManager;
    private Toolbar toolbar;
    private View winner;
    /**
     * Holds only the most recent dialog, because initilizeDialog replaces it with a new instance
     * on every tier tap.
     */
    private Dialog dialog;
    /**
     * Tier tiles whose click handlers each map to one drawable; basic is looked up but gets no
     * listener here.
     */
    private LinearLayout dreamer,promoter,leader,executive,basic,bronnz,silver,gold,dimond,platinum,ruby;
    private RelativeLayout crown;
    private TextView coupan;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_membership);
        sessionManager = new SessionManager(ClubMembershipActivity.this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        coupan = (TextView)findViewById(R.id.coupan);
        coupan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClubMembershipActivity.this, Hoiliday_coupon.class);
                startActivity(intent);
            }
        });
        // Installing the toolbar first is what makes getSupportActionBar return it for the two
        // calls below.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        winner = findViewById(R.id.winner);
        winner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes three extras to the web screen: the link string, a "Club Winner" title
                // and a true isSmartCard flag.
                Intent intent = new Intent(ClubMembershipActivity.this, WebViewActivity.class);
                intent.putExtra("link", "http://www.club-portal.example/ShopPanel/Admin/flow/ClubMemberShipSummary?smartcard=");
                intent.putExtra("title", "Club Winner");
                intent.putExtra("isSmartCard", true);
                startActivity(intent);
            }
        });

        basic = (LinearLayout)findViewById(R.id.basic);

        dreamer = (LinearLayout)findViewById(R.id.dreamer);
        promoter = (LinearLayout)findViewById(R.id.promoter);
        leader = (LinearLayout)findViewById(R.id.leader);
        executive = (LinearLayout)findViewById(R.id.executive);
        bronnz = (LinearLayout)findViewById(R.id.bronnz);
        gold = (LinearLayout)findViewById(R.id.gold);
        silver = (LinearLayout)findViewById(R.id.silver);
        dimond = (LinearLayout)findViewById(R.id.dimond);
        platinum = (LinearLayout)findViewById(R.id.platinum);
        ruby = (LinearLayout)findViewById(R.id.ruby);
        crown = (RelativeLayout)findViewById(R.id.crown);

        // The drawable names do not always match the field names (bronnz uses bronze, dimond uses
        // diamand, ruby uses rubby), so a rename must keep each pairing by hand.
        dreamer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initilizeDialog(R.drawable.dreamer);
            }
        });
        promoter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initilizeDialog(R.drawable.promoter);
            }
        });
        leader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initilizeDialog(R.drawable.leader);
            }
        });
        executive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initilizeDialog(R.drawable.executive);
            }
        });
        bronnz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initilizeDialog(R.drawable.bronze);
            }
        });
        gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initilizeDialog(R.drawable.gold);
            }
        });
        silver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initilizeDialog(R.drawable.silver);
            }
        });
        dimond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initilizeDialog(R.drawable.diamand);
            }
        });
        platinum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initilizeDialog(R.drawable.platinum);
            }
        });
        ruby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initilizeDialog(R.drawable.rubby);
            }
        });
        // Crown is a RelativeLayout, unlike the other tiers, but takes the same listener pattern.
        crown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initilizeDialog(R.drawable.crown);
            }
        });
    }
    /**
     * Builds a new untitled Dialog from R.layout.custom, puts the given drawable in its R.id.image
     * view and shows it. requestWindowFeature must come before setContentView, because Android
     * rejects window features once content is set. The custom layout must contain R.id.image, or
     * the lookup returns null and setImageResource throws.
     */
    public  void initilizeDialog(int img){
        dialog = new Dialog(ClubMembershipActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom);
        ImageView image = (ImageView)dialog.findViewById(R.id.image);
        image.setImageResource(img);
        dialog.show();
    }

    /**
     * Both menu callbacks only defer to the superclass; this screen inflates no menu of its own.
     */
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
        int id = item.getItemId();
        // The up arrow finishes this activity, and the event still passes on to the superclass
        // afterwards.
        if (id == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
