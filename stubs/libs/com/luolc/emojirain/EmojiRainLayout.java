// Stand-in for the emoji-rain library (not served by any registry here): a layout that drops its
// emoji images from top to bottom for a while; only the members the app calls.
package com.luolc.emojirain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EmojiRainLayout extends FrameLayout {

    private final List<Integer> emojis = new ArrayList<>();
    private final Random random = new Random();
    private int per = 6;
    private int duration = 8000;
    private int dropDuration = 2400;
    private int dropFrequency = 500;

    public EmojiRainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEmoji(int resId) {
        emojis.add(resId);
    }

    public void setPer(int per) {
        this.per = per;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDropDuration(int dropDuration) {
        this.dropDuration = dropDuration;
    }

    public void setDropFrequency(int dropFrequency) {
        this.dropFrequency = dropFrequency;
    }

    /** Drops `per` emojis every `dropFrequency` ms until `duration` ms have passed. */
    public void startDropping() {
        final long end = System.currentTimeMillis() + duration;
        post(new Runnable() {
            @Override
            public void run() {
                if (emojis.isEmpty() || System.currentTimeMillis() > end) {
                    return;
                }
                for (int i = 0; i < per; i++) {
                    drop();
                }
                postDelayed(this, dropFrequency);
            }
        });
    }

    private void drop() {
        final ImageView emoji = new ImageView(getContext());
        emoji.setImageResource(emojis.get(random.nextInt(emojis.size())));
        emoji.setTranslationX(random.nextInt(Math.max(1, getWidth())));
        addView(emoji, new LayoutParams(48, 48));
        TranslateAnimation fall = new TranslateAnimation(0, 0, -48, Math.max(48, getHeight()));
        fall.setDuration(dropDuration);
        fall.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(emoji);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        emoji.startAnimation(fall);
        emoji.setVisibility(View.VISIBLE);
    }
}
