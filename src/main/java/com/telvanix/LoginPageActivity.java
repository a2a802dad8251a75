/*
 * Signs a member in: the click handler checks the card and password fields, then requests the
 * member record for the card, and LoginHandler compares the typed password with that record. On a
 * match it saves the session and the prime flag, then replaces itself with the dashboard. Any
 * other reply re-enables the button and shows a toast.
 */
package com.telvanix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.activity.DashboardActivity;
import com.telvanix.database.IsPrime;
import com.telvanix.database.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Log-in by the 16-digit card and its password, checked against the member record that
 * GetSignUpDist returns.
 */
public class LoginPageActivity extends AppCompatActivity {

    EditText cardNo, password;
    Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_page);
        cardNo = (EditText) findViewById(R.id.cardNo);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are stripped before the checks, so "1234 5678 9012 3456" counts as 16
                // characters and passes. Only the length is checked, not that each character is a
                // digit.
                String card = cardNo.getText().toString().replace(" ", "");
                if (card.equalsIgnoreCase("")) {
                    Toast.makeText(LoginPageActivity.this, "Please Enter Card No", Toast.LENGTH_SHORT).show();
                } else if (card.length() != 16) {
                    Toast.makeText(LoginPageActivity.this, "Please Enter Valid 16 Digit Card No", Toast.LENGTH_SHORT).show();
                } else if (password.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(LoginPageActivity.this, "Please Enter Password", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabled while the request is in flight, so a second tap sends nothing.
                    // LoginHandler re-enables it on every reply, failures included.
                    login.setEnabled(false);
                    Webutil.getResponse(LoginPageActivity.this, URLString.url + "GetSignUpDist?smartCard=" + card, new LoginHandler());
                }
            }
        });
    }

    /**
     * Built inside onClick on the main thread, so its messages are handled there and it may touch
     * the views.
     */
    class LoginHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            login.setEnabled(true);
            String response = (String) msg.obj;
            try {
                JSONArray array = new JSONArray(response);
                if (array.length() == 0) {
                    Toast.makeText(LoginPageActivity.this, "Invalid Card No", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject member = array.getJSONObject(0);
                // Exact, case-sensitive match against the field as typed, spaces included.
                if (!member.getString("password").equals(password.getText().toString())) {
                    Toast.makeText(LoginPageActivity.this, "Invalid Password", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every getString argument is evaluated before the call, so a missing key throws
                // first and no session is saved. The card is stripped of spaces again to match
                // what was sent.
                new SessionManager(LoginPageActivity.this).createLoginSession(cardNo.getText().toString().replace(" ", ""),
                        member.getString("firstname"), member.getString("lastname"), member.getString("refCode"),
                        member.getString("mobile"), member.getString("image"), member.getString("password"));
                new IsPrime(LoginPageActivity.this).createPrime("yes");
                startActivity(new Intent(LoginPageActivity.this, DashboardActivity.class));
                // Finishing keeps Back on the dashboard from returning here.
                finish();
            } catch (Exception e) {
                Toast.makeText(LoginPageActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
