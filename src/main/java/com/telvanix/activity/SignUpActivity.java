/*
 * Collects a registration form and sends it to a web service as a GET query string, in one of two
 * modes chosen by the "key" intent extra. In "new" mode the locked 16-character referral code
 * comes from the session user ID and the form goes to an add-distributor endpoint; otherwise the
 * code comes from the "cardNo" extra and the form goes to a sign-up endpoint. Location spinners
 * fill as a cascade: onCreate requests states, and picking anything but a placeholder fetches the
 * next level (region, district, taluka, OPC), whose Handler rebuilds the next spinner. Requesting
 * an OTP records the mobile number and stores the server's reply in OTP, and submit only sends
 * when the typed code and the number both still match.
 */
package com.telvanix.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.MainActivity;
import com.telvanix.R;
import com.telvanix.SplashActivity;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.database.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class SignUpActivity extends AppCompatActivity
{
    private EditText getRefralCode() {
        return ((EditText) findViewById(R.id.refralCode));
    }
    private EditText getRefralCode2() {
        return ((EditText) findViewById(R.id.refralCode2));
    }
    private EditText getRefralCode3() {
        return ((EditText) findViewById(R.id.refralCode3));
    }
    private EditText getRefralCode1() {
        return ((EditText) findViewById(R.id.refralCode1));
    }

    private EditText getFirstname() {
        return ((EditText) findViewById(R.id.Firstname));
    }
    private EditText getAdharno() {
        return ((EditText) findViewById(R.id.adharno));
    }
    private EditText getMobileNo() {
        return ((EditText) findViewById(R.id.mobileNo));
    }private EditText getEmail() {
        return ((EditText) findViewById(R.id.emailid));
    }
    private EditText getOtp() {
        return ((EditText) findViewById(R.id.otp));
    }

    /**
     * Expected OTP. OtpHandler overwrites it with the server reply, and submit compares the typed
     * code against it case-insensitively.
     */
    String OTP ="asdfghjkllkjhvcscvbhuhvcdert";
    // the number the OTP was asked for
    String otpMobile = "";
    TextView lastName;
    private Toolbar toolbar;
    private TextView cancel;
    private TextView dOB;
    /**
     * Initial position of the date picker, reset to the current date on every tap of the DOB
     * field.
     */
    private int mYear, mMonth, mDay;
    private Button submit, GetOTP;
    /**
     * Lists backing the location spinners. Each list is cleared and refilled by its Handler, with
     * a "Select ..." placeholder at index 0, which picked() relies on.
     */
    ArrayList<String> arrayListState;
    ArrayList<String> arrayRigion;
    ArrayList<String> arrayDistrict;
    ArrayList<String> Taluka;
    ArrayList<String> OPC;
    private Spinner rigion;
    private Spinner dist;
    private Spinner taluka;
    Spinner OPCSP;
    SessionManager sessionManager;
    private SharedPreferences sharedpreferences;
    /**
     * Both type and cardNew are only set in "new" mode, where threatSaveNewDist sends them as
     * amount and smartCard.
     */
    String type = "";
    String cardNew ="";
    private SharedPreferences.Editor editor;

    private Spinner state;
    TextView errorHint, errorHintNo;
    private TextView nearOPC;
    /**
     * Mode flag from the launching intent. It is checked here and again in submit to pick the save
     * endpoint.
     */
    String key="";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        sessionManager = new  SessionManager(SignUpActivity.this);
        sharedpreferences = getSharedPreferences(SplashActivity.MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        arrayListState = new ArrayList<>();
        key = getIntent().getStringExtra("key");
        // equalsIgnoreCase is called on the extra itself, so the intent must carry "key" or
        // onCreate throws a NullPointerException.
        if(key.equalsIgnoreCase("new")){
            cardNew = getIntent().getStringExtra("cardNo");
            type = getIntent().getStringExtra("type");
            // Splits the 16-character user ID into four groups of four, e.g. "ABCDEFGHIJKLMNOP"
            // gives ABCD, EFGH, IJKL, MNOP. An ID shorter than 16 characters makes substring
            // throw.
            getRefralCode().setText(sessionManager.getUserID().substring(0, 4));
            getRefralCode1().setText(sessionManager.getUserID().substring(4, 8));
            getRefralCode2().setText(sessionManager.getUserID().substring(8, 12));
            getRefralCode3().setText(sessionManager.getUserID().substring(12, 16));
            getRefralCode().setEnabled(false);
            getRefralCode1().setEnabled(false);
            getRefralCode2().setEnabled(false);
            getRefralCode3().setEnabled(false);

        }else{
            // Same four-by-four split, taken from the "cardNo" extra, which must be at least 16
            // characters long.
            String refcode = getIntent().getStringExtra("cardNo");
            getRefralCode().setText(refcode.substring(0, 4));
            getRefralCode1().setText(refcode.substring(4, 8));
            getRefralCode2().setText(refcode.substring(8, 12));
            getRefralCode3().setText(refcode.substring(12, 16));
            getRefralCode().setEnabled(false);
            getRefralCode1().setEnabled(false);
            getRefralCode2().setEnabled(false);
            getRefralCode3().setEnabled(false);
        }
        arrayRigion = new ArrayList<>();
        arrayDistrict = new ArrayList<>();
        Taluka = new ArrayList<>();
        errorHint = (TextView) findViewById(R.id.errorHintDOB);
        errorHintNo = (TextView) findViewById(R.id.errorHintNo);
        // Watches the mobile number. At 11 or more characters it shows an error. Emptying the
        // field brings back the Get OTP button, which OtpHandler hides once a code arrives, so the
        // user can ask again for a different number. At 1 to 10 characters it hides the error.
        getMobileNo().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(getMobileNo().getText().toString().length() > 10){
                    errorHintNo.setText("Enter Valid mobile number");
                    errorHintNo.setVisibility(View.VISIBLE);
                }else if(getMobileNo().getText().toString().length() == 0){
                    GetOTP.setVisibility(View.VISIBLE);
                }else{
                    errorHintNo.setVisibility(View.GONE);
                }
            }
        });
        OPC = new ArrayList<>();
        dOB = (TextView) findViewById(R.id.DOB);
        lastName = (TextView) findViewById(R.id.lastName);
        dOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, which is also its latest selectable date.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(SignUpActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Day-month-year with a 1-based month and no zero padding, e.g.
                                // the fourth month's fifth day gives "5-4-" plus the year.
                                String date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                               // An applicant under 18 gets the field cleared and errorHint shown.
                               // Submit refuses while errorHint is visible.
                               int age = getAge(year,monthOfYear+1,dayOfMonth);
                               if(age < 18){
                                   errorHint.setVisibility(View.VISIBLE);
                                   dOB.setText("");
                               }else{
                                   errorHint.setVisibility(View.GONE);
                                   dOB.setText(date);
                               }
                            }
                        }, mYear, mMonth, mDay);
                // Caps the picker at now so no future birth date can be chosen.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });


        GetOTP = (Button) findViewById(R.id.getOtp);
        GetOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failure is toasted. The number must be
                // exactly 10 characters before threatGetOtp runs.
                if(getFirstname().getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(SignUpActivity.this, "Enter First Name", Toast.LENGTH_SHORT).show();
                }else if(lastName.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(SignUpActivity.this, "Enter Last Name", Toast.LENGTH_SHORT).show();
                }else if(getMobileNo().getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(SignUpActivity.this, "Enter Mobile No", Toast.LENGTH_SHORT).show();
                }else if(getMobileNo().getText().toString().length() > 10 || getMobileNo().getText().toString().length() < 10){
                    Toast.makeText(SignUpActivity.this, "Enter valid Mobile No", Toast.LENGTH_SHORT).show();
                } else{
                    threatGetOtp();
                }

            }
        });
        submit = (Button) findViewById(R.id.submit);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        cancel = (TextView) findViewById(R.id.cancel);
        OPCSP = (Spinner) findViewById(R.id.opcSp);
        state = (Spinner) findViewById(R.id.state);
        rigion = (Spinner) findViewById(R.id.rigion);
        dist = (Spinner) findViewById(R.id.dist);
        // A district pick loads its talukas. The placeholder test stops a request when the rebuilt
        // list comes back selected at "Select District".
        dist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(!dist.getSelectedItem().toString().equalsIgnoreCase("Select District"))
                threatGetTaluka();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        taluka = (Spinner) findViewById(R.id.taluka);
        nearOPC = (TextView) findViewById(R.id.NearOPC);
        // Starts the cascade. GetState fills the state spinner, and the listeners registered below
        // carry each later selection down one level.
        threatGetState();
        taluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(!taluka.getSelectedItem().toString().equalsIgnoreCase("Select Taluka"))
                    threatGetOpc();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The four referral fields move focus forward once a group reaches 4 characters, and the
        // last one drops focus. The fields are disabled and were filled before these watchers were
        // attached, so the watchers only react to later edits.
        getRefralCode().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(getRefralCode().getText().toString().length() == 4){
                    getRefralCode1().requestFocus();
                }
            }
        });
        getRefralCode1().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(getRefralCode1().getText().toString().length() == 4){
                    getRefralCode2().requestFocus();
                }
            }
        });
        getRefralCode2().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(getRefralCode2().getText().toString().length() == 4){
                    getRefralCode3().requestFocus();
                }
            }
        });
        getRefralCode3().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(getRefralCode3().getText().toString().length() == 4){
                    getRefralCode3().clearFocus();
                }
            }
        });
        // A region pick loads districts, skipping the "Select Region" placeholder.
        rigion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(!rigion.getSelectedItem().toString().equalsIgnoreCase("Select Region"))
                    threatGetDistric();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // A state pick loads regions, skipping the "Select State" placeholder.
        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(!state.getSelectedItem().toString().equalsIgnoreCase("Select State"))
                    threatGetRigion();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Records isLaunched as true with a synchronous commit, then returns to MainActivity.
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity instance, and
        // this one finishes.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putBoolean("isLaunched", true);
                editor.commit();
                Intent i = new Intent(SignUpActivity.this,MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                SignUpActivity.this.finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same first checks as Get OTP, then email, then the age check through
                // errorHint's visibility. Mobile length is not checked again here.
                if(getFirstname().getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(SignUpActivity.this, "Enter First Name", Toast.LENGTH_SHORT).show();
                }else if(lastName.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(SignUpActivity.this, "Enter Last Name", Toast.LENGTH_SHORT).show();
                }else if(getMobileNo().getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(SignUpActivity.this, "Enter Mobile No", Toast.LENGTH_SHORT).show();
                }else if(getMobileNo().getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(SignUpActivity.this, "Enter Mobile No", Toast.LENGTH_SHORT).show();
                }else if(getMobileNo().getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(SignUpActivity.this, "Enter Mobile No", Toast.LENGTH_SHORT).show();
                } else if(getEmail().getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(SignUpActivity.this, "Enter Email id", Toast.LENGTH_SHORT).show();
                } else if(errorHint.getVisibility() == View.VISIBLE){
                    Toast.makeText(SignUpActivity.this, errorHint.getText(), Toast.LENGTH_SHORT).show();
                } else{
                    // The number must equal the one the OTP was requested for, so editing the
                    // number after requesting blocks submit until a new OTP is fetched. The mode
                    // then picks which save request runs.
                    if(getOtp().getText().toString().equalsIgnoreCase(OTP) && getMobileNo().getText().toString().equals(otpMobile)){
                        if(key.equalsIgnoreCase("new")){
                            threatSaveNewDist();
                        }else {
                            threatSave();
                        }
                    }else{
                        Toast.makeText(SignUpActivity.this, "You have entered invalid OTP", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void threatGetOtp()
    {
        // Stored untrimmed, as typed, because submit compares the raw field text against it.
        otpMobile = getMobileNo().getText().toString();
        // Only spaces are escaped here. The rest of the number goes into the query as typed.
        String number = getMobileNo().getText().toString().trim().replace(" ", "%20");
        String getOTP = URLString.OTP_Url+"?mobile="+number;
        Webutil.getResponse(SignUpActivity.this, getOTP, new OtpHandler());
    }
    private void threatSave()
    {
        // Joins the four groups back into one code. If all four are empty, a fixed default code is
        // used instead.
        String refcode = getRefralCode().getText().toString() + getRefralCode1().getText().toString() +getRefralCode2().getText().toString() + getRefralCode3().getText().toString();
        if(refcode.equalsIgnoreCase("")){
            refcode ="9000900090009000";
        }
        // Every value except refCode passes through Webutil.encodeParam. Spinner values go through
        // picked(), so an unselected level is sent as an empty string.
        String url = URLString.SignUp_Url+"?refCode="+refcode+"&name="+Webutil.encodeParam(getFirstname().getText()+" "+lastName.getText().toString())+"&DOB="+Webutil.encodeParam(dOB.getText().toString())+"&aadharCard="+Webutil.encodeParam(getAdharno().getText().toString())+"&state="+Webutil.encodeParam(picked(state))+"&resion="+Webutil.encodeParam(picked(rigion))+"&dist="+Webutil.encodeParam(picked(dist))+"&taluka="+Webutil.encodeParam(picked(taluka))+"&nearopc="+Webutil.encodeParam(picked(OPCSP))+"&mobile="+Webutil.encodeParam(getMobileNo().getText().toString())+"&email="+Webutil.encodeParam(getEmail().getText().toString());
        // Escapes any spaces left in the finished URL, including ones inside the unencoded refCode
        // or the base URL.
        String signUpUrl = url.replace(" ","%20");
        Webutil.getResponse(SignUpActivity.this, signUpUrl, new SaveData());
        // Hiding the button blocks a second send while the request is pending. SaveData shows it
        // again on any non-success reply.
        submit.setVisibility(View.GONE);
    }
    /**
     * The placeholder sits at position 0 and an empty spinner reports -1, so both give "". For
     * example, a district list of ["Select District", "X"] at position 1 gives "X".
     */
    private String picked(Spinner spinner)
    {
        return spinner.getSelectedItemPosition() > 0 ? spinner.getSelectedItem().toString() : "";
    }
    private void threatSaveNewDist()
    {
        String adharcard = this.getAdharno().getText().toString();
        // Sends empty location fields in this mode. The amount and smartCard values come from the
        // intent extras without encoding, and the refCode groups are joined inline without
        // encodeParam.
        String url = URLString.url+"AddDistributorApi?name="+Webutil.encodeParam(getFirstname().getText().toString()+" "+lastName.getText().toString())+"&mobile="+Webutil.encodeParam(getMobileNo().getText().toString())+"&state=&dist=&taluka=&aadharCard="+Webutil.encodeParam(adharcard)+"&refCode="+getRefralCode().getText().toString()+getRefralCode1().getText().toString()+getRefralCode2().getText().toString()+getRefralCode3().getText().toString()+"&DOB="+Webutil.encodeParam(dOB.getText().toString())+"&smartCard="+cardNew+"&nearOPC=&rezone=&amount="+type+"&email="+Webutil.encodeParam(getEmail().getText().toString());
        String signUpUrl = url.replace(" ","%20");
        Webutil.getResponse(SignUpActivity.this, signUpUrl, new SaveDataAddNew());
        // SaveDataAddNew only shows submit again for "Failed" or replies containing "Exception";
        // any other reply leaves it hidden.
        submit.setVisibility(View.GONE);
    }
    /**
     * Takes a 1-based month. For example, a birth on day-of-year 161 and today on day-of-year 60,
     * eighteen years later, gives 18 from the years and then 17, because that day of the year has
     * not been reached yet.
     */
    private int getAge(int DOB_year, int DOB_month, int DOB_day) {

        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        // DOB_month is 1-based, Calendar months are 0-based
        dob.set(DOB_year, DOB_month - 1, DOB_day);

        // Plain year difference, corrected below when this year's day-of-year is still before the
        // birth's day-of-year.
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return age;
    }

    /**
     * Handles the OTP reply. "exist" (any case) marks the number as already registered. A reply
     * containing "Exception" shows a generic toast. Anything else becomes the expected OTP and
     * swaps Get OTP for Submit. A null reply ends in the catch, leaving the views as they were.
     */
    class OtpHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                Log.d("test", "response in handler login.....");
                String response = (String) message.obj;
                Log.w("LoginActivity", "Response1 received");
                try {
                    if (response.equalsIgnoreCase("exist")) {
                        errorHintNo.setText("oops...it seems to be your already registered.");
                        errorHintNo.setVisibility(View.VISIBLE);
                    }else if(response.contains("Exception")){
                        Toast.makeText(SignUpActivity.this,"Something went wrong", Toast.LENGTH_SHORT).show();
                    }else {
                        OTP = response;
                        submit.setVisibility(View.VISIBLE);
                        GetOTP.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Loads the first level of the cascade, with an empty username parameter.
     */
    private void threatGetState()
    {
        Webutil.getResponse(this, URLString.STATE_Url+"?username=", new GetState());
    }
    private void threatGetRigion()
    {
        // The state name goes into the URL as shown in the list, with no space escaping, unlike
        // the district, taluka and OPC requests.
        Webutil.getResponse(this, URLString.RIGION_Url+"?state="+state.getSelectedItem().toString(), new GetRigionHandler());
    }
    private void threatGetDistric()
    {
        // Spaces in the region name are escaped as %20 before the request.
        Webutil.getResponse(this, URLString.DIST_Url+"?resion="+rigion.getSelectedItem().toString().replace(" ", "%20"), new GetDistHandler());
    }
    private void threatGetTaluka()
    {
        Webutil.getResponse(this, URLString.TALUKA_Url+"?District="+dist.getSelectedItem().toString().replace(" ", "%20"), new GetTalukaHandler());
    }
    private void threatGetOpc()
    {
        Webutil.getResponse(this, URLString.OPC_Url+"?taluka="+taluka.getSelectedItem().toString().replace(" ", "%20"), new GetOpcHandler());
    }


    /**
     * Expects a JSON array of objects with a "state" key. On a parse failure it only prints the
     * stack trace, leaving the list and spinner unchanged.
     */
    class GetState extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());
                String response = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Clearing first keeps repeated replies from stacking entries. The placeholder
                    // goes back at index 0.
                    arrayListState.clear();
                    arrayListState.add("Select State");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        arrayListState.add(jsonArray.getJSONObject(i).getString("state"));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(SignUpActivity.this,R.layout.spinner_item, arrayListState);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    // Setting a new adapter selects position 0, the placeholder, which the state
                    // listener ignores.
                    state.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Rebuilds the region list. Region names are read from each object's "state" key.
     */
    class GetRigionHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());
                String response = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    arrayRigion.clear();
                    // The placeholder text must match the "Select Region" check in the region
                    // listener, or the rebuilt list would start its own district request.
                    arrayRigion.add("Select Region");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        arrayRigion.add(jsonArray.getJSONObject(i).getString("state"));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(SignUpActivity.this,R.layout.spinner_item, arrayRigion);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    rigion.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Rebuilds the district list from each object's "resion" key.
     */
    class GetDistHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());
                String response = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    arrayDistrict.clear();
                    // Must match the "Select District" text checked in the district listener.
                    arrayDistrict.add("Select District");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        arrayDistrict.add(jsonArray.getJSONObject(i).getString("resion"));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(SignUpActivity.this,R.layout.spinner_item, arrayDistrict);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    dist.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Rebuilds the taluka list from each object's "taluka" key.
     */
    class GetTalukaHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());
                String response = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    Taluka.clear();
                    // Must match the "Select Taluka" text checked in the taluka listener.
                    Taluka.add("Select Taluka");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Taluka.add(jsonArray.getJSONObject(i).getString("taluka"));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(SignUpActivity.this,R.layout.spinner_item, Taluka);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    taluka.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds the OPC list from each object's "opc" key. No listener hangs off this spinner; its
     * value is only read by picked() in threatSave.
     */
    class GetOpcHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());
                String response = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    OPC.clear();
                    OPC.add("Select OPC");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        OPC.add(jsonArray.getJSONObject(i).getString("opc"));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(SignUpActivity.this,R.layout.spinner_item, OPC);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    OPCSP.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Handles the sign-up reply. "success" (any case) opens SuccessActivity and finishes this
     * screen. Any other non-null text shows submit again with a failure toast.
     */
    class SaveData extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());
                String response = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {
                    if(response.equalsIgnoreCase("success")){
                        Toast.makeText(SignUpActivity.this,"Sign Up Successful...Please Login", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(SignUpActivity.this,SuccessActivity.class);
                        startActivity(i);
                        SignUpActivity.this.finish();
                    }else{
                        submit.setVisibility(View.VISIBLE);
                        Toast.makeText(SignUpActivity.this,"Failed To Sign Up... Please try again", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Handles the add-distributor reply. "success" opens DashboardActivity and finishes. "Failed"
     * or text containing "Exception" shows submit again with a toast. Any other reply shows
     * nothing and keeps submit hidden.
     */
    class SaveDataAddNew extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());
                String response = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {
                    if(response.equalsIgnoreCase("success")){
                        Toast.makeText(SignUpActivity.this,"Added Successfully..Please Login", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(SignUpActivity.this,DashboardActivity.class);
                        startActivity(i);
                        SignUpActivity.this.finish();
                    }else if(response.equalsIgnoreCase("Failed")){
                        submit.setVisibility(View.VISIBLE);
                        Toast.makeText(SignUpActivity.this,"Failed to add", Toast.LENGTH_SHORT).show();
                    }else if(response.contains("Exception")){
                        submit.setVisibility(View.VISIBLE);
                        Toast.makeText(SignUpActivity.this,"Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
