/*
 * Shows each OfferModel as a row_offer_completed row that holds only a banner image loaded through
 * Picasso. A tap on the banner is reported to the RecyclerClick listener with an empty key. The
 * constructor keeps the caller's List, so getCount and getItem always read that same list.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telvanix.R;
import com.telvanix.database.SessionManager;
import com.telvanix.model.OfferModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OfferWinnerAdapter extends BaseAdapter {

    private List<OfferModel> objects = new ArrayList<>();
    boolean flagView = false;
    private Context context;
    SessionManager sessionManager;
    RecyclerClick recyclerClick;
    private LayoutInflater layoutInflater;

    public OfferWinnerAdapter(Context context, List<OfferModel> objects, RecyclerClick recyclerClick){
        this.context = context;
        sessionManager = new SessionManager(context);
        this.objects = objects ;
        this.recyclerClick = recyclerClick ;
        layoutInflater = LayoutInflater.from(context);
    }


    
    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public OfferModel getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * Paired with getViewTypeCount, each position has its own type, so a convertView is only
     * reused for the position it was made for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_offer_completed, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(i), (ViewHolder) convertView.getTag(),i);
        return convertView;
    }

    private void initializeViews(final OfferModel object, final ViewHolder holder,int pos){

        // Reads the banner from objects at pos, which is the same element getView passed in as
        // object.
        Picasso.get()
                .load(objects.get(pos).getBanner())
                .placeholder(R.mipmap.ic_loading)
                .error(R.mipmap.ic_gllery)
                .into(holder.banner);

        holder.banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the banner is clickable, so the key sent is always empty.
                recyclerClick.onClick(object,"");
            }
        });


    }

    /**
     * Never below 1, because ListView needs at least one view type even for an empty list.
     */
    @Override
    public int getViewTypeCount() {
        if (getCount() < 1) {
            return 1;
        }
        return getCount();
    }

    public interface RecyclerClick{
        void onClick(OfferModel bean, String key);

    }


    protected class ViewHolder {

        private ImageView banner;

        public ViewHolder(View view) {
            banner = view.findViewById(R.id.img);
        }
    }

}
