/*
 * Lists blog posts for the logged-in user and can open a circulars view over them. onCreate wires
 * an adapter to the blogEntities list and then requests posts by user ID. MyHandler parses the
 * JSON reply into BlogEntity objects, appends them to that list and notifies the adapter. Tapping
 * the circular link adds CircularFragment on the back stack and hides the link through setVisi,
 * while setTitle writes the header text view rather than the action bar.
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
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.adapter.BlogRowAdapter;
import com.telvanix.database.SessionManager;
import com.telvanix.entity.BlogEntity;
import com.telvanix.fragments.CircularFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class BlogActivity extends AppCompatActivity {

    /**
     * Shared with blogRowAdapter, so entries added here appear only after notifyDataSetChanged.
     */
    ArrayList<BlogEntity> blogEntities;
    BlogRowAdapter blogRowAdapter;
    private TextView inv;
    private ListView list;
    /**
     * Holds the last parsed reply; only MyHandler reads it.
     */
    private JSONArray serverResponse;
    SessionManager sessionManager;
    TextView textViewCircular;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_blog );
        setSupportActionBar( (Toolbar) findViewById( R.id.toolbar ) );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setHomeButtonEnabled( true );
        this.sessionManager = new SessionManager( this );
        this.blogEntities = new ArrayList<>();
        this.textViewCircular=(TextView)findViewById( R.id.circular );
        this.inv = (TextView) findViewById( R.id.inv );
        this.list = (ListView) findViewById( R.id.list );
        this.blogRowAdapter = new BlogRowAdapter( this, this.blogEntities );
        this.list.setAdapter( this.blogRowAdapter );


        this.textViewCircular.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                // The fragment goes into R.id.container and onto the back stack, so back removes
                // it; the circular link is hidden while it is shown.
                BlogActivity.this.getSupportFragmentManager().beginTransaction().add( R.id.container, new CircularFragment() ).addToBackStack( "ghfgm" ).commit();
                BlogActivity.this.setVisi( false );
            }
        } );
       threadGetBlogs();
        setTitle( "Blogs" );
        setVisi( true );
    }

    /**
     * Overloads rather than overrides Activity.setTitle. A String argument selects this version,
     * which writes into the inv text view and not the action bar.
     */
    public void setTitle(String s) {
        this.inv.setText( s );
    }

    public void setVisi(boolean b) {
        if (b) {
            this.textViewCircular.setVisibility( View.VISIBLE );
        } else {
            this.textViewCircular.setVisibility( View.GONE );
        }
    }

    /**
     * The user ID is appended to the query unchanged; MyHandler handles the reply.
     */
    private void threadGetBlogs() {
        Webutil.getResponse( this, URLString.url+"AddBlog?smartCard=" + this.sessionManager.getUserID(), new MyHandler() );
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu( menu );
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu( menu );
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected( item );
    }

    /**
     * Builds one BlogEntity per array element. The date keeps only the text before the first
     * space, so a value with a time part loses it. Entries are appended to the existing list. A
     * JSONException, such as from a missing key, stops the loop and skips the adapter refresh, so
     * entries already added stay unshown until the list is next refreshed.
     */
    class MyHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage( msg );
            if (msg != null) {
                Log.d( "test", "response in handler login....." + msg.toString() );
                String response = (String) msg.obj;
                Log.w( "LoginActivity", "Response1: " + response );
                try {
                    BlogActivity.this.serverResponse = new JSONArray( response );
                    if (BlogActivity.this.serverResponse != null) {
                        for (int i = 0; i < BlogActivity.this.serverResponse.length(); i++) {
                            BlogEntity blogEntity = new BlogEntity();
                            blogEntity.setDate( BlogActivity.this.serverResponse.getJSONObject( i ).getString( "date" ).toString().split( " " )[0] );
                            blogEntity.setDesc( BlogActivity.this.serverResponse.getJSONObject( i ).getString( "detail" ) );
                            blogEntity.setTitle( BlogActivity.this.serverResponse.getJSONObject( i ).getString( "subject" ) );
                            blogEntity.setId( BlogActivity.this.serverResponse.getJSONObject( i ).getString( "blogno" ) );
                            blogEntity.setLikeCount( BlogActivity.this.serverResponse.getJSONObject( i ).getString( "Likes" ) );
                            blogEntity.setLiked( BlogActivity.this.serverResponse.getJSONObject( i ).getString( "Action" ) );
                            BlogActivity.this.blogEntities.add( blogEntity );
                        }
                        BlogActivity.this.blogRowAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
