/*
 * Shows a business summary screen: five animated counters filled from one dashboard request, a
 * three-column table filled from a second request, and a three-way Self/Team/All selector.
 * onViewCreated binds every view, creates the SessionManager, restores the selector highlight from
 * the static flag and then starts both requests. Each reply string arrives in its own Handler
 * subclass, which parses it and writes straight into the bound views. The table handler stores its
 * parsed array in a field before calling showtableRef, which reads that field to build the rows.
 */
package com.telvanix.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.activity.DownlineDetailsActivity;
import com.telvanix.database.SessionManager;
import com.daasuu.cat.CountAnimationTextView;

import org.json.JSONArray;

public class MyBusinessFragment extends Fragment {
    private TextView  self,team,all,incomeState;
    private CountAnimationTextView  team1,prime,payout,shoping,repurchase;
    /**
     * Static, so the selected tab outlives this fragment instance and is reapplied by
     * onViewCreated the next time the view is built; onViewCreated also rewrites it in lowercase,
     * so the initial "Self" becomes "self".
     */
    public static String flag="Self";
    private TableLayout refranceBillingTableLayout;
    private TextView totalCard,totalPrime;
    private TableLayout repurchaseBillingTableLayout;
    private TextView totalAmtRepur;
    SessionManager sessionManager;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root view.
        return inflater.inflate(R.layout.fragment_bussness_summary,null);
    }
    private void threadGetsummery() {

        // Spaces in the user ID are replaced with %20 before it goes into the query string, and
        // the reply is handed to MyHandler.
        Webutil.getResponse(getActivity(), URLString.urlTDS+"DashboardTableApi?smartCard=" + sessionManager.getUserID().toString().replace(" ", "%20"), new MyHandler());

    }
    // Counts the text view from initialValue to finalValue with decelerating delays.
     public void animateTextView(int initialValue, int finalValue, final TextView  textview) {

        // With factor 0.8 the interpolation is 1 - (1 - t)^1.6, which rises quickly at first and
        // flattens near t = 1.
        final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(0.8f);
        final int start = Math.min(initialValue, finalValue);
        final int end = Math.max(initialValue, finalValue);
        final int difference = Math.abs(finalValue - initialValue);
        Handler handler = new Handler();
        // One delayed Runnable is posted per integer between the two values, so a span of 1000
        // schedules 1001 callbacks on the Handler of the calling thread.
        for (int count = start; count <= end; count++) {
            // The delay is the interpolated fraction scaled to 0..10 and multiplied by the step;
            // for 0 to 10 at count 5 the fraction is about 0.67, giving 7 * 5 = 35 ms, while count
            // 10 gives 10 * 10 = 100 ms.
            int time = Math.round(decelerateInterpolator.getInterpolation((((float) count) / difference)) * 10);
            // When counting down, the shown value is initialValue minus the step, so 10 to 0
            // displays 10, 9, ... 0 while the delays still grow with the step.
            int finalCount = ((initialValue > finalValue) ? initialValue - count : count);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // A value of zero is displayed as the four-character string "0000" rather than
                    // "0".
                    if (finalCount==0)
                    textview.setText("0000");
                    else
                    textview.setText(String.valueOf(finalCount));
                }
            }, time * count);
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        self=(TextView)view.findViewById(R.id.self);
        team=(TextView)view.findViewById(R.id.team);
        all=(TextView)view.findViewById(R.id.all);
        incomeState=(TextView)view.findViewById(R.id.incomeState);
        // Opens DownlineDetailsActivity with the extra key set to "income".
        incomeState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), DownlineDetailsActivity.class);
                intent.putExtra("key","income");
                startActivity(intent);

            }
        });

        team1=(CountAnimationTextView) view.findViewById(R.id.team1);
        prime=(CountAnimationTextView)view.findViewById(R.id.prime);
        payout=(CountAnimationTextView)view.findViewById(R.id.payout);
        shoping=(CountAnimationTextView)view.findViewById(R.id.shoping);
        repurchase=(CountAnimationTextView)view.findViewById(R.id.repurchase);
        refranceBillingTableLayout = (TableLayout) view.findViewById(R.id.refranceBillingTableLayout);
        totalCard=(TextView)view.findViewById(R.id.totalCard);
        totalPrime=(TextView)view.findViewById(R.id.totalPrime);
        repurchaseBillingTableLayout=(TableLayout)view.findViewById(R.id.repurchaseBillingTableLayout);
        totalAmtRepur=(TextView)view.findViewById(R.id.totalAmtRepur);
        // Must exist before threadGetsummery and threadJoiningDayss run at the end of this method,
        // since both read the user ID from it.
        sessionManager=new SessionManager(getActivity());
        // The selected tab gets the light background with primary-colour text, and the other two
        // get the primary background with white text; any value other than self or team falls
        // through to all.
        if (flag.equalsIgnoreCase("self")){
            flag="self";
            self.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            team.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            all.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            self.setTextColor(getResources().getColor(R.color.colorPrimary));
            team.setTextColor(getResources().getColor(R.color.white));
            all.setTextColor(getResources().getColor(R.color.white));
        }else if (flag.equalsIgnoreCase("team")){
            flag="team";
            self.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            team.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            all.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            self.setTextColor(getResources().getColor(R.color.white));
            team.setTextColor(getResources().getColor(R.color.colorPrimary));
            all.setTextColor(getResources().getColor(R.color.white));
        }else {
            flag="all";
            self.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            all.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            team.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            self.setTextColor(getResources().getColor(R.color.white));
            team.setTextColor(getResources().getColor(R.color.white));
            all.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        // Each click listener stores its tab in flag and repaints all three tabs; none of them
        // issues a new request, so the counters and table keep their current data.
        self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag="self";
                self.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                team.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                all.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                self.setTextColor(getResources().getColor(R.color.colorPrimary));
                team.setTextColor(getResources().getColor(R.color.white));
                all.setTextColor(getResources().getColor(R.color.white));
            }
        });
        team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag="team";
                self.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                team.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                all.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                self.setTextColor(getResources().getColor(R.color.white));
                team.setTextColor(getResources().getColor(R.color.colorPrimary));
                all.setTextColor(getResources().getColor(R.color.white));
            }
        });
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag="all";
                self.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                all.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                team.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                self.setTextColor(getResources().getColor(R.color.white));
                team.setTextColor(getResources().getColor(R.color.white));
                all.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        // Both requests start only after every view their handlers write to has been bound above.
        threadGetsummery();
        threadJoiningDayss();
    }

    /**
     * Handles the dashboard reply, which is read as a JSON array whose first object holds team,
     * payout, prime, shopping and repurchase as numeric strings.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {

                Log.d("test",
                        "response in handler login....." + msg.toString());
                String responseUpdate = (String) msg.obj;
                Log.w("LoginActivity","Response1: " + responseUpdate);
                try {

                    // An empty array or the literal "null" leaves the counters untouched with no
                    // message; a reply containing the word Exception shows a toast instead.
                    if (responseUpdate.equalsIgnoreCase("[]") ||responseUpdate.equalsIgnoreCase("null") )
                    {
                    }
                    else if (responseUpdate.contains("Exception")){
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();


                    }
                    else if (!responseUpdate.equalsIgnoreCase("")){
                        // All five values are parsed before any animation starts, so a missing key
                        // or a bad number lands in the catch with every counter unchanged.
                        JSONArray json=new JSONArray(responseUpdate);
                        Double team= Double.parseDouble(
                                json.getJSONObject(0).getString("team"));
                        Double payout=Double.parseDouble(
                                json.getJSONObject(0).getString("payout"));
                        Double prime=Double.parseDouble(
                                json.getJSONObject(0).getString("prime"));
                        Double shoping= Double.parseDouble(
                                json.getJSONObject(0).getString("shopping"));
                        Double repurchase=Double.parseDouble(
                                json.getJSONObject(0).getString("repurchase"));
                        // Each counter runs from 0 to the integer part of its value over 5000 ms,
                        // so 1234.9 is shown as 1234.
                        MyBusinessFragment.this.team1.setAnimationDuration(5000).countAnimation(0, team.intValue());
                        MyBusinessFragment.this.payout.setAnimationDuration(5000).countAnimation(0, payout.intValue());
                        MyBusinessFragment.this.prime.setAnimationDuration(5000).countAnimation(0, prime.intValue());
                        MyBusinessFragment.this.repurchase.setAnimationDuration(5000).countAnimation(0, repurchase.intValue());
                        MyBusinessFragment.this.shoping.setAnimationDuration(5000).countAnimation(0, shoping.intValue());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds the last table reply; showtableRef reads it, so it must be set before that call.
     */
    JSONArray serverResponseRef;
    private void threadJoiningDayss() {

        // Uses URLString.url rather than urlTDS, and the reply goes to refAll, which builds the
        // table.
        Webutil.getResponse(getActivity(), URLString.url+"CountDate?smartCard=" + sessionManager.getUserID().toString().replace(" ", "%20"), new refAll());

    }
    JSONArray serverResponseRepur;
    /**
     * Handles the table reply: "[]" shows a no-data toast, "null" or any text containing Exception
     * shows a retry toast, and anything else is parsed as a JSON array and drawn.
     */
    class refAll extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {

                Log.d("test",
                        "response in handler login....." + msg.toString());
                String responseUpdate = (String) msg.obj;
                Log.w("LoginActivity","Response1: " + responseUpdate);
                try {

                    Double jrAmtRef=0.0;


                    if (responseUpdate.equalsIgnoreCase("[]") )
                    {
                        Toast.makeText(getActivity(), "No Date Found.", Toast.LENGTH_SHORT).show();
                    }
                    else if (responseUpdate.equalsIgnoreCase("null") ||responseUpdate.contains("Exception") ){
                        Toast.makeText(getActivity(), "Sorry..Something went wrong please try again.", Toast.LENGTH_SHORT).show();


                    }
                    else {
                        // A reply that is not a valid JSON array throws here, so showtableRef is
                        // skipped and the previous table stays on screen.
                        serverResponseRef = new JSONArray(responseUpdate);
                        showtableRef();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    @SuppressLint("ResourceAsColor")
    public void showtableRef() {
        try {

            // Clearing first means each reply replaces the table rather than adding to it.
            refranceBillingTableLayout.removeAllViewsInLayout();
            refranceBillingTableLayout.setStretchAllColumns(true);
            Double tCardAmt = 0.0;

            // One row per array element, with three cells taken from refertitle, card and prime in
            // that order; card is also parsed as a number, so a non-numeric card throws and stops
            // the remaining rows.
            for (int i = 0; i < serverResponseRef.length(); i++) {
                TableRow row = new TableRow(getActivity());

                row.setMinimumHeight(40);
                row.setId(1);


                Log.w("TryBlock", "While Block");

                tCardAmt =tCardAmt+ Double.parseDouble(serverResponseRef.getJSONObject(i).getString("card"));


                for (int j = 0; j < 3; j++) {
                    Log.w("TryBlock", "For Block");
                    TextView valueTV = new TextView(getActivity());

                    row.addView(valueTV);
                    if (j == 0) {
                        valueTV.setGravity(Gravity.LEFT);

                        valueTV.setText(serverResponseRef.getJSONObject(i).getString("refertitle"));
                    } else if (j == 1) {
                        valueTV.setGravity(Gravity.LEFT);
                        valueTV.setText(serverResponseRef.getJSONObject(i).getString("card"));

                    } else {
                        valueTV.setGravity(Gravity.CENTER);
                        valueTV.setText(serverResponseRef.getJSONObject(i).getString("prime"));

                    }
                    // the totals are taken from the last row
                    if (i == serverResponseRef.length()-1) {

                        MyBusinessFragment.this.totalCard.setText( serverResponseRef.getJSONObject(i).getString("card"));
                        MyBusinessFragment.this.totalPrime.setText(serverResponseRef.getJSONObject(i).getString("prime"));

                    }
                    valueTV.setTextColor(getResources().getColor(R.color.colorAccent));
                    valueTV.setTextSize(15);
                    valueTV.setPadding(0, 2, 0, 2);
                    valueTV.setLayoutParams(new TableRow.LayoutParams(
                            TableRow.LayoutParams.FILL_PARENT,
                            TableRow.LayoutParams.FILL_PARENT));

                }

                row.setBackgroundColor(getResources().getColor(R.color.white));
                refranceBillingTableLayout.addView(row);


            }

        } catch (Exception e) {
            // A failure stops building at that row: rows already added stay in the table, and the
            // totals keep their previous text unless the last row was reached.
            e.printStackTrace();
            Log.w("QA TC", "chk db" + e);
        }
    }

}
