/*
 * Pages through club winners, one page each, using the toopers_row layout to show name, number,
 * team, a medal for places 1 to 3 and a picture. instantiateItem inflates, fills and adds each
 * page to the container; destroyItem removes it. Both isViewFromObject and destroyItem cast the
 * page object to LinearLayout, so the row layout's root must be one.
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

public class ClubWinnerAdapter extends PagerAdapter {
    Context context;
    SlideActivity slideActivity;
    ArrayList<TopperEntity> winners;
    LayoutInflater layoutInflater;

    public ClubWinnerAdapter(Context context, ArrayList<TopperEntity> winners) {
        this.context = context;
        this.winners = winners;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return winners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The inflated view itself is the key that instantiateItem returns, so a page matches only
        // its own view.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        //Inflate the toopers_row layout for this page
        View view = layoutInflater.inflate(R.layout.toopers_row, container, false);
        // Any exception while binding is swallowed and the view is still returned.
        try {
            //Get the image and text views by their IDs
            ImageView imageView = (ImageView) view.findViewById(R.id.profilePic);
            ImageView medals = (ImageView) view.findViewById(R.id.medals);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView no = (TextView) view.findViewById(R.id.no);
            TextView team = (TextView) view.findViewById(R.id.team);
            name.setText(winners.get(position).getName());
            no.setText(winners.get(position).getNo());
            team.setText(winners.get(position).getTeam());
            // A place other than "1" to "3" sets no medal, so the medal view keeps what the layout
            // defines.
            if (winners.get(position).getTop().equalsIgnoreCase("1")) {
                medals.setImageResource(R.drawable.medals1);
            } else if (winners.get(position).getTop().equalsIgnoreCase("2")) {
                medals.setImageResource(R.drawable.medals2);
            } else if (winners.get(position).getTop().equalsIgnoreCase("3")) {
                medals.setImageResource(R.drawable.medals3);
            }
            // The picture is scaled to 1100 by 800, with a loading icon meanwhile and the gallery
            // icon on failure.
            Picasso.get().load(winners.get(position).getImg())
                    .placeholder(R.mipmap.ic_loading)
                    .resize(1100, 800)
                    .error(R.mipmap.ic_gllery)
                    .into(imageView);

            // ViewPager requires instantiateItem to add its page to the container itself.
            container.addView(view);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the page index, e.g. "0" on the first page.
                    Toast.makeText(context, "" + position, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
