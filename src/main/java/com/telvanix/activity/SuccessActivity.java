/*
 * One button opens LoginPageActivity and finishes this screen.
 */
package com.telvanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.telvanix.LoginPageActivity;
import com.telvanix.R;

/**
 * Shown after a successful sign-up; its button leads to the log-in, as the sign-up's message asks.
 */
public class SuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        Button button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SuccessActivity.this, LoginPageActivity.class));
                // Finishing here means Back from the log-in screen does not return to this success
                // screen.
                finish();
            }
        });
    }
}
