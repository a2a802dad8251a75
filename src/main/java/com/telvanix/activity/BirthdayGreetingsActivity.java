/*
 * Shows a birthday greeting with falling confetti and an image taken from the img intent extra;
 * tapping the forward icon closes the screen.
 */
package com.telvanix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.telvanix.R;
import com.luolc.emojirain.EmojiRainLayout;
import com.squareup.picasso.Picasso;

public class BirthdayGreetingsActivity extends AppCompatActivity {

    private EmojiRainLayout mContainer;
    ImageView forward;
    ImageView logo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_greetings);
        forward=findViewById(R.id.forward);
        logo=findViewById(R.id.logo);
        mContainer= (EmojiRainLayout) findViewById(R.id.group_emoji_container);
        // These five confetti drawables make up the pool that the rain layout draws from.
        mContainer.addEmoji(R.drawable.confetti);
        mContainer.addEmoji(R.drawable.confetti1);
        mContainer.addEmoji(R.drawable.confetti2);
        mContainer.addEmoji(R.drawable.confetti3);
        mContainer.addEmoji(R.drawable.confetti4);

        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BirthdayGreetingsActivity.this.finish();
            }
        });

        // The rain is configured fully before startDropping, which starts the animation with these
        // values.
        mContainer.setPer(8);
        mContainer.setDuration(6200);
        mContainer.setDropDuration(1800);
        mContainer.setDropFrequency(300);
        mContainer.startDropping();
        try {

                // Picasso loads the location in the img extra at 300 by 300 and shows the same
                // gallery icon while loading and on failure. An exception thrown while building
                // the request is only logged, and the logo stays as laid out.
                Picasso.get()
                        .load(getIntent().getStringExtra("img"))
                        .resize(300, 300).placeholder(R.mipmap.ic_gllery).error(R.mipmap.ic_gllery)
                        .into(logo);

        }catch (Exception e){
            e.printStackTrace();
        }




    }
}
