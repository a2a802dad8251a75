/*
 * Runs a screen where a logged-in user submits a business listing or edits the one already on
 * file. onCreate wires the form, loads category names into the category autocomplete through
 * Volley, and calls getBusi to ask the server whether this user already has a listing. The
 * getBusii handler then either shows the Next button for a new listing, or fills the form, sets
 * isExist and locks every field. The edit menu action unlocks the fields and shows Update, but
 * only when isExist is set. Next and Update run the same validation chain in onClick before
 * calling AddBusiness or UpdateBusiness, and onActivityResult supplies the coordinates, city and
 * pin from the place screens.
 */
package com.telvanix;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.VolleySingleton;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.activity.PDFViewerActivity;
import com.telvanix.database.SessionManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceDetectionClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlacePicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the buttons registered with this in onCreate. It also serves as
 * the connection-failure listener that enableAutoManage requires.
 */
public class AddBusinessActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    private Spinner monStart,monEnd;
    private Spinner tueStart,tueEnd;
    private Spinner wenStart,wenEnd;
    private Spinner thuStart,thuEnd;
    private Spinner friStart,friEnd;
    private Spinner satStart,satEnd;
    private Spinner sunStart,sunEnd;
    private ArrayAdapter<String> adapter;
    private Button buttonVirtual,buttonWelcomeletter;
    SessionManager sessionManager;
    private GoogleApiClient mGoogleApiClient;
    private GeoDataClient mGeoDataClient;
    private PlaceDetectionClient mPlaceDetectionClient;
    LinearLayout linearLayout;
/**
 * Backing list for the category adapter; the category response appends to it, so the adapter sees
 * the same list without being rebuilt.
 */
ArrayList<String>strings;
    TextView desc,PINInvalid,textViewMobileInvalid,Mobile2Invalid;
    private Toolbar toolbar;
    EditText mobile2;
    private LinearLayout basic1;
    private LinearLayout basic3;
    /**
     * Set to true only after getBusii loads a stored listing; onOptionsItemSelected checks it
     * before unlocking the form for editing.
     */
    boolean isExist=false;
    private LinearLayout basic;
    /**
     * Latitude and longitude stay at 0.0 until the place picker or a stored listing supplies them;
     * onClick treats 0.0 in either one as no location chosen.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Holds the picked place's address text, or an empty string when the place has no address.
     */
    private String fullAddress = "";
    /**
     * The finish button is the view with id next, not the one with id finish; update is the button
     * that submits edits.
     */
    private MenuItem menu;Button finish,update;
    TextView textViewPick;
/**
 * Request code for the place picker, kept apart from code 1, which the city autocomplete uses, so
 * onActivityResult can tell the two results apart.
 */
private static final int PLACE_PICKER_REQUEST = 15;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_business);
        textViewPick=(TextView)findViewById(R.id.pick);
        strings=new ArrayList<>();
        sessionManager=new SessionManager(this);
        // finish is found by R.id.next here and again further down with the same id, so both
        // lookups give the same button.
        finish=(Button)findViewById(R.id.next);
        linearLayout=(LinearLayout)findViewById(R.id.myCard);
        // The card stays hidden until getBusii finds a stored listing for this user.
        linearLayout.setVisibility(View.GONE);
toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        basic=(LinearLayout)findViewById(R.id.basic);
        desc=(TextView)findViewById(R.id.desc);
        findViewById(R.id.next).setOnClickListener(this);
        basic1=(LinearLayout)findViewById(R.id.basic1);
        basic3=(LinearLayout)findViewById(R.id.basic3);

        monStart=(Spinner)findViewById(R.id.monStart);
        textViewMobileInvalid=(TextView)findViewById(R.id.mobileInvalid);
        Mobile2Invalid=(TextView)findViewById(R.id.mobile2Invalid);
        PINInvalid=(TextView)findViewById(R.id.PINInvalid);
        monEnd=(Spinner)findViewById(R.id.monEnd);
        tueStart=(Spinner)findViewById(R.id.tueStart);
        tueEnd=(Spinner)findViewById(R.id.tueEnd);
        wenStart=(Spinner)findViewById(R.id.wenStart);
        mobile2=(EditText)findViewById(R.id.mobile_Alter);
        wenEnd=(Spinner)findViewById(R.id.wenEnd);
        thuStart=(Spinner)findViewById(R.id.thuStart);
        thuEnd=(Spinner)findViewById(R.id.thuEnd);
        friStart=(Spinner)findViewById(R.id.friStart);
        friEnd=(Spinner)findViewById(R.id.friEnd);
        satStart=(Spinner)findViewById(R.id.satStart);
        satEnd=(Spinner)findViewById(R.id.satEnd);
        sunStart=(Spinner)findViewById(R.id.sunStart);
        sunEnd=(Spinner)findViewById(R.id.sunEnd);
        findViewById(R.id.finish).setOnClickListener(this);
        findViewById(R.id.update).setOnClickListener(this);
        finish=(Button)findViewById(R.id.next);
        update=(Button)findViewById(R.id.update);

        // Both submit buttons start hidden, so nothing can be sent until the existence check
        // answers and getBusii decides which button to show.
        finish.setVisibility(View.GONE);
        update.setVisibility(View.GONE);
        buttonVirtual=(Button)findViewById(R.id.virtualLetter);
        buttonWelcomeletter=(Button)findViewById(R.id.welcomeletter);
        // Each report button opens the in-app PDF viewer, passing a report address whose query
        // carries the session user id.
        buttonVirtual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(AddBusinessActivity.this,PDFViewerActivity.class);
                i.putExtra("URL","http://www.storefront.example/QrCode/ShoppyQrJasper?smartcard="+sessionManager.getUserID());
                startActivity(i);
            }
        });
        buttonWelcomeletter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(AddBusinessActivity.this,PDFViewerActivity.class);
                i.putExtra("URL","http://www.storefront.example/QrCode/ShoppyApprovalJasper?smartcard="+sessionManager.getUserID());
                startActivity(i);
            }
        });
        textViewPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Opens the place picker; the chosen place comes back through onActivityResult
                    // under PLACE_PICKER_REQUEST, which sets the coordinates and the address text.
                    PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                    startActivityForResult(builder.build(AddBusinessActivity.this), PLACE_PICKER_REQUEST);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        basic1.setVisibility(View.GONE);
        basic3.setVisibility(View.GONE);

        // The mobile field is prefilled from the session and locked, so the user cannot type into
        // it; getBusii may overwrite it with the stored Shoppy_Mob_No1.
        getMobile().setText(sessionManager.getKeyMobile());
        getMobile().setEnabled(false
        );
        // Reacts to each change, including changes made by setText. At exactly 10 characters it
        // drops focus and hides the keyboard; above 10 it shows the invalid label. For example, 11
        // digits show the label, and deleting back to 10 hides it again.
        getMobile().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(getMobile().getText().toString().length()==10){
                    getMobile().clearFocus();
                    CheckoutActivity.hideKeyboard(AddBusinessActivity.this);

                }
                if(getMobile().getText().toString().length()>10){
                    textViewMobileInvalid.setVisibility(View.VISIBLE);
                }
                else {
                    textViewMobileInvalid.setVisibility(View.GONE);
                }
            }
        });
        // Same pattern for the pin, with 6 as the limit: 6 characters drop focus and hide the
        // keyboard, and 7 or more show PINInvalid.
        getPin().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(getPin().getText().toString().length()==6){
                    getPin().clearFocus();
                    CheckoutActivity.hideKeyboard(AddBusinessActivity.this);
                }
                if(getPin().getText().toString().length()>6){
                    PINInvalid.setVisibility(View.VISIBLE);
                }
                else {
                    PINInvalid.setVisibility(View.GONE);
                }
            }
        });
        // Same 10-character rule for the second mobile number, which toggles its own invalid
        // label.
        mobile2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(mobile2.getText().toString().length()==10){
                    mobile2.clearFocus();
                    CheckoutActivity.hideKeyboard(AddBusinessActivity.this);

                }
                if(mobile2.getText().toString().length()>10){
                    Mobile2Invalid.setVisibility(View.VISIBLE);
                }
                else {
                    Mobile2Invalid.setVisibility(View.GONE);
                }
            }
        });


        // Tapping the city opens the full-screen place autocomplete with request code 1;
        // onActivityResult writes the chosen place name into the city field.
        getCity().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .build(AddBusinessActivity.this);
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The adapter wraps the strings list, so adding to strings and then calling
        // notifyDataSetChanged is enough to refresh the suggestions.
        adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, strings);

        // Suggestions appear only after at least two characters are typed into the category field.
        getCat().setThreshold(2);
        getCat().setAdapter(adapter);
        mGeoDataClient = Places.getGeoDataClient(this, null);
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient
                .Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .enableAutoManage(this, this)
                .build();
        mPlaceDetectionClient = Places.getPlaceDetectionClient(this, null);
        // Fetches the category list as a JSON array of objects, each read for its "category"
        // string.
        StringRequest stringRequest=new StringRequest(Request.Method.GET, URLString.url + "SelectBussinessCategory", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.w("resonse ",s);
                try{
                    // An empty response is skipped. If parsing fails partway through, the names
                    // already added stay in the list, but notifyDataSetChanged is not reached.
                    if(!s.equalsIgnoreCase(""))
                    {
                        JSONArray jsonArray=new JSONArray(s);
                        for(int i=0;i<jsonArray.length();i++)
                        {
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            strings.add(jsonObject.getString("category"));

                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors are only logged, so the category field works without suggestions.
                Log.w("error",volleyError.fillInStackTrace());
            }
        });
        VolleySingleton.getInstance(this).getRequestQueue().add(stringRequest);

        // The existence check starts last, after every view its handler touches has been looked
        // up.
        getBusi();

    }
    /**
     * Receives the existence-check reply as a String in msg.obj and switches the screen between
     * new-listing mode and the read-only view of a stored listing.
     */
    class getBusii extends Handler
    {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg!=null)
            {
                Log.d("test","response in handler login....."+msg.toString());
                String output=(String)msg.obj;
                Log.w("LoginActivity", "Response1: "+output);
                // An exact "[]" (case ignored) means no stored listing: show Next, hide Update and
                // the card, and clear isExist. Any other text is parsed as a listing array.
                if(output.equalsIgnoreCase("[]"))
                {
                    update.setVisibility(View.GONE);
                    finish.setVisibility(View.VISIBLE);
isExist=false;
linearLayout.setVisibility(View.GONE);
                }
                else
                {
                    // The card is shown before parsing, so it stays visible even if the JSON below
                    // throws.
                    linearLayout.setVisibility(View.VISIBLE);

                    try{
                        JSONArray jsonArray=new JSONArray(output);
                        // Every field is copied from the first array element, and only when the
                        // value is not the text "null"; org.json's getString returns that text for
                        // a JSON null. A missing key throws, which stops the remaining copies and
                        // also skips the locking below.
                        if(!jsonArray.getJSONObject(0).getString("Shoppy_Name").equalsIgnoreCase("null"))
                        getCompName().setText(jsonArray.getJSONObject(0).getString("Shoppy_Name"));
                        if(!jsonArray.getJSONObject(0).getString("Building_Name").equalsIgnoreCase("null"))
                            getBuildingName().setText(jsonArray.getJSONObject(0).getString("Building_Name"));
                        if(!jsonArray.getJSONObject(0).getString("Shoppy_Mob_No1").equalsIgnoreCase("null"))
                            getMobile().setText(jsonArray.getJSONObject(0).getString("Shoppy_Mob_No1"));
                        if(!jsonArray.getJSONObject(0).getString("Contact_person").equalsIgnoreCase("null"))
                            getContactPerson().setText(jsonArray.getJSONObject(0).getString("Contact_person"));
                        if(!jsonArray.getJSONObject(0).getString("Shoppy_Main_Categories").equalsIgnoreCase("null"))
                            getCat().setText(jsonArray.getJSONObject(0).getString("Shoppy_Main_Categories"));
                        if(!jsonArray.getJSONObject(0).getString("Add_City").equalsIgnoreCase("null"))
                            getCity().setText(jsonArray.getJSONObject(0).getString("Add_City"));
                        if(!jsonArray.getJSONObject(0).getString("Street_Name").equalsIgnoreCase("null"))
                            getStreet().setText(jsonArray.getJSONObject(0).getString("Street_Name"));
                        if(!jsonArray.getJSONObject(0).getString("Add_Landmark").equalsIgnoreCase("null"))
                            getLandmark().setText(jsonArray.getJSONObject(0).getString("Add_Landmark"));
                        if(!jsonArray.getJSONObject(0).getString("Add_Pin").equalsIgnoreCase("null"))
                            getPin().setText(jsonArray.getJSONObject(0).getString("Add_Pin"));
                        if(!jsonArray.getJSONObject(0).getString("Shoppy_Mob_No2").equalsIgnoreCase("null"))
                            mobile2.setText(jsonArray.getJSONObject(0).getString("Shoppy_Mob_No2"));
                        if(!jsonArray.getJSONObject(0).getString("Shoppy_Landline").equalsIgnoreCase("null"))
                            getLandline().setText(jsonArray.getJSONObject(0).getString("Shoppy_Landline"));
                        if(!jsonArray.getJSONObject(0).getString("Keywords").equalsIgnoreCase("null"))
                            desc.setText(jsonArray.getJSONObject(0).getString("Keywords"));
                        // Coordinates arrive as strings and are parsed to double. A non-numeric
                        // value throws, which skips the later fields and the locking.
                        if(!jsonArray.getJSONObject(0).getString("longitude").equalsIgnoreCase("null"))
                           longitude=Double.parseDouble(jsonArray.getJSONObject(0).getString("longitude"));
                        if(!jsonArray.getJSONObject(0).getString("Latitude").equalsIgnoreCase("null"))
                            latitude=Double.parseDouble(jsonArray.getJSONObject(0).getString("Latitude"));
                            if(!jsonArray.getJSONObject(0).getString("Full_Address").equalsIgnoreCase("null"))
                                textViewPick.setText(jsonArray.getJSONObject(0).getString("Full_Address"));
                        // From here the listing counts as stored: every field is disabled until
                        // the edit action, and Next is hidden while Update stays hidden.
                        isExist=true;
                        getCat().setEnabled(false);
                        getCity().setEnabled(false);
                        getStreet().setEnabled(false);
                        getLandline().setEnabled(false);
                        getLandmark().setEnabled(false);
                        getPin().setEnabled(false);
                        mobile2.setEnabled(false);
                        desc.setEnabled(false);
                        textViewPick.setEnabled(false);
getCompName().setEnabled(false);
                        getBuildingName().setEnabled(false);
                        getMobile().setEnabled(false);
                        getContactPerson().setEnabled(false);
                        finish.setVisibility(View.GONE);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Sends the existence check for the session user. An empty user id only shows a toast, and
     * then both submit buttons stay hidden.
     */
    private void getBusi()
    {
        if(sessionManager.getUserID().equalsIgnoreCase(""))
        {
            Toast.makeText(this,"Your not logged in....Please log in",Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Uri.encode already turns spaces in the id into %20, so the replace only affects
            // spaces elsewhere in the URL.
            Webutil.getResponse(this,(URLString.url+"AddBussinessCheckExist?smartCard="+Uri.encode(sessionManager.getUserID())).replace(" ","%20"),new getBusii());
        }
    }
    /**
     * Handles the add reply by case-insensitive text match. "Success" toasts and closes the
     * screen, "failed" toasts, and a reply containing "Exception" or equal to "null" shows a retry
     * message. Any other reply shows nothing and leaves the form open.
     */
    class AddBuss extends Handler
    {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg!=null)
            {
                Log.d("test","response in handler login....."+msg.toString());
                String output=(String)msg.obj;
                Log.w("LoginActivity", "Response1: "+output);

                if(output.equalsIgnoreCase("failed"))
                {
                    Toast.makeText(AddBusinessActivity.this,"Failed",Toast.LENGTH_SHORT).show();
                }
                else if(output.equalsIgnoreCase("Success")){
                    Toast.makeText(AddBusinessActivity.this,"Your request for business listing is received successfully ",Toast.LENGTH_SHORT).show();
                    finish();
                }
                else if (output.contains("Exception")||output.equalsIgnoreCase("null"))
                    Toast.makeText(AddBusinessActivity.this,"Something went wrong....Please try again.",Toast.LENGTH_SHORT).show();

            }
        }
    }
    /**
     * Handles the edit reply with the same matching and outcomes as AddBuss: the screen closes
     * only on "Success".
     */
    class Update extends Handler
    {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg!=null)
            {
                Log.d("test","response in handler login....."+msg.toString());
                String output=(String)msg.obj;
                Log.w("LoginActivity", "Response1: "+output);

                if(output.equalsIgnoreCase("failed"))
                {
                    Toast.makeText(AddBusinessActivity.this,"Failed",Toast.LENGTH_SHORT).show();
                }
                else if(output.equalsIgnoreCase("Success")){
                    Toast.makeText(AddBusinessActivity.this,"Your request for business listing is received successfully ",Toast.LENGTH_SHORT).show();
                    finish();
                }
                else if (output.contains("Exception")||output.equalsIgnoreCase("null"))
                    Toast.makeText(AddBusinessActivity.this,"Something went wrong....Please try again.",Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Sends the whole form as query parameters of a GET request. Each text value is Uri.encode'd,
     * while longitude and latitude are appended as plain double text, so 12.5 becomes "12.5".
     * Reg_Mobile and User_Name come from the session, not from the form.
     */
    private void AddBusiness()
    {
        if(sessionManager.getUserID().equalsIgnoreCase(""))
        {
            Toast.makeText(this,"Your not logged in....Please log in",Toast.LENGTH_SHORT).show();
        }
        else
        {

            Webutil.getResponse(this,(URLString.url+"AddBussinessApi?Smart_Card="+Uri.encode(sessionManager.getUserID())
                    +"&Shoppy_Name="+Uri.encode(getCompName().getText().toString())
                    +"&Add_City="+Uri.encode(getCity().getText().toString())
                    +"&Building_Name="+Uri.encode(getBuildingName().getText().toString())
                    +"&Street_Name="+Uri.encode(getStreet().getText().toString())
                    +"&Add_Landmark="+Uri.encode(getLandmark().getText().toString())
                    +"&Add_Pin="+Uri.encode(getPin().getText().toString())
                    +"&Full_Address="+Uri.encode(textViewPick.getText().toString())
                    +"&Shoppy_Mob_No1="+Uri.encode(getMobile().getText().toString())
                    +"&Shoppy_Mob_No2="+Uri.encode(mobile2.getText().toString())
                    +"&Contact_person="+Uri.encode(getContactPerson().getText().toString())
                    +"&longitude="+longitude
                    +"&Latitude="+latitude
                    +"&Keywords="+Uri.encode(desc.getText().toString())
                    +"&User_Name="+Uri.encode(sessionManager.getFirstName())+
                    "&Reg_Mobile="+Uri.encode(sessionManager.getKeyMobile())
                    +"&Shoppy_Main_Categories="+Uri.encode(getCat().getText().toString())
                    +"&Shoppy_Landline="+Uri.encode(getLandline().getText().toString())
            ).replace(" ","%20"),new AddBuss());
        }
    }
    /**
     * Sends the same form fields, with the same encoding, to the edit endpoint, and routes the
     * reply to the Update handler.
     */
    private void UpdateBusiness()
    {
        if(sessionManager.getUserID().equalsIgnoreCase(""))
        {
            Toast.makeText(this,"Your not logged in....Please log in",Toast.LENGTH_SHORT).show();
        }
        else
        {

            Webutil.getResponse(this,(URLString.url+"EditBussinessApi?Smart_Card="+Uri.encode(sessionManager.getUserID())
                    +"&Shoppy_Name="+Uri.encode(getCompName().getText().toString())
                    +"&Add_City="+Uri.encode(getCity().getText().toString())
                    +"&Building_Name="+Uri.encode(getBuildingName().getText().toString())
                    +"&Street_Name="+Uri.encode(getStreet().getText().toString())
                    +"&Add_Landmark="+Uri.encode(getLandmark().getText().toString())
                    +"&Add_Pin="+Uri.encode(getPin().getText().toString())
                    +"&Full_Address="+Uri.encode(textViewPick.getText().toString())
                    +"&Shoppy_Mob_No1="+Uri.encode(getMobile().getText().toString())
                    +"&Shoppy_Mob_No2="+Uri.encode(mobile2.getText().toString())
                    +"&Contact_person="+Uri.encode(getContactPerson().getText().toString())
                    +"&longitude="+longitude
                    +"&Latitude="+latitude
                    +"&Keywords="+Uri.encode(desc.getText().toString())
                    +"&User_Name="+Uri.encode(sessionManager.getFirstName())+
                    "&Reg_Mobile="+Uri.encode(sessionManager.getKeyMobile())
                    +"&Shoppy_Landline="+Uri.encode(getLandline().getText().toString())
                    +"&Shoppy_Landline="+Uri.encode(getLandline().getText().toString())
                    +"&Shoppy_Main_Categories="+Uri.encode(getCat().getText().toString())
            ).replace(" ","%20"),new Update());
        }
    }


    /**
     * These getters run findViewById on every call instead of caching the view; each call returns
     * the same view from the inflated layout.
     */
    private EditText getCompName()
    {
        return (EditText)findViewById(R.id.compName);
    }
    private TextView getCity()
    {
        return (TextView)findViewById(R.id.city);
    }
    private EditText getContactPerson()
    {
        return (EditText)findViewById(R.id.contactPerson);
    }
    private EditText getMobile()
    {
        return (EditText)findViewById(R.id.mobile);
    }
    private EditText getLandline()
    {
        return (EditText)findViewById(R.id.landline);
    }
    private EditText getPin()
    {
        return (EditText)findViewById(R.id.pin);
    }
    private AutoCompleteTextView getCat()
    {
        return (AutoCompleteTextView) findViewById(R.id.cat);
    }
    private EditText getBuildingName()
    {
        return (EditText)findViewById(R.id.buildingName);
    }

    /**
     * Handles the two request codes separately; for a code it does not recognise, nothing happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A successful city autocomplete writes the place name into the city field; an error
        // status is only logged, and a cancel is ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                Log.w("TAAG", "Place: " + place.getName());
                getCity().setText(place.getName());

            } else if (resultCode ==
                    PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                Log.i("TAG", status.getStatusMessage());
            }

        }
        // A picked place supplies the coordinates that onClick requires, and its address becomes
        // the text of the pick label.
        if (requestCode == PLACE_PICKER_REQUEST
                && resultCode == RESULT_OK) {

            final Place place = PlacePicker.getPlace(data, this);
            latitude = place.getLatLng().latitude;
            longitude = place.getLatLng().longitude;

            // getAddress can return null, in which case the label gets an empty string.
            fullAddress = place.getAddress() == null ? "" : place.getAddress().toString();

            textViewPick.setText(fullAddress);
            // Geocoder.getFromLocation blocks, so it runs on a new thread, and the results are
            // posted back with runOnUiThread because views may only be changed on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Geocoder geocoder;
                        List<Address> addresses;
                        geocoder = new Geocoder(AddBusinessActivity.this, Locale.getDefault());
                        // At most one result is asked for. If the list is empty, get(0) throws,
                        // the catch runs, and pin and city keep their current text.
                        addresses = geocoder.getFromLocation(latitude, longitude, 1);
                        final String city = addresses.get(0).getLocality();
                        final String postalCode = addresses.get(0).getPostalCode();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Setting the pin fires its watcher, so a 6-digit postal code also
                                // drops focus and hides the keyboard.
                                getPin().setText(postalCode);
                                getCity().setText(city);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }
    private EditText getStreet()
    {
        return (EditText)findViewById(R.id.street);
    }
    private EditText getLandmark()
    {
        return (EditText)findViewById(R.id.landmark);
    }

    /**
     * Next and Update run the same checks in the same order, and the first failure shows its toast
     * and stops. For example, a 5-character pin with every earlier field filled stops at the
     * pin-length check. The mobile length must be exactly 10, and the location check comes last.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next:
                if(getCompName().getText().toString().equalsIgnoreCase(""))
            {
                Toast.makeText(this,"Enter Company Number",Toast.LENGTH_SHORT).show();
            }
                else
            if(getCity().getText().toString().equalsIgnoreCase(""))
            {
                Toast.makeText(this,"Enter Enter City",Toast.LENGTH_SHORT).show();
            }
            else

            if(getContactPerson().getText().toString().equalsIgnoreCase(""))
            {
                Toast.makeText(this,"Enter Contact Person",Toast.LENGTH_SHORT).show();
            }
            else
            if(getMobile().getText().toString().equalsIgnoreCase(""))
            {
                Toast.makeText(this,"Enter Company Number",Toast.LENGTH_SHORT).show();
            }
            else
            if(getPin().getText().toString().equalsIgnoreCase(""))
            {
                Toast.makeText(this,"Enter Company Number",Toast.LENGTH_SHORT).show();
            }
                else  if(getPin().getText().toString().length()!=6)
            {
                Toast.makeText(this,"Please Enter correct Pin Code",Toast.LENGTH_SHORT).show();
            }
            else
            if(getCat().getText().toString().equalsIgnoreCase(""))
            {
                Toast.makeText(this,"Enter Category",Toast.LENGTH_SHORT).show();
            }
            else
            if(getBuildingName().getText().toString().equalsIgnoreCase(""))
            {
                Toast.makeText(this,"Enter Building Name",Toast.LENGTH_SHORT).show();
            }
            else
            if(getLandmark().getText().toString().equalsIgnoreCase(""))
                {
                    Toast.makeText(this,"Enter Landmark",Toast.LENGTH_SHORT).show();
                }
            else
            if(getStreet().getText().toString().equalsIgnoreCase(""))
                {
                    Toast.makeText(this,"Enter Street",Toast.LENGTH_SHORT).show();
                }

                    else if(getMobile().getText().toString().length()!=10)
                {
                    textViewMobileInvalid.setVisibility(View.VISIBLE);
                    Toast.makeText(this,"Enter Correct Mobile Number",Toast.LENGTH_SHORT).show();
                }
                else if(longitude==0.0||latitude==0.0){
                    Toast.makeText(this,"Please Select your location",Toast.LENGTH_SHORT).show();
                }
                else
            {
                // The request is sent only after every check passes; the screen closes later, in
                // AddBuss, and only on a "Success" reply.
                AddBusiness();
            }
               break;

                // Identical checks for an edit; if they all pass, the form goes to UpdateBusiness
                // instead.
                case R.id.update:
                    if(getCompName().getText().toString().equalsIgnoreCase(""))
                {
                    Toast.makeText(this,"Enter Company Number",Toast.LENGTH_SHORT).show();
                }
                else
                if(getCity().getText().toString().equalsIgnoreCase(""))
                {
                    Toast.makeText(this,"Enter Enter City",Toast.LENGTH_SHORT).show();
                }
                else
                if(getContactPerson().getText().toString().equalsIgnoreCase(""))
                {
                    Toast.makeText(this,"Enter Contact Person",Toast.LENGTH_SHORT).show();
                }
                else
                if(getMobile().getText().toString().equalsIgnoreCase(""))
                {
                    Toast.makeText(this,"Enter Company Number",Toast.LENGTH_SHORT).show();
                }
                else
                if(getPin().getText().toString().equalsIgnoreCase(""))
                {
                    Toast.makeText(this,"Enter Company Number",Toast.LENGTH_SHORT).show();
                }
                else  if(getPin().getText().toString().length()!=6)
                {
                    Toast.makeText(this,"Please Enter correct Pin Code",Toast.LENGTH_SHORT).show();
                }
                else if(getCat().getText().toString().equalsIgnoreCase(""))
                {
                    Toast.makeText(this,"Enter Category",Toast.LENGTH_SHORT).show();
                }
                else
                if(getBuildingName().getText().toString().equalsIgnoreCase(""))
                {
                    Toast.makeText(this,"Enter Building Name",Toast.LENGTH_SHORT).show();
                }
                else
                if(getLandmark().getText().toString().equalsIgnoreCase(""))
                {
                    Toast.makeText(this,"Enter Landmark",Toast.LENGTH_SHORT).show();
                }
                else
                if(getStreet().getText().toString().equalsIgnoreCase(""))
                {
                    Toast.makeText(this,"Enter Street",Toast.LENGTH_SHORT).show();
                }
else    if(getMobile().getText().toString().length()!=10)
                {
                    textViewMobileInvalid.setVisibility(View.VISIBLE);
                    Toast.makeText(this,"Enter Correct Mobile Number",Toast.LENGTH_SHORT).show();
                }
                else if(longitude==0.0||latitude==0.0){
                    Toast.makeText(this,"Please Select your location",Toast.LENGTH_SHORT).show();
                }
else
                {
                    UpdateBusiness();
                }
                    break;
        }
    }

    /**
     * Inflates the business menu, which holds the edit action that onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_business,menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the menu item with id update; findItem returns null when the inflated menu has no
        // such item.
        this.menu=menu.findItem(R.id.update);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and the item is still passed on to the superclass afterwards.
        if(item.getItemId()==android.R.id.home)
        {
        finish();
        }
        // Edit only works once a stored listing has been loaded. It unlocks the form fields but
        // leaves the mobile field disabled, then swaps in the Update button so the changes go to
        // the edit endpoint.
        if(item.getItemId()==R.id.action_edit)
        {
            if(isExist)
            {
                getContactPerson().setEnabled(true);
                getPin().setEnabled(true);
                getLandmark().setEnabled(true);
                getStreet().setEnabled(true);
                getBuildingName().setEnabled(true);
                getCity().setEnabled(true);
                getCompName().setEnabled(true);
                getCat().setEnabled(true);
                getCity().setEnabled(true);
                getStreet().setEnabled(true);
                getLandline().setEnabled(true);
                getLandmark().setEnabled(true);
                getPin().setEnabled(true);
                mobile2.setEnabled(true);
                desc.setEnabled(true);
                textViewPick.setEnabled(true);
                update.setVisibility(View.VISIBLE);
                finish.setVisibility(View.GONE);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Connection failures from the auto-managed client are ignored, and the form keeps working
     * without them.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
