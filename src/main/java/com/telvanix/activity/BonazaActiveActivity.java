/*
 * Shows a report page from the shop portal inside a WebView, with a "Loading..." dialog while each
 * page loads. onCreate builds the report URL from the user ID held by SessionManager, turns on
 * JavaScript and installs MyWebViewClient. The inner client and the activity share the
 * ProgressDialog pd: it is shown when a load starts and dismissed in onPageFinished. The up button
 * closes the screen.
 */
package com.telvanix.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.database.SessionManager;

public class BonazaActiveActivity extends AppCompatActivity {
    private WebView webView;
    TextView textView;
    ProgressDialog pd;
    SessionManager sessionManager;
    String orderId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonaza_active);
        pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        textView=(TextView)findViewById(R.id.inv);
        textView.setText("My Bonanza");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        sessionManager = new SessionManager(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        webView=(WebView)findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        // The user ID is appended as the smartCard query value with no encoding, so it has to be
        // usable in a URL as it is.
        webView.loadUrl("http://www.shop-portal.example/ShopPanel/Downline/view/downlinereport.jsp?smartCard="+sessionManager.getUserID());
        webView.setHorizontalScrollBarEnabled(false);
        // Shown after loadUrl has been called; onPageFinished dismisses it, and its isShowing
        // check means a second finish event does nothing.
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
        // The action bar home/up action closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps every link inside this WebView and ties the shared dialog to each page load.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true stops the system from handing the link to
            // another app; the dialog is shown again only if it had already been closed.
            view.loadUrl(url);
            if (!pd.isShowing())
                pd.show();

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("on finish");
            if (pd.isShowing()) {
                pd.dismiss();
            }

        }
    }
}
