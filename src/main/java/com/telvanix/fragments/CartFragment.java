/*
 * Shows the rows of the local cart table with product details fetched from the server, above a
 * summary of row count, total quantity and total price. reset reads the table into a map from
 * product ID to quantity and into a comma-joined ID list. It then requests details for those IDs
 * and at once computes totals from the table. When the reply arrives, GetState refills the shared
 * arrayListState that CartRowAdapter displays, taking each quantity from the map. reattacgh swaps
 * in a fresh CartFragment on the back stack, which runs the same steps again.
 */
package com.telvanix.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.MainActivity;
import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.activity.SelectAddressActivity;
import com.telvanix.adapter.CartRowAdapter;
import com.telvanix.database.DataBaseAdapter;
import com.telvanix.database.Models;
import com.telvanix.entity.CartBean;
import com.cunoraz.gifview.library.GifView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class CartFragment extends Fragment {
    DataBaseAdapter dba;
    private TextView amt;
    LinearLayout llEmpty;
    Models mod;
    CartRowAdapter cartRowAdapter;
    private ArrayList<CartBean> arrayListState;
    private ListView list;
    /**
     * Public and static, so they are shared by every instance.
     */
    public static double finaltotal, finalItem;
    LinearLayout linearLayoutprc;
    String ids = "";
    /**
     * Product ID to quantity as stored in the cart table; GetState uses it to set each CartBean's
     * quantity.
     */
    HashMap<String, String> qtys = new HashMap<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cart, null);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Makes the host rebuild its options menu once the cart screen is gone.
        getActivity().invalidateOptionsMenu();


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mod = new Models();
        arrayListState = new ArrayList<>();
        llEmpty = (LinearLayout) view.findViewById(R.id.ll);
        dba = new DataBaseAdapter(getActivity());
        list = (ListView) view.findViewById(R.id.list);
        amt = (TextView) view.findViewById(R.id.amt);
        linearLayoutprc = (LinearLayout) view.findViewById(R.id.prc);
        GifView gifView1 = (GifView) view.findViewById(R.id.gif1);


        gifView1.setVisibility(View.VISIBLE);

        ((TextView) view.findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), MainActivity.class);
                startActivity(i);
                // Finishing the host means Back does not return to this cart.
                getActivity().finish();
            }
        });
        linearLayoutprc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the list built from the server reply rather than the table, so checkout
                // is refused until GetState has added rows.
                if (arrayListState.size() > 0) {
                    Intent go = new Intent(getActivity(), SelectAddressActivity.class);
                    go.putExtra("key", "none");
                    startActivity(go);

                } else {
                    Toast.makeText(getActivity(), "Please Add Items in Cart", Toast.LENGTH_SHORT).show();

                }
            }
        });
        // The adapter is given this fragment as well as the shared list.
        cartRowAdapter = new CartRowAdapter(getActivity(), arrayListState, this);
        list.setAdapter(cartRowAdapter);
        reset();


    }

    /**
     * Totals come from the local table, not the server reply. For rows (qty 2, price 50.0) and
     * (qty 1, price 20.5): price = 100.0 + 20.5 = 120.5 and item = 3, giving "[2 Items and 3
     * Quantity] Rs.120.5 /-".
     */
    public void setTotal() {
        dba.open();
        int item = 0;
        double price = 0;
        int qty;
        double mrp;
        Cursor c = dba.ourDatabase.rawQuery(
                "select * from cart;", null);

        if (c.getCount() > 0) {
            while (c.moveToNext()) {

                // Both columns are read as strings and parsed; a value that is not a number throws
                // here.
                qty = Integer.parseInt(c.getString(c
                        .getColumnIndex("qty")));
                mrp = Double.parseDouble(c.getString(c
                        .getColumnIndex("price")));
                price = price + (qty * mrp);
                item = item + qty;

            }
            // Shows the list when the table has rows and the empty layout otherwise.
            list.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }


        amt.setText("[" + c.getCount() + " Items and " + item + " Quantity]" + " Rs." + price + " /-");


        c.close();
        dba.close();
        getActivity().invalidateOptionsMenu();

    }


    /**
     * ids and qtys are not cleared here, so each call adds to what earlier calls collected. Rows
     * are joined as "12" and then "12,15".
     */
    public void reset() {
        dba.open();

        Cursor c = dba.ourDatabase.rawQuery(
                "select * from cart;", null);

        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                qtys.put(c.getString(c.getColumnIndex("pid")), c.getString(c.getColumnIndex("qty")));
                if (ids == "") {
                    ids = c.getString(c.getColumnIndex("pid"));
                } else {
                    ids = ids + "," + c.getString(c.getColumnIndex("pid"));
                }
            }
        }
        c.close();


        dba.close();

        // The request is sent before setTotal runs, but its reply arrives later through GetState.
        threatGetState();
        setTotal();
    }

    public void reattacgh() {
        getActivity().invalidateOptionsMenu();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.contentfile_id, new CartFragment()).addToBackStack(null)
                .commit();

    }

    private void threatGetState() {
        String url = URLString.P_CART_Url + "?IDS=" + ids;
        Webutil.getResponse(getActivity(), url, new GetState());
    }

    /**
     * Rebuilds the displayed list from the reply in the order the server returns it. mmp values
     * are summed, but the sum is not used.
     */
    class GetState extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response1 = (String) msg.obj;

                Log.w("LoginActivity", "Response1: " + response1);
                try {
                    JSONArray jsonArray = new JSONArray(response1);
                    arrayListState.clear();
                    Double mrp = 0.0;
                    for (int i = 0; i < jsonArray.length(); i++) {

                        mrp = mrp + Double.parseDouble(jsonArray.getJSONObject(i).getString("mmp"));
                        // Quantity comes from qtys keyed by pid, so a pid missing from the local
                        // table gives a null quantity.
                        arrayListState.add(new CartBean(jsonArray.getJSONObject(i).getString("pid"), jsonArray.getJSONObject(i).getString("itemno"),
                                jsonArray.getJSONObject(i).getString("pname"), jsonArray.getJSONObject(i).getString("pprice")
                                , jsonArray.getJSONObject(i).getString("pdiscount"), qtys.get(jsonArray.getJSONObject(i).getString("pid")), jsonArray.getJSONObject(i).getString("pimage"), jsonArray.getJSONObject(i).getString("mmp")));

                    }

                    llEmpty.setVisibility(View.GONE);


                    cartRowAdapter.notifyDataSetChanged();

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    // The adapter is refreshed even on failure. If the array was parsed, the list
                    // keeps the rows added before the bad one; otherwise the old contents stay.
                    cartRowAdapter.notifyDataSetChanged();
                }

            }
        }

    }
}
