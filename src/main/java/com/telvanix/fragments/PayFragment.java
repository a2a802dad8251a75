package com.telvanix.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telvanix.R;

/**
 * The fragment is its own click listener, and onClick dispatches on the clicked view's id.
 */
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
     * Looks the field up through getView() on every call. That is only non-null between
     * onViewCreated and onDestroyView.
     */
    private EditText getPayeeNo() {
        EditText payeeNo = (EditText) getView().findViewById(R.id.payeeNo);
        return payeeNo;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();


        switch (id) {
            case R.id.proceed:

                break;


        }
    }
    }
