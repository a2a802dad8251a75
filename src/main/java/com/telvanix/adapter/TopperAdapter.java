/*
 * Pages through toppers in a ViewPager, with one toopers_row view per page. instantiateItem builds
 * and binds the page, adds it to the container and returns the view itself as the page key. This
 * is why isViewFromObject compares by identity and destroyItem removes that same object. Ranks "1"
 * to "3" pick a medal image, and the profile image is loaded by Picasso at 1100 by 800 pixels.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.activity.SlideActivity;
import com.telvanix.entity.TopperEntity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TopperAdapter extends PagerAdapter {
    Context context;
    SlideActivity slideActivity;
    ArrayList<TopperEntity> toppers;

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The casts here and in destroyItem require the row layout's root view to be a
        // LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    LayoutInflater layoutInflater;

    public TopperAdapter(Context context, ArrayList<TopperEntity> toppers) {
        this.context = context;
        this.toppers = toppers;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There is one page per entry in the list held by reference from the constructor.
        return this.toppers.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = this.layoutInflater.inflate(R.layout.toopers_row, container, false);
        try {
            ImageView profilePic = (ImageView) itemView.findViewById(R.id.profilePic);
            ImageView medals = (ImageView) itemView.findViewById(R.id.medals);
            TextView name = (TextView) itemView.findViewById(R.id.name);
            TextView no = (TextView) itemView.findViewById(R.id.no);
            TextView team = (TextView) itemView.findViewById(R.id.team);
            name.setText(this.toppers.get(position).getName());
            no.setText(this.toppers.get(position).getNo());
            team.setText(this.toppers.get(position).getTeam());
            // Ranks other than "1", "2" or "3" leave the medal view as the layout defines it.
            if (this.toppers.get(position).getTop().equalsIgnoreCase("1")) {
                medals.setImageResource(R.drawable.medals1);
            } else if (this.toppers.get(position).getTop().equalsIgnoreCase("2")) {
                medals.setImageResource(R.drawable.medals2);
            } else if (this.toppers.get(position).getTop().equalsIgnoreCase("3")) {
                medals.setImageResource(R.drawable.medals3);
            }
            Picasso.get().load(this.toppers.get(position).getImg()).placeholder(R.mipmap.ic_loading).resize(1100, 800).error(R.mipmap.ic_gllery).into(profilePic);
            // ViewPager expects instantiateItem to attach the page to the container itself.
            container.addView(itemView);
            profilePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The toast shows the zero-based page position, for example "0" for the first
                    // topper.
                    Toast.makeText(TopperAdapter.this.context, "" + position, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {

        }
        return itemView;
    }
}
