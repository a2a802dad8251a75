/*
 * Builds the navigation drawer. onCreateView inflates the layout, attaches a CatRowAdapter backed
 * by catEntities, and switches the header and menu rows between their logged-out and logged-in
 * forms according to whether the session user ID is empty. For a logged-in user, getCategories
 * requests the category list, and the handler of the same name appends the results and refreshes
 * the adapter. Tapping a category passes its name to MainActivity.call and closes the drawer held
 * in MainActivity's static mDrawerLayout. The other rows start activities, log the user out, or
 * end the process.
 */
package com.telvanix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvanix.LoginPageActivity;
import com.telvanix.MainActivity;
import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.activity.MyOrdersActivity;
import com.telvanix.activity.MyWishlistActivity;
import com.telvanix.activity.SlideActivity;
import com.telvanix.adapter.CatRowAdapter;
import com.telvanix.database.IsPrime;
import com.telvanix.database.SessionManager;
import com.telvanix.entity.CatEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FragmentNavigationDrawer extends Fragment {

    private ListView list;
    ImageView imageViewLogo;
    TextView textViewName;
    IsPrime isPrime;
    private ArrayList<CatEntity> catEntities;
    private CatRowAdapter catRowAdapter;
    SessionManager sessionManager;
    private View linearLayoutExit;
    LinearLayout linearLayoutHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        // Backs the adapter. getCategories fills it and then notifies the adapter.
        catEntities = new ArrayList<CatEntity>();

        // Cleared together with the session when the user logs out.
        isPrime = new IsPrime(getActivity());
        textViewName = (TextView) v.findViewById(R.id.textViewName);
        imageViewLogo = (ImageView) v.findViewById(R.id.imageViewLogo);

        list = (ListView) v.findViewById(R.id.list);

        catRowAdapter = new CatRowAdapter(getActivity(), catEntities);
        list.setAdapter(catRowAdapter);

        linearLayoutHeader = v.findViewById(R.id.Imgheader);

        linearLayoutExit = v.findViewById(R.id.llExit);

        linearLayoutExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System.exit(0) ends the whole process at once, without finishing the activities
                // in the usual way.
                System.exit(0);
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes catEntities directly, since the list adds no header rows.
                // The cast requires the host activity to be MainActivity.
                String cat = catEntities.get(position).getCat();
                ((MainActivity) getActivity()).call(cat);
                // mDrawerLayout is a static field of MainActivity, so it must be assigned before
                // any category is tapped.
                MainActivity.mDrawerLayout.closeDrawers();
            }
        });


        sessionManager = new SessionManager(getActivity());

        LinearLayout llLout = (LinearLayout) v.findViewById(R.id.llLout);
        LinearLayout llLogin = (LinearLayout) v.findViewById(R.id.llLogin);
        LinearLayout llMyOrder = (LinearLayout) v.findViewById(R.id.llMyOrder);
        LinearLayout llTrack = (LinearLayout) v.findViewById(R.id.llTrack);
        LinearLayout llPrime = (LinearLayout) v.findViewById(R.id.llPrime);
        LinearLayout llWish = (LinearLayout) v.findViewById(R.id.llWish);

        // An empty user ID means logged out: the logout, orders and track rows and the profile
        // header are hidden, and the header shows an image. Otherwise login and prime are hidden
        // and the name is shown on white. The wish and exit rows show in both cases.
        if (sessionManager.getUserID().equalsIgnoreCase("")) {
            llLout.setVisibility(View.GONE);
            llMyOrder.setVisibility(View.GONE);
            llTrack.setVisibility(View.GONE);

            imageViewLogo.setVisibility(View.GONE);
            textViewName.setVisibility(View.GONE);

            linearLayoutHeader.setBackgroundResource(R.drawable.new_girl);

        } else {
            imageViewLogo.setVisibility(View.VISIBLE);
            textViewName.setVisibility(View.VISIBLE);

            linearLayoutHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

            llLogin.setVisibility(View.GONE);
            llPrime.setVisibility(View.GONE);

            textViewName.setText(sessionManager.getFirstName());
        }
        // Called after the adapter is attached, because the reply handler appends to catEntities
        // and notifies catRowAdapter.
        getCategories();

        llLout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the session and the IsPrime store are cleared before leaving the screen.
                sessionManager.logoutUser();
                isPrime.logoutUser();

                // ACTION_MAIN with CATEGORY_HOME opens the device home screen, and finishing the
                // host takes it off the back stack.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            }
        });

        llWish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), MyWishlistActivity.class);
                startActivity(intent);

            }
        });


        llLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), LoginPageActivity.class);
                startActivity(intent);
                // The host is finished after starting login, so pressing back from login does not
                // return to it.
                getActivity().finish();

            }
        });

        llMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyOrdersActivity.class);
                startActivity(intent);
            }
        });

        llTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        llPrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SlideActivity.class);
                startActivity(intent);
            }
        });
        return v;
    }

    private void getCategories() {
        // Logged-out users send no request, so their category list stays empty.
        if (!sessionManager.getUserID().equalsIgnoreCase("")) {
            String url = URLString.url + "GetCategoryApi";
            Webutil.getResponse(getActivity(), url, new getCategories());
        }
    }

    /**
     * Appends one CatEntity per "Category" value without clearing catEntities first, so every
     * response adds to the entries already listed.
     */
    class getCategories extends Handler {
        @Override
        public void handleMessage(Message resp) {
            super.handleMessage(resp);
            if (resp != null) {
                Log.d("test", "response in handler login....." + resp.toString());
                String s = (String) resp.obj;
                Log.w("LoginActivity", "Response1: " + s);
                try {
                    JSONArray jsonarray = new JSONArray(s);
                    // Every element must have a "Category" key. A missing key throws partway
                    // through, which leaves the earlier entries in catEntities but skips the
                    // notify below, so the list does not refresh.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        CatEntity catEntity = new CatEntity();
                        catEntity.setCat(jsonarray.getJSONObject(i).getString("Category"));
                        catEntities.add(catEntity);
                        Log.w("Event", "Added" + jsonarray.getJSONObject(i).getString("Category"));
                    }
                    // The adapter is notified once, after the whole loop, rather than once per
                    // added entry.
                    catRowAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
