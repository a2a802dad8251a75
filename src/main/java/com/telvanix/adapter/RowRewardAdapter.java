/*
 * Shows reward rows with a name, a status line, a target date and a remote image loaded through
 * Picasso. The flag passed at construction picks the status wording for every row. "Achieved" and
 * "Skipped", in any case, each get their own text, and any other value gets a prompt built from
 * the target and period. Tapping the image opens ZoomImageActivity with the same path that was
 * loaded. Rows are recycled through a ViewHolder kept in the view tag, as in the other list
 * adapters.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.activity.ZoomImageActivity;
import com.telvanix.database.IsPrime;
import com.telvanix.entity.BonanzaOutputModel;
import com.telvanix.entity.MyBonMoodel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class    RowRewardAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<BonanzaOutputModel> objects;
    private final Animation scaleUp;
    IsPrime sessionManager;
    /**
     * Set once in the constructor and the same for every row, so one adapter instance shows a
     * single category of reward.
     */
    String flag = "";

    public RowRewardAdapter(Context context, List<BonanzaOutputModel> objects, String flag) {
        this.context = context;
        this.flag = flag;
        this.objects = objects;
        sessionManager = new IsPrime(context);
        // The animation and session object are created once per adapter, not per row.
        scaleUp = AnimationUtils.loadAnimation(context, R.anim.list);
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BonanzaOutputModel getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the card, image, background layout and three text views of one row, found once when
     * the row is inflated.
     */
    protected class ViewHolder {
        CardView cv;
        private ImageView reward1;
        LinearLayout linearLayout;
        TextView bon, bonName, date;

        public ViewHolder(View view) {
            cv = (CardView) view.findViewById(R.id.card);
            reward1 = (ImageView) view.findViewById(R.id.reward1);
            linearLayout = (LinearLayout) view.findViewById(R.id.backLayout);
            bon = (TextView) view.findViewById(R.id.bon);
            bonName = (TextView) view.findViewById(R.id.bonName);
            date = (TextView) view.findViewById(R.id.date);
        }
    }

    /**
     * Builds a new list on each call, holding 24 entries. Each entry pairs an image address with
     * an amount, in the order written below.
     */
    public ArrayList<MyBonMoodel> getStrings() {
        ArrayList<MyBonMoodel> list = new ArrayList<>();

        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+01.jpg", 300.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+02.jpg", 500.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+03.jpg", 700.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+04.jpg", 1000.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+05.jpg", 2000.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+06.jpg", 3000.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+07.jpg", 5000.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+08.jpg", 11000.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+09.jpg", 21000.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+10.jpg", 25000.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+11.jpg", 35000.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+12.jpg", 51000.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+13.jpg", 50000.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+14.jpg", 75000.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+15.jpg", 100000.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+16.jpg", 150000.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+17.jpg", 200000.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+18.jpg", 250000.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+19.jpg", 500000.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+20.jpg", 800000.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+21.jpg", 1100000.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+22.jpg", 1500000.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+23.jpg", 3500000.00));
        list.add(new MyBonMoodel("https://assets.example/rewards/Reward+24.jpg", 5100000.00));


        return list;
    }

    /**
     * Each branch sets all three texts, so a recycled row loses the wording of the category it
     * showed before. For example, flag "skipped" with a loseBy of 3 gives "Upps..loss by 3".
     */
    private void initializeViews(final BonanzaOutputModel object, final ViewHolder holder, int position) {
        if (flag.equalsIgnoreCase("Achieved")) {
            holder.bonName.setText(object.getBonanzaName());
            holder.bon.setText("Achieved : " + object.getAchieve());
            holder.date.setText("Date : " + object.getTargetDate());
        } else if (flag.equalsIgnoreCase("Skipped")) {
            holder.bonName.setText(object.getBonanzaName());
            holder.bon.setText("Upps..loss by " + object.getLoseBy());
            holder.date.setText("Date : " + object.getTargetDate());
        } else {
            holder.bonName.setText(object.getBonanzaName());
            holder.bon.setText("Hurry Up … Refer " + object.getTarget() + " Order in " + object.getPeriod() + " to Claim this..");
            holder.date.setText("Date : " + object.getTargetDate());
        }
        getStrings();
        String imageLink = object.getImage();
        // Null is turned into empty first, so the single check below covers both a missing and a
        // blank link.
        if (imageLink == null) {
            imageLink = "";
        }
        // an empty path would make Picasso throw, so use a dummy that falls through to the error image
        if (imageLink.equalsIgnoreCase("")) {
            imageLink = "saddasd";
        }
        // Copied into a final local so the anonymous click listener can capture it. The zoom
        // screen then gets exactly the path Picasso was given, including the dummy.
        final String finalUrl = imageLink;
        // Shows ic_loading while the image is fetched and ic_gllery if it fails. into() cancels
        // any earlier request on the same ImageView, so a recycled row does not later receive the
        // previous row's image.
        Picasso.get().
                load(finalUrl)
                .placeholder(R.mipmap.ic_loading)
                .error(R.mipmap.ic_gllery).into(holder.reward1);
        // Replaced on every bind so a tap opens the image of the reward now in the row.
        holder.reward1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ZoomImageActivity.class);
                intent.putExtra("img",finalUrl);
                context.startActivity(intent);
            }
        });
        // Logs the whole model at warning level on each bind, which fires again every time a row
        // scrolls into view.
        Log.w("stringpath  ", object.toString());
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // With no view to recycle, row_reward is inflated and its holder stored as the tag. A
        // reused view gives back the holder set when it was created.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.row_reward, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The position is passed along with the item, but the image and texts come only from the
        // BonanzaOutputModel and the flag.
        initializeViews(getItem(i), holder, i);
        return view;
    }
}
