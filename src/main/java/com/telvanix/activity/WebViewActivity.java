/*
 * Sets the toolbar title from the "title" extra, builds the page address and loads it in a WebView
 * with JavaScript on. The toolbar's home arrow closes the screen.
 */
package com.telvanix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvanix.R;
import com.telvanix.database.SessionManager;

/**
 * Shows the web page "link" under the toolbar title "title". With "isSmartCard" the link ends in
 * an empty smartcard parameter, and the logged-in card is added to it.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String link = getIntent().getStringExtra("link");
        // Defaults to false, so a missing extra loads the link unchanged.
        if (getIntent().getBooleanExtra("isSmartCard", false)) {
            // Appended as is with no encoding; a link ending "smartcard=" with card 123 becomes
            // "smartcard=123".
            link = link + new SessionManager(this).getUserID();
        }
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, followed links load inside this WebView instead of going to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(link);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
