package com.telvanix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telvanix.WebUtils.ServiceManager;
import com.telvanix.activity.DashboardActivity;
import com.telvanix.activity.NetworkIssueActivity;
import com.telvanix.database.SessionManager;

/**
 * The launcher. A logged-in member goes to the member home, or to the network screen when
 * offline; a visitor goes to the sign-up gate on the first launch (until SignUp's Cancel sets
 * isLaunched), and to the shop home afterwards.
 */
public class SplashActivity extends AppCompatActivity {

    public static final String MyPREFERENCES = "MyPrefs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionManager sessionManager = new SessionManager(this);
        Intent intent;
        if (!sessionManager.getUserID().equalsIgnoreCase("")) {
            if (new ServiceManager(this).isNetworkAvailable()) {
                intent = new Intent(this, DashboardActivity.class);
            } else {
                intent = new Intent(this, NetworkIssueActivity.class);
            }
        } else if (!getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).getBoolean("isLaunched", false)) {
            intent = new Intent(this, PreSignUpActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
