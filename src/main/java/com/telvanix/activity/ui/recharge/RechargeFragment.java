/*
 * Shows the recharge and bill-payment menu, loads the user's balance and recharge credit limit,
 * and opens a payment screen for the tile that is tapped. The host must be a RechargeActivity:
 * onAttach keeps it, and onCreateView uses it to build the SessionManager before sending both
 * requests through Webutil.getResponse. The replies come back to MyHandler, which sets myBal, and
 * to LimitHandler, which sets the static creditLimit and the limit label. onClick passes the
 * current myBal to the chosen fragment, so a tap before the balance reply arrives passes the
 * initial "0".
 */
package com.telvanix.activity.ui.recharge;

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
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.activity.RechargeActivity;
import com.telvanix.database.SessionManager;
import com.telvanix.databinding.RechargeFragmentBinding;
import com.telvanix.fragments.recharge.CommingSoonFragment;
import com.telvanix.fragments.recharge.DTHRechargeFragment;
import com.telvanix.fragments.recharge.ElectricityBillFragment;
import com.telvanix.fragments.recharge.GasBillFragment;
import com.telvanix.fragments.recharge.InsuranceFragment;
import com.telvanix.fragments.recharge.MobileRechargeFragment;
import com.telvanix.fragments.recharge.TelephoneRechargeFragment;

import java.text.DecimalFormat;

public class RechargeFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RechargeFragmentBinding binding;
    private String mParam1;
    private String mParam2;
    RechargeActivity activity;
    /**
     * Default limit used until LimitHandler parses a reply. Being static, it is shared by every
     * instance of this fragment and keeps the last parsed value across them.
     */
    public static double creditLimit = 100000;
    SessionManager sessionManager;
    /**
     * With the "#.00" pattern the integer part is optional and two decimals are forced, so 0.5
     * formats as ".50" and 0 as ".00".
     */
    DecimalFormat df = new DecimalFormat("#.00");
    /**
     * Balance as text, handed to every sub-fragment in onClick. It stays "0" until MyHandler
     * replaces it.
     */
    private String myBal = "0";

    /**
     * Stores both values in the arguments bundle so they survive fragment re-creation; onCreate
     * reads them back.
     */
    public static RechargeFragment newInstance(String param1, String param2) {
        RechargeFragment fragment = new RechargeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public RechargeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting here makes any other host activity fail at attach time. The reference is later
        // used for SessionManager and the fragment manager.
        activity = (RechargeActivity) context;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding=DataBindingUtil.inflate(inflater,R.layout.recharge_fragment,container,false);
        // Must exist before threadGetMyBalance and checkLimit below, since both read the user id
        // from it.
        sessionManager = new SessionManager(activity);
        binding.llMobRech.setOnClickListener(this);
        binding.llDTHRecharge.setOnClickListener(this);
        binding.llPostpaidBill.setOnClickListener(this);
        binding.llDatacardBill.setOnClickListener(this);
        binding.llLandlineBill.setOnClickListener(this);
        binding.llGasPayment.setOnClickListener(this);
        binding.llInsurancePay.setOnClickListener(this);
        binding.llMunicipalTax.setOnClickListener(this);
        binding.llbroadBandBill.setOnClickListener(this);
        binding.llCreditcard.setOnClickListener(this);
        binding.llElectricityBill.setOnClickListener(this);
        binding.llWaterBill.setOnClickListener(this);
        // Both requests are sent before the view is returned. The balance and the label fill in
        // later, when their handlers receive the replies.
        threadGetMyBalance();
        checkLimit();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * An empty user id only shows a toast and sends no request, so myBal keeps its value.
     * Otherwise spaces are percent-encoded, e.g. "AB 12" becomes "AB%2012".
     */
    private void threadGetMyBalance() {
        if (sessionManager.getUserID().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
        } else {
            String id = sessionManager.getUserID().replace(" ","%20");
            Webutil.getResponse(getActivity(), URLString.url + "GetBalanceApi?smartCard=" + id, new MyHandler());
        }
    }

    @Override
    public void onClick(View v) {
        // The first argument of each newInstance picks the mode of a shared screen, e.g.
        // DTHRechargeFragment serves both "dth" and "datacard", and GasBillFragment serves both
        // "gas" and "water".
        Fragment fragment = null;
        switch (v.getId()) {
            case R.id.llDTHRecharge:
                fragment = DTHRechargeFragment.newInstance("dth", myBal);
                break;
            case R.id.llMobRech:
                fragment = MobileRechargeFragment.newInstance("prepaid", myBal);
                break;
            case R.id.llPostpaidBill:
                fragment = MobileRechargeFragment.newInstance("postpaid",myBal);
                break;
            case R.id.llDatacardBill:
                fragment = DTHRechargeFragment.newInstance("datacard",myBal);
                break;
            case R.id.llLandlineBill:
                fragment = TelephoneRechargeFragment.newInstance("telephone", myBal);
                break;
            case R.id.llGasPayment:
                    fragment = GasBillFragment.newInstance("gas", myBal);
                break;
            case R.id.llWaterBill:
                    fragment = GasBillFragment.newInstance("water",myBal);
                break;
            case R.id.llInsurancePay:
                fragment = InsuranceFragment.newInstance("", myBal);
                break;
            case R.id.llMunicipalTax:
                fragment = CommingSoonFragment.newInstance("", myBal);
                break;
            case R.id.llbroadBandBill:
                fragment = TelephoneRechargeFragment.newInstance("broadband",myBal);
                break;
            case R.id.llCreditcard:
                fragment = CommingSoonFragment.newInstance("", myBal);
                break;
            case R.id.llElectricityBill:
                fragment = ElectricityBillFragment.newInstance("", myBal);
                break;
        }

        // Adds the screen over R.id.container and records it on the back stack under its class
        // name, so Back returns to this menu.
        activity.getSupportFragmentManager().beginTransaction().
                add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    /**
     * Expects msg.obj to be the balance as a String. Empty or "null" gives "0.0", and "250.5"
     * gives "250.50". A null or non-numeric reply keeps the last balance.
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
                    if (response.equalsIgnoreCase("") || response.equalsIgnoreCase("null")) {
                        myBal = "0.0";
                    } else {
                        myBal = df.format(Double.parseDouble(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike threadGetMyBalance, this strips the spaces instead of encoding them, so " AB 12 "
     * becomes "AB12". It uses the urlTDS base and sends the request even when the id is empty.
     */
    private void checkLimit() {
        String uid = sessionManager.getUserID();
        uid = uid.trim();
        uid = uid.replace(" ","");
        Webutil.getResponse(getActivity(), URLString.urlTDS + "CreditLimitForRechargeApi?smartCard=" + uid, new LimitHandler());
    }

    /**
     * A null or non-numeric response leaves creditLimit unchanged, so it keeps the default or an
     * earlier value.
     * The label is always refreshed: "5000" shows "Available Recharge Limit Rs. 5000.00".
     */
    class LimitHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;
                Log.w("LoginActivity", "limitresponse: " + response);

                if (response != null) {
                    try {
                        creditLimit = Double.parseDouble(response);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // Runs even when parsing fails, so the label shows the default or last known
                // limit.
                binding.limit.setText("Available Recharge Limit Rs. " +df.format(creditLimit));
            }
        }
    }
}
