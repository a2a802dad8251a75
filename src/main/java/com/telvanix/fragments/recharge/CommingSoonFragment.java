/*
 * Shows a fixed layout in place of a recharge service. The factory stores two strings as fragment
 * arguments, and onCreateView inflates the layout.
 */
package com.telvanix.fragments.recharge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvanix.R;

/**
 * Placeholder for a recharge service that is not offered yet.
 */
public class CommingSoonFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Android recreates fragments through this public no-argument constructor, so values must go
     * in through setArguments, as newInstance does, rather than through constructor parameters.
     */
    public CommingSoonFragment() {
        // Required empty public constructor
    }

    public static CommingSoonFragment newInstance(String param1, String param2) {
        CommingSoonFragment fragment = new CommingSoonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_comming_soon, container, false);
    }
}
