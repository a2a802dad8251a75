/*
 * Pages through an array of drawable resource ids in a ViewPager, inflating the item layout for
 * each page and setting its image. Some pages get extra actions: building position 12 calls
 * setVis(true) on the SlideActivity, and the chat, store and website rows react only at set
 * positions. Pages are added to the container when instantiated and removed when destroyed. The
 * inflated view itself is the key object, which isViewFromObject compares by identity.
 */
package com.telvanix.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.activity.SlideActivity;

public class MyCustomPagerAdapter extends PagerAdapter {
    SlideActivity slideActivity;
    Context context;
    int[] images;
    LayoutInflater layoutInflater;

    public MyCustomPagerAdapter(Context context, int[] images, SlideActivity slideActivity) {
        this.context = context;
        this.slideActivity = slideActivity;
        this.images = images;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Casts to LinearLayout, so the root of the item layout must be a LinearLayout or the cast
        // throws.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View itemView = layoutInflater.inflate(R.layout.item, container, false);
        // setVis runs when the page at position 12 is built, and a ViewPager builds neighbouring
        // pages ahead of showing them.
        if (position == 12) {
            slideActivity.setVis(true);
        }
        try {

            LinearLayout llChat = (LinearLayout) itemView.findViewById(R.id.llChat);
            LinearLayout llPlayStore = (LinearLayout) itemView.findViewById(R.id.llPlayStore);
            LinearLayout llWebsite = (LinearLayout) itemView.findViewById(R.id.llWebsite);
            ScrollView llcon = (ScrollView) itemView.findViewById(R.id.llcon);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);


            llChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 12) {
                        Toast.makeText(context, "chat", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            llPlayStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tries the store app first through a market URI. If no activity handles that,
                    // it opens the store's web page for the same package.
                    if (position == 13) {
                        final String appPackageName = context.getPackageName();
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                }
            });

            llWebsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 12) {
                        Toast.makeText(context, "website", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // The view is added to the container only after every lookup and listener step
            // succeeds. If an exception is caught, the add is skipped but the view is still
            // returned.
            imageView.setImageResource(images[position]);
            container.addView(itemView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }

            });
        } catch (Exception e) {
        }
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page that instantiateItem added, matching by the object it returned.
        container.removeView((LinearLayout) object);
    }
}
