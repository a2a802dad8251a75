/*
 * Feeds a ListView with one winner_row per OfferWinnigModel, copying the model's text fields into
 * cached views and loading its banner image through Picasso. getView inflates a row only when no
 * view is handed back and stores a ViewHolder in the view's tag, then initializeViews fills it.
 * The list passed to the constructor is kept by reference, so later changes to it show once the
 * adapter is notified.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.database.SessionManager;
import com.telvanix.model.OfferWinnigModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GoaOfferRowAdapter extends BaseAdapter {

    private List<OfferWinnigModel> objects = new ArrayList<>();
    private Context context;
    SessionManager sessionManager;
    private LayoutInflater layoutInflater;

    public GoaOfferRowAdapter(Context context, ArrayList<OfferWinnigModel> objects){
        this.context = context;
        sessionManager = new SessionManager(context);
        this.objects = objects ;
        layoutInflater = LayoutInflater.from(context);
    }


    /**
     * Gives every position its own view type, so a recycled convertView only comes back to the
     * same position. With an empty list it still reports 1, because ListView needs at least one
     * type.
     */
    @Override
    public int getViewTypeCount() {
        if (getCount() < 1) {
            return 1;
        }
        return getCount();
    }
    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public OfferWinnigModel getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * Pairs with getViewTypeCount: the type equals the position, which stays below the count for
     * every valid index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.winner_row, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(i), (ViewHolder) convertView.getTag(),i);
        return convertView;
    }

    private void initializeViews(final OfferWinnigModel object, final ViewHolder holder,int pos){
        holder.banner.setVisibility(View.VISIBLE);
        // The name view gets the model's offer name, while the offerName view gets the model's
        // name.
        holder.name.setText(object.getOfferName());
        holder.offerName.setText(object.getName());
        holder.date.setText("Date of Win : "+object.getWinDt());
        holder.opc.setText("OPC : "+object.getOpc());
        holder.no.setText(object.getSmartcard());
        holder.mobile.setText("Mobile : "+object.getMobile());
        // The mobile text is still filled but the row hides it, so it takes no space.
        holder.mobile.setVisibility(View.GONE);
        holder.prize.setText("₹ "+object.getPrize());
        Picasso.get()
                .load(object.getBanner())
                .placeholder(R.mipmap.ic_loading)
                .into(holder.banner);
    }


    protected class ViewHolder {

        private TextView date,name,opc,no,mobile,prize,offerName;
        private ImageView banner;

        public ViewHolder(View view) {
            date = view.findViewById(R.id.date);
            offerName = view.findViewById(R.id.offerName);
        	name = view.findViewById(R.id.name);
        	opc = view.findViewById(R.id.opc);
          	// The banner ImageView is looked up under the idNo id in winner_row.
          	banner = view.findViewById(R.id.idNo);
            prize = view.findViewById(R.id.prize);
          	no = view.findViewById(R.id.no);
        	mobile = view.findViewById(R.id.mobile);
        }
    }

}
