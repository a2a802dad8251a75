/*
 * Loads the signed-in member's issues once, in onCreate, and shows them in a ListView whose empty
 * view appears while there are none. GetMyIssues parses the JSON array into IssueEntity objects in
 * the shared list, which the adapter reads directly. It then notifies the adapter.
 */
package com.telvanix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.adapter.IssueEntity;
import com.telvanix.adapter.RowMyIssueAdapter;
import com.telvanix.database.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's order cancellation requests with their status.
 */
public class IssueTrackerActivity extends AppCompatActivity {

    /**
     * Shared with the adapter, which reads this same list object; it is cleared and refilled in
     * place, never replaced.
     */
    ArrayList<IssueEntity> issueEntities;
    RowMyIssueAdapter rowMyIssueAdapter;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_tracker);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sessionManager = new SessionManager(this);
        issueEntities = new ArrayList<>();
        ListView list = (ListView) findViewById(R.id.list);
        // Shown whenever the adapter has no rows, including before the reply arrives.
        list.setEmptyView((TextView) findViewById(R.id.empty));
        rowMyIssueAdapter = new RowMyIssueAdapter(this, issueEntities);
        list.setAdapter(rowMyIssueAdapter);
        // The session's user ID goes in as the smartCard query value.
        Webutil.getResponse(this, URLString.url + "MyIssueApi?smartCard=" + sessionManager.getUserID(), new GetMyIssues());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    class GetMyIssues extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                String json = (String) msg.obj;
                Log.w("IssueTrackerActivity", "Response1: " + json);
                try {
                    // Error text from Webutil is not JSON, so this throws and the previous rows
                    // stay.
                    JSONArray jsArray = new JSONArray(json);
                    // Cleared before refilling, so a reply replaces the rows instead of adding to
                    // them.
                    issueEntities.clear();
                    for (int i = 0; i < jsArray.length(); i++) {
                        JSONObject jsonObject = jsArray.getJSONObject(i);
                        IssueEntity issueEntity = new IssueEntity();
                        // getString throws when a key is missing. The list is then left partly
                        // filled and the notify below is skipped.
                        issueEntity.setIssuno(jsonObject.getString("issueno"));
                        issueEntity.setDate(jsonObject.getString("date"));
                        issueEntity.setStatus(jsonObject.getString("status"));
                        issueEntity.setRemark(jsonObject.getString("remark"));
                        issueEntity.setSolveDate(jsonObject.getString("solvedate"));
                        issueEntities.add(issueEntity);
                    }
                    // Needed because the list was changed in place behind the adapter.
                    rowMyIssueAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
