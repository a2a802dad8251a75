/*
 * Repurchase screen on which a distributor pays an amount to an OPC card, taken from their own
 * balance first and the remainder in cash. onCreate wires the views and listeners, then sends the
 * balance and credit-limit requests, whose Handler subclasses store the shared fields myBAl and
 * creditLimit. Typing an amount splits it into byCard and byCash using myBAl. When byCash is
 * empty, Proceed posts AddRepurchase directly. Otherwise the user first requests an OTP
 * (SendOtpToOPC stores it in OPC_OTP and locks the amount) and must type it into the four digit
 * fields before Proceed posts the same request. All server replies arrive as String objects on
 * these handlers.
 */
package com.telvanix.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.CheckoutActivity;
import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.database.SessionManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class Repurchase2Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Raw balance text from GetBalanceApi, set by MyHandler. It stays empty until that reply
     * arrives, so parsing it in the amount watcher throws until then. It is sent verbatim as
     * distbalance.
     */
    String myBAl="";
    SessionManager sessionManager;
    private Toolbar toolbar;

    EditText byCash;
    EditText byCard;
    private TextView image;
    private Bitmap bitmapx;
    private ImageView imageViewProf;
    /**
     * This activity, kept as a Context for the toasts in onClick.
     */
    private final Context context = this;
    /**
     * The boundary parts below are used by buildPart; the mimeType header and the part delimiters
     * share one boundary, fixed when the activity is constructed.
     */
    private final String twoHyphens = "--";
    private final String lineEnd = "\r\n";
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final String mimeType = "multipart/form-data;boundary=" + boundary;
    private byte[] multipartBody;
    /**
     * PNG bytes of the image picked in onActivityResult; only that method sets it.
     */
    private byte[] byteArray;
    private TextView sendOpcOptTextView;
    private TextView payeeNo;
    private TextView payeeName;
    private Button button;
    private TextView hint500;
    private TextView hint1000;
    private TextView hint1500;
    private TextView hint2500;
    private TextView textLimt;

    /**
     * Shown only while byCash holds text; hidden when the card balance covers the whole amount.
     */
    LinearLayout linearLayoutcashLayout;
    /**
     * Handles only request code 44, the image picker started from the image view's click listener;
     * other codes fall through. The picked image is decoded, previewed, and re-encoded as PNG into
     * byteArray. Open or close failures are only logged, leaving any earlier bitmap and bytes in
     * place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {
            case 44:
                if (resultCode == RESULT_OK) {
                    if (imageReturnedIntent != null) {
                        final Uri imageUri = imageReturnedIntent.getData();
                        final InputStream imageStream;
                        try {
                            imageStream = getContentResolver().openInputStream(imageUri);
                            bitmapx = BitmapFactory.decodeStream(imageStream);
                            imageViewProf.setImageBitmap(bitmapx);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();

                            // PNG is lossless, so the quality argument of 100 does not change the
                            // output.
                            bitmapx.compress(Bitmap.CompressFormat.PNG, 100, baos);

                            byteArray = baos.toByteArray();

                            imageStream.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Listener setup runs inside one try block, so an exception part way leaves the later
     * listeners unregistered and is only logged. checkLimit sits outside the try, and its reply
     * and the balance reply may arrive in either order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_repurchase);
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // getSupportActionBar is non-null here because the toolbar was set as the action bar
            // just before; the up arrow is handled in onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            linearLayoutcashLayout = (LinearLayout) findViewById(R.id.cashLayout);
            hint500 = (TextView) findViewById(R.id.hint500);
            textLimt = (TextView) findViewById(R.id.textLimt);
            // Hidden until LimitHandler finds a credit limit of zero or less.
            textLimt.setVisibility(View.GONE);
            hint1000 = (TextView) findViewById(R.id.hint1000);
            hint1500 = (TextView) findViewById(R.id.hint1500);
            hint2500 = (TextView) findViewById(R.id.hint2500);
            button = (Button) findViewById(R.id.proceed);
            button.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            image = (TextView) findViewById(R.id.image);
            byCard=(EditText)findViewById(R.id.byCard);
            byCash=(EditText)findViewById(R.id.byCash);
            imageViewProf=(ImageView) findViewById(R.id.imageViewProf);

            // Opens any openable image through ACTION_GET_CONTENT with request code 44; the result
            // comes back through onActivityResult.
            image.setOnClickListener(new    View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, 44);
                    Log.d("t\u0131k", "t\u0131kland\u0131");
                }
            });

            // Move focus along the four OTP digit fields as each one is filled
            getOpcCard1().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Focus moves only when the field holds exactly one character. Typing "7"
                    // moves to the next field, but a field left with two characters does not.
                    String text = getOpcCard1().getText().toString();
                    if (text.length() == 1) {
                        getOpcCard2().requestFocus();
                    }
                }
            });

            getOpcCard2().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String text = getOpcCard2().getText().toString();
                    if (text.length() == 1) {
                        getOpcCard3().requestFocus();
                    }
                }
            });
            getOpcCard3().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String text = getOpcCard3().getText().toString();
                    if (text.length() == 1) {
                        getOpcCard4().requestFocus();
                    }
                }
            });
            getOpcCard4().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String text = getOpcCard4().getText().toString();
                    if (text.length() == 1) {
                        // The last digit field has no successor, so it drops focus and hides the
                        // keyboard instead.
                        getOpcCard4().clearFocus();
                        CheckoutActivity.hideKeyboard(Repurchase2Activity.this);
                    }
                }
            });



            hint500.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each preset fills the amount only while it is enabled. Once SendOtpToOPC
                    // accepts an OTP it disables the field, so the amount sent with the OTP
                    // request cannot be replaced by a preset.
                    if(getAmount().isEnabled())
                        getAmount().setText("500");
                }
            });

            hint1000.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(getAmount().isEnabled())
                        getAmount().setText("1000");
                }
            });


            hint1500.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(getAmount().isEnabled())
                        getAmount().setText("1500");
                }
            });

            hint2500.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(getAmount().isEnabled())
                        getAmount().setText("2500");
                }
            });


            sessionManager = new SessionManager(this);

            toolbar = (Toolbar)findViewById(R.id.toolbar);
            payeeNo = (TextView) findViewById(R.id.payeeNo);

            payeeName = (TextView) findViewById(R.id.payeeName);
            // The name and code extras come from the starting intent. payeeNo's text becomes
            // opcsmartcard in onClick, while threadSendOtpToOPC reads the code extra itself.
            payeeName.setText(getIntent().getStringExtra("name"));

            sendOpcOptTextView = (TextView) findViewById(R.id.sendOpcOptTextView);
            payeeNo.setText(getIntent().getStringExtra("code"));
            // Proceed clicks are routed to this activity's onClick, which branches on whether
            // byCash is empty.
            findViewById(R.id.proceed).setOnClickListener(Repurchase2Activity.this);

            byCash.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Keeps the cash section visible exactly when a cash part exists, including
                    // when the amount watcher fills byCash.
                    if(byCash.getText().toString().equalsIgnoreCase("")){
                        linearLayoutcashLayout.setVisibility(View.GONE);
                    }
                    else {
                        linearLayoutcashLayout.setVisibility(View.VISIBLE);
                    }
                }
            });


            sendOpcOptTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String amnt= getAmount().getText().toString();
                    // An empty string and a lone "." are rejected before parsing, because
                    // parseDouble would throw on both. A zero amount, e.g. "0.0", reaches the else
                    // branch and shows the same toast.
                    if (! amnt.equalsIgnoreCase("") && ! amnt.equals(".")){
                        Double amount= Double.parseDouble(amnt);
                        if (amount > 0)
                            threadSendOtpToOPC();
                        else
                            Toast.makeText(Repurchase2Activity.this, "Enter Amount", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(Repurchase2Activity.this, "Enter Amount", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Split the amount between card balance and cash
            getAmount().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // Worked split, with balance "700": an amount of 1000 gives byCash "300.0" (a
                // Double's string form) and byCard "700". With balance "1200", the same amount
                // gives byCard "1000" and clears byCash. With balance 0, the whole amount goes to
                // byCash. Both fields are disabled in every branch, so the split can only change
                // by editing the amount. Emptying the amount leaves the previous split as it was.
                @Override
                public void afterTextChanged(Editable editable) {

                    if (! getAmount().getText().toString().equalsIgnoreCase("")) {
                        try {
                            if( Double.parseDouble(myBAl) > 0.0) {
                                if (Double.parseDouble(myBAl) >= Double.parseDouble(getAmount().getText().toString())) {
                                    byCard.setText(getAmount().getText().toString());
                                    byCard.setEnabled(false);
                                    byCash.setEnabled(false);
                                    // Clearing byCash here is what sends onClick down the
                                    // card-only branch, with no OTP needed.
                                    byCash.setText("");
                                    linearLayoutcashLayout.setVisibility(View.GONE);
                                } else {
                                    Double byCashDub = Double.parseDouble(getAmount().getText().toString()) - Double.parseDouble(myBAl);
                                    byCash.setText(byCashDub + "");
                                    byCard.setText(myBAl);
                                    byCard.setEnabled(false);
                                    byCash.setEnabled(false);
                                }
                            }
                            else {
                                byCard.setEnabled(false);
                                byCash.setEnabled(false);
                                byCash.setText(getAmount().getText().toString());
                            }
                        } catch (NumberFormatException e) {
                            // no balance yet, or only a decimal point typed
                            e.printStackTrace();
                        }
                    }

                }
            });


            byCard.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if(byCard.getText().toString().equalsIgnoreCase("")){

                    }
                }
            });


            // The balance arrives asynchronously through MyHandler. Until it does, the amount
            // watcher cannot split the amount.
            threadGetMyBalance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Asks for the credit limit; LimitHandler may hide the Proceed button depending on the
        // reply.
        checkLimit();
    }

    /**
     * Each of these getters runs findViewById on every call; no view reference is cached.
     */
    private EditText getMyBal() {
        return (EditText) findViewById(R.id.myBal);
    }
    private EditText getMyBalRepCred() {
        return (EditText) findViewById(R.id.myBalRepCred);
    }

    private EditText getAmount() {
        return (EditText) findViewById(R.id.amount);
    }
    private EditText getRemark() {
        return (EditText) findViewById(R.id.remark);
    }

    /**
     * Card-only payments (byCash empty) post AddRepurchase at once, with the remark included.
     * Payments with a cash part must match OPC_OTP, and that request carries no remark parameter.
     * In both, only the names and the remark go through encodeParam; the other values rely on the
     * final replacement of spaces with %20.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.proceed) {

            if(byCash.getText().toString().equalsIgnoreCase("")){
                if (!getAmount().getText().toString().equalsIgnoreCase("") && !getAmount().getText().toString().equals(".")) {
                    Double amount= Double.parseDouble(getAmount().getText().toString());
                    if(amount>0.0){
                        // In this branch diffincase is always sent as an empty string, since
                        // byCash was just checked empty.
                        String s= URLString.url+"AddRepurchase?dictsmartcard="
                                +sessionManager.getUserID()
                                +"&distname="+Webutil.encodeParam(sessionManager.getFirstName())
                                +"&opcsmartcard="+payeeNo.getText().toString()
                                +"&distbalance="+myBAl
                                +"&amount="+getAmount().getText().toString()
                                +"&diffincase="+byCash.getText().toString()
                                +"&opcname="+Webutil.encodeParam(payeeName.getText().toString())
                                +"&distmobile="+sessionManager.getKeyMobile()
                                +"&remark="+Webutil.encodeParam(getRemark().getText().toString());
                        Log.w("url : ",s);
                        Webutil.getResponse(this, (s.replace(" ", "%20")), new  pay());
                    }else {
                        Toast.makeText(this, "Please Enter Amount", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this, "Please Enter Amount", Toast.LENGTH_SHORT).show();
                }

            }else {
                    // Part paid in cash: the OPC's OTP must be confirmed first
                    if (!getAmount().getText().toString().equalsIgnoreCase("") && !getAmount().getText().toString().equals(".")) {
                        Double amount = Double.parseDouble(getAmount().getText().toString());
                        if (amount > 0.0) {
                            // The four single-digit fields are joined in order, e.g.
                            // "1","2","3","4" give "1234".
                            String verifyOTP = getOpcCard1().getText().toString() + getOpcCard2().getText().toString() +
                                    getOpcCard3().getText().toString() + getOpcCard4().getText().toString();
                            Toast.makeText(context, "otp os "+verifyOTP, Toast.LENGTH_SHORT).show();
                            // The empty check matters: before any OTP has been stored, four empty
                            // fields would join to "" and equal OPC_OTP.
                            if (!OPC_OTP.equals("") && verifyOTP.equals(OPC_OTP)) {
                                String s = URLString.url + "AddRepurchase?dictsmartcard="
                                        + sessionManager.getUserID()
                                        + "&distname=" + Webutil.encodeParam(sessionManager.getFirstName())
                                        + "&opcsmartcard=" + payeeNo.getText().toString()
                                        + "&distbalance=" + myBAl
                                        + "&amount=" + getAmount().getText().toString()
                                        + "&diffincase=" + byCash.getText().toString()
                                        + "&opcname=" + Webutil.encodeParam(payeeName.getText().toString())
                                        + "&distmobile=" + sessionManager.getKeyMobile();
                                Log.w("url : ", s);
                                Webutil.getResponse(this, (s.replace(" ", "%20")), new pay());
                            } else {
                                Toast.makeText(context, "Invalid OTP", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "Please Enter Amount", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Please Enter Amount", Toast.LENGTH_SHORT).show();
                    }
            }

        }

    }

    /**
     * Set only by SendOtpToOPC to the reply text that matched none of its error cases.
     */
    private String OPC_OTP="";
    /**
     * The card comes from the code extra, with spaces encoded as %20. Spaces are stripped from the
     * user id, and the amount is appended as typed. The reply goes to SendOtpToOPC.
     */
    private void threadSendOtpToOPC() {
        String opc = getIntent().getStringExtra("code");
        if (opc.trim().equalsIgnoreCase("")) {
            Toast.makeText(Repurchase2Activity.this, "Enter OPC No", Toast.LENGTH_SHORT).show();
        } else {

            String opc1= opc.replace(" ","%20");
            Webutil.getResponse(Repurchase2Activity.this, URLString.url + "SendOTPApi2?smartCard="
                            + sessionManager.getUserID().trim().replace(" ","") + "&opcCard=" + opc1+"&amount="+getAmount().getText().toString(),
                    new SendOtpToOPC());

        }
    }


    /**
     * Starts at 0.0 and keeps that value if the limit reply is null, in which case LimitHandler
     * hides Proceed.
     */
    Double creditLimit=0.0;
    /**
     * Uses the urlTDS base rather than url, unlike the other requests in this class.
     */
    private void checkLimit() {
        Webutil.getResponse(this,URLString.urlTDS+"CreditLimitApi?smartCard="+ sessionManager.getUserID().trim().replace(" ",""),new LimitHandler());
    }

    private EditText getOpcCard1() {
        return (EditText)findViewById(R.id.ocOTP1);
    }

    private EditText getOpcCard2() {

        return (EditText)findViewById(R.id.ocOTP2);
    }

    private EditText getOpcCard3() {

        return (EditText)findViewById(R.id.ocOTP3);
    }

    private EditText getOpcCard4() {

        return (EditText) findViewById(R.id.ocOTP4);
    }

    /**
     * The checks run in order: an exact case-insensitive "Low Balance", then a reply containing
     * "Invalid OPC", then one containing "Exception". Any other text, including an empty reply, is
     * taken as the OTP. It is stored in OPC_OTP, and the amount is locked so it matches the amount
     * that was sent.
     */
    class SendOtpToOPC extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                // The reply is read as a String from msg.obj, the form in which
                // Webutil.getResponse delivers it to every handler here.
                String response= (String) (msg.obj);
                Log.w("LoginActivity", "Response1: " + response);
                if (response.equalsIgnoreCase("Low Balance"))
                {
                    Toast.makeText(Repurchase2Activity.this, "Sorry...OPC do not have enough balance.", Toast.LENGTH_SHORT).show();

                }else if(response.contains("Invalid OPC")){
                    Toast.makeText(Repurchase2Activity.this, "Sorry...this not a valid OPC card", Toast.LENGTH_SHORT).show();
                }else if(response.contains("Exception")){
                    Toast.makeText(Repurchase2Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }else {
                    OPC_OTP=response;
                    getAmount().setEnabled(false);
                }
            }
        }
    }

    /**
     * With no logged-in user id, only a toast is shown and myBAl stays empty, so the amount
     * watcher never splits.
     */
    private void threadGetMyBalance() {
        if(sessionManager.getUserID().equalsIgnoreCase("")){
            Toast.makeText(this, "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
        }else {
            String opcCode1= sessionManager.getUserID().replace(" ","%20");
            Webutil.getResponse(this, URLString.url + "GetBalanceApi?smartCard="
                    + opcCode1, new MyHandler());
        }

    }

    private void payNow(){
        if(sessionManager.getUserID().equalsIgnoreCase("")){
            Toast.makeText(this, "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
        }else {
            if( Double.parseDouble(myBAl)>=Double.parseDouble(getAmount().getText().toString()))
            {
                String opcCode1= sessionManager.getUserID().replace(" ","%20");

            }else {
                Toast.makeText(this, "You don't have enough balance to pay money", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Writes one multipart part: the boundary line, a Content-Disposition header with field name
     * uploaded_file and the given file name, a blank line, the data, and a trailing CRLF. The
     * closing boundary is not written here. Data is copied in chunks of at most 1 MiB, e.g. 2.5
     * MiB goes out as 1, 1 and 0.5 MiB. The loop stops when available() reaches 0, which makes the
     * read length, and so the return of read, 0. Empty data writes a part with an empty body.
     */
    private void buildPart(final DataOutputStream outputStream, final byte[] data, final String fileName) throws IOException {
        final int maxBufferSize = 1 * 1024 * 1024;
        outputStream.writeBytes(twoHyphens + boundary + lineEnd);
        outputStream.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\"; filename=\"" + fileName + "\"" + lineEnd);
        outputStream.writeBytes(lineEnd);

        final ByteArrayInputStream fileInputStream = new ByteArrayInputStream(data);
        int bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
        final byte[] buffer = new byte[bufferSize];

        int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

        while (bytesRead > 0) {
            outputStream.write(buffer, 0, bufferSize);
            bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
        }

        outputStream.writeBytes(lineEnd);
    }

    /**
     * The drawable is cast to BitmapDrawable, so an id that resolves to another drawable type
     * throws ClassCastException. The PNG quality argument of 0 has no effect because PNG is
     * lossless.
     */
    private byte[] getFileDataFromDrawable(Context context, int id) {
        Drawable drawable = ContextCompat.getDrawable(context, id);
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Handles the AddRepurchase reply in this order: "[]" or "null" does nothing, text containing
     * "Exception" shows an error, an empty reply reports a wrong number, and anything else counts
     * as success. Success navigates to the dashboard. A null reply throws inside the try and is
     * only logged.
     */
    class pay extends  Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response= (String) (msg.obj);
                try {
                    if (response.equalsIgnoreCase("[]")|| response.equalsIgnoreCase("null")){

                    }else if(response.contains("Exception")){
                        Toast.makeText(Repurchase2Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }else {
                        if(response.equalsIgnoreCase("")){
                            Toast.makeText(Repurchase2Activity.this, "You have enterd wrong number.", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(Repurchase2Activity.this, "Repurchase Succesful", Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(Repurchase2Activity.this, DashboardActivity.class);
                            // With CLEAR_TOP, if a DashboardActivity is already in the task, the
                            // activities above it, this one included, are finished.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


        /**
         * The reply is stored unparsed, both shown in the myBal field and kept in myBAl.
         * Non-numeric text makes every later parse of myBAl throw.
         */
        class MyHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response= (String) (msg.obj);
                Log.w("LoginActivity", "Response1: " + response);
                getMyBal().setText(""+response);
                myBAl=response;
            }

        }
    }


    /**
     * The reply is parsed into creditLimit and shown with at most two decimals, e.g. 1234.567
     * shows "Rs. 1234.57" and 0 shows "Rs. 0". If parsing throws, the label is not updated and the
     * button check is skipped. A limit of zero or less hides Proceed and shows the limit notice;
     * nothing here shows the button again.
     */
    class LimitHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) (msg.obj);
                Log.w("LoginActivity", "limitresponse: " + response);
                try {
                    if (response!= null){
                        creditLimit=Double.parseDouble(response);
                    }
                    getMyBalRepCred().setText("Rs. "+new DecimalFormat("##.##").format(creditLimit));
                    if(creditLimit<=0.0)
                    {
                        button.setVisibility(View.GONE);
                        textLimt.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both menu callbacks only defer to the superclass; this activity inflates no menu of its own.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The toolbar's up arrow (android.R.id.home) closes this screen. The item is still passed on
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId()==android.R.id.home)
        {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
