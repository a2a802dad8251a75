/*
 * Confirmation screen: its button opens MainActivity and its back key opens DashboardActivity, and
 * in both cases this activity finishes so it is not returned to.
 */
package com.telvanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.telvanix.MainActivity;
import com.telvanix.R;

public class PrimeSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime_success);
        Button button=findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PrimeSuccessActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes this screen, so going back from MainActivity does not land on
                // it again.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called: this screen opens DashboardActivity and finishes, so it does not
        // stay beneath it.
        startActivity(new Intent(PrimeSuccessActivity.this,DashboardActivity.class));
        finish();
    }
}
