/*
 * Lets a user edit a saved address: the text fields are prefilled from the launching Intent, and
 * five spinners form a cascade of state, region, district, taluka and OPC. Choosing a real entry
 * in one spinner asks the server for the next spinner's list. Each request goes through
 * Webutil.getResponse with a Handler subclass, which parses a JSON array, rebuilds that level's
 * shared ArrayList with a placeholder entry first, and sets a new adapter on the spinner. The
 * submit button checks the fields in a fixed order and, if all pass, sends the edit request. Its
 * result handler then either opens the address list or closes this screen.
 */
package com.telvanix.activity;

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
import com.telvanix.database.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class EditAddressActivity extends AppCompatActivity {
    private Spinner state, dist, rigion, taluka;
    /**
     * Backing lists for the spinner adapters. They are created once in onCreate, then cleared and
     * refilled by the matching handler on each reload.
     */
    ArrayList<String> arrayListState, arrayRigion, arrayDistrict, Taluka, OPC;
    private Spinner opcSp;
    private Toolbar toolbar;
    private TextView nearOPC;
    SessionManager sessionManager;
    ScrollView scrollView;
    LinearLayout ll;
    Button button;
    /**
     * Only id is used later; it holds the "id" extra and goes out as the addressid parameter when
     * saving.
     */
    String id = "", mob = "", add = "", pin = "", name = "";


    /**
     * These getters look the view up on every call, so they only work after setContentView has run
     * in onCreate.
     */
    private EditText getHouseNo() {
        return (EditText) findViewById(R.id.houseNo);
    }
    private EditText getMobileNo() {
        return (EditText) findViewById(R.id.mobile);
    }

    private EditText getName() {return (EditText) findViewById(R.id.name);}
    private EditText getStreetNo() {return (EditText) findViewById(R.id.streetNo);}
    private EditText getLandmark() {return (EditText) findViewById(R.id.landmark);}
    private EditText getVillage() {return (EditText) findViewById(R.id.village);}
    private EditText getPinCode() {return (EditText) findViewById(R.id.pinCode);}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold every view id looked up below; the getters and the spinner fields
        // all depend on it.
        setContentView(R.layout.activity_pick_address);
        arrayListState = new ArrayList<String>();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getMobileNo().setText(getIntent().getStringExtra("mob"));
        getHouseNo().setText(getIntent().getStringExtra("add"));
        getName().setText(getIntent().getStringExtra("name"));
        // Kept so that saveAddress can tell the server which address record to overwrite.
        id = getIntent().getStringExtra("id");
        getPinCode().setText(getIntent().getStringExtra("pin"));
        arrayRigion = new ArrayList<String>();
        arrayDistrict = new ArrayList<String>();
        scrollView = (ScrollView) findViewById(R.id.scroll);
        Taluka = new ArrayList<String>();
        OPC = new ArrayList<String>();
        ll = (LinearLayout) findViewById(R.id.ad);
        sessionManager = new SessionManager(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        state = (Spinner) findViewById(R.id.state);
        rigion = (Spinner) findViewById(R.id.rigion);
        dist = (Spinner) findViewById(R.id.dist);
        taluka = (Spinner) findViewById(R.id.taluka);
        nearOPC = (TextView) findViewById(R.id.NearOPC);
        opcSp = (Spinner) findViewById(R.id.opcSp);
        button = (Button) findViewById(R.id.submit);
        getPinCode().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (getPinCode().getText().length() == 6) {
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Checks run top to bottom and stop at the first failure, so only one toast shows and no
        // request is sent until every check passes.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getHouseNo().getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(EditAddressActivity.this,"Enter House No",Toast.LENGTH_SHORT).show();
                }else if(getMobileNo().getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(EditAddressActivity.this,"Enter Mobile No",Toast.LENGTH_SHORT).show();
                }else if(getName().getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(EditAddressActivity.this,"Enter Name",Toast.LENGTH_SHORT).show();
                }else if(getStreetNo().getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(EditAddressActivity.this,"Enter Street No",Toast.LENGTH_SHORT).show();
                }else if(getLandmark().getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(EditAddressActivity.this,"Enter Landmark",Toast.LENGTH_SHORT).show();
                }else if(getVillage().getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(EditAddressActivity.this,"Enter village",Toast.LENGTH_SHORT).show();
                }else if(state.getSelectedItem()==null||state.getSelectedItem().toString().equalsIgnoreCase("")||state.getSelectedItem().toString().equalsIgnoreCase("Select State")){
                    Toast.makeText(EditAddressActivity.this,"Select State",Toast.LENGTH_SHORT).show();
                }
                else if(rigion.getSelectedItem()==null||rigion.getSelectedItem().toString().equalsIgnoreCase("")||rigion.getSelectedItem().toString().equalsIgnoreCase("Select Region")){
                    Toast.makeText(EditAddressActivity.this,"Select Region",Toast.LENGTH_SHORT).show();
                }else if(dist.getSelectedItem()==null||dist.getSelectedItem().toString().equalsIgnoreCase("")||dist.getSelectedItem().toString().equalsIgnoreCase("Select District")){
                    Toast.makeText(EditAddressActivity.this,"Select Dist",Toast.LENGTH_SHORT).show();
                }else if(taluka.getSelectedItem()==null||taluka.getSelectedItem().toString().equalsIgnoreCase("")||taluka.getSelectedItem().toString().equalsIgnoreCase("Select Taluka")){
                    Toast.makeText(EditAddressActivity.this,"Select Taluka",Toast.LENGTH_SHORT).show();
                }else if(opcSp.getSelectedItem()==null||opcSp.getSelectedItem().toString().equalsIgnoreCase("Select OPC")){
                    Toast.makeText(EditAddressActivity.this,"Select OPC",Toast.LENGTH_SHORT).show();
                }else if(getMobileNo().getText().length()<10 || getMobileNo().getText().length()>10){
                    Toast.makeText(EditAddressActivity.this,"Enter Correct Mobile No.",Toast.LENGTH_SHORT).show();
                }else{
                    // Reached only when every text field is non-empty, every spinner holds a real
                    // entry and the mobile number has 10 characters.
                    saveAddress();
                }
            }
        });
        rigion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Setting a new adapter makes the spinner report its first item, the placeholder.
                // This guard stops that from sending a district request for "Select Region".
                if (!(rigion.getSelectedItem().toString().equalsIgnoreCase("Select Region"))) {
                    threatGetDistric();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same placeholder guard one level down; a real district triggers the taluka
                // request.
                if (!(dist.getSelectedItem().toString().equalsIgnoreCase("Select District"))) {
                    threatGetTaluka();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        taluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A real taluka triggers the OPC request, the last step of the cascade.
                if (!(taluka.getSelectedItem().toString().equalsIgnoreCase("Select Taluka"))) {
                    threatGetOpc();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The root of the cascade: once GetState fills this spinner, a real state choice
                // starts the chain of region, district, taluka and OPC requests.
                if (!(state.getSelectedItem().toString().equalsIgnoreCase("Select State"))) {
                    threatGetRigion();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        opcSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!(opcSp.getSelectedItem().toString().equalsIgnoreCase("Select Opc"))) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Runs after every listener is attached, so the selection events caused by the state
        // adapter are handled. Nothing else starts the cascade.
        threatGetState();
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
        // The toolbar's up arrow closes this screen; super is still called, so the event goes on
        // to the default handling as well.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void threatGetState() {
        // The username parameter is sent with no value.
        Webutil.getResponse(this,
                URLString.STATE_Url + "?username=", new GetState());
    }

    /**
     * Every value is encoded on its own and joined into one GET query string, so "&", "#" or "="
     * typed in a field stays in that field. Spaces go out as %20.
     */
    private void saveAddress() {
        // House, street, landmark and village are joined with single spaces into one address
        // value; for example "12", "MG Road", "Temple", "Pune" becomes "12 MG Road Temple Pune".
        // The village is also sent on its own.
        Webutil.getResponse(this, (URLString.url + "EditCustAddress?" +
                "smartcard=" + ConfirmBankTransferActivity.encodeParam(sessionManager.getUserID()) + "&name=" + ConfirmBankTransferActivity.encodeParam(getName().getText().toString()) +
                "&mobile=" + ConfirmBankTransferActivity.encodeParam(getMobileNo().getText().toString()) +
                "&address=" + ConfirmBankTransferActivity.encodeParam(getHouseNo().getText().toString() + " " +
                getStreetNo().getText().toString() + " " + getLandmark().getText().toString() + " " + getVillage().getText().toString())+
                "&opc=" + ConfirmBankTransferActivity.encodeParam(opcSp.getSelectedItem().toString()) + "&village=" + ConfirmBankTransferActivity.encodeParam(getVillage().getText().toString()) +
                "&taluka=" + ConfirmBankTransferActivity.encodeParam(taluka.getSelectedItem().toString()) + "&resion=" + ConfirmBankTransferActivity.encodeParam(rigion.getSelectedItem().toString()) +
                "&state=" + ConfirmBankTransferActivity.encodeParam(state.getSelectedItem().toString()) + "&pin=" + ConfirmBankTransferActivity.encodeParam(getPinCode().getText().toString()) +
                "&district=" + ConfirmBankTransferActivity.encodeParam(dist.getSelectedItem().toString()) + "&addressid=" + ConfirmBankTransferActivity.encodeParam(id)).replace(" ", "%20"), new saveAdd());
    }

    private void threatGetRigion() {
        // Only spaces are escaped here; for example "Tamil Nadu" becomes "?state=Tamil%20Nadu".
        // Other characters go into the URL as they are.
        Webutil.getResponse(this, URLString.RIGION_Url + "?state=" + state.getSelectedItem().toString().replace(" ", "%20"), new GetRigionHandler());
    }

    private void threatGetDistric() {
        // The selected region goes out under the parameter name "resion", the same spelling
        // saveAddress uses.
        Webutil.getResponse(this, URLString.DIST_Url + "?resion=" + rigion.getSelectedItem().toString().replace(" ", "%20"), new GetDistHandler());
    }

    private void threatGetTaluka() {
        Webutil.getResponse(this, URLString.TALUKA_Url + "?District=" + dist.getSelectedItem().toString().replace(" ", "%20"), new GetTalukaHandler());
    }

    private void threatGetOpc() {
        Webutil.getResponse(this, URLString.OPC_Url + "?taluka=" + taluka.getSelectedItem().toString().replace(" ", "%20"), new GetOpcHandler());
    }

    /**
     * Created inside a spinner callback on the UI thread, so with the default constructor
     * handleMessage runs on the main looper and may touch views.
     */
    class GetOpcHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());
                String jsonString = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + jsonString);
                try {
                    // The JSONArray is parsed before the list is cleared, so a response that is
                    // not a JSON array throws here and leaves the previous OPC list and adapter as
                    // they were.
                    JSONArray jsonArray = new JSONArray(jsonString);
                    OPC.clear();
                    // The placeholder at index 0 is the text that the submit checks and the
                    // selection guard compare against; an empty array still yields a one-item list
                    // holding only the placeholder.
                    OPC.add("Select OPC");
                    for (int count = 0; count < jsonArray.length(); count++) {
                        OPC.add(jsonArray.getJSONObject(count).getString("opc"));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditAddressActivity.this, R.layout.spinner_item, OPC);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    // Setting a new adapter resets the selection to the placeholder, so a new
                    // taluka forces the user to pick the OPC again.
                    opcSp.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    class GetTalukaHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());
                String jsonString = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + jsonString);
                try {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    Taluka.clear();
                    Taluka.add("Select Taluka");
                    for (int count = 0; count < jsonArray.length(); count++) {
                        // Each array element must be an object with a "taluka" key; a missing key
                        // throws JSONException and the stack trace is printed.
                        Taluka.add(jsonArray.getJSONObject(count).getString("taluka"));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditAddressActivity.this, R.layout.spinner_item, Taluka);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    // The new adapter puts the taluka spinner back on "Select Taluka", which its
                    // guard ignores, so no OPC request fires until the user picks a real taluka.
                    taluka.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    class GetDistHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());
                String jsonString = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + jsonString);
                try {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    arrayDistrict.clear();
                    arrayDistrict.add("Select District");
                    for (int count = 0; count < jsonArray.length(); count++) {
                        // District names are read from each object's "resion" key, not a
                        // "district" key.
                        arrayDistrict.add(jsonArray.getJSONObject(count).getString("resion"));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditAddressActivity.this, R.layout.spinner_item, arrayDistrict);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    // Puts the district spinner on its placeholder, which its listener ignores
                    // until the user chooses a real district.
                    dist.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    class GetRigionHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());
                String jsonString = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + jsonString);
                try {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    arrayRigion.clear();
                    arrayRigion.add("Select Region");
                    for (int count = 0; count < jsonArray.length(); count++) {
                        // Region names are read from each object's "state" key.
                        arrayRigion.add(jsonArray.getJSONObject(count).getString("state"));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditAddressActivity.this,R.layout.spinner_item, arrayRigion);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    // Puts the region spinner on "Select Region"; the next step waits for a real
                    // user choice.
                    rigion.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Handles the reply to saveAddress. The body is read as plain text, not JSON.
     */
    class saveAdd extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());
                final String response = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + response);

                // Compared without regard to case, so "Success" or "SUCCESS" also counts as a
                // successful update.
                if (response.equalsIgnoreCase("success")) {
                    // With an empty user id, a toast is shown and the address list opens with key
                    // "edit" plus the entered mobile number and chosen OPC. This screen is not
                    // finished, so it stays on the back stack. Any other user id simply closes the
                    // screen.
                    if (sessionManager.getUserID().equalsIgnoreCase("")) {
                        Toast.makeText(EditAddressActivity.this, "Address Updated Successful", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(EditAddressActivity.this, SelectAddressActivity.class);
                        intent.putExtra("key","edit");
                        intent.putExtra("mob",getMobileNo().getText().toString());
                        intent.putExtra("opc", opcSp.getSelectedItem().toString());
                        startActivity(intent);
                    } else {
                        finish();
                    }
                } else {
                    // Any reply other than "success" leaves the form as filled in, so the user can
                    // submit again.
                    Toast.makeText(EditAddressActivity.this, "Unable to update address...please try again.", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Handles the only request sent from onCreate and fills the first spinner of the cascade.
     */
    class GetState extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());
                String jsonString = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + jsonString);
                try {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    arrayListState.clear();
                    arrayListState.add("Select State");
                    for (int count = 0; count < jsonArray.length(); count++) {
                        // State names are read from each object's "state" key, after the "Select
                        // State" placeholder.
                        arrayListState.add(jsonArray.getJSONObject(count).getString("state"));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditAddressActivity.this, R.layout.spinner_item, arrayListState);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    // Once this adapter is set, the state spinner reports its placeholder, which
                    // its listener skips. Real cascade requests begin only when the user picks a
                    // state.
                    state.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
