/*
 * Shows a searchable list for one level of a place hierarchy (state, region, district, taluka or
 * OPC) and returns the tapped entry to the caller. The "key" extra picks the level, and the "item"
 * extra is the parent value sent with the request. Each level's handler parses a JSON array reply,
 * refills the shared arrayListState with a "Select ..." prompt followed by one field per object,
 * and installs a new dataAdapter on the list. The search box filters through that adapter, and a
 * tap ends the screen with RESULT_OK and the "result" extra.
 */
package com.telvanix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SelectStateActivity extends AppCompatActivity {

    /**
     * Shared by all five handlers; each reply clears and refills it, with the prompt always first.
     */
    private ArrayList<String> arrayListState;
    /**
     * Null until the first reply arrives, then replaced with a new adapter on each reply.
     */
    ArrayAdapter<String> dataAdapter ;
    private ListView list;
    /**
     * key must be supplied as an extra, because a missing one leaves it null and
     * key.equalsIgnoreCase below throws.
     */
    private String item = "", key ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_state);

        arrayListState = new ArrayList<>();

        list = (ListView) findViewById(R.id.list);


        item = getIntent().getStringExtra("item");
        key = getIntent().getStringExtra("key");

        getSeardch().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // the adapter exists only once the list has been loaded
                if (SelectStateActivity.this.dataAdapter != null) {
                    SelectStateActivity.this.dataAdapter.getFilter().filter(getSeardch().getText().toString());
                }
            }
        });

        // Matching ignores case. A key matching none of the five levels sends no request, so the
        // list stays empty and no adapter is ever set.
        if (key.equalsIgnoreCase("State"))
        {
            threatGetState();
        }
        else if (key.equalsIgnoreCase("Region"))
        {
            threatGetRigion();
        }
        else if (key.equalsIgnoreCase("Dist"))
        {
            threatGetDistric();
        }
        else if (key.equalsIgnoreCase("Taluka"))
        {
            threatGetTaluka();
        }
        else if (key.equalsIgnoreCase("OPC"))
        {
            threatGetOpc();
        }




        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // ListView asks the adapter for the item, and ArrayAdapter answers from its
                // filtered rows, so the position matches what is on screen. The prompt row is an
                // ordinary entry, so tapping it returns the prompt text.
                String itemValue = (String) list.getItemAtPosition(position);

                Intent returnIntent = new Intent();
                returnIntent.putExtra("result",itemValue);
                // The caller receives the chosen text in onActivityResult under the "result"
                // extra.
                setResult(Activity.RESULT_OK ,returnIntent);
                finish();

            }
        });

    }

    private EditText getSeardch() {
        return (EditText) findViewById(R.id.seardch);
    }

    private void threatGetState() {
        Webutil.getResponse(this, URLString.STATE_Url + "?username=" , new SelectStateActivity.GetState());
    }

    private void threatGetRigion() {
        // item must be non-null for the other four levels. It is URL-encoded in full.
        Webutil.getResponse(this, URLString.RIGION_Url + "?state=" + Webutil.encodeParam(item) , new SelectStateActivity.GetRigionHandler());
    }

    /**
     * Each level's helper pairs its URL with the matching handler and sends the encoded parent
     * value under that level's own parameter name.
     */
    private void threatGetDistric() {
        Webutil.getResponse(this, URLString.DIST_Url + "?resion=" + Webutil.encodeParam(item) , new SelectStateActivity.GetDistHandler());
    }

    private void threatGetTaluka() {
        Webutil.getResponse(this, URLString.TALUKA_Url + "?District=" + Webutil.encodeParam(item) , new SelectStateActivity.GetTalukaHandler());
    }

    private void threatGetOpc() {
        Webutil.getResponse(this, URLString.OPC_Url + "?taluka=" + Webutil.encodeParam(item) , new SelectStateActivity.GetOpcHandler());
    }

    /**
     * Parses the whole reply before clearing the list, so a reply that is not a JSON array throws
     * JSONException before anything changes and the old list stays. An object missing "state"
     * throws part-way, after the list was cleared and partly refilled.
     */
    class GetState extends Handler {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String respnse = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + respnse);
                try {

                    JSONArray jsonArray = new JSONArray(respnse);
                    arrayListState.clear();
                    arrayListState.add("Select State");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        arrayListState.add(jsonArray.getJSONObject(i).getString("state"));
                    }

                    // A new adapter starts unfiltered, so text already in the search box is not
                    // applied again until the user edits it.
                    dataAdapter = new ArrayAdapter<String>(SelectStateActivity.this, R.layout.spinner_item, arrayListState);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                    list.setAdapter(dataAdapter);



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Region entries are read from each object's "state" field, the same field the state level
     * uses.
     */
    class GetRigionHandler extends Handler {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String respnse = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + respnse);
                try {

                    JSONArray jsonArray = new JSONArray(respnse);
                    arrayListState.clear();
                    arrayListState.add("Select Region");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        arrayListState.add(jsonArray.getJSONObject(i).getString("state"));
                    }
                    dataAdapter = new ArrayAdapter<String>(SelectStateActivity.this, R.layout.spinner_item, arrayListState);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                    list.setAdapter(dataAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * District entries are read from each object's "resion" field.
     */
    class GetDistHandler extends Handler {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String respnse = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + respnse);
                try {

                    JSONArray jsonArray = new JSONArray(respnse);
                    arrayListState.clear();
                    arrayListState.add("Select District");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        arrayListState.add(jsonArray.getJSONObject(i).getString("resion"));
                    }
                    dataAdapter = new ArrayAdapter<String>(SelectStateActivity.this, R.layout.spinner_item, arrayListState);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                    list.setAdapter(dataAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Taluka entries are read from each object's "taluka" field. Parse, clear and rebuild follow
     * the same order as the other handlers.
     */
    class GetTalukaHandler extends Handler {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String respnse = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + respnse);
                try {

                    JSONArray jsonArray = new JSONArray(respnse);
                    arrayListState.clear();
                    arrayListState.add("Select Taluka");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        arrayListState.add(jsonArray.getJSONObject(i).getString("taluka"));
                    }
                    dataAdapter = new ArrayAdapter<String>(SelectStateActivity.this, R.layout.spinner_item, arrayListState);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                    list.setAdapter(dataAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * OPC entries are read from each object's "opc" field. A JSONException is only printed,
     * leaving the list unchanged.
     */
    class GetOpcHandler extends Handler {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String respnse = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + respnse);
                try {

                    JSONArray jsonArray = new JSONArray(respnse);
                    arrayListState.clear();
                    arrayListState.add("Select OPC");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        arrayListState.add(jsonArray.getJSONObject(i).getString("opc"));
                    }
                    dataAdapter = new ArrayAdapter<String>(SelectStateActivity.this, R.layout.spinner_item, arrayListState);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                    list.setAdapter(dataAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }


}
