/*
 * Shows the static activity_comming layout and nothing else, with no listeners, state or network
 * calls.
 */
package com.telvanix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telvanix.R;

public class CommingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comming);
    }
}
