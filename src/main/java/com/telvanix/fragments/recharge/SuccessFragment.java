/*
 * Picks one of three result screens from a status string passed as a fragment argument, and closes
 * the hosting activity when Done is tapped. newInstance puts the strings in the arguments bundle
 * and onCreate copies them into fields. onCreateView, which runs after onCreate, then reads
 * mParam1 to set the icon, the title, the title colour and the message.
 */
package com.telvanix.fragments.recharge;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvanix.R;
import com.telvanix.databinding.FragmentSuccessBinding;

/**
 * Result screen of a recharge or bill payment: "success", "pending" or "failed" (param1).
 * Done closes the recharge screens.
 */
public class SuccessFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    FragmentSuccessBinding binding;
    private String mParam1;
    private String mParam2;

    public SuccessFragment() {
        // Required empty public constructor
    }

    public static SuccessFragment newInstance(String param1, String param2) {
        SuccessFragment fragment = new SuccessFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the bare constructor; both fields
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_success, container, false);
        // Matching ignores case, so "FAILED" matches too. Because the literal is the receiver, a
        // null mParam1 yields false instead of throwing.
        if ("failed".equalsIgnoreCase(mParam1)) {
            binding.image.setImageResource(R.drawable.ic_error_failed);
            binding.title.setText("Transaction Failed");
            binding.title.setTextColor(getResources().getColor(R.color.red));
            binding.message.setText("Your transaction has failed. No amount is debited from your wallet.");
        } else if ("pending".equalsIgnoreCase(mParam1)) {
            binding.image.setImageResource(R.drawable.ic_hourglass);
            binding.title.setText("Transaction Pending");
            binding.title.setTextColor(getResources().getColor(R.color.yellow));
            binding.message.setText("Your transaction is being processed by the operator.");
        } else {
            binding.image.setImageResource(R.drawable.ic_tick_check);
            binding.title.setText("Transaction Successful");
            binding.title.setTextColor(getResources().getColor(R.color.green));
            binding.message.setText("Your transaction was successful.");
        }
        binding.done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole hosting activity, not just this fragment, so every screen in
                // that activity closes together.
                getActivity().finish();
            }
        });
        return binding.getRoot();
    }
}
