/*
 * Builds the member home: it sets up the banner slider, puts MyBusinessFragment in the container
 * and binds each entry view to one of three helpers. open starts an activity with optional extras.
 * openProfile starts the profile screen with the stored prime flag. show swaps a fragment into the
 * container on the back stack.
 */
package com.telvanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.telvanix.AddBusinessActivity;
import com.telvanix.MainActivity;
import com.telvanix.R;
import com.telvanix.adapter.MainSliderAdapter;
import com.telvanix.adapter.PicassoImageLoadingService;
import com.telvanix.fragments.MyBusinessFragment;
import com.telvanix.fragments.StatementFragment;
import com.telvanix.database.IsPrime;

import ss.com.bannerslider.Slider;

/**
 * The member home: the banner, the fragment container that the member fragments replace into,
 * and one entry for each member screen.
 */
public class DashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The slider's image loader is set globally before this layout's slider gets its adapter.
        Slider.init(new PicassoImageLoadingService(this));
        Slider slider = (Slider) findViewById(R.id.banner_slider);
        slider.setAdapter(new MainSliderAdapter());
        // The first fragment is not added to the back stack, so Back from it leaves the activity.
        // Fragments shown by show return to it on Back.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new MyBusinessFragment()).commit();
        show(R.id.entryStatement, StatementFragment.class);
        open(R.id.entryBlog, BlogActivity.class);
        show(R.id.entryCards, com.telvanix.fragments.CardSummaryFragment.class);
        show(R.id.entryTopUp, com.telvanix.fragments.CardTopUpFragment.class);
        show(R.id.entryPay, com.telvanix.fragments.PayFragment.class);
        open(R.id.entryBankTransfer, BankTransferActivity.class);
        openProfile(R.id.profile);
        open(R.id.myQr, MyQRActivity.class);
        open(R.id.addBusiness, AddBusinessActivity.class);
        open(R.id.businessConcept, BusinessConceptActivity.class);
        open(R.id.comming, CommingActivity.class);
        open(R.id.primeSuccess, PrimeSuccessActivity.class);
        open(R.id.shop, MainActivity.class);
        open(R.id.myOrders, MyOrdersActivity.class);
        open(R.id.entryRecharge, RechargeActivity.class);
        open(R.id.clubWinners, ClubWinnerActivity.class);
        open(R.id.futureIncome, PredictActivity.class);
        open(R.id.birthdayGreetings, BirthdayGreetingsActivity.class);
        open(R.id.anniversaryGreetings, AnniveGreetingsActivity.class);
        open(R.id.bonanza, BonanzaActivity.class);
        open(R.id.bonanzaActive, BonazaActiveActivity.class);
        open(R.id.claimInsurance, ClaimInsuranceActivity.class);
        open(R.id.myBonanza, OfferActivity.class);
        // The only entry with extras: OffersActivity receives key = "active".
        open(R.id.offers, OffersActivity.class, "key", "active");
        open(R.id.clubMembership, ClubMembershipActivity.class);
    }

    /** An entry that opens a screen, with the extras given as name and value pairs. */
    private void open(int id, final Class<?> screen, final String... extras) {
        // The extras are captured now and copied into a new Intent on each click.
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, screen);
                // Extras are read in pairs. An odd last value has no pair and is skipped, so ("a",
                // "b", "c") puts only a = "b".
                for (int i = 0; i + 1 < extras.length; i += 2) {
                    intent.putExtra(extras[i], extras[i + 1]);
                }
                startActivity(intent);
            }
        });
    }

    /** The profile entry: EditProfActivity shows the letters to an active member and keeps isPrime. */
    private void openProfile(int id) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a flag saved after onCreate is still seen.
                String prime = new IsPrime(DashboardActivity.this).getPrime();
                Intent intent = new Intent(DashboardActivity.this, EditProfActivity.class);
                // isactive is true only for "yes", in any letter case; isPrime carries the raw
                // stored text.
                intent.putExtra("isactive", prime.equalsIgnoreCase("yes"));
                intent.putExtra("isPrime", prime);
                startActivity(intent);
            }
        });
    }

    /** An entry that shows a member fragment in the container. */
    private void show(int id, final Class<? extends Fragment> fragment) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // newInstance needs a public no-argument constructor. Each tap builds a fresh
                    // fragment and adds a back-stack entry, so tapping the same entry twice takes
                    // two Backs to leave it.
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment.newInstance())
                            .addToBackStack(null).commit();
                } catch (Exception e) {
                    // A reflection failure is only printed, and the container keeps its current
                    // fragment.
                    e.printStackTrace();
                }
            }
        });
    }
}
