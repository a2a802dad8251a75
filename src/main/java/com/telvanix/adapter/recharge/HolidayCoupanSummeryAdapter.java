/*
 * Lists holiday coupons, showing each one's destination, trip name and status. The two action
 * buttons pass the coupon to the RecyclerClick callback with an action tag, and the more-details
 * text opens ZoomImageActivity with the coupon's pdf value. Every row shows the status and hides
 * the button bar. Each position has its own view type, so a recycled view only returns to the
 * position it was made for.
 */
package com.telvanix.adapter.recharge;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.activity.ZoomImageActivity;
import com.telvanix.adapter.HolidayCoupanAdapter;
import com.telvanix.database.SessionManager;
import com.telvanix.model.CoupanModel;

import java.util.ArrayList;
import java.util.List;

public class HolidayCoupanSummeryAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Callback that receives the clicked coupon and an action string, "encase" or "ticket".
     */
    HolidayCoupanAdapter.RecyclerClick recyclerClick;
    private List<CoupanModel> objects = new ArrayList<>();
    SessionManager sessionManager;
    boolean flagView = false;

    public HolidayCoupanSummeryAdapter(Context context, ArrayList<CoupanModel> objects,HolidayCoupanAdapter.RecyclerClick click) {
        this.context = context;
        sessionManager = new SessionManager(context);
        this.objects = objects;
        recyclerClick=click;

        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public CoupanModel getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.row_coupan, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // The view from the tag is bound again on every call, so listeners always capture the
        // coupon at this position.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }



    private void initializeViews(final CoupanModel object, final ViewHolder holder) {
        holder.name.setText(object.getDestination());
        holder.days.setText(object.getTripName());
        holder.btn_encased.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action string is all that tells the callback which button was pressed.
                recyclerClick.onClick(object,"encase");
            }
        });
        holder.btn_gettickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerClick.onClick(object,"ticket");
            }
        });
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The coupon's pdf value is passed under the "img" extra.
                Intent i=new Intent(context,ZoomImageActivity.class);
                i.putExtra("img",object.getPdf());
                context.startActivity(i);
            }
        });    holder.status.setVisibility(View.VISIBLE);
        holder. buttons.setVisibility(View.GONE);
        holder. status.setText(object.getStatus());
    }

    /**
     * ListView needs at least one view type, so an empty list reports 1; otherwise there is one
     * type per item, so 5 coupons give 5 types.
     */
    @Override
    public int getViewTypeCount() {
        int count=0;
        if(getCount()<1) {
            count=1;
        } else
            count=getCount();

        return count;

    }

    /**
     * Returning the position keeps each value below getViewTypeCount; with 5 items the types are 0
     * to 4.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }



    /**
     * Caches the row's child views; getView keeps it as the view's tag.
     */
    protected class ViewHolder {
        private TextView name,more, days,status;
        private LinearLayout buttons;
        private Button btn_gettickets,btn_encased;

        public ViewHolder(View v) {
            name = v.findViewById(R.id.name);
            days = v.findViewById(R.id.days);
            btn_gettickets = v.findViewById(R.id.btn_gettickets);
            btn_encased = v.findViewById(R.id.btn_encased);
            more = v.findViewById(R.id.tv_moredetails);
            status = v.findViewById(R.id.status);

            buttons = v.findViewById(R.id.buttons);
        }
    }
}
