/*
 * Lists saved delivery addresses and lets the user add one. The list is fetched in onResume from
 * the session's user ID plus the mob and opc fields. Those start empty, come from the edit extras
 * in onCreate, or are replaced by the result of AddAddressActivity. GetAddress parses the reply
 * and binds a fresh adapter each time.
 */
package com.telvanix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.adapter.RowAddressAdapter;
import com.telvanix.database.SessionManager;
import com.telvanix.entity.AddressEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The saved delivery addresses, to deliver the cart to one of them. A member's addresses are
 * listed by card; a visitor's by the mobile of the address last added ("mobile#opc" from
 * AddAddressActivity) or edited ("mob" and "opc" extras with key "edit").
 */
public class SelectAddressActivity extends AppCompatActivity {

    /**
     * Request code that ties the add screen's result to onActivityResult.
     */
    private static final int ADD_ADDRESS = 1;
    ArrayList<AddressEntity> addressEntities;
    RowAddressAdapter rowAddressAdapter;
    SessionManager sessionManager;
    private ListView list;
    private TextView empty;
    /**
     * Both start empty, so without edit extras or an add result the query sends empty mobile and
     * opc values.
     */
    String mob = "", opc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sessionManager = new SessionManager(this);
        // The literal comes first, so a missing "key" extra compares as false instead of throwing.
        if ("edit".equalsIgnoreCase(getIntent().getStringExtra("key"))) {
            mob = getIntent().getStringExtra("mob");
            opc = getIntent().getStringExtra("opc");
        }
        addressEntities = new ArrayList<>();
        list = (ListView) findViewById(R.id.list);
        empty = (TextView) findViewById(R.id.empty);
        list.setEmptyView(empty);
        rowAddressAdapter = new RowAddressAdapter(this, addressEntities);
        list.setAdapter(rowAddressAdapter);
        ((Button) findViewById(R.id.addAddress)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result comes back through onActivityResult with request code ADD_ADDRESS.
                startActivityForResult(new Intent(SelectAddressActivity.this, AddAddressActivity.class), ADD_ADDRESS);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so the list is current after returning from the add screen.
        threatGetAddress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers this before onResume, so the new mob and opc are used by the refetch
        // that follows.
        if (requestCode == ADD_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            // Splits at the first "#" only: "9876543210#North Zone" gives mob "9876543210" and opc
            // "North Zone". A value with no "#" gives opc "", and any later "#" stays in opc.
            String[] result = data.getStringExtra("result").split("#", 2);
            mob = result[0];
            opc = result.length > 1 ? result[1] : "";
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void threatGetAddress() {
        // The card, mob and opc all go into the query, with only opc's spaces escaped here;
        // Webutil.call escapes any remaining spaces in the whole address.
        Webutil.getResponse(this, URLString.url + "GetCustAddressApi?smartcard=" + sessionManager.getUserID()
                + "&mobile=" + mob + "&opc=" + opc.replace(" ", "%20"), new GetAddress());
    }

    class GetAddress extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                String json = (String) msg.obj;
                Log.w("SelectAddressActivity", "Response1: " + json);
                try {
                    // Failure text from Webutil is not a JSON array, so parsing throws and the
                    // current rows stay.
                    JSONArray jsArray = new JSONArray(json);
                    addressEntities.clear();
                    for (int i = 0; i < jsArray.length(); i++) {
                        JSONObject jsonObject = jsArray.getJSONObject(i);
                        AddressEntity addressEntity = new AddressEntity();
                        addressEntity.setId(jsonObject.getString("id"));
                        addressEntity.setName(jsonObject.getString("name"));
                        addressEntity.setMobile(jsonObject.getString("mobile"));
                        addressEntity.setAddress(jsonObject.getString("address"));
                        // Keys are read as the server names them, talua and resion included; a
                        // missing key throws and stops the refill.
                        addressEntity.setTalua(jsonObject.getString("talua"));
                        addressEntity.setDist(jsonObject.getString("dist"));
                        addressEntity.setResion(jsonObject.getString("resion"));
                        addressEntity.setState(jsonObject.getString("state"));
                        addressEntity.setOpc(jsonObject.getString("opc"));
                        addressEntity.setPin(jsonObject.getString("pin"));
                        addressEntity.setType(jsonObject.getString("type"));
                        addressEntity.setSmartcard(jsonObject.getString("smartcard"));
                        addressEntities.add(addressEntity);
                    }
                    // A new adapter is set rather than notifying the old one; both wrap the same
                    // list object.
                    rowAddressAdapter = new RowAddressAdapter(SelectAddressActivity.this, addressEntities);
                    list.setAdapter(rowAddressAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
