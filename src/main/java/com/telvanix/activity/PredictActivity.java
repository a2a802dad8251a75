/*
 * Shows a member's projected income broken down by level. onCreate fills a header from the
 * session's user id and first name, then requests the MyFutureIncome endpoint for that id. The
 * FutureIncome handler reads the first object of the returned JSON array into one row per level
 * plus a totals row, and binds them to the ListView through RowPredictionAdapter. The rows are
 * collected in arrayList, which onCreate creates empty before the request is sent and which the
 * handler then appends to.
 */
package com.telvanix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.adapter.RowPredictionAdapter;
import com.telvanix.database.SessionManager;
import com.telvanix.entity.PredictEntity;

import java.util.ArrayList;

import org.json.JSONArray;

public class PredictActivity  extends AppCompatActivity {
    SessionManager sessionManager;
    private Spinner selectYear;
    private TextView smartCardNo;
    private TextView smartName;
    private ListView list;
    RowPredictionAdapter rowPredictionAdapter;
    private LinearLayout levelSection;
    /**
     * Rows in display order; only FutureIncome fills it, after onCreate has created it.
     */
    ArrayList<PredictEntity> arrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.predict);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sessionManager=new SessionManager(PredictActivity.this);
        arrayList=new ArrayList<>();
        levelSection=findViewById(R.id.LevelSection);
        selectYear=findViewById(R.id.selectYear);
        smartName=findViewById(R.id.smartName);
        smartCardNo=findViewById(R.id.smartCardNo);
        // Splits the user id into four groups of four characters, e.g. 1234567812345678 becomes
        // 1234 5678 1234 5678; the id must be at least 16 characters long or substring throws.
        smartCardNo.setText(sessionManager.getUserID().substring(0,4)+" "+sessionManager.getUserID().substring(4,8)+" "+sessionManager.getUserID().substring(8,12)+" "+sessionManager.getUserID().substring(12,16));
        smartName.setText(sessionManager.getFirstName());
        list=findViewById(R.id.list);
        // Runs last, so the list view and arrayList are already assigned when the response is
        // handled.
        threadFutureIncome();
    }
    private void threadFutureIncome() {
        // The smart card number sent is the session user id. FutureIncome handles the response.
        Webutil.getResponse(PredictActivity.this, URLString.url+"MyFutureIncome?smartCard="+sessionManager.getUserID(), new FutureIncome());

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes the activity, then still reaches the super call below because the
                // case does not return.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
    class FutureIncome extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                // The response body arrives as a String in msg.obj; every value is read from the
                // first element of the array.
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Indexes 1 to 13 map to the numbered level keys, e.g. i=3 reads
                    // level_prime_done_3; i=14 builds the totals row from the total_level_ keys
                    // instead.
                    for (int i=1;i<=14;i++){
                        if (i==14){
                            // The totals row is shown both first and last in the list
                            PredictEntity predictEntity=new PredictEntity();
                            predictEntity.setLvl("Total ");
                            predictEntity.setApprox(jsonArray.getJSONObject(0).getString("total_level_reference_income"));
                            predictEntity.setNonpm(jsonArray.getJSONObject(0).getString("total_level_prime_pending"));
                            predictEntity.setPm(jsonArray.getJSONObject(0).getString("total_level_prime_done"));
                            predictEntity.setPredictd(jsonArray.getJSONObject(0).getString("total_level_remaining_amount"));
                            predictEntity.setRef(jsonArray.getJSONObject(0).getString("total_level_distributor"));
                            predictEntity.setRwd(jsonArray.getJSONObject(0).getString("total_level_prize"));
                            predictEntity.setReceived(jsonArray.getJSONObject(0).getString("total_level_achieved"));
                            arrayList.add(predictEntity);
                            // The same object is added at the end and then inserted at index 0, so
                            // the list ends with 15 rows: Total, levels 1 to 13, Total.
                            arrayList.add(0,predictEntity);
                        }else {
                            PredictEntity predictEntity=new PredictEntity();
                            predictEntity.setLvl(String.valueOf(i));
                            predictEntity.setApprox(jsonArray.getJSONObject(0).getString("level_reference_income_"+i));
                            predictEntity.setNonpm(jsonArray.getJSONObject(0).getString("level_prime_pending_"+i));
                            predictEntity.setPm(jsonArray.getJSONObject(0).getString("level_prime_done_"+i));
                            predictEntity.setPredictd(jsonArray.getJSONObject(0).getString("level_remaining_amount_"+i));
                            predictEntity.setRef(jsonArray.getJSONObject(0).getString("level_distributor_"+i));
                            predictEntity.setRwd(jsonArray.getJSONObject(0).getString("level_prize_"+i));
                            predictEntity.setReceived(jsonArray.getJSONObject(0).getString("level_achieved_"+i));
                            arrayList.add(predictEntity);
                        }

                    }
                    // The adapter is set only after all 14 iterations succeed.
                    rowPredictionAdapter = new RowPredictionAdapter(PredictActivity.this, arrayList);
                    list.setAdapter(rowPredictionAdapter);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }
}
