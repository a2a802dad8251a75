/*
 * Plays a falling-emoji animation with EmojiRainLayout, using the same liked icon as its only drop
 * image.
 */
package com.telvanix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telvanix.R;
import com.luolc.emojirain.EmojiRainLayout;

public class AnniveGreetingsActivity extends AppCompatActivity {
    private EmojiRainLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anni_greetings);
        mContainer = findViewById(R.id.group_emoji_container);
        // The same icon is added five times. All the setter calls come before startDropping, which
        // begins the animation.
        mContainer.addEmoji(R.mipmap.ic_liked);
        mContainer.addEmoji(R.mipmap.ic_liked);
        mContainer.addEmoji(R.mipmap.ic_liked);
        mContainer.addEmoji(R.mipmap.ic_liked);

        mContainer.addEmoji(R.mipmap.ic_liked);
        mContainer.setPer(8);
        mContainer.setDuration(6200);
        mContainer.setDropDuration(1800);
        mContainer.setDropFrequency(300);
        mContainer.startDropping();
    }
}
