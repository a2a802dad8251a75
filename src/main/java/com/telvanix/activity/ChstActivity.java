/*
 * Shows a web page inside a WebView, under a toolbar whose up arrow closes the screen.
 */
package com.telvanix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telvanix.R;

/**
 * Contact: the shop's contact page in a WebView, on the layout it shares with
 * DownlineDetailsActivity.
 */
public class ChstActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chst);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ((TextView) findViewById(R.id.inv)).setText("Contact Us");
        // muUpline is hidden with GONE, so it takes no space either.
        findViewById(R.id.muUpline).setVisibility(View.GONE);
        WebView webView = (WebView) findViewById(R.id.webView);
        // With a WebViewClient set, links on the page load in this WebView instead of opening a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://www.shop.example/website/view/contactus");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and just finishes the screen; the
        // super result is still returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
