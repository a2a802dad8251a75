/*
 * Collects an electricity consumer number, provider and amount, optionally checks the due bill
 * with the server, and then submits a bill payment followed by a wallet-debit record. onCreateView
 * starts two asynchronous GETs: the provider list, which MyHandler filters into the spinner, and
 * the recent-payment history, which RecentHandler loads into the recycler. The verify button posts
 * to the bill-check API, and VerifyBillAmout fills in the bill details and the payable amount. The
 * submit button runs recharge's checks and posts the payment; MyRechargeHandler sets the shared
 * status field and calls debitFromWallet, whose handler opens SuccessFragment. providerID and
 * providerName, set by spinner selection or defaulted to the first provider, feed every request
 * URL.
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
import com.telvanix.databinding.FragmentElectricityBillBinding;
import com.telvanix.entity.ProviderModel;
import com.telvanix.model.AmountVerificationResponse;
import com.telvanix.model.Datum;
import com.telvanix.model.RecentRechargeModel;
import com.telvanix.model.RechargeResponse;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the provider spinner's selection listener and as the click callback of the
 * recent-payments list, so both paths update the same form fields and provider fields.
 */
public class ElectricityBillFragment extends Fragment implements AdapterView.OnItemSelectedListener, OnRecyclerClick {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    /**
     * Holds the wallet balance as a string; it is formatted for display in onCreateView and
     * compared with the amount in recharge.
     */
    private String mParam2;
    SessionManager sessionManager;
    FragmentElectricityBillBinding binding;
    RechargeActivity activity;
    List<ProviderModel> providers;
    /**
     * Provider filter: MyHandler keeps only providers whose service_id equals this value, ignoring
     * case.
     */
    private String serviceId = "5";
    private String smartcardNumber;
    /**
     * With pattern "#.00" there are always two decimals and no forced leading zero, so 1234.5
     * becomes "1234.50" and 0.5 becomes ".50".
     */
    private String clientId;   DecimalFormat df = new DecimalFormat("#.00");
    /**
     * Set to "electricity_bill" in onCreateView before getRecent puts it in the history query.
     */
    private String key = "";
    /**
     * Written by MyRechargeHandler as "success", "pending" or "failed" and read later by
     * debitFromWalletHandler, so it carries the outcome of the latest payment request.
     */
    private String status = "";
    private RecentAdapter recentAdapter;
    private ArrayList<Datum> recentList;
    /**
     * Stays null until MyHandler defaults it or the spinner reports a selection; the verify,
     * payment and debit URLs all use it.
     */
    private String providerID;
    private String providerName;

    public ElectricityBillFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be a RechargeActivity, or this cast throws ClassCastException.
        activity= (RechargeActivity) context;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ElectricityBillFragment.
     */
    public static ElectricityBillFragment newInstance(String param1, String param2) {
        // The second argument becomes mParam2, the wallet balance shown and checked later, so
        // callers should pass a numeric string.
        ElectricityBillFragment fragment = new ElectricityBillFragment();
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
        // Inflate the layout for this fragment
        binding= DataBindingUtil.inflate(inflater,R.layout.fragment_electricity_bill, container, false);
        sessionManager=new SessionManager(activity);
        providers=new ArrayList<>();
        recentList = new ArrayList<>();
        // The adapter is built on recentList itself, so RecentHandler refills that same list in
        // place and only needs to call notifyDataSetChanged.
        recentAdapter = new RecentAdapter(recentList, getActivity(), this);
        binding.recentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recentList.setAdapter(recentAdapter);
        smartcardNumber=sessionManager.getUserID();
        // Parses mParam2 here, so a null value throws NullPointerException and a non-numeric value
        // throws NumberFormatException; for "250" the label reads "₹ 250.00".
        binding.myWallet.setText("\u20b9 "+df.format(Double.parseDouble(mParam2)));
        // The client ID sent with the payment and the debit record is the same session user ID as
        // smartcardNumber.
        clientId=smartcardNumber;
        // The request is asynchronous, so the spinner stays empty and providerID stays null until
        // MyHandler runs.
        threatGetProviders();
        key="electricity_bill" ;
        binding.provider.setOnItemSelectedListener(this);
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // recharge parses the amount with Double.parseDouble, so an entry such as
                    // "12a" ends up in the catch and shows the amount message.
                    recharge();
                } catch (NumberFormatException e) {
                    Toast.makeText(activity,"Enter valid plan amount",Toast.LENGTH_SHORT).show();
                }
            }
        });
        binding.verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected here; spaces count as an entered number.
                if (binding.providerNumber.getText().toString().equalsIgnoreCase(""))
                {
                    Toast.makeText(activity,"Please enter provider number",Toast.LENGTH_SHORT).show();
                }
                else {
                    threatVerifyBillAmout();
                }
            }
        });

        getRecent();
        return binding.getRoot();
    }



    private void threatGetProviders() {

        Webutil.getResponse(activity, URLString.GET_PROVIDER, new MyHandler());
    }

    @Override
    public void onClickItem(Datum datum) {
        // Fills the form from a tapped history entry and then finds the spinner position whose
        // provider ID matches, ignoring case, so the spinner and onItemSelected keep providerID in
        // step. If no provider matches, the selection is left as it was.
        binding.providerNumber.setText(datum.getNumber());
        binding.ammount.setText(datum.getAmount());
        for (int i=0;i<providers.size();i++)
        {
            if (datum.getProviderId().equalsIgnoreCase(providers.get(i).getProviderId()))
            {
                binding.provider.setSelection(i);
                return;
            }
        }
    }

    private void threatVerifyBillAmout() {

        // Sends the typed consumer number with the provider ID currently held in providerID.
        Webutil.getResponsePost(activity, URLString.verifyBillAmount(binding.providerNumber.getText().toString(),providerID), new VerifyBillAmout());
    }

    private void recharge() {
        // The checks run in order, and the first that fails shows its message and stops the
        // request: number empty, amount empty, amount below 10, amount above the credit limit,
        // unknown balance, balance below amount. For example, an amount of 500 with a credit limit
        // of 300 shows the credit-limit message even when the wallet holds 1000.
        if (binding.providerNumber.getText().toString().equalsIgnoreCase(""))
        {
            Toast.makeText(activity,"Please Enter Provider Number",Toast.LENGTH_SHORT).show();
        }
        else if (binding.ammount.getText().toString().equalsIgnoreCase(""))
        {
            Toast.makeText(activity,"Please Enter Amount",Toast.LENGTH_SHORT).show();
        }

        else if (Double.parseDouble(binding.ammount.getText().toString())<10)
        {
            Toast.makeText(activity,"Enter valid plan amount",Toast.LENGTH_SHORT).show();
        }
        else if (RechargeFragment.creditLimit<Double.parseDouble(binding.ammount.getText().toString()))
        {
            Toast.makeText(activity,"Please check your credit limit",Toast.LENGTH_SHORT).show();
        }
        else if (mParam2.equalsIgnoreCase(""))
        {
            // No wallet balance known: do nothing
        }
        else if (Double.parseDouble(mParam2)<Double.parseDouble(binding.ammount.getText().toString()))
        {
            Toast.makeText(activity,"Low wallet balance to make this transaction please topup wallet.",Toast.LENGTH_SHORT).show();
        }

        else {
            // Reached only when every check passes; the payment result arrives in
            // MyRechargeHandler.
            Webutil.getResponsePost(activity, URLString.getElectricityApi(binding.providerNumber.getText().toString(),providerID,binding.ammount.getText().toString(),clientId), new MyRechargeHandler());

        }

    }


    /**
     * Records the payment outcome in one GET query. Only operatorRef, providerName and message are
     * URL-encoded, and the number comes from the on-screen field rather than the providernumber
     * argument.
     */
    private void debitFromWallet(String payId,String operatorRef,String status,String message,String reportId,String providernumber,String smartcard,String amount,String clientId) {
        String url=null;
        try {
            url=URLString.POST_Recharge + "?type=electricity_bill&smartcard=" +  smartcard + "&customer_id=" + "1233456" + "&number=" + binding.providerNumber.getText().toString() + "&provider_id=" + providerID+ "&amount=" + amount+"&client_id="+
                    clientId + "&payid=" +payId+ "&operator_ref=" + encodeParam(operatorRef) + "&status=" +  status+ "&report_id="+reportId+"&txstatus_desc=" + encodeParam(providerName)+ "&message=" + encodeParam(message)+ "&cnumber=0&optional1=123&optional2=123&optional3=&cemail=test";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Swaps spaces in the unencoded parameters for %20 so that the URL string stays in one
        // piece.
        Webutil.getResponse(activity, url.replace(" ","%20"), new debitFromWalletHandler());
    }

    private static String encodeParam(String value) throws UnsupportedEncodingException {
        // String.valueOf turns null into the text "null", so URLEncoder never gets a null value.
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // ID and name come from the same position, so they always describe the same provider.
        providerID = providers.get(position).getProviderId();
        providerName = providers.get(position).getProviderName();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void getRecent() {

        // The user ID is trimmed and all inner spaces are removed, so " AB 12 " is sent as "AB12".
        String url = URLString.urlTDS+"RechargeStatAPI?type=" + key + "&smartcard=" + sessionManager.getUserID().trim().replace(" ","");
        Webutil.getResponse(getActivity(), url, new RecentHandler());
    }
    /**
     * Loads payment history into recentList, but only when the response status is "200". A
     * malformed response or a missing status ends in the catch and leaves the current list
     * unchanged.
     */
    class RecentHandler extends Handler {

        public void handleMessage(Message message) {

            super.handleMessage(message);
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());

                String response = (String) message.obj;
                Log.w("LoginActivity", "limitresponse: " + response);

                try {
                    RecentRechargeModel responseModel = new Gson().fromJson(response, RecentRechargeModel.class);

                    if (responseModel.getStatus().equalsIgnoreCase("200")) {
                        // Clearing and refilling, instead of replacing the list, keeps the
                        // instance that recentAdapter was built with.
                        recentList.clear();
                        recentList.addAll(responseModel.getData());
                        recentAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Handles the reply to debitFromWallet: any reply containing the substring "success" opens
     * SuccessFragment with the stored status, whether that status is success, pending or failed.
     */
    class debitFromWalletHandler extends Handler {

        public void handleMessage(Message message) {

            super.handleMessage(message);
            if (message != null) {

                Log.d("test", "response in handler login....." + message.toString());

                String response = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {

                    if (response.contains("success")) {
                        // The toast appears only when the payment itself succeeded, while the
                        // screen change above happens for every outcome.
                        if (status.equals("success")) {
                            Toast.makeText(activity, "Mobile Recharge Done Successful", Toast.LENGTH_SHORT).show();
                        }
                        // Replaces whatever fragment sits in R.id.container, so this form leaves
                        // the screen once the debit is recorded.
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, SuccessFragment.newInstance(status, "")).commit();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * Maps the payment API status code to the shared status field and always records the result
     * through debitFromWallet: 0 or 1 means success, 3 means pending and any other code means
     * failed. A status of 2, for example, sets failed, records it and also shows the server
     * message.
     */
    class MyRechargeHandler extends Handler {

        public void handleMessage(Message message) {

            super.handleMessage(message);
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());

                String response = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + response);

                try {
                    RechargeResponse responeModel = new Gson().fromJson(response, RechargeResponse.class);

                    if (responeModel.getStatus() == 1 || responeModel.getStatus() == 0) {
                        status = "success";

                        // The order ID, report ID and status are turned into strings by
                        // concatenation, and the number and amount are read again from the form
                        // fields at response time.
                        debitFromWallet(responeModel.getOrderid()+"",responeModel.getUtr(),responeModel.getStatus()+"",responeModel.getMessage(),responeModel.getReportId()+"",binding.providerNumber.getText().toString(),smartcardNumber,binding.ammount.getText().toString(),clientId);
                    }

                    else if (responeModel.getStatus()==3)
                    {
                        status = "pending";
                        debitFromWallet(responeModel.getOrderid()+"",responeModel.getUtr(),responeModel.getStatus()+"",responeModel.getMessage(),responeModel.getReportId()+"",binding.providerNumber.getText().toString(),smartcardNumber,binding.ammount.getText().toString(),clientId);
                    }
                    else {
                        status = "failed";
                        debitFromWallet(responeModel.getOrderid()+"",responeModel.getUtr(),responeModel.getStatus()+"",responeModel.getMessage(),responeModel.getReportId()+"",binding.providerNumber.getText().toString(),smartcardNumber,binding.ammount.getText().toString(),clientId);
                        Toast.makeText(activity, responeModel.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * Shows the verified bill. A null or empty amount is checked before the status, so it always
     * shows "No Pending Dues found". Status 0 or 1 fills the bill fields, hides the verify button
     * and reveals the pay section, and any other status shows the server message.
     */
    class VerifyBillAmout extends Handler {

        public void handleMessage(Message message) {

            super.handleMessage(message);
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());

                String response = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + response);

                try {
                    AmountVerificationResponse responseModel = new Gson().fromJson(response, AmountVerificationResponse.class);

                    if (responseModel.getAmount()==null||responseModel.getAmount().equalsIgnoreCase(""))
                    {
                        responseModel.setAmount("0");
                        binding.errorhint.setVisibility(View.VISIBLE);
                        binding.errorhint.setText("No Pending Dues found");
                    }
                    else  if (responseModel.getStatus()==0||responseModel.getStatus()==1) {
                        // The server amount is reformatted with df, so "1523.456" is shown as
                        // "1523.46".
                        binding.netPayable.setText(""+df.format(Double.parseDouble(responseModel.getAmount())));
                        binding.name.setText(responseModel.getName());
                        binding.date.setText(responseModel.getDuedate());
                        binding.lastDate.setText(responseModel.getDuedate());
                        binding.cunsumerNo.setText(responseModel.getNumber());
                        binding.totalDue.setText(""+df.format(Double.parseDouble(responseModel.getAmount())));
                        binding.verify.setVisibility(View.GONE);
                        // Pre-fills the amount that recharge will validate and submit, so the user
                        // pays the verified figure unless they edit it.
                        binding.ammount.setText(""+df.format(Double.parseDouble(responseModel.getAmount())));
                        binding.amountSubmitlayout.setVisibility(View.VISIBLE);
                        binding.amountSubmitlayout.setVisibility(View.VISIBLE);
                        binding.errorhint.setVisibility(View.GONE);
                    }
                    else
                    {
                        binding.errorhint.setVisibility(View.VISIBLE);
                        binding.errorhint.setText(responseModel.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }

    }
    /**
     * Builds the provider list from the "providers" array, keeps entries whose service_id matches
     * serviceId, and attaches them to the spinner. Only JSONException is caught, so a missing key
     * stops parsing without adding the adapter.
     */
    class MyHandler extends Handler {

        public void handleMessage(Message message) {

            super.handleMessage(message);
            if (message != null) {
                Log.d("test", "response in handler login....." + message.toString());

                String response = (String) message.obj;
                Log.w("LoginActivity", "Response1: " + response);

                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray providerArray = object.getJSONArray("providers");
                    if (providerArray != null) {
                        for (int i = 0; i < providerArray.length(); i++) {
                            ProviderModel model = new ProviderModel();
                            model.setProviderId(providerArray.getJSONObject(i).getString("id"));
                            model.setProviderImage(providerArray.getJSONObject(i).getString("icon"));
                            model.setProviderName(providerArray.getJSONObject(i).getString("provider_name"));
                            model.setServiceId(providerArray.getJSONObject(i).getString("service_id"));
                            model.setStatus(providerArray.getJSONObject(i).getString("status"));
                            if (model.getServiceId().equalsIgnoreCase(serviceId))
                            {
                                // Entries are appended and never cleared, so a second run of this
                                // handler would add duplicates to the same list.
                                providers.add(model);
                            }
                        }

                        CustomAdapter adapter=new CustomAdapter(activity,providers);
                        binding.provider.setAdapter(adapter);
                        // Defaults providerID and providerName to the first filtered provider so
                        // that verify and payment have an ID before the user touches the spinner.
                        if (providers!=null&& providers.size()>=1)
                        {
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

}
