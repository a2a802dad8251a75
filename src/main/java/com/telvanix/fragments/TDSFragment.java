/*
 * Shows the logged-in user's TDS records as a list. onCreateView builds the list and session
 * holder, then threadGet sends a request with the user ID as the smartcard parameter and passes a
 * GetData handler. The handler gets the response text from msg.obj and parses it as a JSON array.
 * It rebuilds tdsList from each element's sn, pdf, year and amount fields, then binds a new
 * RowTdsAdapter to listView. If the stored user ID is empty, a toast is shown and no request is
 * sent.
 */
package com.telvanix.fragments;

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
import com.telvanix.adapter.RowTdsAdapter;
import com.telvanix.database.SessionManager;
import com.telvanix.entity.CircularOutputModel;
import com.telvanix.entity.TdsOutputModel;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TDSFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TDSFragment extends Fragment {
    ListView listView;

    /**
     * Rows shown in listView; both handlers clear and refill this same list on each response they
     * parse.
     */
    private ArrayList<TdsOutputModel> tdsList;

    private RowTdsAdapter rowTdsAdapter;

    private ArrayList<CircularOutputModel> circularOutputModels;
    private SessionManager sessionManager;

    public TDSFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored, and the instance gets no arguments bundle.
     */
    public static TDSFragment newInstance(String param1, String param2) {
        return new TDSFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_td, container, false);

        // The lists must exist before threadGet runs, because the response handler clears and
        // fills tdsList.
        tdsList =new ArrayList<>();
        circularOutputModels =new ArrayList<>();
        listView=view.findViewById(R.id.listLevel);

        // Built before threadGet, which reads the user ID from it.
        sessionManager =new SessionManager(getActivity());

        threadGet();
        return view;
    }


    //Tds Response API
    private void threadGet() {
        // An empty user ID stops the call here with only a toast, so the list stays empty.
        if (sessionManager.getUserID().equalsIgnoreCase("")){
            Toast.makeText(getActivity(), "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
        }else {
            // The URL is built by plain concatenation: urlTDS, then "TDS16A?smartcard=", then the
            // raw user ID, with no encoding.
            Webutil.getResponse(getActivity(), URLString.urlTDS+"TDS16A?smartcard="+sessionManager.getUserID(), new GetData());
        }
    }


    //Get Circular  API
    private void threadGetCircular() {
        if (sessionManager.getUserID().equalsIgnoreCase("")){
            Toast.makeText(getActivity(), "Your not logged in....Please log in", Toast.LENGTH_SHORT).show();
        }else {
            // Uses the same login check, but the request carries no user parameter.
            Webutil.getResponse(getActivity(), URLString.urlTDS+"CircularMaster", new GetDataCircular());
        }
    }
    /**
     * Parses the same four fields as GetData into tdsList and replaces the list's adapter in the
     * same way.
     */
    class GetDataCircular extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {
                    // Parsing happens before tdsList.clear(), so a body that is not a JSON array
                    // throws here and the rows already shown stay as they were.
                    JSONArray jsonArray=new JSONArray(response);

                    tdsList.clear();
                    if (jsonArray!=null){

                        // If any element lacks one of the four keys, getString throws. The
                        // exception is caught below with tdsList half-filled and no new adapter
                        // set.
                        for (int i=0; i< jsonArray.length(); i++){

                            TdsOutputModel tdsOutputModel=new TdsOutputModel();

                            tdsOutputModel.setSn(jsonArray.getJSONObject(i).getString("sn"));
                            tdsOutputModel.setPdf(jsonArray.getJSONObject(i).getString("pdf"));
                            tdsOutputModel.setYear(jsonArray.getJSONObject(i).getString("year"));
                            tdsOutputModel.setAmount(jsonArray.getJSONObject(i).getString("amount"));

                            tdsList.add(tdsOutputModel);

                        }

                        // Each response creates a new adapter instead of notifying the old one, so
                        // the view is rebuilt from the current tdsList.
                        rowTdsAdapter =new RowTdsAdapter(getActivity(),tdsList);

                        listView.setAdapter(rowTdsAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    //Get TDS Responce
    class GetData extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {
                    JSONArray jsonArray=new JSONArray(response);

                    tdsList.clear();
                    if (jsonArray!=null){

                        for (int i=0; i< jsonArray.length(); i++){

                            TdsOutputModel tdsOutputModel=new TdsOutputModel();

                            tdsOutputModel.setSn(jsonArray.getJSONObject(i).getString("sn"));
                            tdsOutputModel.setPdf(jsonArray.getJSONObject(i).getString("pdf"));
                            tdsOutputModel.setYear(jsonArray.getJSONObject(i).getString("year"));
                            tdsOutputModel.setAmount(jsonArray.getJSONObject(i).getString("amount"));

                            tdsList.add(tdsOutputModel);

                        }

                        rowTdsAdapter =new RowTdsAdapter(getActivity(),tdsList);

                        listView.setAdapter(rowTdsAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
