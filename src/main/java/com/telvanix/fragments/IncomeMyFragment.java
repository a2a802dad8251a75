/*
 * Shows income figures in two tabs, fetched from a web service for the smart card ID held in
 * SessionManager. When the view is created it binds every view, then requests the pay ID list for
 * the spinner and the pay ID summary list. Each request goes through Webutil.getResponse with one
 * of four Handler subclasses, whose handleMessage parses the JSON array in msg.obj and writes
 * straight into this fragment's views and lists. Choosing a spinner entry requests the level-wise
 * breakdown for that pay ID, and tapping the level tab requests it with no pay ID. Both responses
 * fill the same thirteen-row table, so whichever arrives last is what stays on screen.
 */
package com.telvanix.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.adapter.RowMyIncomePayidAdapter;
import com.telvanix.database.SessionManager;
import com.telvanix.entity.PayidEntity;

import java.util.ArrayList;

import org.json.JSONArray;

public class IncomeMyFragment extends Fragment {


    /**
     * Bound once in onViewCreated and written by the API and SelecttPayid handlers. The numbered
     * fields dist, ref, repur and gross (gros4 for row four) with suffix N show the JSON keys
     * level_distributor_N, level_reference_N, level_repurchase_N and level_gross_income_N for N
     * from 1 to 13. The self fields show the self_ keys, and the four Total fields show sums of
     * those thirteen values.
     */
    private TextView payidTab,levelTab,self,dist1,dist2,dist3,dist4,dist5,dist6,dist7,dist8,dist9,dist10,dist11,dist12,dist13,repurSelf,grossSelf,refself, name,ref1,ref2,ref3,ref4,ref5,ref6,ref7,ref8,ref9,ref10,ref11,ref12,ref13,repur1,repur2,repur3,repur4,repur5,repur6,repur7,repur8,repur9,repur10,repur11,repur12,repur13,
            gross1,gross2,gross3,gros4,gross5,gross6,gross7,gross8,gross9,gross10,gross11,gross12,gross13,distTotal,refTotal,repurTotal,grossTotal,distSlef,payid,dateHead;
    /**
     * lv1 to lv13 are bound but no handler writes to them, so they keep their layout text.
     * smartcard first shows the user ID and is then overwritten with the gross total by either
     * level handler.
     */
    private TextView lv1,lv2,lv3,lv4,lv5,lv6,lv7,lv8,lv9,lv10,lv11,lv12,lv13,smartcard;

    /**
     * Holds the pay IDs from GetPayIdApi. Its selected item is the payid parameter of the request
     * built in SelectPayId.
     */
    private Spinner selectYear;
    /**
     * Backing list for the spinner's ArrayAdapter. The adapter holds this list directly rather
     * than a copy. GetPAYIDAPI empties and refills it, and a fresh list is built each time
     * onViewCreated runs.
     */
    private ArrayList<String> arrayListState;
    /**
     * Replaced with a new adapter over payidapis each time a PayidApi response is parsed.
     */
    RowMyIncomePayidAdapter rowMyIncomePayidAdapter;
    /**
     * Only one of these two sections is visible at a time. The tab click handlers swap them.
     */
    private LinearLayout levelSection,payidSection;
    /**
     * Shows one row per PayidEntity through rowMyIncomePayidAdapter.
     */
    private ListView listPayid;
    /**
     * Cleared and refilled by PAYIDAPI on each response, one entity per array element.
     */
    ArrayList<PayidEntity>payidapis;
    /**
     * Source of the smart card ID. Every request method checks it before building a URL.
     */
    SessionManager sessionManager;

    /**
     * All setup waits for onViewCreated, so every field below stays null until the view exists.
     */
    public IncomeMyFragment() {
        // Required empty public constructor
    }


    /**
     * Only inflates the layout. All view lookups and requests happen in onViewCreated, which runs
     * after this returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the layout params of the XML root element are not applied. The fragment
        // manager adds the returned view to the container itself.
        return inflater.inflate(R.layout.activity_my_income,null);
    }

    /**
     * Binds views, sets up listeners and the starting tab, then starts the two initial requests.
     * The handlers write to the fields bound here, so the binding must come before any request is
     * sent.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created from the host activity, so the fragment must be attached here.
        sessionManager=new SessionManager(getActivity());


        // A fresh list on each view creation. GetPAYIDAPI fills it and hands it to the spinner
        // adapter.
        arrayListState = new ArrayList<>();
        // Filled by PAYIDAPI. Creating it here means a recreated view starts with an empty summary
        // list.
        payidapis=new ArrayList<>();



        payidTab=(TextView)view.findViewById(R.id.payidTab);
        levelTab=(TextView)view.findViewById(R.id.levelTab);

        levelSection=(LinearLayout)view.findViewById(R.id.LevelSection);

        selectYear=(Spinner)view.findViewById(R.id.selectYear);
        // Fires on every selection, including the one the spinner makes by itself when GetPAYIDAPI
        // gives it a non-empty adapter. That automatic call is how the level table gets its first
        // data for the first pay ID.
        selectYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Sends a new level-wise request each time. Earlier responses are not cancelled,
                // so rapid switching can let an older response overwrite a newer one.
                SelectPayId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        name=(TextView)view.findViewById(R.id.name);
        self=(TextView)view.findViewById(R.id.self);
        distSlef=(TextView)view.findViewById(R.id.distSlef);
        refself=(TextView)view.findViewById(R.id.refself);
        repurSelf=(TextView)view.findViewById(R.id.repurSelf);
        grossSelf=(TextView)view.findViewById(R.id.grossSelf);
        smartcard=(TextView)view.findViewById(R.id.smartcard);
        payid=(TextView)view.findViewById(R.id.payid);
        dateHead=(TextView)view.findViewById(R.id.dateHead);

        lv1=(TextView)view.findViewById(R.id.lv1);
        dist1=(TextView)view.findViewById(R.id.dist1);
        ref1=(TextView)view.findViewById(R.id.ref1);
        repur1=(TextView)view.findViewById(R.id.repur1);
        gross1=(TextView)view.findViewById(R.id.gross1);


        lv2=(TextView)view.findViewById(R.id.lv2);
        dist2=(TextView)view.findViewById(R.id.dist2);
        ref2=(TextView)view.findViewById(R.id.ref2);
        repur2=(TextView)view.findViewById(R.id.repur2);
        gross2=(TextView)view.findViewById(R.id.gross2);

        lv3=(TextView)view.findViewById(R.id.lv3);
        dist3=(TextView)view.findViewById(R.id.dist3);
        ref3=(TextView)view.findViewById(R.id.ref3);
        repur3=(TextView)view.findViewById(R.id.repur3);
        gross3=(TextView)view.findViewById(R.id.gross3);

        lv4=(TextView)view.findViewById(R.id.lv4);
        dist4=(TextView)view.findViewById(R.id.dist4);
        ref4=(TextView)view.findViewById(R.id.ref4);
        repur4=(TextView)view.findViewById(R.id.repur4);
        gros4=(TextView)view.findViewById(R.id.gros4);

        lv5=(TextView)view.findViewById(R.id.lv5);
        dist5=(TextView)view.findViewById(R.id.dist5);
        ref5=(TextView)view.findViewById(R.id.ref5);
        repur5=(TextView)view.findViewById(R.id.repur5);
        gross5=(TextView)view.findViewById(R.id.gross5);

        lv6=(TextView)view.findViewById(R.id.lv6);
        dist6=(TextView)view.findViewById(R.id.dist6);
        ref6=(TextView)view.findViewById(R.id.ref6);
        repur6=(TextView)view.findViewById(R.id.repur6);
        gross6=(TextView)view.findViewById(R.id.gross6);

        lv7=(TextView)view.findViewById(R.id.lv7);
        dist7=(TextView)view.findViewById(R.id.dist7);
        ref7=(TextView)view.findViewById(R.id.ref7);
        repur7=(TextView)view.findViewById(R.id.repur7);
        gross7=(TextView)view.findViewById(R.id.gross7);

        lv8=(TextView)view.findViewById(R.id.lv8);
        dist8=(TextView)view.findViewById(R.id.dist8);
        ref8=(TextView)view.findViewById(R.id.ref8);
        repur8=(TextView)view.findViewById(R.id.repur8);
        gross8=(TextView)view.findViewById(R.id.gross8);

        lv9=(TextView)view.findViewById(R.id.lv9);
        dist9=(TextView)view.findViewById(R.id.dist9);
        ref9=(TextView)view.findViewById(R.id.ref9);
        repur9=(TextView)view.findViewById(R.id.repur9);
        gross9=(TextView)view.findViewById(R.id.gross9);

        lv10=(TextView)view.findViewById(R.id.lv10);
        dist10=(TextView)view.findViewById(R.id.dist10);
        ref10=(TextView)view.findViewById(R.id.ref10);
        repur10=(TextView)view.findViewById(R.id.repur10);
        gross10=(TextView)view.findViewById(R.id.gross10);

        lv11=(TextView)view.findViewById(R.id.lv11);
        dist11=(TextView)view.findViewById(R.id.dist11);
        ref11=(TextView)view.findViewById(R.id.ref11);
        repur11=(TextView)view.findViewById(R.id.repur11);
        gross11=(TextView)view.findViewById(R.id.gross11);

        lv12=(TextView)view.findViewById(R.id.lv12);
        dist12=(TextView)view.findViewById(R.id.dist12);
        ref12=(TextView)view.findViewById(R.id.ref12);
        repur12=(TextView)view.findViewById(R.id.repur12);
        gross12=(TextView)view.findViewById(R.id.gross12);

        lv13=(TextView)view.findViewById(R.id.lv13);
        dist13=(TextView)view.findViewById(R.id.dist13);
        ref13=(TextView)view.findViewById(R.id.ref13);
        repur13=(TextView)view.findViewById(R.id.repur13);
        gross13=(TextView)view.findViewById(R.id.gross13);

        payidSection=(LinearLayout)view.findViewById(R.id.payidSection);
        listPayid=(ListView) view.findViewById(R.id.listPayid);

    distTotal=(TextView)view.findViewById(R.id.distTotal);
    refTotal=(TextView)view.findViewById(R.id.refTotal);
    repurTotal=(TextView)view.findViewById(R.id.repurTotal);
    grossTotal=(TextView)view.findViewById(R.id.grossTotal);

        // Placeholder text until a level-wise response replaces it with "Total Gross Rs" and the
        // gross sum.
        smartcard.setText(sessionManager.getUserID());

        // Starting tab state: pay ID section shown, level section hidden, matching what a tap on
        // payidTab sets, apart from the text colours, which keep their layout values until a tab
        // is tapped.
        payidTab.setBackgroundResource(R.drawable.shape3);
        payidSection.setVisibility(View.VISIBLE);
        levelSection.setVisibility(View.GONE);

        // Highlights the pay ID tab, shows its section and fetches the summary list again, so each
        // tap costs a network request.
        payidTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inactive tab gets a plain white background, replacing the shape3 drawable it
                // had while active.
                levelTab.setBackgroundColor(getResources().getColor(R.color.white));
                payidTab.setBackgroundResource(R.drawable.shape3);
                payidSection.setVisibility(View.VISIBLE);
                levelSection.setVisibility(View.GONE);
                levelTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                payidTab.setTextColor(getResources().getColor(R.color.white));



                // Refetches even if the list is already filled. PAYIDAPI clears payidapis first,
                // so rows are not duplicated.
                threadPAYIDAPI();

            }
        });


        // Highlights the level tab and shows the level section, then fetches the level data with
        // no pay ID.
        levelTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payidTab.setBackgroundColor(getResources().getColor(R.color.white));
                levelTab.setBackgroundResource(R.drawable.shape3);
                payidSection.setVisibility(View.GONE);
                levelSection.setVisibility(View.VISIBLE);
                levelTab.setTextColor(getResources().getColor(R.color.white));
                // The inactive pay ID tab text takes colorAccent here, while the inactive level
                // tab text takes colorPrimary in the other handler.
                payidTab.setTextColor(getResources().getColor(R.color.colorAccent));


                // The reply goes to API, which fills the same views as SelecttPayid. Whichever
                // response arrives last decides what the table shows.
                threadAPI();

            }
        });

        // Both calls hand back a Handler and return without waiting. Their responses write to
        // separate targets (spinner and summary list), so the order in which they arrive does not
        // matter.
        getPAyID();
        // Fills the summary list for the tab shown at start.
        threadPAYIDAPI();


    }

    // loads the level-wise income for the pay id chosen in the spinner
    private void SelectPayId() {
        // Removing every space before the check means an ID of only spaces counts as not logged
        // in. Example: "  " becomes "" and shows the toast, and no request is made.
        if (sessionManager.getUserID().trim().replace(" ","").equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Your not logged in", Toast.LENGTH_SHORT).show();
        } else {
            // Only spaces are percent-encoded. Example: "AB 12" becomes "AB%2012". Any other
            // character goes into the query unchanged.
            String userDetails = sessionManager.getUserID().replace(" ", "%20");
            // Uses URLString.url, while the other three requests use URLString.urlTDS. The pay ID
            // is appended exactly as its spinner text. This is only reached through
            // onItemSelected, so a selected item exists. Example query:
            // LevelWiseApi?smartCard=AB%2012&payid=P7.
            Webutil.getResponse(getActivity(), URLString.url+ "LevelWiseApi?" + "smartCard="+ userDetails+"&"+"payid="+ selectYear.getSelectedItem().toString(), new SelecttPayid());

        }
    }


    /**
     * Same login check and encoding as SelectPayId, but sends only smartCard to LevelWiseApi on
     * urlTDS, with no pay ID. The reply goes to API.
     */
    private void threadAPI() {
        if (sessionManager.getUserID().trim().replace(" ","").equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Your not logged in", Toast.LENGTH_SHORT).show();
        } else {
            String userDetails = sessionManager.getUserID().replace(" ", "%20");
            Webutil.getResponse(getActivity(), URLString.urlTDS + "LevelWiseApi?"+ "smartCard="+ userDetails, new API());

        }
    }

    /**
     * Requests PayidApi for the smart card. The reply goes to PAYIDAPI, which rebuilds the summary
     * list.
     */
    private void threadPAYIDAPI() {
        if (sessionManager.getUserID().trim().replace(" ","").equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Your not logged in", Toast.LENGTH_SHORT).show();
        } else {
            String userDetails = sessionManager.getUserID().replace(" ", "%20");
            Webutil.getResponse(getActivity(), URLString.urlTDS + "PayidApi?"+ "smartCard="+ userDetails, new PAYIDAPI());

        }
    }

    /**
     * Requests GetPayIdApi for the smart card. The reply goes to GetPAYIDAPI, which fills the
     * spinner and so leads to the first SelectPayId call.
     */
    private void getPAyID() {
        if (sessionManager.getUserID().trim().replace(" ","").equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Your not logged in", Toast.LENGTH_SHORT).show();
        } else {
            String userDetails = sessionManager.getUserID().replace(" ", "%20");
            Webutil.getResponse(getActivity(), URLString.urlTDS + "GetPayIdApi?"+ "smartCard="+ userDetails, new GetPAYIDAPI());

        }

    }


    /**
     * Handles the level-wise reply sent by threadAPI. It is built with the no-argument Handler
     * constructor on the main thread, so handleMessage runs there and may touch views directly.
     * Being an inner class, it writes straight into the fragment's fields.
     */
    class API extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The base Handler.handleMessage does nothing, so this call does not change the
            // result.
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());

                // The response body is expected as a String in msg.obj. It is cast before the try
                // block starts.
                String response = (String) msg.obj;

                try {
                    // Only the first element is read. An empty array makes getJSONObject(0) throw
                    // before any view changes, and the catch leaves the screen as it was.
                    JSONArray jsonObjectl = new JSONArray(response);


                    Log.w("LoginActivity", "Response1: " + response);

                    // Only this field gets a prefix. Example: a payId of P7 shows as "PayID : P7".
                    payid.setText("PayID : "+jsonObjectl.getJSONObject(0).getString("payId"));
                    dateHead.setText(jsonObjectl.getJSONObject(0).getString("dateTo"));
                    // The self values are shown as text and not summed. None of the four totals
                    // include them.
                    distSlef.setText(jsonObjectl.getJSONObject(0).getString("self_distributor"));

                    refself.setText(jsonObjectl.getJSONObject(0).getString("self_reference"));
                    repurSelf.setText(jsonObjectl.getJSONObject(0).getString("self_repurchase"));
                    grossSelf.setText(jsonObjectl.getJSONObject(0).getString("self_gross_income"));


                    // Rows are filled by setting text before any parsing. If a later parseDouble
                    // fails, the rows written so far keep their new text while the rows after the
                    // failure keep the old values.
                    dist1.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_1"));
                    dist2.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_2"));
                    dist3.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_3"));
                    dist4.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_4"));

                    dist5.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_5"));
                    dist6.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_6"));
                    dist7.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_7"));
                    dist8.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_8"));
                    dist9.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_9"));
                    dist10.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_10"));
                    dist11.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_11"));
                    dist12.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_12"));
                    dist13.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_13"));
                    // Each value is read again as a string and parsed with Double.parseDouble.
                    // Text that is not a number throws NumberFormatException, which the catch
                    // absorbs and so skips every later step, including the reference, repurchase
                    // and gross rows.
                    Double distTotalAmount=     Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_1")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_2")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_3")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_4")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_5")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_6")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_7")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_8")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_9")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_10")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_11")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_12")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_13")) ;
                            // intValue cuts off the fraction toward zero. Example: 10.5 + 2.75 +
                            // eleven zeros gives 13.25, shown here as "13", while the other totals
                            // would show "13.25".
                            distTotal.setText(String.valueOf(distTotalAmount.intValue()));


                    ref1.setText(jsonObjectl.getJSONObject(0).getString("level_reference_1"));
                    ref2.setText(jsonObjectl.getJSONObject(0).getString("level_reference_2"));
                    ref3.setText(jsonObjectl.getJSONObject(0).getString("level_reference_3"));
                    ref4.setText(jsonObjectl.getJSONObject(0).getString("level_reference_4"));
                    ref5.setText(jsonObjectl.getJSONObject(0).getString("level_reference_5"));
                    ref6.setText(jsonObjectl.getJSONObject(0).getString("level_reference_6"));
                    ref7.setText(jsonObjectl.getJSONObject(0).getString("level_reference_7"));
                    ref8.setText(jsonObjectl.getJSONObject(0).getString("level_reference_8"));
                    ref9.setText(jsonObjectl.getJSONObject(0).getString("level_reference_9"));
                    ref10.setText(jsonObjectl.getJSONObject(0).getString("level_reference_10"));
                    ref11.setText(jsonObjectl.getJSONObject(0).getString("level_reference_11"));
                    ref12.setText(jsonObjectl.getJSONObject(0).getString("level_reference_12"));
                    ref13.setText(jsonObjectl.getJSONObject(0).getString("level_reference_13"));
                    // Same summing as the distributor total, over level_reference_1 to
                    // level_reference_13.
                    Double refTotalAmount=     Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_1")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_2")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_3")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_4")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_5")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_6")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_7")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_8")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_9")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_10")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_11")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_12")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_13")) ;

                            // Shown as the full double. String.valueOf gives at least one decimal,
                            // so a sum of 40 appears as "40.0", and large sums can appear in
                            // exponent form such as "1.5E7".
                            refTotal.setText(String.valueOf(refTotalAmount));

                    repur1.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_1"));
                    repur2.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_2"));
                    repur3.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_3"));
                    repur4.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_4"));
                    repur5.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_5"));
                    repur6.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_6"));
                    repur7.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_7"));
                    repur8.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_8"));
                    repur9.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_9"));
                    repur10.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_10"));
                    repur11.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_11"));
                    repur12.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_12"));
                    repur13.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_13"));
                    // Sums level_repurchase_1 to level_repurchase_13 the same way. A failure here
                    // leaves the gross rows unchanged.
                    Double repurTotalamount=     Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_1")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_2")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_3")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_4")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_5")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_6")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_7")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_8")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_9")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_10")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_11")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_12")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_13")) ;
                    // Full double text, same format as the reference total.
                    repurTotal.setText(String.valueOf(repurTotalamount));


                    gross1.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_1"));
                    gross2.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_2"));
                    gross3.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_3"));
                    // Row four's gross view is the field named gros4.
                    gros4.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_4"));
                    gross5.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_5"));
                    gross6.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_6"));
                    gross7.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_7"));
                    gross8.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_8"));
                    gross9.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_9"));
                    gross10.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_10"));
                    gross11.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_11"));
                    gross12.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_12"));
                    gross13.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_13"));
                    // Sums only the thirteen level values. self_gross_income shown in grossSelf is
                    // not added in.
                    Double grossTotalAmount=     Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_1")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_2")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_3")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_4")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_5")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_6")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_7")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_8")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_9")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_10")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_11")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_12")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_13")) ;
                          // Written to two places. The same double appears here and in the
                          // smartcard line below.
                          grossTotal.setText(String.valueOf(grossTotalAmount));
                          // Replaces the user ID shown at start. Example: a gross sum of 1234.5
                          // shows as "Total Gross Rs 1234.5".
                          smartcard.setText("Total Gross Rs "+grossTotalAmount);



                } catch (Exception e) {
                    // Only prints the stack trace. The user sees no message, and views written
                    // before the failure keep their new values.
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Handles the reply to SelectPayId. It parses and writes exactly as API does, with the same
     * keys, totals and formatting, so any change to the response layout must be made in both
     * classes. It runs on the main thread for the same reason as API.
     */
    class SelecttPayid extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());

                String response = (String) msg.obj;

                try {
                    // Element 0 is the record for the pay ID that was sent. An empty reply throws
                    // here and leaves the table unchanged.
                    JSONArray jsonObjectl = new JSONArray(response);


                    Log.w("LoginActivity", "Response1: " + response);

                    // Overwrites the pay ID and date heading, so after switching the spinner these
                    // show the values from this response.
                    payid.setText("PayID : "+jsonObjectl.getJSONObject(0).getString("payId"));
                    dateHead.setText(jsonObjectl.getJSONObject(0).getString("dateTo"));
                    distSlef.setText(jsonObjectl.getJSONObject(0).getString("self_distributor"));

                    refself.setText(jsonObjectl.getJSONObject(0).getString("self_reference"));
                    repurSelf.setText(jsonObjectl.getJSONObject(0).getString("self_repurchase"));
                    grossSelf.setText(jsonObjectl.getJSONObject(0).getString("self_gross_income"));


                    dist1.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_1"));
                    dist2.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_2"));
                    dist3.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_3"));
                    dist4.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_4"));

                    dist5.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_5"));
                    dist6.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_6"));
                    dist7.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_7"));
                    dist8.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_8"));
                    dist9.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_9"));
                    dist10.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_10"));
                    dist11.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_11"));
                    dist12.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_12"));
                    dist13.setText(jsonObjectl.getJSONObject(0).getString("level_distributor_13"));
                    // Parsed again from the same strings just written to the rows. Non-numeric
                    // text stops the handler here, after all thirteen distributor rows have been
                    // updated.
                    Double distTotalAmount=     Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_1")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_2")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_3")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_4")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_5")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_6")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_7")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_8")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_9")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_10")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_11")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_12")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_distributor_13")) ;
                    // Truncated to a whole number like in API. Example: 0.9 + 0.9 + eleven zeros
                    // gives 1.8 and shows "1".
                    distTotal.setText(String.valueOf(distTotalAmount.intValue()));

                    ref1.setText(jsonObjectl.getJSONObject(0).getString("level_reference_1"));
                    ref2.setText(jsonObjectl.getJSONObject(0).getString("level_reference_2"));
                    ref3.setText(jsonObjectl.getJSONObject(0).getString("level_reference_3"));
                    ref4.setText(jsonObjectl.getJSONObject(0).getString("level_reference_4"));
                    ref5.setText(jsonObjectl.getJSONObject(0).getString("level_reference_5"));
                    ref6.setText(jsonObjectl.getJSONObject(0).getString("level_reference_6"));
                    ref7.setText(jsonObjectl.getJSONObject(0).getString("level_reference_7"));
                    ref8.setText(jsonObjectl.getJSONObject(0).getString("level_reference_8"));
                    ref9.setText(jsonObjectl.getJSONObject(0).getString("level_reference_9"));
                    ref10.setText(jsonObjectl.getJSONObject(0).getString("level_reference_10"));
                    ref11.setText(jsonObjectl.getJSONObject(0).getString("level_reference_11"));
                    ref12.setText(jsonObjectl.getJSONObject(0).getString("level_reference_12"));
                    ref13.setText(jsonObjectl.getJSONObject(0).getString("level_reference_13"));
                    // Reference sum over levels 1 to 13, shown below as a full double.
                    Double refTotalAmount=     Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_1")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_2")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_3")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_4")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_5")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_6")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_7")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_8")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_9")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_10")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_11")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_12")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_reference_13")) ;

                    refTotal.setText(String.valueOf(refTotalAmount));

                    repur1.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_1"));
                    repur2.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_2"));
                    repur3.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_3"));
                    repur4.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_4"));
                    repur5.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_5"));
                    repur6.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_6"));
                    repur7.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_7"));
                    repur8.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_8"));
                    repur9.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_9"));
                    repur10.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_10"));
                    repur11.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_11"));
                    repur12.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_12"));
                    repur13.setText(jsonObjectl.getJSONObject(0).getString("level_repurchase_13"));
                    // Repurchase sum over levels 1 to 13, shown below as a full double.
                    Double repurTotalamount=     Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_1")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_2")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_3")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_4")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_5")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_6")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_7")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_8")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_9")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_10")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_11")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_12")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_repurchase_13")) ;
                    repurTotal.setText(String.valueOf(repurTotalamount));


                    gross1.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_1"));
                    gross2.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_2"));
                    gross3.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_3"));
                    gros4.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_4"));
                    gross5.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_5"));
                    gross6.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_6"));
                    gross7.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_7"));
                    gross8.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_8"));
                    gross9.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_9"));
                    gross10.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_10"));
                    gross11.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_11"));
                    gross12.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_12"));
                    gross13.setText(jsonObjectl.getJSONObject(0).getString("level_gross_income_13"));
                    // Gross sum over levels 1 to 13, excluding the self value.
                    Double grossTotalAmount=     Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_1")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_2")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_3")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_4")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_5")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_6")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_7")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_8")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_9")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_10")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_11")) +
                            Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_12")) +Double.parseDouble(jsonObjectl.getJSONObject(0).getString("level_gross_income_13")) ;
                    grossTotal.setText(String.valueOf(grossTotalAmount));

                    // Same text as in API. Switching pay ID updates this line as well as
                    // grossTotal.
                    smartcard.setText("Total Gross Rs "+grossTotalAmount);

                } catch (Exception e) {
                    // Only prints the stack trace. Partial updates made before the failure stay on
                    // screen.
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * Handles the PayidApi reply. It turns each array element into a PayidEntity and shows them in
     * listPayid. It runs on the main thread because it is constructed there.
     */
    class PAYIDAPI extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());

                String response = (String) msg.obj;

                try {
                    JSONArray jsonObjectl = new JSONArray(response);


                    Log.w("LoginActivity", "Response1: " + response);

                   // Clearing first keeps repeated taps on the pay ID tab from adding the same
                   // rows twice.
                   payidapis.clear();

                    // Elements are kept in response order. An empty array leaves payidapis empty
                    // and still installs an adapter with no rows.
                    for (int i = 0; i < jsonObjectl.length(); i++) {
                        // Each of the sixteen keys is copied as a string with no parsing. A
                        // missing key throws JSONException, ends the loop and skips setAdapter,
                        // leaving payidapis holding only the elements built so far.
                        PayidEntity payidentity = new PayidEntity();
                        payidentity.setCustomer_self(jsonObjectl.getJSONObject(i).getString("customer_self"));
                        payidentity.setCustomer_team(jsonObjectl.getJSONObject(i).getString("customer_team"));
                        payidentity.setReference_income_self(jsonObjectl.getJSONObject(i).getString("reference_income_self"));
                        payidentity.setReference_income_team(jsonObjectl.getJSONObject(i).getString("reference_income_team"));

                        payidentity.setRepurchase_income_self(jsonObjectl.getJSONObject(i).getString("repurchase_income_self"));
                        payidentity.setRepurchase_income_team(jsonObjectl.getJSONObject(i).getString("repurchase_income_team"));
                        payidentity.setReward_self(jsonObjectl.getJSONObject(i).getString("reward_self"));
                        payidentity.setReward_team(jsonObjectl.getJSONObject(i).getString("reward_team"));
                        payidentity.setTotal_self(jsonObjectl.getJSONObject(i).getString("total_self"));
                        payidentity.setTotal_team(jsonObjectl.getJSONObject(i).getString("total_team"));
                        payidentity.setGrand_total(jsonObjectl.getJSONObject(i).getString("grand_total"));
                        payidentity.setTds_charge(jsonObjectl.getJSONObject(i).getString("tds_charge"));
                        payidentity.setAdmin_charge(jsonObjectl.getJSONObject(i).getString("admin_charge"));
                        payidentity.setPayable_balance(jsonObjectl.getJSONObject(i).getString("payable_balance"));
                        // The key here is "payId" with a capital I, as in the level-wise replies.
                        payidentity.setPayId(jsonObjectl.getJSONObject(i).getString("payId"));
                        payidentity.setDateTo(jsonObjectl.getJSONObject(i).getString("dateTo"));

                        // Added only after all fields are set, so no half-filled entity goes into
                        // the list.
                        payidapis.add(payidentity);
                    }


                          // A new adapter is built over the same payidapis list on every reply,
                          // and setAdapter makes the ListView rebuild its rows.
                          rowMyIncomePayidAdapter=new RowMyIncomePayidAdapter(getActivity(),payidapis);
                          listPayid.setAdapter(rowMyIncomePayidAdapter);




                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Handles the GetPayIdApi reply and fills the spinner with one string per element. Installing
     * the adapter starts the first level-wise request through the spinner's selection listener.
     */
    class GetPAYIDAPI extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());

                String response = (String) msg.obj;

                try {
                    // Parse errors, including a non-array body, are swallowed by the empty catch
                    // below. The spinner then keeps its old adapter and no selection event fires.
                    JSONArray jsonObjectl = new JSONArray(response);


                    Log.w("LoginActivity", "Response1: " + response);

                    // arrayListState is also the list held by the old spinner adapter, if there is
                    // one. Clearing and refilling happens before the new adapter is set.
                    arrayListState.clear();

                    for (int i = 0; i < jsonObjectl.length(); i++) {
                        // The key here is lowercase "payid", unlike "payId" in the other
                        // responses.
                        arrayListState.add(jsonObjectl.getJSONObject(i).getString("payid"));
                    }

                    // A new adapter each time. The same spinner_item layout is used for the closed
                    // spinner and for its drop-down rows.
                    ArrayAdapter<String> payIdAdapter;
                    payIdAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, arrayListState);
                    payIdAdapter.setDropDownViewResource(R.layout.spinner_item);
                    // If arrayListState is non-empty, the spinner selects position 0 and
                    // onItemSelected runs SelectPayId with that pay ID. If it is empty, no request
                    // follows and the level table keeps its old content.
                    selectYear.setAdapter(payIdAdapter);

                } catch (Exception e) {
                }
            }
        }
    }

}
