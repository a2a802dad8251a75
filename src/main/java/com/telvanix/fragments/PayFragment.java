/*
 * Takes a payee card number, asks the server for the name behind it and, when one comes back,
 * opens Repurchase2Activity with that name and number. The proceed button checks the field and
 * sends the request. The GetName handler then reads the reply and the field again to build the
 * intent.
 */
package com.telvanix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.activity.Repurchase2Activity;

public class PayFragment extends Fragment implements View.OnClickListener{
    private LinearLayout llScan;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pay,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
          llScan=(LinearLayout)view.findViewById(R.id.llScan);
        (view.findViewById(R.id.proceed)).setOnClickListener(this);

        llScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



            }
        });
    }

    /**
     * Looks the field up in the current view on every call rather than caching it.
     */
    private EditText getPayeeNo() {
        return (EditText) getView().findViewById(R.id.payeeNo);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();


        switch (id) {
            case R.id.proceed:
                // Looks the payee's card up, then pays it on the repurchase screen
                if (getPayeeNo().getText().toString().trim().equalsIgnoreCase("")) {
                    // Reached when the trimmed input is empty, so a field holding only spaces
                    // sends no request.
                    Toast.makeText(getActivity(), "Please Enter Card No", Toast.LENGTH_SHORT).show();
                } else {
                    // Inner spaces are encoded as %20 for the query string.
                    Webutil.getResponse(getActivity(), URLString.url + "GetDistName?smartCard="
                            + getPayeeNo().getText().toString().trim().replace(" ", "%20"), new GetName());
                }
                break;


        }
    }

    class GetName extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies that arrive after the fragment has left its activity are dropped.
            if (msg != null && getActivity() != null) {
                String response = (String) msg.obj;
                // A reply containing Exception counts as an error, while an empty reply or "null"
                // means no payee matched the number.
                if (response.contains("Exception")) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                } else if (response.equalsIgnoreCase("") || response.equalsIgnoreCase("null")) {
                    Toast.makeText(getActivity(), "You have entered wrong number.", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), Repurchase2Activity.class);
                    intent.putExtra("name", response);
                    // The card number is read from the field when the reply arrives, so an edit
                    // made while the request was pending is what gets passed on.
                    intent.putExtra("code", getPayeeNo().getText().toString().trim());
                    startActivity(intent);
                }
            }
        }
    }
}
