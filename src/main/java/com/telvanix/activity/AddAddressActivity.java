/*
 * Collects a delivery address through a form and sends it to a server, filling five cascading
 * spinners from server lookups along the way. Opening the screen requests the state list. Picking
 * a real entry in the state, region, district or taluka spinner requests the next level's list. A
 * Handler subclass for each request parses the JSON array reply into its shared ArrayList and
 * installs a fresh adapter. Submit checks the fields in a fixed order, then saveAddress sends
 * every value as a GET query. On a "success" reply, the saveAdd handler returns "mobile#opc" to
 * the caller as the activity result and closes the screen.
 */
package com.telvanix.activity;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.database.OPManager;
import com.telvanix.database.SessionManager;
import com.telvanix.entity.AddressEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Backing lists for the state, region, district, taluka and OPC spinners. Each is refilled in
     * place by its handler and begins with a "Select ..." placeholder at index 0.
     */
    ArrayList<String> arrayListState;
    ArrayList<String> arrayRigion;
    ArrayList<String> arrayDistrict;
    ArrayList<String> Taluka;
    ArrayList<String> OPC;
    LinearLayout ll;
    private TextView nearOPC;
    /**
     * Supplies the user ID. The ID goes out as the smartcard parameter, and whether it is empty
     * decides which result branch saveAdd takes.
     */
    SessionManager sessionManager;

    private Spinner opcSp;
    private Spinner state, rigion, dist, taluka;
    ScrollView scrollView;
    /**
     * Local store that is told the chosen OPC after a successful save by a user whose ID is not
     * empty.
     */
    OPManager opManager;
    Button button;

    /**
     * Binds the views, installs the submit check and the cascading spinner listeners, then calls
     * threatGetState last. Every list and listener is therefore in place before any lookup reply
     * is handled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        arrayListState = new ArrayList<>();
        opManager=new OPManager(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        arrayRigion = new ArrayList<>();
        arrayDistrict = new ArrayList<>();
        scrollView = findViewById(R.id.scroll);
        Taluka = new ArrayList<>();
        OPC = new ArrayList<>();
        ll = findViewById(R.id.ad);
        sessionManager = new SessionManager(this);


        Toolbar toolbar = findViewById(R.id.toolbar);

        state = findViewById(R.id.state);
        rigion = findViewById(R.id.rigion);
        dist = findViewById(R.id.dist);
        taluka = findViewById(R.id.taluka);
        nearOPC = findViewById(R.id.NearOPC);
        opcSp = findViewById(R.id.opcSp);
        button = findViewById(R.id.submit);

        getPinCode().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (getPinCode().getText().length() == 6) {
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Checks run top to bottom and stop at the first failure, showing a single toast. For
        // example, with both name and house number empty, only "Enter House No" appears.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getHouseNo().getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(AddAddressActivity.this, "Enter House No", Toast.LENGTH_SHORT).show();
                } else if (getMobileNo().getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(AddAddressActivity.this, "Enter Mobile No", Toast.LENGTH_SHORT).show();
                } else if (getName().getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(AddAddressActivity.this, "Enter Name", Toast.LENGTH_SHORT).show();
                }
                else if (getStreetNo().getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(AddAddressActivity.this, "Enter Street No", Toast.LENGTH_SHORT).show();
                }
                else if (getLandmark().getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(AddAddressActivity.this, "Enter Landmark", Toast.LENGTH_SHORT).show();
                }
                else if (getVillage().getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(AddAddressActivity.this, "Enter village", Toast.LENGTH_SHORT).show();
                }
                else if (state.getSelectedItem() == null || state.getSelectedItem().toString().equalsIgnoreCase("") || state.getSelectedItem().toString().equalsIgnoreCase("Select State")) {
                    Toast.makeText(AddAddressActivity.this, "Select State", Toast.LENGTH_SHORT).show();
                } else if (rigion.getSelectedItem() == null || rigion.getSelectedItem().toString().equalsIgnoreCase("") || rigion.getSelectedItem().toString().equalsIgnoreCase("Select Region")) {
                    Toast.makeText(AddAddressActivity.this, "Select Region", Toast.LENGTH_SHORT).show();
                } else if (dist.getSelectedItem() == null || dist.getSelectedItem().toString().equalsIgnoreCase("") || dist.getSelectedItem().toString().equalsIgnoreCase("Select District")) {
                    Toast.makeText(AddAddressActivity.this, "Select Dist", Toast.LENGTH_SHORT).show();
                } else if (taluka.getSelectedItem() == null || taluka.getSelectedItem().toString().equalsIgnoreCase("") || taluka.getSelectedItem().toString().equalsIgnoreCase("Select Taluka")) {
                    Toast.makeText(AddAddressActivity.this, "Select Taluka", Toast.LENGTH_SHORT).show();
                } else if (opcSp.getSelectedItem() == null || opcSp.getSelectedItem().toString().equalsIgnoreCase("Select OPC")) {
                    Toast.makeText(AddAddressActivity.this, "Select OPC", Toast.LENGTH_SHORT).show();
                } else if (getMobileNo().getText().length() < 10 || getMobileNo().getText().length() > 10) {
                    Toast.makeText(AddAddressActivity.this, "Enter Correct Mobile No.", Toast.LENGTH_SHORT).show();
                } else {
                    // saveAddress reads the form and spinners again itself, so nothing is passed
                    // in.
                    saveAddress();
                }
            }
        });

        // Setting a new adapter selects its first row, which is the placeholder. The string check
        // stops that automatic selection from starting a lookup; only a real region choice
        // requests districts.
        rigion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(!rigion.getSelectedItem().toString().equalsIgnoreCase("Select Region")) {
                    threatGetDistric();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same pattern one level down: a real district choice requests its talukas.
        dist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(!dist.getSelectedItem().toString().equalsIgnoreCase("Select District")) {
                    threatGetTaluka();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A real taluka choice requests the OPC list for that taluka.
        taluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(!taluka.getSelectedItem().toString().equalsIgnoreCase("Select Taluka")) {
                    threatGetOpc();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A real state choice fetches regions. The lower spinners are not cleared here, so
        // district, taluka and OPC keep their old entries until their own lookups answer.
        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(!state.getSelectedItem().toString().equalsIgnoreCase("Select State")) {
                    threatGetRigion();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        opcSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(!opcSp.getSelectedItem().toString().equalsIgnoreCase("Select Opc")) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        threatGetState();
    }

    /**
     * Each getter looks the view up again on every call instead of caching it.
     */
    private EditText getHouseNo() {
        return (EditText) findViewById(R.id.houseNo);
    }

    private EditText getMobileNo() {
        return (EditText) findViewById(R.id.mobile);
    }

    private EditText getName() {
        return (EditText) findViewById(R.id.name);
    }

    private EditText getStreetNo() {
        return (EditText) findViewById(R.id.streetNo);
    }

    private EditText getLandmark() {
        return (EditText) findViewById(R.id.landmark);
    }

    private EditText getVillage() {
        return (EditText) findViewById(R.id.village);
    }
    private EditText getPinCode() {
        return (EditText) findViewById(R.id.pinCode);
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {


        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home. It closes the screen without calling
     * setResult, so the caller gets the default canceled result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the customer-add GET URL from the current form and spinner values and hands it to
     * Webutil, with a new saveAdd handler to take the reply.
     */
    private void saveAddress() {
        String url;
                if(sessionManager.getUserID()!=""){
        // The address parameter joins house number, street, landmark and village with single
        // spaces before encoding. For example, "12", "MG Road", "Near Temple" and "Rampur" become
        // "12 MG Road Near Temple Rampur". The region goes out under the key "resion".
        url=URLString.ADDCUST_Url+"?smartcard="+ConfirmBankTransferActivity.encodeParam(sessionManager.getUserID())+"&name="+ConfirmBankTransferActivity.encodeParam(getName().getText().toString())+
                "&mobile="+ConfirmBankTransferActivity.encodeParam(getMobileNo().getText().toString())+
                "&address="+ConfirmBankTransferActivity.encodeParam(getHouseNo().getText().toString()+" "+getStreetNo().getText().toString()+" "+getLandmark().getText().toString()+" "+getVillage().getText().toString())+
                "&opc="+ConfirmBankTransferActivity.encodeParam(opcSp.getSelectedItem().toString())+"&village="+ConfirmBankTransferActivity.encodeParam(getVillage().getText().toString())+"&taluka="+ConfirmBankTransferActivity.encodeParam(taluka.getSelectedItem().toString())+
                "&resion="+ConfirmBankTransferActivity.encodeParam(rigion.getSelectedItem().toString())+"&state="+ConfirmBankTransferActivity.encodeParam(state.getSelectedItem().toString())+
                "&pin="+ConfirmBankTransferActivity.encodeParam(getPinCode().getText().toString())+
                "&district="+ConfirmBankTransferActivity.encodeParam(dist.getSelectedItem().toString());
                }
                else
                {
                    url=URLString.ADDCUST_Url+"?smartcard="+ConfirmBankTransferActivity.encodeParam(sessionManager.getUserID())+"&name="+ConfirmBankTransferActivity.encodeParam(getName().getText().toString())+
                            "&mobile="+ConfirmBankTransferActivity.encodeParam(getMobileNo().getText().toString())+
                            "&address="+ConfirmBankTransferActivity.encodeParam(getHouseNo().getText().toString()+" "+getStreetNo().getText().toString()+" "+getLandmark().getText().toString()+" "+getVillage().getText().toString())+
                            "&opc="+ConfirmBankTransferActivity.encodeParam(opcSp.getSelectedItem().toString())+"&village="+ConfirmBankTransferActivity.encodeParam(getVillage().getText().toString())+"&taluka="+ConfirmBankTransferActivity.encodeParam(taluka.getSelectedItem().toString())+
                            "&resion="+ConfirmBankTransferActivity.encodeParam(rigion.getSelectedItem().toString())+"&state="+ConfirmBankTransferActivity.encodeParam(state.getSelectedItem().toString())+
                            "&pin="+ConfirmBankTransferActivity.encodeParam(getPinCode().getText().toString())+
                            "&district="+ConfirmBankTransferActivity.encodeParam(dist.getSelectedItem().toString());
                }
        // Each value is encoded on its own, so "&", "#" or "=" typed in a field stays in that
        // field; spaces go out as %20, for example "Near Temple" becomes "Near%20Temple".
        url = url.replace(" ", "%20");
        // The reply goes to saveAdd, which decides whether the activity closes or stays open for
        // another try.
        Webutil.getResponse(AddAddressActivity.this, url, new saveAdd());
    }

    /**
     * The state lookup sends an empty username parameter. Its reply fills the state spinner, whose
     * selection then drives the remaining lookups.
     */
    private void threatGetState() {

        String url = URLString.STATE_Url + "?username=";
        Webutil.getResponse(AddAddressActivity.this, url, new GetState());
    }


    private void threatGetRigion() {
        // Only spaces in the selected name are escaped, as %20; for example, "North Zone" becomes
        // "North%20Zone". The reply is handled by GetRigionHandler.
        String url = URLString.RIGION_Url + "?state=" + state.getSelectedItem().toString().replace(" ", "%20");
        Webutil.getResponse(AddAddressActivity.this, url, new GetRigionHandler());
    }

    private void threatGetDistric() {
        // Districts are requested by region, passed under the key "resion".
        String url = URLString.DIST_Url + "?resion=" + rigion.getSelectedItem().toString().replace(" ", "%20");
        Webutil.getResponse(AddAddressActivity.this, url, new GetDistHandler());
    }


    private void threatGetTaluka() {
        // Talukas are requested by district, under the capitalised key "District".
        String url = URLString.TALUKA_Url + "?District=" + dist.getSelectedItem().toString().replace(" ", "%20");
        Webutil.getResponse(AddAddressActivity.this, url, new GetTalukaHandler());
    }

    private void threatGetOpc() {
        // The OPC list is requested by the selected taluka.
        String url = URLString.OPC_Url + "?taluka=" + taluka.getSelectedItem().toString().replace(" ", "%20");
        Webutil.getResponse(AddAddressActivity.this, url, new GetOpcHandler());
    }

    /**
     * Turns the OPC lookup reply, a JSON array of objects each holding an "opc" string, into the
     * OPC spinner's entries.
     */
    class GetOpcHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());

                // The reply text arrives as msg.obj and is cast straight to String.
                String json = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + json);

                JSONArray jsArray = null;
                try {
                    // If the text does not parse as a JSON array, the exception is thrown before
                    // the list is cleared, so the spinner keeps its current entries.
                    jsArray = new JSONArray(json);
                    JSONObject jsonObject;
                    // Refilling the same list puts the placeholder back at index 0, which the
                    // listeners and the submit check rely on. For example, a reply with two
                    // objects gives three entries.
                    OPC.clear();
                    OPC.add("Select OPC");
                    for (int i = 0; i < jsArray.length(); i++) {

                        jsonObject = jsArray.getJSONObject(i);
                        String opcName = jsonObject.getString("opc");
                        OPC.add(opcName);

                    }


                    // A new adapter is set instead of notifying the old one, which also resets the
                    // selection to the placeholder.
                    ArrayAdapter dataAdapter = new ArrayAdapter<String>(AddAddressActivity.this,
                            R.layout.spinner_item, OPC);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                    opcSp.setAdapter(dataAdapter);



                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Fills the taluka spinner from each object's "taluka" field. Resetting it to the placeholder
     * does not refresh the OPC list; that happens only when a new taluka is chosen.
     */
    class GetTalukaHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());

                String json = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + json);

                JSONArray jsArray = null;
                try {
                    jsArray = new JSONArray(json);
                    JSONObject jsonObject;
                    Taluka.clear();
                    Taluka.add("Select Taluka");
                    for (int i = 0; i < jsArray.length(); i++) {

                        jsonObject = jsArray.getJSONObject(i);
                        // A missing "taluka" key throws JSONException, which ends the loop; the
                        // adapter is then not replaced.
                        String talukaName = jsonObject.getString("taluka");
                        Taluka.add(talukaName);

                    }


                    ArrayAdapter dataAdapter = new ArrayAdapter<String>(AddAddressActivity.this,
                            R.layout.spinner_item, Taluka);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                    taluka.setAdapter(dataAdapter);



                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Fills the district spinner. Each name is read from the object's "resion" field.
     */
    class GetDistHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());

                String json = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + json);

                JSONArray jsArray = null;
                try {
                    jsArray = new JSONArray(json);
                    JSONObject jsonObject;
                    arrayDistrict.clear();
                    arrayDistrict.add("Select District");
                    for (int i = 0; i < jsArray.length(); i++) {

                        jsonObject = jsArray.getJSONObject(i);
                        String districtName = jsonObject.getString("resion");
                        arrayDistrict.add(districtName);

                    }


                    ArrayAdapter dataAdapter = new ArrayAdapter<String>(AddAddressActivity.this,
                            R.layout.spinner_item, arrayDistrict);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                    dist.setAdapter(dataAdapter);



                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Fills the region spinner. Each name is read from the object's "state" field.
     */
    class GetRigionHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());

                String json = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + json);

                JSONArray jsArray = null;
                try {
                    jsArray = new JSONArray(json);
                    JSONObject jsonObject;
                    arrayRigion.clear();
                    arrayRigion.add("Select Region");
                    for (int i = 0; i < jsArray.length(); i++) {

                        jsonObject = jsArray.getJSONObject(i);
                        String regionName = jsonObject.getString("state");
                        arrayRigion.add(regionName);

                    }


                    ArrayAdapter dataAdapter = new ArrayAdapter<String>(AddAddressActivity.this,
                            R.layout.spinner_item, arrayRigion);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                    rigion.setAdapter(dataAdapter);



                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Fills the state spinner from each object's "state" field. This is the first list loaded when
     * the screen opens.
     */
    class GetState extends Handler {


        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());

                String json = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + json);

                JSONArray jsArray = null;
                try {
                    jsArray = new JSONArray(json);
                    JSONObject jsonObject;
                    arrayListState.clear();
                    arrayListState.add("Select State");
                    for (int i = 0; i < jsArray.length(); i++) {

                        jsonObject = jsArray.getJSONObject(i);
                        String stateName = jsonObject.getString("state");
                        arrayListState.add(stateName);

                    }


                    ArrayAdapter dataAdapter = new ArrayAdapter<String>(AddAddressActivity.this,
                            R.layout.spinner_item, arrayListState);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                    state.setAdapter(dataAdapter);



                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Only a reply whose whole text equals "success", ignoring case, counts as saved. Any other
     * text shows a retry toast and leaves the form open for another submit.
     */
    class saveAdd extends Handler {


        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());

                String json = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + json);
                if(json.equalsIgnoreCase("success")){
                    // With an empty user ID, only the mobile number and the OPC are recorded. The
                    // entity here serves only to build the result string.
                    if(sessionManager.getUserID().equalsIgnoreCase("")) {
                        Toast.makeText(AddAddressActivity.this, "Address Saved Successful", Toast.LENGTH_SHORT).show();
                        AddressEntity addressEntity=new AddressEntity();
                        String opName=opcSp.getSelectedItem().toString();
                        addressEntity.setOpc(opName);
                        addressEntity.setMobile(getMobileNo().getText().toString());
                        Intent intent = new Intent();
                        // The result has the form mobile, "#", OPC name, for example
                        // "9876543210#North". The caller receives it with RESULT_OK.
                        intent.putExtra("result", addressEntity.getMobile() + "#" + opName);
                        setResult(Activity.RESULT_OK, intent);
                        AddAddressActivity.this.finish();
                    }
                    else {
                        Toast.makeText(AddAddressActivity.this, "Address Saved Successful", Toast.LENGTH_SHORT).show();
                        // Apart from the mobile number, the fields set on this entity do not leave
                        // the method; only the result string reaches the caller.
                        AddressEntity addressEntity = new AddressEntity();
                        // The stored address puts a line break between street and landmark, unlike
                        // the space-joined value sent to the server. For example: "12 MG
                        // Road\nNear Temple Rampur".
                        addressEntity.setAddress(getHouseNo().getText().toString() + " " + getStreetNo().getText().toString() + "\n" +
                                getLandmark().getText().toString() + " " + getVillage().getText().toString());
                        addressEntity.setDist(dist.getSelectedItem().toString());
                        addressEntity.setPin(getPinCode().getText().toString());
                        addressEntity.setName(getName().getText().toString());
                        addressEntity.setSmartcard("");
                        addressEntity.setResion(rigion.getSelectedItem().toString());
                        addressEntity.setTalua(taluka.getSelectedItem().toString());
                        String opName=opcSp.getSelectedItem().toString();
                        addressEntity.setOpc(opName);
                        addressEntity.setState(state.getSelectedItem().toString());
                        addressEntity.setMobile(getMobileNo().getText().toString());
                        addressEntity.setType("Registered");
                        // Only on this branch is the chosen OPC also passed to OPManager, before
                        // the result is set.
                        opManager.UpdateOPC(opName);
                        Intent intent = new Intent();
                        intent.putExtra("result", addressEntity.getMobile() + "#" + opName);
                        setResult(Activity.RESULT_OK, intent);
                        AddAddressActivity.this.finish();
                    }
                }
                else
                {
                    Toast.makeText(AddAddressActivity.this, "Unable to update address...please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
