/*
 * Shows a retry screen for lost connectivity; the retry button moves on to DashboardActivity only
 * when ServiceManager.isNetworkAvailable() reports a network.
 */
package com.telvanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.telvanix.R;
import com.telvanix.WebUtils.ServiceManager;

public class NetworkIssueActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_issue);
        Button retry=(Button)findViewById(R.id.retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceManager serviceManager=new ServiceManager(NetworkIssueActivity.this);
                if(serviceManager.isNetworkAvailable()){
                    Intent intent=new Intent(NetworkIssueActivity.this, DashboardActivity.class);
                    // CLEAR_TOP finishes the activities above an existing DashboardActivity in the
                    // task instead of stacking a second one; without a network the tap does
                    // nothing.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

    }
}
