/*
 * Runs the step before sign-up, where the user confirms age and policy, says whether they have a
 * reference, and gives a 16-digit card number typed into four 4-character boxes. Text watchers
 * move focus from box to box. When the fourth box reaches 4 characters, threadGetsummery sends the
 * joined number to the server. MyHandler shows the returned name or a warning in textName and sets
 * flagWrong. The "next" button checks the inputs in order and opens SignUpActivity only when
 * flagWrong is false and the chosen card has exactly 16 characters.
 */
package com.telvanix;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.activity.SignUpActivity;

public class PreSignUpActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private RadioButton known, unkonwn;
    private LinearLayout refBox;
    private TextView textName;
    /**
     * flagWrong blocks "next" while true. MyHandler sets it for an empty or "NO" reply and clears
     * it for a name reply, and choosing the unknown radio also clears it.
     */
    private boolean flagKnown=false, flagWrong=false;
    /**
     * Filled in onClick just before the length check; it is the value sent to SignUpActivity as
     * "cardNo".
     */
    String card="";
    TextView textViewPolicy, textViewTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_sign_up);

        textViewPolicy = (TextView) findViewById(R.id.policytext);
        textViewTerms = (TextView) findViewById(R.id.termtext);

        // Each tap builds an ACTION_VIEW intent, so the page opens in whichever installed app
        // handles web links.
        textViewTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.shop.example/website/view/privacypolicy"));
                startActivity(browserIntent);
            }
        });


        textViewPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.shop.example/website/view/privacypolicy"));
                startActivity(browserIntent);
            }
        });




        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow sends android.R.id.home to onOptionsItemSelected, which finishes this
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Enable back arrow
        getSupportActionBar().setHomeButtonEnabled(true);


        known = (RadioButton) findViewById(R.id.known);
        refBox = (LinearLayout) findViewById(R.id.refBox);

        textName = (TextView) findViewById(R.id.textName);

        unkonwn = (RadioButton) findViewById(R.id.unkonwn);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        // The reference box starts hidden and only the known radio makes it visible.
        refBox.setVisibility(View.GONE);

        CheckoutActivity.hideKeyboard(PreSignUpActivity.this);

        // The first three watchers share one rule: when their box holds exactly 4 characters,
        // focus moves to the next box. For example, typing the fourth digit into box 1 jumps to
        // box 2.
        getCardNO1().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (getCardNO1().getText().toString().length() == 4) {
                    getCardNO2().requestFocus();
                }

            }
        });

        getCardNO2().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (getCardNO2().getText().toString().length() == 4) {
                    getCardNO3().requestFocus();
                }

            }
        });

        getCardNO3().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (getCardNO3().getText().toString().length() == 4) {
                    getCardNO4().requestFocus();

                }

            }
        });

        getCardNO4().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The lookup runs each time box 4 reaches 4 characters, so deleting and retyping a
                // digit there sends a new request.
                if (getCardNO4().getText().toString().length() == 4) {

                    String cardNo = getCardNO1().getText().toString() + getCardNO2().getText().toString() + getCardNO3().getText().toString() + getCardNO4().getText().toString() ;

                    CheckoutActivity.hideKeyboard(PreSignUpActivity.this);
                    if (cardNo.equalsIgnoreCase(""))
                    {
                        Toast.makeText(PreSignUpActivity.this, "Please Enter Card No", Toast.LENGTH_SHORT).show();
                    }else {
                        threadGetsummery();
                    }

                }

            }
        });

        known.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Only the checked callback acts and the unchecked one is ignored, so state
                // changes come from whichever radio becomes checked.
                if (b)
                {
                    flagKnown=true;
                    refBox.setVisibility(View.VISIBLE);
                }
            }
        });
        unkonwn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b)
                {
                    // Clearing flagWrong here means an earlier rejected lookup no longer blocks
                    // "next" once the user says they have no reference.
                    flagKnown=false;
                    flagWrong=false;
                    refBox.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * These getters call findViewById on every use instead of caching, so each call searches the
     * view hierarchy again.
     */
    private CheckBox getIam18() {
        return (CheckBox) findViewById(R.id.iam18);
    }

    private CheckBox getPolicy() {
        return (CheckBox) findViewById(R.id.policy);
    }

    private EditText getCardNO1() {
        return (EditText) findViewById(R.id.cardNO1);
    }
    private EditText getCardNO2() {
        return (EditText) findViewById(R.id.cardNO2);
    }
    private EditText getCardNO3() {
        return (EditText) findViewById(R.id.cardNO3);
    }
    private EditText getCardNO4() {
        return (EditText) findViewById(R.id.cardNO4);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.cancel:
                finish();
                break;
            case R.id.next:

                // The checks run in a fixed order (age, then policy, then a radio choice), and
                // only the first failure is reported as a toast.
                if (!getIam18().isChecked())
                {
                    Toast.makeText(PreSignUpActivity.this, "Customer should have at least 18 year old.", Toast.LENGTH_SHORT).show();
                }
                else if (!getPolicy().isChecked())
                {
                    Toast.makeText(PreSignUpActivity.this, "Please accept our Privacy Policy and Terms.", Toast.LENGTH_SHORT).show();
                }
                else if (!known.isChecked() && !unkonwn.isChecked())
                {
                    Toast.makeText(PreSignUpActivity.this, "Please Select One", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if (known.isChecked())
                    {
                        // The card is joined from the four boxes as they stand.
                        card =  getCardNO1().getText().toString()+getCardNO2().getText().toString()+getCardNO3().getText().toString()+getCardNO4().getText().toString();
                    }
                    else
                    {
                        // With no reference, this fixed 16-character number is used, so it always
                        // passes the length check below.
                        card = "9000900090009000";
                    }



                    // Blocks a card that is not 16 digits, and a wrong number or a used-up
                    // reference, as set by MyHandler.
                    if (flagWrong || card.length() != 16)
                    {
                        Toast.makeText(PreSignUpActivity.this, "Please Enter Correct No", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // This activity is not finished, so pressing back in SignUpActivity
                        // returns here with the inputs kept.
                        Intent intent = new Intent(PreSignUpActivity.this, SignUpActivity.class);
                        intent.putExtra("key", "signup").putExtra("cardNo", card);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;

        }
    }



    /**
     * Rebuilds the number from the boxes instead of using the caller's value, and replaces spaces
     * with %20 before adding it as the smartCard query value. No other character is escaped. The
     * reply is handled by a new MyHandler.
     */
    private void threadGetsummery() {

        String card = getCardNO1().getText().toString()+getCardNO2().getText().toString()+getCardNO3().getText().toString()+getCardNO4().getText().toString();

        Webutil.getResponse(this, URLString.url + "GetDistName?smartCard=" + card.replace(" ", "%20"), new MyHandler());
    }

    //Get Response from Server
    class MyHandler extends Handler {

        /**
         * Reads the reply string from msg.obj. "[]" and "null" (any case) are ignored and leave
         * flagWrong as it was. A reply containing "Exception" gives an error toast. An empty reply
         * means a wrong number, "NO" means the reference limit is used, and any other text is
         * shown as the name. A null msg.obj makes the first equalsIgnoreCase throw, and the catch
         * swallows that with no change.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String respnse = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + respnse);
                try {
                    if (!respnse.equalsIgnoreCase("[]") && !respnse.equalsIgnoreCase("null"))
                    {
                        if (respnse.contains("Exception")){
                            Toast.makeText(PreSignUpActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }else {
                            if (respnse.equalsIgnoreCase(""))
                            {
                                flagWrong=true;
                                Toast.makeText(PreSignUpActivity.this, "You have entered wrong number.", Toast.LENGTH_SHORT).show();
                            }
                            else if (respnse.equalsIgnoreCase("NO"))
                            {
                                flagWrong=true;
                                textName.setText("Your reference had consumed Free Membership Limit...");
                                textName.setTextColor(Color.RED);
                            }
                            else
                            {
                                flagWrong=false;
                                textName.setText(respnse);
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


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

        // Still calls super, which returns its own result for the menu item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
