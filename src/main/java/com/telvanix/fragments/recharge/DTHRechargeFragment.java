/*
 * Runs a recharge screen in one of two modes chosen by param1: "dth", or any other value for a
 * data card bill. The mode sets serviceId ("2" or "3"), which filters providers, and key, which
 * tags the recharge record and the recent-history request. onCreateView starts both a provider
 * fetch and a recent-history fetch. MyHandler fills providers and preselects the first one, and
 * spinner picks or recent-item taps then change providerID and providerName. Submit runs recharge,
 * which validates the input and posts. MyRechargeHandler turns the reply code into status and
 * calls debitFromWallet, whose handler opens SuccessFragment when the record is accepted.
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
import com.telvanix.databinding.FragmentDthrechargeBinding;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DTHRechargeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DTHRechargeFragment extends Fragment implements AdapterView.OnItemSelectedListener, OnRecyclerClick {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Holds only the providers whose service ID matches this mode, so an index in this list equals
     * the spinner position.
     */
    List<ProviderModel> providers;
    private String serviceId = "";
    SessionManager sessionManager;


    /**
     * Set in onAttach by casting the context, so the host must be a RechargeActivity or onAttach
     * throws ClassCastException.
     */
    RechargeActivity activity;

    private String mParam1;
    private String mParam2;

    /**
     * Starts null until the provider list arrives. It is then set to the first provider and
     * changed by each spinner selection.
     */
    private String providerID, providerName;

    FragmentDthrechargeBinding binding;
    private String smartcardNumber, clientId;
    private ArrayList<Datum> recentList;
    private RecentAdapter recentAdapter;
    /**
     * Set to "success", "pending" or "failed" by MyRechargeHandler just before the wallet request.
     * debitFromWalletHandler reads it later to choose the toast and the SuccessFragment argument.
     */
    private String status = "";
    /**
     * "dth_recharge" or "data_card_bill". It is sent as the type parameter for both the wallet
     * record and the recent-history request.
     */
    String key = "";
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (RechargeActivity) context;
    }

    public DTHRechargeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DTHRechargeFragment.
     */
    public static DTHRechargeFragment newInstance(String param1, String param2) {
        DTHRechargeFragment fragment = new DTHRechargeFragment();
        Bundle args = new Bundle();
        // Stores the two strings under fixed keys so onCreate can read them back as mParam1 (the
        // mode) and mParam2 (the wallet balance text).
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

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dthrecharge, container, false);


        // mParam1 must be non-null here, so the fragment has to be created through newInstance
        // with a mode. Case is ignored, so "DTH" also selects DTH mode.
        if (mParam1.equalsIgnoreCase("dth")) {
            binding.title.setText("DTH Recharge");

            serviceId = "2";
            key = "dth_recharge";
        } else {
            // Any mode other than "dth" falls through to the data card setup, which also swaps the
            // number field's hint and icon.
            serviceId = "3";
            binding.title.setText("Data Card Bill");
            binding.providerNumber.setHint("Data Card Number");
            binding.providerNumber.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_datacard_bill), null, null, null);
            key = "data_card_bill";
        }


        recentList = new ArrayList<>();
        // The adapter keeps a reference to recentList, so RecentHandler can refill that list in
        // place and just call notifyDataSetChanged.
        recentAdapter = new RecentAdapter(recentList, getActivity(), this);
        binding.recentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recentList.setAdapter(recentAdapter);

        sessionManager = new SessionManager(activity);

        providers = new ArrayList<>();
        // The same user ID is used both as the smartcard value and as the client ID in every
        // request.
        smartcardNumber = clientId = sessionManager.getUserID();

        // mParam2 is shown as-is as the wallet balance and is checked against the amount again in
        // recharge.
        binding.myWallet.setText("\u20B9 " + mParam2);

        // The provider request runs asynchronously, so the spinner is empty until MyHandler sets
        // its adapter.
        threatGetProviders();
        binding.provider.setOnItemSelectedListener(this);

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // parseDouble on the amount or on mParam2 throws NumberFormatException for text
                // like "12a", and that lands in this toast.
                try {
                    recharge();
                } catch (NumberFormatException e) {
                    Toast.makeText(activity, "Enter valid plan amount", Toast.LENGTH_SHORT).show();
                }
            }
        });
        getRecent();
        return binding.getRoot();
    }

    //get provider APi
    private void threatGetProviders() {
        Webutil.getResponse(activity, URLString.GET_PROVIDER, new MyHandler());
    }


    @Override
    public void onClickItem(Datum item) {

        // Copies the tapped history entry's number and amount into the form, then selects the
        // spinner row whose provider ID matches, ignoring case. If no row matches, the current
        // selection stays.
        binding.providerNumber.setText(item.getNumber());
        binding.ammount.setText(item.getAmount());

        for (int i = 0; i < providers.size(); i++) {

            if (item.getProviderId().equalsIgnoreCase(providers.get(i).getProviderId())) {
                binding.provider.setSelection(i);
                return;
            }
        }
    }

    //Get Recharge API
    private void recharge() {

        // Checks run in order and stop at the first failure: empty number, empty amount, amount
        // below 10, amount above creditLimit, empty balance, balance below amount. With amount
        // "150" and creditLimit 100, the credit-limit toast appears. With creditLimit 500 and
        // mParam2 "120", the low-balance toast appears instead.
        if (binding.providerNumber.getText().toString().equalsIgnoreCase("")) {

            Toast.makeText(activity, "Please Enter  Mobile Number", Toast.LENGTH_SHORT).show();

        } else if (binding.ammount.getText().toString().equalsIgnoreCase("")) {

            Toast.makeText(activity, "Please Enter Amount", Toast.LENGTH_SHORT).show();

        } else if (Double.parseDouble(binding.ammount.getText().toString()) < 10) {

            Toast.makeText(activity, "Enter valid plan amount", Toast.LENGTH_SHORT).show();


        } else if (RechargeFragment.creditLimit < Double.parseDouble(binding.ammount.getText().toString())) {

            Toast.makeText(activity, "Please check your credit limit", Toast.LENGTH_SHORT).show();

        } else if (mParam2.equalsIgnoreCase("")) {
            // no wallet balance known, nothing to do

        } else if (Double.parseDouble(mParam2) < Double.parseDouble(binding.ammount.getText().toString())) {

            Toast.makeText(activity, "Low wallet balance to make this transaction please topup wallet.", Toast.LENGTH_SHORT).show();

        } else {
            // The recharge request takes the number field, the mobile field, the selected
            // providerID, the amount text and clientId.
            String query = URLString.getDTHRechargeApi(binding.providerNumber.getText().toString(), binding.mobileNumber.getText().toString(),
                    providerID, binding.ammount.getText().toString(), clientId);
            // Sent as a POST. Only the reply handled by MyRechargeHandler leads on to the wallet
            // record.
            Webutil.getResponsePost(activity, query, new MyRechargeHandler());
        }
    }

    //Debit from wallet API
    private void debitFromWallet(String payId, String operatorRef, String statusCode, String message, String reportId, String number, String smartcard, String amount, String clientId) throws UnsupportedEncodingException {
        // The number, amount and mobile fields are encoded with URLEncoder, and operatorRef,
        // providerName and message go through encodeParam. providerName is sent as txstatus_desc.
        // smartcard, providerID, clientId, payId, statusCode and reportId are added without
        // encoding.
        String url = URLString.POST_Recharge + "?type=" + key +
                "&smartcard=" + smartcard + "&customer_id=1233456" + "&number=" + URLEncoder.encode(binding.providerNumber.getText().toString(), "UTF-8") +
                "&provider_id=" + providerID + "&amount=" + URLEncoder.encode(amount, "UTF-8") +
                "&client_id=" + clientId + "&payid=" + payId +
                "&operator_ref=" + encodeParam(operatorRef) + "&status=" + statusCode + "&txstatus_desc=" + encodeParam(providerName) +
                "&report_id=" + reportId + "&message=" + encodeParam(message) + "&cnumber=" + URLEncoder.encode(binding.mobileNumber.getText().toString(), "UTF-8");
        try {
            // Sent as a GET, with every value in the query string.
            Webutil.getResponse(activity, url, new debitFromWalletHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * String.valueOf turns a null value into the text "null" before encoding, so a missing field
     * never reaches URLEncoder as null.
     */
    private static String encodeParam(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes providers directly, which works because the spinner's adapter was built
        // from this same list.
        providerID = providers.get(position).getProviderId();
        providerName = providers.get(position).getProviderName();
    }

    //Recharge Statement
    private void getRecent() {

        // Spaces are stripped from the user ID here only. The other requests use it unchanged.
        Webutil.getResponse(getActivity(), URLString.urlTDS + "RechargeStatAPI?type=" + key + "&smartcard=" + sessionManager.getUserID().trim().replace(" ", ""), new DTHRechargeFragment.RecentHandler());

    }

    /**
     * Leaves providerID and providerName as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    //GetProviderAPI
    class MyHandler extends Handler {
        /**
         * Expects an object with a "providers" array. Entries are appended without clearing first,
         * so a repeated response would add duplicate rows.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("providers");
                    if (jsonArray != null) {

                        for (int i = 0; i < jsonArray.length(); i++) {

                            ProviderModel providerModel = new ProviderModel();
                            providerModel.setProviderId(jsonArray.getJSONObject(i).getString("id"));
                            providerModel.setProviderImage(jsonArray.getJSONObject(i).getString("icon"));
                            providerModel.setProviderName(jsonArray.getJSONObject(i).getString("provider_name"));
                            providerModel.setServiceId(jsonArray.getJSONObject(i).getString("service_id"));
                            providerModel.setStatus(jsonArray.getJSONObject(i).getString("status"));

                            // Only providers for this screen's mode are kept. For example, with
                            // serviceId "3", a provider with service_id "2" is dropped.
                            if (providerModel.getServiceId().equalsIgnoreCase(serviceId)) {
                                providers.add(providerModel);
                            }

                        }

                        CustomAdapter customAdapter = new CustomAdapter(activity, providers);

                        binding.provider.setAdapter(customAdapter);

                        //get provider id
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

    class MyRechargeHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {

                    // A reply Gson cannot map, or a null result, throws. The catch below handles
                    // it, so no wallet request is made.
                    RechargeResponse rechargeResponse = new Gson().fromJson(response, RechargeResponse.class);


                    // Codes 0 and 1 count as success and 3 as pending, and every other code counts
                    // as failed. Each branch still sends the wallet record with the raw code, so
                    // code 3 sends status=3 and later shows SuccessFragment with "pending".
                    if (rechargeResponse.getStatus() == 1 || rechargeResponse.getStatus() == 0) {

                        status = "success";
                        // Appending "" turns the numeric order and report IDs into strings for the
                        // query.
                        debitFromWallet(rechargeResponse.getOrderid() + "", rechargeResponse.getUtr(), rechargeResponse.getStatus() + "", rechargeResponse.getMessage(), rechargeResponse.getReportId() + "", binding.providerNumber.getText().toString(), smartcardNumber, binding.ammount.getText().toString(), clientId);
                    } else if (rechargeResponse.getStatus() == 3) {

                        status = "pending";
                        debitFromWallet(rechargeResponse.getOrderid() + "", rechargeResponse.getUtr(), rechargeResponse.getStatus() + "", rechargeResponse.getMessage(), rechargeResponse.getReportId() + "", binding.providerNumber.getText().toString(), smartcardNumber, binding.ammount.getText().toString(), clientId);

                    } else {
                        // The failure branch also shows the provider's message right away, before
                        // the wallet record finishes.
                        status = "failed";
                        debitFromWallet(rechargeResponse.getOrderid() + "", rechargeResponse.getUtr(), rechargeResponse.getStatus() + "", rechargeResponse.getMessage(), rechargeResponse.getReportId() + "", binding.mobileNumber.getText().toString(), smartcardNumber, binding.ammount.getText().toString(), clientId);

                        Toast.makeText(activity, rechargeResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //Debit amount response
    class debitFromWalletHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {

                    // This is a substring check on the raw reply. Any text containing "success"
                    // continues, and anything else does nothing visible.
                    if (response.contains("success")) {

                        if (status.equals("success")) {
                            Toast.makeText(activity, "Mobile Recharge Done Successful", Toast.LENGTH_SHORT).show();
                        }
                        // Swaps the recharge screen for SuccessFragment in R.id.container for all
                        // three statuses. Only "success" also shows the toast above.
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, SuccessFragment.newInstance(status, "")).commit();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class RecentHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;
                Log.w("LoginActivity", "limitresponse: " + response);

                try {
                    Gson gson = new Gson();
                    RecentRechargeModel recentRechargeModel = gson.fromJson(response, RecentRechargeModel.class);
                    // The status field is compared as the string "200". Any other value leaves the
                    // current history list unchanged.
                    if (recentRechargeModel.getStatus().equalsIgnoreCase("200")) {
                        recentList.clear();
                        recentList.addAll(recentRechargeModel.getData());
                        recentAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

}
