/*
 * Shows one of four web reports in a WebView, chosen by the launching intent's "key" extra:
 * downline, upline, income or Bonannza, compared case-insensitively. For the last three, the
 * logged-in user's ID from SessionManager is added to the report URL as a query parameter. A
 * shared ProgressDialog is shown at the end of onCreate and on each followed link, and
 * MyWebViewClient dismisses it when a page finishes. The upline label, visible only for the
 * downline report, opens a new instance of this activity with the upline key.
 */
package com.telvanix.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.database.SessionManager;

public class DownlineDetailsActivity extends AppCompatActivity {

    private TextView muUpline;
    private WebView webView;
    ProgressDialog pd;
    TextView textView;
    SessionManager sessionManager;
    String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chst);
        // Created before any page loads because both MyWebViewClient callbacks read pd.
        pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        textView = (TextView) findViewById(R.id.inv);
        muUpline = (TextView) findViewById(R.id.muUpline);
        muUpline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Starts a separate instance on top of this one, so Back returns to the downline
                // report.
                Intent in = new Intent(DownlineDetailsActivity.this, DownlineDetailsActivity.class);
                in.putExtra("key", "upline");
                startActivity(in);

            }
        });

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        sessionManager = new SessionManager(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, followed links would be handed to another app; this client
        // loads them in place.
        webView.setWebViewClient(new MyWebViewClient());

        // getStringExtra returns null when the key extra is absent, and equalsIgnoreCase on it
        // then throws NullPointerException, so every launch must supply key. The four checks are
        // independent ifs, and at most one of them matches a given value.
        if (getIntent().getStringExtra("key").equalsIgnoreCase("downline")) {
            textView.setText("My Downline Report");
            webView.loadUrl("  http://www.portal.example/Panel/Admin/distributor%20master/DownLineReport");
            muUpline.setVisibility(View.VISIBLE);
        }

        if (getIntent().getStringExtra("key").equalsIgnoreCase("upline")) {
            textView.setText("My Upline Report");
            webView.loadUrl("http://www.portal.example/Panel/Admin/reports/My_Upline_Reports?smartcard="+sessionManager.getUserID());
            muUpline.setVisibility(View.GONE);
        }

        if (getIntent().getStringExtra("key").equalsIgnoreCase("income")) {
            textView.setText("Income Statement");
            webView.loadUrl("http://www.portal.example/Panel/Admin/reports/Monthly_Income_Statement?smartCard="+sessionManager.getUserID()+"&month=All&year=All");
            muUpline.setVisibility(View.GONE);
        }

        if (getIntent().getStringExtra("key").equalsIgnoreCase("Bonannza")) {
            textView.setText("Bonannza Summary");
            webView.loadUrl("http://www.portal.example/Panel/Admin/reports/My_Bonannza_Summary?smartcard="+sessionManager.getUserID());
            muUpline.setVisibility(View.GONE);
        }

        webView.setHorizontalScrollBarEnabled(false);
        // Shown after loadUrl has been called; onPageFinished dismisses it once the page is done.
        pd.show();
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

        // The up arrow finishes the activity, and the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {

            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // Keeps navigation inside the WebView and shows the progress dialog while pages load
    private class MyWebViewClient extends WebViewClient {

        /**
         * Loads each followed link in this same WebView and returns true so the WebView does not
         * also handle it; the dialog is shown again if it was already dismissed.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            if (!pd.isShowing()) {
                pd.show();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("on finish");
            // Guarded by isShowing, so a repeated finish callback leaves an already dismissed
            // dialog alone.
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

}
