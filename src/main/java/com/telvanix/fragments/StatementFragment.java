/*
 * Shows the user's account statement: wallet, current and cashback balances plus a list of past
 * transactions, with links to top-up, TDS claim and income screens. onViewCreated binds the views,
 * wires the navigation clicks and starts two requests, one for the cashback balance and one for
 * the statement. Each is answered by its own Handler subclass that writes into the bound views.
 * Both requests are skipped with a toast when the session has no user ID. Amounts are shown
 * through truncateDecimal, which cuts them to two decimals toward zero.
 */
package com.telvanix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.activity.TopupActivity;
import com.telvanix.adapter.RowStatementAdapter;
import com.telvanix.database.SessionManager;
import com.telvanix.entity.StatementEntity;
import com.telvanix.model.CashbackBalanceModel;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;

public class StatementFragment extends Fragment {
    private ListView listLevel;
    private LinearLayout levelSection,addMoney,wbLay,cbLay,summery;
    private TextView date;
    SessionManager sessionManager;
    ArrayList<StatementEntity> statementEntities;
    RowStatementAdapter rowStatementAdapter;
    TextView cb, textViewWB,claimNow,textViewCurrern;
    TextView textView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_statement, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sessionManager = new SessionManager(getActivity());
        statementEntities = new ArrayList<StatementEntity>();
        addMoney = view.findViewById(R.id.addMoney);
        summery = view.findViewById(R.id.summery);
        wbLay = view.findViewById(R.id.wbLay);
        cbLay = view.findViewById(R.id.cbLay);
        cb = view.findViewById(R.id.cb);
        textViewWB = view.findViewById(R.id.wb);
        claimNow = view.findViewById(R.id.claimTDS);
        textViewCurrern = view.findViewById(R.id.current);


        addMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TopupActivity.class);
                // TopupActivity is opened with an amount of "0".
                intent.putExtra("amt","0");
                startActivity(intent);

            }
        });
        claimNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // add keeps this fragment in the container under TDSFragment, while the summary
                // and card links use replace; all three go on the back stack, so Back returns
                // here.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container,new TDSFragment()).addToBackStack("ghfgm").commit();
            }
        });
        summery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container,new IncomeMyFragment()).addToBackStack(null).commit();
            }
        });

        // Issued after cb and cbLay are bound, the only views its handler touches.
        threadGetMyBalance();
        textView = view.findViewById(R.id.card);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container,new IncomeMyFragment()).addToBackStack(null).commit();
            }
        });
        levelSection = view.findViewById(R.id.LevelSection);
        date = view.findViewById(R.id.date);
        listLevel = view.findViewById(R.id.listLevel);
        // Issued last, once listLevel and the balance views that Transfer writes to are bound.
        threadTransfer();

    }

    private void threadTransfer() {


        // An empty user ID stops the request with a toast.
        if (sessionManager.getUserID().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
        } else {


            // The user ID is appended to the query without any encoding.
            Webutil.getResponse(getActivity(), URLString.url + "AcStatementApi?smartCard=" + sessionManager.getUserID(), new Transfer());
        }

    }

    class Transfer extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {

                Log.d("test",
                        "response in handler login....." + msg.toString());
                String responseUpdate = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + responseUpdate);
                try {
                    // the first entry carries the wallet and current balance, the rest are statement rows
                    JSONArray json = new JSONArray(responseUpdate);
                    int count = json.length();
                    // Clearing first keeps a repeated reply from doubling the list.
                    statementEntities.clear();
                    for (int i = 0; i < json.length(); i++) {
                        if (i == 0) {
                            textViewWB.setText(truncateDecimal(Double.parseDouble(json.getJSONObject(i).getString("transtype")), 2).toString());
                            textViewCurrern.setText(truncateDecimal(Double.parseDouble(json.getJSONObject(i).getString("balance")), 2).toString());
                            // A wallet balance below 1 hides the wallet row, and nothing in this
                            // fragment shows it again.
                            if (Double.parseDouble(json.getJSONObject(i).getString("transtype")) < 1) {
                                wbLay.setVisibility(View.GONE);
                            }
                        } else {


                            StatementEntity statementEntity = new StatementEntity();
                            statementEntity.setDate(json.getJSONObject(i).getString("date"));
                            statementEntity.setBal(json.getJSONObject(i).getString("balance"));
                            statementEntity.setCredit(json.getJSONObject(i).getString("credit"));
                            statementEntity.setDebit(json.getJSONObject(i).getString("debit"));
                            // Serial numbers count down from the array length, so a reply of four
                            // elements (one header and three rows) numbers the rows 4, 3 and 2.
                            statementEntity.setSn(String.valueOf(count));
                            statementEntity.setType(json.getJSONObject(i).getString("transtype"));
                            statementEntities.add(statementEntity);
                            count--;

                        }

                    }
                    // A new adapter is built from the refilled list on every reply.
                    rowStatementAdapter = new RowStatementAdapter(getActivity(), statementEntities);

                    listLevel.setAdapter(rowStatementAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void threadGetMyBalance() {


        if (sessionManager.getUserID().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
        } else {
            String smartCard = sessionManager.getUserID();
            smartCard = smartCard.replace(" ", "%20");


            Webutil.getResponse(getActivity(), URLString.url + "GetCashbackBalanceApi?smartCard=" + smartCard, new MyHandler());
        }

    }

    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {

                Log.d("test",
                        "response in handler login....." + msg.toString());
                String responseUpdate = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + responseUpdate);
                try {
                    Gson gson = new Gson();
                    // Parsed with Gson into CashbackBalanceModel; its balance string must parse as
                    // a double, or the catch leaves the text unchanged.
                    CashbackBalanceModel cbmodel = gson.fromJson(responseUpdate, CashbackBalanceModel.class);
                    cb.setText(truncateDecimal(Double.parseDouble(cbmodel.getCashbackBalance()), 2).toString());
                    // Below 1 the cashback row is hidden, and no path here shows it again.
                    if (Double.parseDouble(cbmodel.getCashbackBalance()) < 1) {
                        cbLay.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Cuts to the given number of decimals toward zero: positive values round with FLOOR and the
     * rest with CEILING, so 12.349 gives 12.34, -12.349 gives -12.34, and 5.0 gives 5.00. The
     * BigDecimal is built from String.valueOf(x), so it starts from the short decimal form of the
     * double, such as 0.1, rather than its full binary expansion.
     */
    private static BigDecimal truncateDecimal(double x, int numberofDecimals) {
        if (x > 0) {
            return new BigDecimal(String.valueOf(x)).setScale(numberofDecimals, BigDecimal.ROUND_FLOOR);

        } else {
            return new BigDecimal(String.valueOf(x)).setScale(numberofDecimals, BigDecimal.ROUND_CEILING);
        }
    }
}
