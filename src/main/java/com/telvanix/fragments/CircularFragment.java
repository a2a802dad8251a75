/*
 * Lists circulars fetched from the server inside BlogActivity. onCreateView sets the host title,
 * builds the list and starts the request if a user ID is stored in the session. GetDataCircular
 * turns each JSON object into a CircularOutputModel and installs a new adapter. onDestroyView
 * restores the host's "Blogs" title and calls setVisi(true) on the host.
 */
package com.telvanix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.activity.BlogActivity;
import com.telvanix.adapter.RowCircularAdapter;
import com.telvanix.database.SessionManager;
import com.telvanix.entity.CircularOutputModel;

import java.util.ArrayList;

import org.json.JSONArray;

public class CircularFragment extends Fragment {

    BlogActivity blogActivity;
    private ArrayList<CircularOutputModel> circularOutputModels;
    private RowCircularAdapter rowCircularAdapter;
    private SessionManager sessionManager;

    ListView listView;


    public CircularFragment() {
        // Required empty public constructor
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BlogActivity; any other host makes this cast throw.
        blogActivity = (BlogActivity) context;

    }

    /**
     * Both parameters are ignored, so this matches calling the constructor.
     */
    public static CircularFragment newInstance(String param1, String param2) {
        return new CircularFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_circular, container, false);
        blogActivity.setTitle("Circular");
        circularOutputModels = new ArrayList<>();
        listView = (ListView) v.findViewById(R.id.listLevel);
        sessionManager = new SessionManager(getActivity());

        // The request starts on every view creation, so returning to this fragment fetches the
        // list again.
        threadGetCircular();


        return v;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        blogActivity.setTitle("Blogs");

        blogActivity.setVisi(true);
    }


    private void threadGetCircular() {

        // Only an empty user ID counts as logged out; no request is sent in that case.
        if (sessionManager.getUserID().equalsIgnoreCase("")) {

            Toast.makeText(getActivity(), "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();

        } else {

            String param = URLString.urlTDS + "CircularMaster";
            Webutil.getResponse(getActivity(), param, new GetDataCircular());
        }
    }


     class GetDataCircular extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response1 = (String) msg.obj;

                Log.w("LoginActivity", "Response1: " + response1);


                try {



                    JSONArray jsonArray = new JSONArray(response1);
                    // The list is cleared only after the reply parses as an array, so a bad reply
                    // leaves the earlier rows.
                    circularOutputModels.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        CircularOutputModel circularOutputModel = new CircularOutputModel();
                        circularOutputModel.setCirId(jsonArray.getJSONObject(i).getString("cirId"));
                        circularOutputModel.setCirPdf(jsonArray.getJSONObject(i).getString("cirPdf"));
                        circularOutputModel.setCirSubject(jsonArray.getJSONObject(i).getString("cirSubject"));
                        circularOutputModel.setCirDiscription(jsonArray.getJSONObject(i).getString("cirDiscription"));

                        circularOutputModels.add(circularOutputModel);

                    }

                    // Each reply creates a new adapter instead of updating the old one.
                    rowCircularAdapter = new RowCircularAdapter(getActivity(), circularOutputModels);
                    listView.setAdapter(rowCircularAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        }
    }
}
