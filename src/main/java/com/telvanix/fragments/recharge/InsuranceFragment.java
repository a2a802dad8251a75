/*
 * Lets the user pay an insurance policy from a wallet balance, using providers whose service id is
 * "8". onCreateView requests the provider list, and MyHandler fills the spinner from the reply. On
 * submit the form is checked and the payment is posted through getInsuranceAPI. An accepted or
 * pending reply leads debitFromWallet to send a second request that records the transaction, and
 * that reply's success opens the success screen. providerID is shared by these steps: it is preset
 * to the first matching provider and then follows the spinner.
 */
package com.telvanix.fragments.recharge;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import com.telvanix.adapter.recharge.CustomAdapter;
import com.telvanix.database.SessionManager;
import com.telvanix.databinding.FragmentInsuranceBinding;
import com.telvanix.entity.ProviderModel;
import com.telvanix.model.RechargeResponse;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    /**
     * param2 carries the wallet balance text, which is shown with a rupee sign and compared with
     * the amount in recharge.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RechargeActivity activity;
    FragmentInsuranceBinding binding;
    SessionManager sessionManager;
    List<ProviderModel> providers;
    private String providerID;
    private String clientId;
    private String smartcardNumber;
    /**
     * Fixed service id; MyHandler keeps only the providers whose service_id equals it, ignoring
     * case.
     */
    private String serviceId = "8";
    private String mParam1;
    private String mParam2;

    public InsuranceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a RechargeActivity, or this cast throws ClassCastException.
        activity = (RechargeActivity) context;
    }

    /**
     * The values travel in the argument Bundle so they survive when the framework re-creates the
     * fragment.
     */
    public static InsuranceFragment newInstance(String param1, String param2) {
        InsuranceFragment fragment = new InsuranceFragment();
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
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_insurance, container, false);
        // Inflate the layout for this fragment
        sessionManager = new SessionManager(activity);
        providers = new ArrayList<>();
        // The logged-in user id serves as both client id and smartcard value in the payment and
        // record requests.
        clientId = smartcardNumber = sessionManager.getUserID();
        threatGetProviders();
        binding.myWallet.setText("\u20B9 " + mParam2);
        binding.provider.setOnItemSelectedListener(this);
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recharge();
            }
        });
        return binding.getRoot();
    }

    private void threatGetProviders() {
        Webutil.getResponse(activity, URLString.GET_PROVIDER, new MyHandler());
    }

    /**
     * Parses a reply shaped like {"providers":[...]} with the same required fields as elsewhere. A
     * missing field throws JSONException and abandons the whole list. Matching providers are added
     * in reply order, and that order is what onItemSelected indexes into.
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
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("providers");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            ProviderModel model = new ProviderModel();
                            model.setProviderId(array.getJSONObject(i).getString("id"));
                            model.setProviderImage(array.getJSONObject(i).getString("icon"));
                            model.setProviderName(array.getJSONObject(i).getString("provider_name"));
                            model.setServiceId(array.getJSONObject(i).getString("service_id"));
                            model.setStatus(array.getJSONObject(i).getString("status"));

                            if (model.getServiceId().equalsIgnoreCase(serviceId)) {
                                providers.add(model);
                            }
                        }

                        CustomAdapter adapter = new CustomAdapter(activity, providers);
                        binding.provider.setAdapter(adapter);
                        // Preselects the first provider so a payment works without any spinner
                        // change; with no match providerID stays null.
                        if (providers != null && providers.size() >= 1)
                            providerID = providers.get(0).getProviderId();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }

    }



    /**
     * The checks run in order and the first failure shows its toast: policy number present, amount
     * present, amount at least 10, balance known, balance covering the amount. There is no
     * credit-limit check here. For example, "9.5" is rejected as an invalid amount, while "500"
     * with mParam2 "1200" is posted.
     */
    private void recharge() {
        if (binding.providerNumber.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(activity, "Please Enter Policy Number", Toast.LENGTH_SHORT).show();
        } else if (binding.ammount.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(activity, "Please Enter Amount", Toast.LENGTH_SHORT).show();
        } else if (Double.parseDouble(binding.ammount.getText().toString()) < 10) {
            Toast.makeText(activity, "Enter valid plan amount", Toast.LENGTH_SHORT).show();
        } else if (mParam2.equalsIgnoreCase("")) {
            // wallet balance unknown, nothing to do
        } else if (Double.parseDouble(mParam2) < Double.parseDouble(binding.ammount.getText().toString())) {
            Toast.makeText(activity, "Low wallet balance to make this transaction please topup wallet.", Toast.LENGTH_SHORT).show();
        } else {

            Webutil.getResponsePost(activity, URLString.getInsuranceAPI(binding.providerNumber.getText().toString(), binding.mobileNumber.getText().toString(), providerID, binding.ammount.getText().toString(), clientId), new MyRechargeHandler());
        }



    }




    /**
     * Status 0, 1 or 3 leads to debitFromWallet; any other code only shows the server message and
     * sends no record request. A null or malformed reply makes Gson or the getter throw, and the
     * exception is only logged.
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
                    Gson gson = new Gson();
                    RechargeResponse rechargeResponse = gson.fromJson(response, RechargeResponse.class);

                    if (rechargeResponse.getStatus() == 1 || rechargeResponse.getStatus() == 0) {
                        // The empty fifth argument becomes the txstatus_desc value in the record
                        // URL.
                        debitFromWallet("" + rechargeResponse.getOrderid(), rechargeResponse.getUtr(), "" + rechargeResponse.getStatus(), rechargeResponse.getMessage(), "", binding.providerNumber.getText().toString(), smartcardNumber, binding.ammount.getText().toString(), clientId);
                    } else if (rechargeResponse.getStatus() == 3) {
                        debitFromWallet("" + rechargeResponse.getOrderid(), rechargeResponse.getUtr(), "" + rechargeResponse.getStatus(), rechargeResponse.getMessage(), "", binding.providerNumber.getText().toString(), smartcardNumber, binding.ammount.getText().toString(), clientId);
                    } else {
                        Toast.makeText(activity, rechargeResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Sends the record request with the type fixed to "insurance_bill" and fixed optional and
     * email fields. Each variable value is URL-encoded, and the number is read again from the
     * input field.
     */
    private void debitFromWallet(String payId, String operatorRef ,  String statusCode , String message ,String txstatus_desc , String number , String smartcard , String amount, String clientId) {
        String url = URLString.POST_Recharge + "?type=" + "insurance_bill" + "&smartcard=" + encodeParam(smartcard) + "&customer_id=1233456&number=" + encodeParam(binding.providerNumber.getText().toString()) + "&provider_id=" + encodeParam(providerID) + "&amount=" + encodeParam(amount) + "&client_id=" + encodeParam(clientId) + "&payid=" + encodeParam(payId) + "&operator_ref=" + encodeParam(operatorRef) + "&status=" + encodeParam(statusCode) + "&txstatus_desc=" + encodeParam(txstatus_desc)  + "&message=" + encodeParam(message) + "&cnumber=" + encodeParam(binding.mobileNumber.getText().toString()) + "&optional1=123&optional2=123&optional3=&cemail=test";
        // Encoded values already carry "+" for spaces, so this replacement only affects the
        // unencoded parts of the URL.
        Webutil.getResponse(activity, url.replace(" ", "%20"), new debitFromWalletHandler());

    }

    /**
     * String.valueOf turns null into "null"; UTF-8 is always supported, so the fallback is not
     * expected to run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Any reply containing "success" shows the toast and replaces the container with the success
     * screen, passing empty arguments. Other replies change nothing.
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
                    if (response.contains("success")) {
                        Toast.makeText(activity, "Mobile Recharge Done Successful", Toast.LENGTH_SHORT).show();
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, SuccessFragment.newInstance("", "")).commit();


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The index maps into providers, which the spinner's adapter received in the same order.
        providerID = providers.get(i).getProviderId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
