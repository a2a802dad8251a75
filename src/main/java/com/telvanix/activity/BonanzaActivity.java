/*
 * Displays the activity_bonanza layout as a plain screen; apart from inflating it and looking up
 * the GifView, it adds no behavior.
 */
package com.telvanix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telvanix.R;
import com.cunoraz.gifview.library.GifView;

public class BonanzaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_bonanza );
        GifView iv = (GifView) findViewById(R.id.img);
    }

}
