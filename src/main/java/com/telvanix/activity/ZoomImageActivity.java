package com.telvanix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.telvanix.R;
import com.squareup.picasso.Picasso;

/**
 * Shows one picture (extra "img", a URL) over the whole screen.
 */
public class ZoomImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);
        ImageView image = (ImageView) findViewById(R.id.image);
        String img = getIntent().getStringExtra("img");
        // Picasso rejects an empty path, so an empty link shows the error image.
        if (img == null || img.equalsIgnoreCase("")) {
            img = "no";
        }
        Picasso.get().load(img)
                .placeholder(R.mipmap.ic_loading)
                .error(R.mipmap.ic_gllery)
                .into(image);
    }
}
