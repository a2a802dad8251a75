/*
 * Lists the products saved in the local wish table. reset() reads every pid from the database and
 * joins them with commas. When there is at least one, it asks the cart endpoint for their details
 * through Webutil. The GetState handler parses the JSON reply into CartBean rows in
 * arrayListState, the list the WishRowAdapter was built on, and then notifies the adapter. With no
 * saved products no request is made and the empty layout shows instead of the list.
 */
package com.telvanix.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.MainActivity;
import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.adapter.WishRowAdapter;
import com.telvanix.database.DataBaseAdapter;
import com.telvanix.database.Models;
import com.telvanix.entity.CartBean;
import com.telvanix.fragments.CartFragment;
import com.cunoraz.gifview.library.GifView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MyWishlistActivity extends AppCompatActivity {
    DataBaseAdapter dba;
    Models mod;
    /**
     * Comma-separated pids built by reset() and sent as the IDS query parameter.
     */
    String ids="";
    private ListView list;
    LinearLayout linearLayoutprc;
    private ArrayList<CartBean> arrayListState;
    private TextView amt;
    public static  double finalItem;
    public static  double finaltotal;

     WishRowAdapter cartRowAdapter;
    LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wishlist);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mod =new Models();
        arrayListState = new ArrayList<>();
        llEmpty=(LinearLayout)findViewById(R.id.ll);

        dba = new DataBaseAdapter(this);

        list = (ListView) findViewById(R.id.list);
        amt = (TextView) findViewById(R.id.amt);
        linearLayoutprc=(LinearLayout)findViewById(R.id.prc);

        GifView gifView1 = (GifView) findViewById(R.id.gif1);
        gifView1.setVisibility(View.VISIBLE);

        ((TextView)findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity and finishes this screen, rather than going back to whatever
                // screen opened the wishlist.
                Intent ca=new Intent(MyWishlistActivity.this,MainActivity.class);
                startActivity(ca);
                finish();
            }
        });

        linearLayoutprc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent checkOut = new Intent(MyWishlistActivity.this, SelectAddressActivity.class);
                checkOut.putExtra("key", "none");
                startActivity(checkOut);
            }
        });
        // The adapter is built on arrayListState, and GetState changes that same list in place
        // before notifying it.
        cartRowAdapter = new WishRowAdapter(MyWishlistActivity.this, arrayListState,null);
        list.setAdapter(cartRowAdapter);


        // Runs after the adapter is attached, because the reply handler notifies that adapter.
        reset();
    }

    public void reset() {
        // DataBaseAdapter.ourDatabase is queried only between dba.open() and dba.close().
        dba.open();
        Cursor cursor = DataBaseAdapter.ourDatabase.rawQuery("select * from wish;",null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                // The first pid starts the string and each later one is appended after a comma;
                // for example, rows with pid 12 and then 7 give 12,7.
                if(ids==""){
                    ids=cursor.getString(cursor.getColumnIndex("pid"));

                }else{
                    ids=ids+","+cursor.getString(cursor.getColumnIndex("pid"));
                }

            }
        }
        cursor.close();
        dba.close();



        // With no saved pids the server is not called; the list is hidden and llEmpty is shown.
        if(!ids.equalsIgnoreCase("")){
            threatGetState();
        }else{
            list.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Refreshes the options menu and replaces the contents of contentfile_id with a new
     * CartFragment. The transaction goes on the back stack, so Back undoes the swap.
     */
    public void reattacgh() {
        invalidateOptionsMenu();
        getSupportFragmentManager().beginTransaction().replace(R.id.contentfile_id, new CartFragment())
                .addToBackStack(null).commit();

    }

    private void threatGetState() {
        // For example, ids 12,7 gives P_CART_Url?IDS=12,7; the reply is handled by GetState.
        String url = URLString.P_CART_Url+"?IDS="+ids;
        Webutil.getResponse(this, url, new GetState());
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

        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Handles the wishlist product list fetched from the server as a JSON array.
     */
    class GetState extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());
                String response = (String) message.obj;

                Log.w("LoginActivity", "Response1: " + response);
                // A reply of the literal text null only shows a toast and leaves the list as it
                // was.
                if(!response.equalsIgnoreCase("null")){
                    try {

                        JSONArray array = new JSONArray(response);
                        // The list is cleared before parsing. If a later element fails, the rows
                        // added before it stay in the list, and the adapter is notified of them.
                        arrayListState.clear();
                        Double total=0.0;
                        for (int i = 0; i < array.length(); i++) {




                            // mmp is parsed before the CartBean is built, so an element with a
                            // non-numeric mmp adds no row and ends the loop.
                            total= total+Double.parseDouble(array.getJSONObject(i).getString("mmp"));
                            // Every element needs pid, itemno, pname, pprice, pdiscount, pimage
                            // and a numeric mmp. A missing key or a blank mmp is caught below.
                            arrayListState.add(new CartBean(array.getJSONObject(i).getString("pid"),array.getJSONObject(i).getString("itemno"),array.getJSONObject(i).getString("pname"),array.getJSONObject(i).getString("pprice"), array.getJSONObject(i).getString("pdiscount"), "Not Found", array.getJSONObject(i).getString("pimage"),array.getJSONObject(i).getString("mmp")));

                        }


                        // llEmpty is hidden even when the array is empty, which leaves an empty
                        // list on screen.
                        llEmpty.setVisibility(View.GONE);
                        cartRowAdapter.notifyDataSetChanged();
                    } catch (JSONException | NumberFormatException e1) {
                        e1.printStackTrace();
                        cartRowAdapter.notifyDataSetChanged();
                    }
                }else{
                    Toast.makeText(MyWishlistActivity.this,"Something went wrog",Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
}
