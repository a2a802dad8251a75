/*
 * Asks the user to confirm cancelling the order whose ID arrives as the "id" extra. The cancel
 * button sends that ID to CancelOrderApi, and the InActive handler reads the plain-text reply.
 * "Success" swaps the main panel for a success panel that slides up. Other replies show a toast
 * and leave the screen as it is. Separate buttons open the dashboard as a fresh task or open
 * IssueTrackerActivity to report a problem.
 */
package com.telvanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;

public class ConfirmCancelActivity extends AppCompatActivity implements View.OnClickListener {
    Button button;
    LinearLayout main,sucess;
    /**
     * Replaced in onCreate by the "id" extra, which may be null; joined into the URL, that shows
     * as "null".
     */
    String orderId = "";
   private TextView report;

    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_cancel);
        main = (LinearLayout)findViewById(R.id.main);
            button = (Button)findViewById(R.id.dashboard);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ConfirmCancelActivity.this, DashboardActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the current task, so back
                // from the dashboard does not return here.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
        sucess = (LinearLayout)findViewById(R.id.success);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        report = (TextView)findViewById(R.id.report);
        // The cancel button uses this activity's own onClick, unlike the dashboard and report
        // buttons, which use inline listeners.
        findViewById(R.id.cancel).setOnClickListener(this);

       orderId = getIntent().getStringExtra("id");
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmCancelActivity.this, IssueTrackerActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
         switch (v.getId()){
             case R.id.cancel:
                 threadInActive();
                 break;
         }

    }
    /**
     * The order ID goes into the URL with no encoding, so it is sent exactly as received.
     */
    private void threadInActive(){
        Webutil.getResponse(ConfirmCancelActivity.this,
                (URLString.url+"CancelOrderApi?orderid="+orderId), new InActive());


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
        int id = item.getItemId();
        if (id == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    class InActive extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());

                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);
                try {

                    // "Success" and "Fail" are matched ignoring case, while the "Exception" test
                    // below is case-sensitive. A null reply throws inside the try and is only
                    // logged.
                    if(response1.equalsIgnoreCase("Success")){
                        // Hides the confirmation panel before showing the success panel, so only
                        // one is visible while the slide-up plays.
                        main.setVisibility(View.GONE);
                        sucess.setVisibility(View.VISIBLE);
                        Animation slideUpAnimation = AnimationUtils.loadAnimation(ConfirmCancelActivity.this, R.anim.slide_up);
                        sucess.startAnimation(slideUpAnimation);
                    }
                    else if(response1.equalsIgnoreCase("Fail")){
                        Toast.makeText(ConfirmCancelActivity.this, "Failed to cancel your order....Please Try again", Toast.LENGTH_SHORT).show();
                    }
                    else if(response1.contains("Exception")){
                        Toast.makeText(ConfirmCancelActivity.this, "Something went wrong....Please Try again", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Toast.makeText(ConfirmCancelActivity.this, "Something went wrong....Please Try again", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
