/*
 * Shows a signed-in user's card summary as a list with three tabs (used, unused, transferred),
 * fetched from the server and optionally limited by a from/to date range. The static flag holds
 * the chosen tab. Each tab click recolours the three tab labels, updates flag and calls
 * threadGetsummery. That method builds a request URL from the session's user ID, the date labels
 * and flag, and passes it to Webutil.getResponse with one of three Handler subclasses. Each
 * handler reads the reply string from msg.obj, fills the shared summerEntities list with
 * SummerEntity rows and sets a tab-specific adapter on the ListView, or hides the list and shows
 * the GIF placeholder. Use and trans open the sign-up screen or the card transfer fragment for one
 * card.
 */
package com.telvanix.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.activity.SignUpActivity;
import com.telvanix.adapter.RowCardSummeryAdapter;
import com.telvanix.adapter.RowCardSummeryTraAdapter;
import com.telvanix.adapter.RowCardSummeryUnusedAdapter;
import com.telvanix.database.SessionManager;
import com.telvanix.entity.SummerEntity;
import com.cunoraz.gifview.library.GifView;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All fields except flag belong to one instance and stay null until onViewCreated has looked them
 * up.
 */
public class CardSummaryFragment extends Fragment {

    /**
     * Static, so the selected tab outlives this fragment instance: when the view is rebuilt, for
     * example after coming back from the back stack, onViewCreated reads it to restore the tab.
     * The values used are "Used", "Unused" and "Transferred", and onViewCreated turns any other
     * value into "Transferred".
     */
    public static String flag = "Used";
    private ListView list;
    RowCardSummeryAdapter rowCardSummeryAdapter;
    RowCardSummeryUnusedAdapter rowCardSummeryUnusedAdapter;
    RowCardSummeryTraAdapter rowCardSummeryTraAdapter;
    /**
     * One list shared by all three handlers: each clears and refills it before building its
     * adapter, so rows from the previous tab are dropped.
     */
    ArrayList<SummerEntity> summerEntities;
    SessionManager sessionManager;
    /**
     * Request date parameters, recomputed from the two date labels on every threadGetsummery call;
     * an empty string means no bound is sent.
     */
    String toDt = "", fromDt = "";
    TextView textView, textViewCount;
    private LinearLayout tablerow1forcardsummaryId;
    private TextView fromDate;
    /**
     * Scratch values for the date pickers, reset to today's date each time either picker opens.
     */
    private int mYear, mMonth, mDay;
    private TextView toDate;
    private TextView used;
    private TextView unused;
    private TextView transfreed;
    /**
     * Placeholder shown in place of the list whenever a reply yields no rows or fails.
     */
    GifView imageViewDem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the root element's layout parameters are not resolved
        // against container; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_card_summary, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textView = (TextView) view.findViewById(R.id.card);
        textViewCount = (TextView) view.findViewById(R.id.count);
        imageViewDem = (GifView) view.findViewById(R.id.gif1);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Added to the back stack so Back returns here; the view is then recreated and the
                // static flag restores the last tab.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new PurchaseCardFragment()).addToBackStack(null).commit();
            }
        });
        // Recreated with each view, so a rebuilt screen starts with no rows until the first reply
        // arrives.
        summerEntities = new ArrayList<SummerEntity>();
        sessionManager = new SessionManager(getActivity());
        tablerow1forcardsummaryId = (LinearLayout) view.findViewById(R.id.tablerow1forcardsummary_id);

        fromDate = (TextView) view.findViewById(R.id.fromDate);
        toDate = (TextView) view.findViewById(R.id.toDate);
        used = (TextView) view.findViewById(R.id.used);
        unused = (TextView) view.findViewById(R.id.unused);
        transfreed = (TextView) view.findViewById(R.id.transfreed);
        // Default highlight, overwritten by whichever branch below matches flag.
        used.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));

        list = (ListView) view.findViewById(R.id.list);
        // Restores the tab colours from flag: the selected label gets the light background with
        // primary-coloured text, the other two get the primary background with white text. The
        // reassignment normalises case, so "used" becomes "Used", which matters because flag is
        // later sent as the Category parameter.
        if (flag.equalsIgnoreCase("Used")) {
            flag = "Used";
            used.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            unused.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            transfreed.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            used.setTextColor(getResources().getColor(R.color.colorPrimary));
            unused.setTextColor(getResources().getColor(R.color.white));
            transfreed.setTextColor(getResources().getColor(R.color.white));

        } else if (flag.equalsIgnoreCase("Unused")) {
            flag = "Unused";
            used.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            unused.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            transfreed.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            used.setTextColor(getResources().getColor(R.color.white));
            unused.setTextColor(getResources().getColor(R.color.colorPrimary));
            transfreed.setTextColor(getResources().getColor(R.color.white));
        } else {
            // Any flag that is neither Used nor Unused, in any case, lands here and becomes
            // Transferred.
            flag = "Transferred";
            used.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            transfreed.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            unused.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            used.setTextColor(getResources().getColor(R.color.white));
            unused.setTextColor(getResources().getColor(R.color.white));
            transfreed.setTextColor(getResources().getColor(R.color.colorPrimary));
        }


        used.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flag must be set before threadGetsummery, because that method reads it to choose
                // the endpoint and the handler; the colours follow the same scheme as the restore
                // branch.
                flag = "Used";
                used.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                unused.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                transfreed.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                used.setTextColor(getResources().getColor(R.color.colorPrimary));
                unused.setTextColor(getResources().getColor(R.color.white));
                transfreed.setTextColor(getResources().getColor(R.color.white));
                threadGetsummery();
            }
        });
        unused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = "Unused";
                used.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                unused.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                transfreed.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                used.setTextColor(getResources().getColor(R.color.white));
                unused.setTextColor(getResources().getColor(R.color.colorPrimary));
                transfreed.setTextColor(getResources().getColor(R.color.white));
                threadGetsummery();
            }
        });

        // Transferred tab: the same pattern as the other two, and its request ignores the date
        // range.
        transfreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = "Transferred";
                used.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                transfreed.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                unused.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                used.setTextColor(getResources().getColor(R.color.white));
                unused.setTextColor(getResources().getColor(R.color.white));
                transfreed.setTextColor(getResources().getColor(R.color.colorPrimary));
                threadGetsummery();
            }
        });

        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                // The picker always opens at today's date, not at an earlier pick, because these
                // fields are refreshed from a new Calendar on each click.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Display Selected date in textbox
                                String dateToUse = year + "-" + (monthOfYear + 1)
                                        + "-" + dayOfMonth;
                                // Only the label changes; no request is made until a tab is tapped
                                // again.
                                fromDate.setText(dateToUse);

                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Display Selected date in textbox
                                String dateToUse = year + "-" + (monthOfYear + 1)
                                        + "-" + dayOfMonth;
                                // Same format as the from date; sent as DateTo on the next tab
                                // tap.
                                toDate.setText(dateToUse);
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        // Initial load for whichever tab flag restored.
        threadGetsummery();
    }

    private void threadGetsummery() {
        // An empty user ID is treated as not logged in: only a toast appears, no request is sent
        // and the list keeps what it had.
        if (sessionManager.getUserID().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
        } else {
            // A label still reading "Select Date" (any case) counts as no date and is sent as an
            // empty parameter; otherwise the picked text is sent unchanged.
            if (fromDate.getText().toString().equalsIgnoreCase("Select Date")) {
                fromDt = "";
            } else {
                fromDt = fromDate.getText().toString();
            }
            if (toDate.getText().toString().equalsIgnoreCase("Select Date")) {
                toDt = "";
            } else {
                toDt = toDate.getText().toString();
            }
            // Only spaces are percent-encoded before the user ID is placed in the smartCard query
            // value.
            String smartCard = sessionManager.getUserID().replace(" ", "%20");

            // Used and Unused call the same endpoint and differ only in Category and in the
            // handler that parses the reply. For example, Unused with no dates picked gives
            // CardSummaryApi?smartCard=<id>&DateFrom=&DateTo=&Category=Unused.
            if (flag.equalsIgnoreCase("Used")) {
                Webutil.getResponse(getActivity(), URLString.url + "CardSummaryApi?smartCard=" + smartCard + "&DateFrom=" + fromDt + "&DateTo=" + toDt +
                        "&Category=" + flag, new MyHandler());
            } else if (flag.equalsIgnoreCase("Unused")) {
                Webutil.getResponse(getActivity(), URLString.url + "CardSummaryApi?smartCard=" + smartCard + "&DateFrom=" + fromDt + "&DateTo=" + toDt +
                        "&Category=" + flag, new UnUsed());
            } else {
                // Transferred uses a separate endpoint with only the card parameter, so the date
                // labels have no effect on this tab.
                Webutil.getResponse(getActivity(), URLString.url + "TransferSmartCard?smartCard=" + smartCard, new transfered());
            }

        }

    }

    /**
     * Opens SignUpActivity with key "new" plus the card number and type. Public so code outside
     * the fragment can call it; the unused-card adapter is built with a reference to this
     * fragment.
     */
    public void Use(String cardNo, String type) {
        Intent in = new Intent(getActivity(), SignUpActivity.class);
        in.putExtra("key", "new");
        in.putExtra("cardNo", cardNo);
        in.putExtra("type", type);
        startActivity(in);
    }

    /**
     * Replaces the container with CardTransferFragment, passing the card under "card" and the type
     * under "type" as arguments, and adds it to the back stack so Back returns to this summary.
     */
    public void trans(String cardNo, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("card", cardNo);
        bundle.putString("type", type);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        CardTransferFragment cardTransferFragment = new CardTransferFragment();
        cardTransferFragment.setArguments(bundle);
        transaction.replace(R.id.container, cardTransferFragment).addToBackStack(null).commit();
    }

    /**
     * Parses the Used-tab reply. Created with no Looper argument on the thread that calls
     * threadGetsummery, which is the main thread from the lifecycle and click callbacks, so
     * handleMessage runs where views may be changed.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                // The reply body is read as a String from msg.obj.
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {

                    // A literal "null" body counts as a failure: the list is hidden, the
                    // placeholder shown and a toast raised.
                    if (response.equalsIgnoreCase("null") && !response.contains("Exception")) {
                        list.setVisibility(View.GONE);
                        imageViewDem.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), "Something went wrong...", Toast.LENGTH_SHORT).show();
                    } else {
                        // An empty JSON array "[]" means there are no rows: the list is hidden and
                        // the placeholder shown.
                        if (response.equalsIgnoreCase("[]")) {
                            if (response.equalsIgnoreCase("null")) {
                                list.setVisibility(View.GONE);
                                imageViewDem.setVisibility(View.VISIBLE);
                                Toast.makeText(getActivity(), "Something went wrong...", Toast.LENGTH_SHORT).show();
                            } else {
                                list.setVisibility(View.GONE);
                                imageViewDem.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Any other body must parse as a JSON array. A parse failure or a
                            // missing key in any row throws, and the catch only logs it, so views
                            // and rows stay as they were set before the throw.
                            JSONArray array = new JSONArray(response);
                            if (array.length() > 0) {
                                // Cleared only once a non-empty array is in hand, so a reply with
                                // no rows leaves the previous rows in memory.
                                summerEntities.clear();
                                list.setVisibility(View.VISIBLE);
                                imageViewDem.setVisibility(View.GONE);
                                for (int i = 0; i < array.length(); i++) {
                                    SummerEntity summerEntity = new SummerEntity();
                                    summerEntity.setDate(array.getJSONObject(i).getString("date"));
                                    summerEntity.setMobile(array.getJSONObject(i).getString("mobile"));
                                    summerEntity.setName(array.getJSONObject(i).getString("name"));
                                    summerEntity.setOpc(array.getJSONObject(i).getString("opc"));
                                    // Several keys map to setters with different names, such as
                                    // primemmber to setActivated, steam to setTeamShopping and
                                    // refBy to setRefrBy.
                                    summerEntity.setActivated(array.getJSONObject(i).getString("primemmber"));
                                    summerEntity.setPlanType(array.getJSONObject(i).getString("planType"));
                                    summerEntity.setSmartCard(array.getJSONObject(i).getString("smartCard"));
                                    summerEntity.setRefrBy(array.getJSONObject(i).getString("refBy"));
                                    summerEntity.setTeamShopping(array.getJSONObject(i).getString("steam"));
                                    summerEntity.setTeamTeam(array.getJSONObject(i).getString("fteam"));
                                    summerEntity.setSelfShopping(array.getJSONObject(i).getString("sself"));
                                    summerEntity.setSelfTema(array.getJSONObject(i).getString("fself"));
                                    summerEntity.setTotalTeam(array.getJSONObject(i).getString("ftotal"));
                                    summerEntity.setTotalShopping(array.getJSONObject(i).getString("stotal"));

                                    summerEntities.add(summerEntity);
                                }
                                // Row count label; an array of 3 objects shows 3.
                                textViewCount.setText(array.length() + "");
                                // A new adapter is built for every reply, so each tab shows its
                                // rows through its own adapter class.
                                rowCardSummeryAdapter = new RowCardSummeryAdapter(getActivity(), summerEntities);
                                list.setAdapter(rowCardSummeryAdapter);
                            } else {
                                list.setVisibility(View.GONE);
                                imageViewDem.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parses the Unused-tab reply, which reads 7 keys per row against 14 in the Used handler.
     */
    class UnUsed extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply can arrive after the fragment's view is gone; returning here keeps the
            // handler away from views of a destroyed layout.
            if (getView() == null) {
                return;
            }
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String Response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + Response);
                // Unlike the Used handler, an empty array here also raises a "No Data Found"
                // toast.
                if (Response.equalsIgnoreCase("[]")) {
                    list.setVisibility(View.GONE);
                    imageViewDem.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "No Data Found ", Toast.LENGTH_SHORT).show();
                } else if (Response.equalsIgnoreCase("null")) {
                    Toast.makeText(getActivity(), "Something went wrong..Please try again", Toast.LENGTH_SHORT).show();
                    list.setVisibility(View.GONE);
                    imageViewDem.setVisibility(View.VISIBLE);
                } else {
                    try {
                        // Only the parsing and row building sit inside try; on any failure the
                        // list is hidden and the placeholder shown.
                        JSONArray jsonArray = new JSONArray(Response);
                        if (jsonArray.length() > 0) {
                            summerEntities.clear();
                            list.setVisibility(View.VISIBLE);
                            imageViewDem.setVisibility(View.GONE);
                            // The Used-tab adapter was built over this same summerEntities list
                            // object, so it is notified of the clear whenever it exists.
                            if (rowCardSummeryAdapter != null) {
                                rowCardSummeryAdapter.notifyDataSetChanged();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SummerEntity summerEntity = new SummerEntity();
                                summerEntity.setDate(jsonArray.getJSONObject(i).getString("date"));
                                summerEntity.setMobile(jsonArray.getJSONObject(i).getString("mobile"));
                                summerEntity.setName(jsonArray.getJSONObject(i).getString("name"));
                                summerEntity.setOpc(jsonArray.getJSONObject(i).getString("opc"));
                                summerEntity.setPlanType(jsonArray.getJSONObject(i).getString("planType"));
                                summerEntity.setSmartCard(jsonArray.getJSONObject(i).getString("smartCard"));
                                summerEntity.setRefrBy(jsonArray.getJSONObject(i).getString("refBy"));
                                summerEntities.add(summerEntity);
                            }
                            textViewCount.setText(jsonArray.length() + "");
                            // The only adapter of the three that is given this fragment.
                            rowCardSummeryUnusedAdapter = new RowCardSummeryUnusedAdapter(getActivity(), summerEntities, CardSummaryFragment.this);
                            list.setAdapter(rowCardSummeryUnusedAdapter);
                        } else {
                            list.setVisibility(View.GONE);
                            imageViewDem.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        list.setVisibility(View.GONE);
                        imageViewDem.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Parses the reply from the TransferSmartCard endpoint for the Transferred tab.
     */
    class transfered extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String Response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + Response);
                try {
                    if (Response.equalsIgnoreCase("[]")) {
                        list.setVisibility(View.GONE);
                        imageViewDem.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), "No Data Found ", Toast.LENGTH_SHORT).show();
                    } else if (Response.equalsIgnoreCase("null")) {
                        Toast.makeText(getActivity(), "Something went wrong..Please try again", Toast.LENGTH_SHORT).show();
                        list.setVisibility(View.GONE);
                        imageViewDem.setVisibility(View.VISIBLE);
                    } else {
                        JSONArray jsonArray = new JSONArray(Response);
                        // A first row whose date is "No" (any case) is treated as a refusal, so
                        // row 0 is checked before any list is built; "[]" was handled above.
                        JSONObject firstRow = jsonArray.getJSONObject(0);
                        String firstDate = firstRow.getString("date");
                        if (!firstDate.equalsIgnoreCase("No")) {
                            summerEntities.clear();
                            list.setVisibility(View.VISIBLE);
                            imageViewDem.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SummerEntity summerEntity = new SummerEntity();
                                summerEntity.setDate(jsonArray.getJSONObject(i).getString("date"));
                                summerEntity.setMobile(jsonArray.getJSONObject(i).getString("mobile"));
                                summerEntity.setName(jsonArray.getJSONObject(i).getString("name"));
                                summerEntity.setOpc(jsonArray.getJSONObject(i).getString("opc"));
                                summerEntity.setPlanType(jsonArray.getJSONObject(i).getString("planType"));
                                summerEntity.setSmartCard(jsonArray.getJSONObject(i).getString("smartCard"));
                                // The trans_no value is stored through setRefrBy, the setter the
                                // other tabs use for refBy.
                                summerEntity.setRefrBy(jsonArray.getJSONObject(i).getString("trans_no"));
                                summerEntities.add(summerEntity);
                            }
                            // The count includes row 0, so a 2-object array shows 2.
                            textViewCount.setText(jsonArray.length() + "");
                            rowCardSummeryTraAdapter = new RowCardSummeryTraAdapter(getActivity(), summerEntities);
                            list.setAdapter(rowCardSummeryTraAdapter);
                        } else {
                            // On the refusal path only a toast appears; the list, the placeholder
                            // and summerEntities keep their previous state.
                            Toast.makeText(getActivity(), "Sorry....Cannot transfer to this card..", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // Parse errors and missing keys are only logged; visibility stays as set
                    // before the throw.
                    e.printStackTrace();
                }
            }
        }
    }

}
