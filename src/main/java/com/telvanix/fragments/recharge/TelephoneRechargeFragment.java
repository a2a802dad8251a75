/*
 * Runs a telephone or broadband bill payment screen: it loads the provider list and the user's
 * recent bills, checks the entered number and amount against the wallet balance and credit limit,
 * then sends the recharge request. Each network call goes through Webutil with its own Handler, so
 * results arrive later as messages rather than return values. The recharge reply sets the shared
 * status field and triggers a second call that records the transaction, and that call's reply
 * opens SuccessFragment with the same status. The providerID, providerName and providers fields
 * are shared by the spinner callbacks, the recent-item click and the request builders.
 */
package com.telvanix.fragments.recharge;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.activity.RechargeActivity;
import com.telvanix.activity.ui.recharge.RechargeFragment;
import com.telvanix.adapter.OnRecyclerClick;
import com.telvanix.adapter.RecentAdapter;
import com.telvanix.adapter.recharge.CustomAdapter;
import com.telvanix.database.SessionManager;
import com.telvanix.databinding.FragmentTelephoneRechargeBinding;
import com.telvanix.entity.ProviderModel;
import com.telvanix.model.Datum;
import com.telvanix.model.RecentRechargeModel;
import com.telvanix.model.RechargeResponse;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelephoneRechargeFragment extends Fragment implements AdapterView.OnItemSelectedListener, OnRecyclerClick {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Only providers whose service_id equals this value, compared ignoring case, are kept for the
     * spinner.
     */
    private String serviceId = "4";
    /**
     * Sent as the type parameter in both the transaction record and the recent-history query, so
     * both target the same category.
     */
    private String key = "";
    private String mParam1;
    private String mParam2;
    RechargeActivity activity;
    FragmentTelephoneRechargeBinding binding;
    List<ProviderModel> providers;
    private String providerID;
    private String smartcardNumber;
    /**
     * Written by MyRechargeHandler before debitFromWallet runs and read later by
     * debitFromWalletHandler, so it carries the outcome across the two requests.
     */
    private String status = "";
    private String clientId;
    SessionManager sessionManager;
    private String providerName;
    private ArrayList<Datum> recentList;
    private RecentAdapter recentAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be hosted by RechargeActivity; any other host
        // throws ClassCastException here.
        activity = (RechargeActivity) context;
    }

    public TelephoneRechargeFragment() {
    }

    /**
     * param1 selects the screen mode, where "broadband" in any case switches the labels, and
     * param2 is the wallet balance text shown and checked before paying.
     */
    public static TelephoneRechargeFragment newInstance(String param1, String param2) {
        TelephoneRechargeFragment fragment = new TelephoneRechargeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_telephone_recharge, container, false);
        sessionManager = new SessionManager(activity);
        providers = new ArrayList<>();
        // The session user ID serves as both the smartcard and client identifiers in later
        // requests.
        smartcardNumber = sessionManager.getUserID();
        clientId = smartcardNumber;
        binding.myWallet.setText("₹ " + mParam2);
        recentList = new ArrayList<>();
        // The adapter keeps this list instance, so RecentHandler must change its contents in place
        // rather than replace it.
        recentAdapter = new RecentAdapter(recentList, getActivity(), this);
        binding.recentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recentList.setAdapter(recentAdapter);
        threatGetProviders();
        binding.provider.setOnItemSelectedListener(this);
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A non-numeric amount such as "abc" makes Double.parseDouble throw inside
                    // recharge, and this catch turns that into the same message as an amount under
                    // 10.
                    recharge();
                } catch (NumberFormatException e) {
                    Toast.makeText(activity, "Enter valid plan amount", Toast.LENGTH_SHORT).show();
                }
            }
        });


        key = "telephone_bill";
        // Without "broadband" the layout keeps its default telephone texts.
        if (mParam1.equalsIgnoreCase("broadband"))
        {
            binding.title.setText("Broadband Bill");
            binding.providerNumber.setHint("Broadband Number");
            binding.hint.setText("Please enter broadband number");
            binding.providerNumber.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_landline_bill),null,null,null);
        }
        getRecent();
        return binding.getRoot();
    }

    private void threatGetProviders() {
        // The reply is handled by MyHandler on the thread that created it, so the spinner fills
        // only after the response arrives.
        Webutil.getResponse(activity, URLString.GET_PROVIDER, new MyHandler());
    }


    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                // msg.obj is expected to be the raw response text; anything else fails this cast.
                String responseString = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + responseString);

                try {
                    JSONObject object = new JSONObject(responseString);
                    // A reply without a "providers" array throws JSONException, which is caught
                    // below and leaves the spinner empty.
                    JSONArray transactions = object.getJSONArray("providers");

                    if (transactions != null) {

                        for (int i = 0; i < transactions.length(); i++) {
                            ProviderModel model = new ProviderModel();
                            model.setProviderId(transactions.getJSONObject(i).getString("id"));
                            model.setProviderImage(transactions.getJSONObject(i).getString("icon"));
                            model.setProviderName(transactions.getJSONObject(i).getString("provider_name"));
                            model.setServiceId(transactions.getJSONObject(i).getString("service_id"));
                            model.setStatus(transactions.getJSONObject(i).getString("status"));

                            // Filtering happens while parsing, so a provider's list index matches
                            // its spinner position and onItemSelected can index providers
                            // directly.
                            if (model.getServiceId().equalsIgnoreCase(serviceId)) {
                                providers.add(model);
                            }
                        }

                        CustomAdapter adapter = new CustomAdapter(activity, providers);
                        binding.provider.setAdapter(adapter);
                        // Taking the first kept provider as the default means a request built
                        // before any spinner selection still has a provider ID.
                        if (providers != null && providers.size() >= 1) {
                            providerID = providers.get(0).getProviderId();
                            providerName = providers.get(0).getProviderName();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClickItem(Datum data) {
        // Filling both fields lets the user repeat a past bill with one tap.
        binding.providerNumber.setText(data.getNumber());
        binding.ammount.setText(data.getAmount());
        for (int i = 0; i < providers.size(); i++) {
            if (data.getProviderId().equalsIgnoreCase(providers.get(i).getProviderId())) {
                // Changing the selection fires onItemSelected, which updates providerID and
                // providerName; if no provider matches, the previous selection stays.
                binding.provider.setSelection(i);
                break;
            }
        }

    }

    private void recharge() {
        // The checks run in order and stop at the first failure, for example amount "9.5" stops at
        // the minimum check, and 500 against a credit limit of 400 stops at the credit check.
        if (binding.providerNumber.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(activity, "Please Enter Telephone number", Toast.LENGTH_SHORT).show();
        } else if (binding.ammount.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(activity, "Please Enter Amount", Toast.LENGTH_SHORT).show();
        } else if (Double.parseDouble(binding.ammount.getText().toString()) < 10) {
            Toast.makeText(activity, "Enter valid plan amount", Toast.LENGTH_SHORT).show();
        } else if (RechargeFragment.creditLimit < Double.parseDouble(binding.ammount.getText().toString())) {
            Toast.makeText(activity, "Please check your credit limit", Toast.LENGTH_SHORT).show();
        } else if (mParam2.equalsIgnoreCase("")) {
        } else if (Double.parseDouble(mParam2) < Double.parseDouble(binding.ammount.getText().toString())) {
            Toast.makeText(activity, "Low wallet balance to make this transaction please topup wallet.", Toast.LENGTH_SHORT).show();
        } else {
            // The request goes out only after every check passes; the reply reaches
            // MyRechargeHandler.
            String url = URLString.getTelephoneApi(binding.providerNumber.getText().toString(), binding.mobileNumber.getText().toString(), providerID, binding.ammount.getText().toString(), clientId);
            Webutil.getResponsePost(activity, url, new MyRechargeHandler());
        }
    }



    private void debitFromWallet(String payId, String operatorRef, String statusCode, String message, String reportId,
                                 String mobileNumber, String smartcard, String amount, String clientId) {
        String urlString = null;
        try {
            // Every variable value goes through encodeParam, and the provider name travels as
            // txstatus_desc.
            urlString = URLString.POST_Recharge + "?type=" + encodeParam(key) + "&smartcard=" + encodeParam(smartcard) +
                    "&customer_id=1233456" +
                    "&number=" + encodeParam(binding.providerNumber.getText().toString()) +
                    "&provider_id=" + encodeParam(providerID) +
                    "&amount=" + encodeParam(amount)
                    +
                    "&client_id=" + encodeParam(clientId) +
                    "&payid=" + encodeParam(payId) +
                    "&operator_ref=" + encodeParam(operatorRef) +
                    "&status=" + encodeParam(statusCode) +
                    "&txstatus_desc=" + encodeParam(providerName) +
                    "&report_id=" + encodeParam(reportId) +
                    "&message=" + encodeParam(message) +
                    "&cnumber=" + encodeParam(binding.mobileNumber.getText().toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // URLEncoder already turns spaces in values into "+", so this replace touches only
        // characters outside the encoded values.
        Webutil.getResponse(activity, urlString.replace(" ", "%20"), new debitFromWalletHandler());
    }

    private static String encodeParam(String value) throws UnsupportedEncodingException {
        // String.valueOf turns a null argument into the text "null", so a missing value is sent as
        // that word instead of failing.
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }


    class MyRechargeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String responseString = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + responseString);

                try {
                    Gson gson = new Gson();

                    RechargeResponse rechargeResponse = gson.fromJson(responseString, RechargeResponse.class);
                    // Codes 1 and 0 count as success, 3 as pending, and any other code as failed;
                    // all three paths still call debitFromWallet with the same arguments so the
                    // server records the attempt.
                    if (rechargeResponse.getStatus() == 1 || rechargeResponse.getStatus() == 0) {
                        status = "success";
                        // The order ID and report ID are joined with "" to make strings, and the
                        // UTR is passed as the operator reference.
                        debitFromWallet(rechargeResponse.getOrderid() + "", rechargeResponse.getUtr(), rechargeResponse.getStatus() + "",
                                rechargeResponse.getMessage(),
                                rechargeResponse.getReportId() + "", binding.providerNumber.getText().toString(), smartcardNumber,
                                binding.ammount.getText().toString(), clientId
                        );
                    } else if (rechargeResponse.getStatus() == 3) {
                        status = "pending";
                        debitFromWallet(rechargeResponse.getOrderid() + "", rechargeResponse.getUtr(), rechargeResponse.getStatus() + "",
                                rechargeResponse.getMessage(),
                                rechargeResponse.getReportId() + "", binding.providerNumber.getText().toString(), smartcardNumber,
                                binding.ammount.getText().toString(), clientId
                        );
                    } else {
                        status = "failed";
                        debitFromWallet(rechargeResponse.getOrderid() + "", rechargeResponse.getUtr(), rechargeResponse.getStatus() + "",
                                rechargeResponse.getMessage(),
                                rechargeResponse.getReportId() + "", binding.providerNumber.getText().toString(), smartcardNumber,
                                binding.ammount.getText().toString(), clientId
                        );
                        // Only the failed path shows the server message at once; the other
                        // outcomes are reported once the transaction record is confirmed.
                        Toast.makeText(activity, rechargeResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Assumes position indexes providers, which holds because the spinner adapter was built
        // from that same list.
        providerID = providers.get(position).getProviderId();
        providerName = providers.get(position).getProviderName();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    class debitFromWalletHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String responseString = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + responseString);

                try {
                    // A reply that does not contain "success" leaves the screen as it is, with no
                    // message.
                    if (responseString.contains("success")) {
                        if (status.equals("success")) {
                            Toast.makeText(activity, "Mobile Recharge Done Successful", Toast.LENGTH_SHORT).show();
                        }
                        // The status set by MyRechargeHandler is passed on, so SuccessFragment
                        // also opens for pending and failed outcomes.
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, SuccessFragment.newInstance(status, "")).commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void getRecent() {
        // The user ID is trimmed and its inner spaces removed so it can be placed in the query
        // string unencoded.
        Webutil.getResponse(getActivity(),
                URLString.urlTDS + "RechargeStatAPI?type=" + key + "&smartcard=" + sessionManager.getUserID().trim().replace(" ", ""),
                new RecentHandler());
    }

    class RecentHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String responseString = (String) msg.obj;
                Log.w("LoginActivity", "limitresponse: " + responseString);

                try {
                    Gson gson = new Gson();
                    RecentRechargeModel rechargeModel = gson.fromJson(responseString, RecentRechargeModel.class);
                    // Only status "200" refreshes the list; any other status keeps the earlier
                    // entries.
                    if (rechargeModel.getStatus().equalsIgnoreCase("200")) {
                        // Clearing before adding replaces old entries instead of duplicating them
                        // when this runs again.
                        recentList.clear();
                        recentList.addAll(rechargeModel.getData());
                        recentAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
