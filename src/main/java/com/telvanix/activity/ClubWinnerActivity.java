/*
 * Lists the winners of one club that the user picks from a spinner. Choosing any entry other than
 * the placeholder calls threadToppers, which requests the club name and the user's ID from the
 * winner API. The Toppers handler then gets the reply as a string and parses it as a JSON array
 * into the shared list of TopperEntity rows. It shows them through a new ClubWinnerRowAdapter that
 * also gets the selected club label.
 */
package com.telvanix.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.adapter.ClubWinnerRowAdapter;
import com.telvanix.database.SessionManager;
import com.telvanix.entity.TopperEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ClubWinnerActivity extends AppCompatActivity {
    SessionManager sessionManager;
    ProgressDialog pd;
    Spinner spinner;
    String orderId = "";
    private ListView topListView;
    private WebView webView;
    TextView textView;
    /**
     * Created in onCreate and reused by every reply: the handler clears and refills it instead of
     * making a new list.
     */
    ArrayList<TopperEntity> list;
    ClubWinnerRowAdapter tooperRowAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_winner);
        sessionManager = new SessionManager(ClubWinnerActivity.this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        spinner = (Spinner)findViewById(R.id.spinner);
        // Entry 0 is a placeholder. The other labels are sent as clubname, spaces escaped, so they
        // must match the names the API expects.
        List<String> categories = new ArrayList<String>();
        categories.add("Select Club");
        categories.add("Dreamers");
        categories.add("Leaders");
        categories.add("Sn. Leaders");
        categories.add("Officers");
        categories.add("Sn.Officers");
        categories.add("Executive");
        categories.add("Senior Executives");
        categories.add("Silver Executives");
        categories.add("Golden Club");
        categories.add("Diamond Club");
        categories.add("Crown Club");


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ClubWinnerActivity.this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Tests the label text, not the position, and ignores case, so the placeholder
                // string here must match entry 0.
                if(!spinner.getSelectedItem().toString().equalsIgnoreCase("Select Club")){

                    threadToppers();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        topListView =(ListView)findViewById(R.id.topList);
        // The list is made after the spinner listener is set, but the spinner's first selection is
        // the placeholder, which makes no request.
        list = new ArrayList<TopperEntity>();

    }
    /**
     * Only spaces are escaped in the club label; other characters go through unchanged, e.g. "Sn.
     * Leaders" becomes "Sn.%20Leaders". The user ID is appended as text, and the reply comes back
     * on a new Toppers handler.
     */
    private void threadToppers() {
        Webutil.getResponse(ClubWinnerActivity.this, URLString.url + "ClubMemberShipWinnerApi?clubname=" + spinner.getSelectedItem().toString().replace(" ", "%20")+
                "&distsmartcard=" + sessionManager.getUserID(), new Toppers());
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
    /**
     * Receives the web reply on the handler's thread and rebuilds the list and adapter from it.
     */
    class Toppers extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());

                // msg.obj must be a String; this cast sits before the try, so a different type is
                // not caught below.
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);
                try {

                    // A reply that is not a JSON array throws here, before the clear, so the
                    // winners already listed stay as they were.
                    JSONArray jsonArray = new JSONArray(response1);
                    // Show only the winners of the currently selected club
                    list.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        TopperEntity t = new TopperEntity();

                        // getString throws if a key is missing, which stops the loop with the list
                        // only partly filled and skips the new adapter.
                        t.setImg(jsonArray.getJSONObject(i).getString("image"));
                        t.setName(jsonArray.getJSONObject(i).getString("name"));
                        t.setNo(jsonArray.getJSONObject(i).getString("smartcard"));
                        t.setTeam(jsonArray.getJSONObject(i).getString("team_size"));
                        t.setTop(jsonArray.getJSONObject(i).getString("toppers_no"));
                        t.setCount(jsonArray.getJSONObject(i).getString("likescount"));
                        t.setLiked(jsonArray.getJSONObject(i).getString("selflike"));

                        list.add(t);

                    }

                    // A new adapter is built for each reply, using the club label as selected at
                    // the moment the reply arrives.
                    tooperRowAdapter = new ClubWinnerRowAdapter(ClubWinnerActivity.this,list,spinner.getSelectedItem().toString());

                    topListView.setAdapter(tooperRowAdapter);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
