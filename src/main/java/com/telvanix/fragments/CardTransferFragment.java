/*
 * Lets the logged-in user transfer the card passed in its arguments to another card, whose number
 * is typed into four boxes of four characters, with a four-digit OTP as a check. Filling the last
 * card box runs a lookup. Its handler shows the typed card's name, masked mobile, OPC and date,
 * and stores the mobile and source card that the OTP request needs. Tapping the OTP link sends
 * that request, and its handler keeps the reply as the expected OTP. The transfer button sends
 * every field only if the typed digits match that OTP, so the steps must run in the order lookup,
 * OTP request, transfer.
 */
package com.telvanix.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.database.SessionManager;

import org.json.JSONArray;

public class CardTransferFragment extends Fragment implements View.OnClickListener {

    /**
     * Card number from the arguments, shown in cardNo and sent as smartCard with the transfer.
     */
    String crdNo = "";
    /**
     * Mobile number from the last lookup; it is sent with both the OTP request and the transfer.
     */
    String mob = "";
    /**
     * Set to crdNo only when a lookup reply is parsed, so an OTP request made before any lookup
     * sends an empty DistCard.
     */
    String card = "";

    /**
     * Holds the text the OTP request returned. MyHandler resets it to "null" after each lookup, so
     * an OTP fetched for an earlier card no longer matches.
     */
    private String OTP = "null";
    private String mobileNO = "";

    private TextView cardNo,
            name,
            mobile,
            planType,
            opc,
            date;

    private String type = "";
    TextView sendOtpToCardTextView;
    SessionManager sessionManager;
    public CardTransferFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_card_transfer, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects a Bundle with "card" and "type"; if the fragment was created without arguments,
        // this line throws.
        Bundle args = getArguments();
        crdNo = args.getString("card");
        type = args.getString("type");
        sessionManager = new SessionManager(getActivity());

        cardNo = (TextView) view.findViewById(R.id.cardNo);

        sendOtpToCardTextView = (TextView) view.findViewById(R.id.sendOtpToCardTextView);

        sendOtpToCardTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                threadSendOtpToOPC();
            }
        });
        name = (TextView) view.findViewById(R.id.name);
        mobile = (TextView) view.findViewById(R.id.mobile);
        planType = (TextView) view.findViewById(R.id.planType);
        opc = (TextView) view.findViewById(R.id.opc);
        date = (TextView) view.findViewById(R.id.date);
        planType.setText(type);
        view.findViewById(R.id.getOtp).setOnClickListener(this);
        cardNo.setText(crdNo);

        // Each card box moves focus to the next once it holds four characters, so a 16-character
        // number is entered in chunks of 4+4+4+4.
        getCard1().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                if (getCard1().getText().length() == 4) {
                    getCard2().requestFocus();
                }
            }
        });


        getCard2().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                if (getCard2().getText().length() == 4) {
                    getCard3().requestFocus();
                }
            }
        });

        getCard3().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                if (getCard3().getText().length() == 4) {
                    getCard4().requestFocus();
                }
            }
        });

        getCard4().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Completing the fourth box starts the lookup. This runs on any edit that leaves
                // the box at exactly four characters, not only on the first time.
                if (getCard4().getText().length() == 4) {
                    threadGetsummery();

                }
            }
        });


        // Each OTP box takes one digit and then moves focus on, ending at the fourth box.
        getCardOtp1().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                if (getCardOtp1().getText().length() == 1) {
                    getCardOtp2().requestFocus();
                }
            }
        });

        getCardOtp2().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                if (getCardOtp2().getText().length() == 1) {
                    getCardOtp3().requestFocus();
                }
            }
        });

        getCardOtp3().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                if (getCardOtp3().getText().length() == 1) {
                    getCardOtp4().requestFocus();
                }
            }
        });
        getCardOtp4().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                getCardOtp4().getText().length();
            }
        });
    }






    /**
     * These helpers look the box up from getView() on every call, so they only work while the
     * fragment's view exists.
     */
    private EditText getCard1() {
        return (EditText) getView().findViewById(R.id.card1);
    }

    private EditText getCard2() {
        return (EditText) getView().findViewById(R.id.card2);
    }

    private EditText getCard3() {
        return (EditText) getView().findViewById(R.id.card3);
    }

    private EditText getCard4() {
        return (EditText) getView().findViewById(R.id.card4);
    }


    private EditText getCardOtp1() {
        return (EditText) getView().findViewById(R.id.cardOtp1);
    }

    private EditText getCardOtp2() {
        return (EditText) getView().findViewById(R.id.cardOtp2);
    }

    private EditText getCardOtp3() {
        return (EditText) getView().findViewById(R.id.cardOtp3);
    }

    private EditText getCardOtp4() {
        return (EditText) getView().findViewById(R.id.cardOtp4);
    }


    @Override
    public void onClick(View v) {

        // The getOtp view starts the transfer itself; the OTP request is started from
        // sendOtpToCardTextView instead.
        switch (v.getId()) {
            case R.id.getOtp:
                threadTransfer();
                break;
            default:

        }

    }

    /**
     * Calls SelectPlanApi with the session user ID, turning spaces into %20. PinPrice only parses
     * the reply.
     */
    private void threadPinPrice() {

        if (sessionManager.getUserID().equalsIgnoreCase("")) {

            Toast.makeText(getActivity(), "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();

        } else {

            String s = sessionManager.getUserID().replace(" ", "%20");

            String param = URLString.url + "SelectPlanApi?smartCard=" + s;
            Webutil.getResponse(getActivity(), param, new PinPrice());
        }

    }

    private void threadGetsummery() {

        if (sessionManager.getUserID().equalsIgnoreCase("")) {

            Toast.makeText(getActivity(), "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();

        } else {

            // Joins the four boxes without separators, e.g. "1111","2222","3333","4444" gives
            // "1111222233334444".
            String s = "" + getCard1().getText().toString();
            s += "" + getCard2().getText().toString();
            s += "" + getCard3().getText().toString();
            s += "" + getCard4().getText().toString();

            // The source card is compared with its spaces removed, so "1234 5678 9012 3456" blocks
            // a typed "1234567890123456". The test ignores case.
            if (s.equalsIgnoreCase(cardNo.getText().toString().replace(" ", ""))) {
                Toast.makeText(getActivity(), "You can not transfer to yourself", Toast.LENGTH_SHORT).show();

            } else {

                String param = URLString.url + "GetDistList?smartCard=" + s;
                Webutil.getResponse(getActivity(), param, new MyHandler());
            }


        }


    }

    /**
     * Sends the card and mob values saved by the last lookup; both are empty strings until a
     * lookup reply has been parsed.
     */
    private void threadSendOtpToOPC() {
        String param = URLString.url + "CardTransferOtp?DistCard=" + card + "&mobile=" + mob;
        Webutil.getResponse(getActivity(), param, new SendOtpToOPC());
    }

    private void threadTransfer() {
        // The four OTP boxes are joined, e.g. 4, 7, 1, 9 gives "4719", and must equal OTP ignoring
        // case. If they don't match, nothing happens and no message is shown.
        if (OTP.equalsIgnoreCase("" + getCardOtp1().getText().toString() + getCardOtp2().getText().toString() + getCardOtp3().getText().toString() + getCardOtp4().getText().toString())) {

            if (sessionManager.getUserID().equalsIgnoreCase("")) {

                Toast.makeText(getActivity(), "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();

            } else {


                String s1 = "";

                s1 += getCard1().getText().toString();
                s1 += getCard2().getText().toString();
                s1 += getCard3().getText().toString();
                s1 += getCard4().getText().toString();

                // This is only empty when all four card boxes are empty; partly filled numbers are
                // sent as they are.
                if (s1.equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Please Enter Card No", Toast.LENGTH_SHORT).show();
                } else {
                    // smartCard is the card from the arguments and transCard is the typed card.
                    // Each value goes through Uri.encode so that spaces and symbols in names or
                    // dates don't break the query.
                    String param = URLString.url + "CardTransferDtD?smartCard=" + Uri.encode(cardNo.getText().toString())
                            + "&transCard="
                            + Uri.encode(s1) + "&name="
                            + Uri.encode(name.getText().toString()) + "&mobile="
                            + Uri.encode(mob) + "&planType="
                            + Uri.encode(planType.getText().toString()) + "&opc="
                            + Uri.encode(opc.getText().toString()) + "&date="
                            + Uri.encode(date.getText().toString()) + "&loginCard="
                            + Uri.encode(sessionManager.getUserID());

                    Webutil.getResponse(getActivity(), param, new Transfer());
                }

            }

        }

    }


    class Transfer extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply can arrive after the view is gone, and the getCard helpers would then fail
            // on a null view.
            if (getView() == null) {
                return;
            }
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);


                // Replies are matched ignoring case. Any reply other than success, Failed or text
                // containing Exception gets no feedback.
                if (response1.equalsIgnoreCase("success")) {
                    Toast.makeText(getActivity(), "Card Transferred Success", Toast.LENGTH_SHORT).show();
                    getCard1().setText("");
                    getCard2().setText("");
                    getCard3().setText("");
                    getCard4().setText("");

                    cardNo.setText("");
                    name.setText("");
                    mobile.setText("");
                    opc.setText("");
                    date.setText("");
                    planType.setText("");
                    // After a success the form is cleared and the fragment leaves the back stack.
                    getFragmentManager().popBackStack();


                } else if (response1.equalsIgnoreCase("Failed")) {
                    Toast.makeText(getActivity(), "Failed to transfer Card", Toast.LENGTH_SHORT).show();
                } else if (response1.contains("Exception")) {
                    Toast.makeText(getActivity(), "Something Went Wrong..", Toast.LENGTH_SHORT).show();
                }


            }

        }
    }


    class SendOtpToOPC extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);

                // Whatever text the server returns becomes the expected OTP; it is not parsed or
                // checked.
                OTP = response1;


            }

        }
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);

                try {
                    // Only the first object of the returned array is read.
                    JSONArray jsonArray = new JSONArray(response1);

                    mob = jsonArray.getJSONObject(0).getString("mobile");
                    OTP = "null";
                    card = crdNo;
                    // Shows characters 6 to 9 of the mobile after a mask, e.g. "9876543210"
                    // becomes "xxxxxx3210". This relies on the number having at least ten
                    // characters.
                    mobile.setText("xxxxxx"
                            + jsonArray.getJSONObject(0).getString("mobile").substring(6, 10));

                    mobileNO = jsonArray.getJSONObject(0).getString("mobile");
                    name.setText(jsonArray.getJSONObject(0).getString("name"));
                    opc.setText(jsonArray.getJSONObject(0).getString("opc"));
                    date.setText(jsonArray.getJSONObject(0).getString("date"));
                    planType.setText(type);


                } catch (Exception e) {
                    // Parsing stops at the first failing step. Assignments made before it, such as
                    // mob, card and the OTP reset, stay in effect, and later labels keep their old
                    // text.
                    e.printStackTrace();
                }


            }

        }
    }



    /**
     * Parses the reply as a JSON array and then discards it; no view is updated.
     */
    class PinPrice extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);

                try {
                    JSONArray jsonArray = new JSONArray(response1);


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }
    }



}
