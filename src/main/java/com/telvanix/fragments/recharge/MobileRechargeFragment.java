/*
 * Runs one screen for either a prepaid recharge or a postpaid bill, depending on the first
 * argument. On creation it fetches providers, keeps only those whose service id matches the mode,
 * and fills the spinner; it also fetches recent recharges into a list whose rows refill the form
 * when tapped. Submitting validates the form, then posts a recharge. Whatever status comes back,
 * it sends a second request reporting the outcome, and on a "success" reply it swaps in
 * SuccessFragment. The handlers share providerID, providerName and status, and key and serviceId
 * must be set before any request URL is built.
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
import com.telvanix.databinding.FragmentMobileRechargeBinding;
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
 * Acts as both the provider spinner's selection listener and the click callback for
 * recent-recharge rows.
 */
public class MobileRechargeFragment extends Fragment implements AdapterView.OnItemSelectedListener,OnRecyclerClick {
    /**
     * Set in onAttach by a cast, so the host must be a RechargeActivity or attaching throws
     * ClassCastException.
     */
    RechargeActivity activity;


    /**
     * Argument keys: the first holds the mode text and the second the wallet balance text shown
     * and compared in rechargeMobile.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Holds only providers for the current serviceId, in the same order as the spinner, so spinner
     * positions index straight into it.
     */
    List<ProviderModel>providers;
    private String mParam1;
    private String mParam2;
    private String providerID;
    private String providerName = "";
    FragmentMobileRechargeBinding binding;
    private CustomAdapter customAdapter;
    SessionManager sessionManager;
    private String smartcardNumber;
    private String clientId;
    List<Datum> recentList;
    RecentAdapter recentAdapter;
    /**
     * Written by MyRechargeHandler and read later by debitFromWalletHandler, so it carries the
     * recharge outcome across the two requests.
     */
    String status="";
    /**
     * Service id used to filter providers; onCreateView overwrites it with "1" or "3" before the
     * provider request is sent.
     */
    String serviceId="1";

    public MobileRechargeFragment() {
        // Required empty public constructor
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity=(RechargeActivity) context;
    }

    /**
     * Request type sent to the server, "mobile_recharge" or "postpaid_bill", used by both
     * getRecent and debitFromWallet.
     */
    String key="";
    public static MobileRechargeFragment newInstance(String param1, String param2) {
        MobileRechargeFragment fragment = new MobileRechargeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mParam1 must end up non-null, because onCreateView calls equalsIgnoreCase on it.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mobile_recharge, container, false);
        // Any value other than "prepaid" (case ignored) selects postpaid: "Prepaid" gives
        // serviceId 1 and key mobile_recharge, while "postpaid" gives serviceId 3 and key
        // postpaid_bill.
        if(mParam1.equalsIgnoreCase("prepaid")){
            binding.title.setText("Prepaid Recharge");
            serviceId="1";
            key="mobile_recharge";
        }else{
            serviceId="3";
            binding.title.setText("Postpaid Bill");
            key="postpaid_bill";
        }
        // RecentHandler clears and refills this same list object, then notifies recentAdapter.
        recentList=new ArrayList<>();
        recentAdapter=new RecentAdapter(recentList,getActivity(),MobileRechargeFragment.this);
        binding.recentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recentList.setAdapter(recentAdapter);
        binding.provider.setOnItemSelectedListener(this);
        sessionManager=new SessionManager(activity);
        providers=new ArrayList<>();
        // The logged-in user id serves as both client id and smartcard number in later requests.
        clientId = smartcardNumber = sessionManager.getUserID();
        binding.myWallet.setText("₹ " + mParam2);
        // The providers and recent-recharge requests both run asynchronously, and their results
        // arrive through MyHandler and RecentHandler.
        threatGetProviders();
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    rechargeMobile();
                } catch (NumberFormatException e) {
                    Toast.makeText(activity, "Enter valid plan amount", Toast.LENGTH_SHORT).show();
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
    public void onClickItem(Datum item) {
        binding.mobileNumber.setText(item.getNumber());
        binding.ammount.setText(item.getAmount());
        // Matches the row's provider id against the loaded providers, ignoring case. If nothing
        // matches, the spinner keeps its current choice. When setSelection changes position,
        // onItemSelected updates providerID and providerName.
        for (int i = 0; i < providers.size(); i++) {
            if (item.getProviderId().equalsIgnoreCase(providers.get(i).getProviderId())) {
                binding.provider.setSelection(i);
                break;
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure. With amount "5" the minimum-of-10 check
     * fails. With creditLimit 200 and amount "250" the credit check fails. With wallet "100" and
     * amount "150" the balance check fails. An empty wallet string falls through the empty branch,
     * so nothing is sent.
     */
    private void rechargeMobile() {
        if (binding.mobileNumber.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(activity, "Please Enter  Mobile Number", Toast.LENGTH_SHORT).show();
        } else if (binding.ammount.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(activity, "Please Enter Amount", Toast.LENGTH_SHORT).show();
        } else if (binding.mobileNumber.getText().toString().length() != 10) {
            Toast.makeText(activity, "Please Enter Correct Mobile Number", Toast.LENGTH_SHORT).show();
        } else if (Double.parseDouble(binding.ammount.getText().toString()) < 10) {
            Toast.makeText(activity, "Enter valid plan amount", Toast.LENGTH_SHORT).show();
        } else if (RechargeFragment.creditLimit < Double.parseDouble(binding.ammount.getText().toString())) {
            Toast.makeText(activity, "Please check your credit limit", Toast.LENGTH_SHORT).show();
        } else if (mParam2.equalsIgnoreCase("")) {
            // unknown wallet balance: do nothing
        } else if (Double.parseDouble(mParam2) < Double.parseDouble(binding.ammount.getText().toString())) {
            Toast.makeText(activity, "Low wallet balance to make this transaction please topup wallet.", Toast.LENGTH_SHORT).show();
        } else {
            // Uses providerID, which stays null if no provider was ever loaded or selected.
            Webutil.getResponsePost(activity, URLString.getMobileRechargeApi(binding.mobileNumber.getText().toString(), providerID, binding.ammount.getText().toString(), clientId), new MyRechargeHandler());
        }
    }

    /**
     * Reports the recharge result. Only operatorRef, providerName and message are URL-encoded;
     * every other value goes into the query as it stands. customer_id is fixed, and cnumber is
     * re-read from the number field.
     */
    private void debitFromWallet(String payId,String operatorRef,String status,String message,String report_id,String mobileNumber,String smartcard,String amount,String client_id) {
        try {
            String query = "type=" + key + "&smartcard=" + smartcard + "&customer_id=1233456&number=" + mobileNumber + "&provider_id=" + providerID + "&amount=" + amount + "&client_id=" + client_id + "&payid=" + payId
                    + "&operator_ref=" + encodeParam(operatorRef) + "&status=" + status + "&txstatus_desc=" + encodeParam(providerName)
                    + "&report_id=" + report_id + "&message=" + encodeParam(message) + "&cnumber="
                    + binding.mobileNumber.getText().toString();
            // The whole report travels as a query string appended to POST_Recharge and goes
            // through getResponse.
            Webutil.getResponse(activity, URLString.POST_Recharge + "?" + query, new debitFromWalletHandler());
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, nothing is sent, so debitFromWalletHandler never runs and no
            // SuccessFragment appears.
            e.printStackTrace();
        }
    }

    private static String encodeParam(String value) throws UnsupportedEncodingException {
        // String.valueOf turns a null value into the text "null" before encoding, so a missing
        // field is sent as that word.
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes providers directly, since the spinner adapter was built from that
        // list.
        providerID = providers.get(i).getProviderId();
        providerName = providers.get(i).getProviderName();
    }

    private void getRecent() {
        // Spaces are stripped from the user id before use.
        Webutil.getResponse(getActivity(), URLString.urlTDS + "RechargeStatAPI?type=" + key + "&smartcard=" +
                sessionManager.getUserID().trim().replace(" ", ""), new RecentHandler());
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    /**
     * Parses the providers response, keeps matching entries, installs the spinner adapter and
     * preselects the first provider.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray providerList = jsonObject.getJSONArray("providers");
                    if (providerList !=null) {
                        for (int i = 0; i < providerList.length(); i++) {
                            ProviderModel model = new ProviderModel();
                            model.setProviderId(providerList.getJSONObject(i).getString("id"));
                            model.setProviderImage(providerList.getJSONObject(i).getString("icon"));
                            model.setProviderName(providerList.getJSONObject(i).getString("provider_name"));
                            model.setServiceId(providerList.getJSONObject(i).getString("service_id"));
                            model.setStatus(providerList.getJSONObject(i).getString("status"));
                            // Keeps an entry only if its service_id equals serviceId ignoring
                            // case, e.g. service_id "3" survives only in postpaid mode.
                            if (model.getServiceId().equalsIgnoreCase(serviceId))
                                providers.add(model);
                        }

                        // Built on every response; because entries are appended to providers, a
                        // repeated response adds the same providers again.
                        customAdapter = new CustomAdapter(activity, providers);
                        binding.provider.setAdapter(customAdapter);
                        if (providers != null &&
                                providers.size() >= 1) {
                            // Presets the first provider so a submit works even before the spinner
                            // reports a selection.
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
    /**
     * Maps the recharge response to an outcome and always forwards it to debitFromWallet.
     */
    class MyRechargeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);

                try {
                    RechargeResponse rechargeResponse = new Gson().fromJson(response, RechargeResponse.class);
                    // Status 1 or 0 counts as success and 3 as pending; any other value is a
                    // failure, shown as a toast and still reported.
                    if (rechargeResponse.getStatus() == 1 || rechargeResponse.getStatus() == 0) {
                        status="success";
                        // Number and amount are read from the fields when the response arrives, so
                        // edits made in the meantime are reported.
                        debitFromWallet(""+rechargeResponse.getOrderid(),rechargeResponse.getUtr(),""+rechargeResponse.getStatus(),rechargeResponse.getMessage(),""+rechargeResponse.getReportId(),binding.mobileNumber.getText().toString(),smartcardNumber,binding.ammount.getText().toString(),clientId);
                    } else if (rechargeResponse.getStatus() == 3) {
                        status="pending";
                        debitFromWallet(""+rechargeResponse.getOrderid(),rechargeResponse.getUtr(),""+rechargeResponse.getStatus(),rechargeResponse.getMessage(),""+rechargeResponse.getReportId(),binding.mobileNumber.getText().toString(),smartcardNumber,binding.ammount.getText().toString(),clientId);
                    } else {
                        status="failed";

                        Toast.makeText(activity, rechargeResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        debitFromWallet(""+rechargeResponse.getOrderid(),rechargeResponse.getUtr(),""+rechargeResponse.getStatus(),rechargeResponse.getMessage(),""+rechargeResponse.getReportId(),binding.mobileNumber.getText().toString(),smartcardNumber,binding.ammount.getText().toString(),clientId);
                    }
                } catch (Exception e) {
                    // A null or unparseable response lands here, or Gson returns null and the
                    // getStatus call throws. Either way it is only logged, and no report is sent.
                    e.printStackTrace();
                }


            }

        }
    }
    /**
     * Receives the server's reply to the outcome report.
     */
    class debitFromWalletHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {
                    // Only checks whether the raw reply contains the text "success". The earlier
                    // status decides whether the toast shows, while pending and failed outcomes
                    // still navigate without it.
                    if (response.contains("success")) {
                        if (status.equals("success")) {
                            Toast.makeText(activity, "Mobile Recharge Done Successful", Toast.LENGTH_SHORT).show();
                        }
                        // Replaces whatever occupies R.id.container in the host activity, passing
                        // the outcome text to SuccessFragment.
                        activity.getSupportFragmentManager().beginTransaction().
                                replace(R.id.container, SuccessFragment.newInstance(status, "")).
                                commit();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads recent recharges into the shared list.
     */
    class RecentHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                final String response = (String) msg.obj;
                Log.w("LoginActivity", "limitresponse: " + response);
                try {
                    RecentRechargeModel rechargeResponse = new Gson().fromJson(response, RecentRechargeModel.class);
                    // The status is compared as the string "200"; any other status leaves the list
                    // unchanged.
                    if (rechargeResponse.getStatus().equalsIgnoreCase("200")) {
                        // Refilled in place rather than replaced, so the list object passed to
                        // RecentAdapter is the one that changes.
                        recentList.clear();
                        recentList.addAll(rechargeResponse.getData());
                        recentAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
