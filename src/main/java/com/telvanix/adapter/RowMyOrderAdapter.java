/*
 * Shows orders as rows with amount, invoice date, invoice number and status, plus two tappable
 * views that open the details or tracking screen for that row's invoice. Rows are recycled through
 * a ViewHolder kept in the view tag. On each bind, initializeViews fills the text, chooses the
 * status colour and track visibility from the status, and attaches new click listeners that
 * capture the bound order. Cancelled orders show "Cancelled" in red with tracking hidden.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.activity.TrackOrderActivity;
import com.telvanix.activity.OrderDetailsActivity;
import com.telvanix.entity.OrderEntity;

import java.util.ArrayList;
import java.util.List;

public class RowMyOrderAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<OrderEntity> objects = new ArrayList<>();

    public RowMyOrderAdapter(Context context, ArrayList<OrderEntity> objects) {
        this.objects = objects;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public OrderEntity getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    protected class ViewHolder {
        private TextView date;
        private TextView status;
        private TextView invno;
        private TextView amt;
        /**
         * track and remark act as buttons; remark opens order details and track opens order
         * tracking.
         */
        private TextView track, remark;
        // status colors from the layout, restored when a recycled row is reused
        private ColorStateList statusColors;

        public ViewHolder(View view) {
            date = (TextView) view.findViewById(R.id.date);
            status = (TextView) view.findViewById(R.id.status);
            track = (TextView) view.findViewById(R.id.track);
            invno = (TextView) view.findViewById(R.id.invno);
            amt = (TextView) view.findViewById(R.id.amt);
            remark = (TextView) view.findViewById(R.id.remark);
            // Read at construction, before any bind changes the colour, so it holds the layout's
            // own colours for use on later non-cancelled rows.
            statusColors = status.getTextColors();
        }
    }

    private void initializeViews(final OrderEntity object, ViewHolder holder) {
        // String concatenation turns the amount and date into text whatever their types, giving
        // for example "Rs. 450" for an amount of 450.
        holder.amt.setText("Rs. " + object.getInvAmt());
        holder.date.setText("" + object.getInvDate());
        holder.status.setText(object.getStatus());
        holder.invno.setText(object.getInvNo());
        // The match ignores case, so "cancel" and "CANCEL" both count. In that case the status
        // text set just above is replaced with "Cancelled".
        if (object.getStatus().equalsIgnoreCase("CANCEL")) {
            holder.status.setTextColor(context.getResources().getColor(R.color.red));
            holder.status.setText("Cancelled");
            holder.track.setVisibility(View.GONE);
        } else {
            holder.status.setTextColor(holder.statusColors);
            holder.track.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on every bind, so a click always refers to the order now in the
        // row. Both screens get the invoice number as "orderNo" and the invoice date as "date".
        holder.remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra("orderNo", object.getInvNo());
                intent.putExtra("date", object.getInvDate());
                context.startActivity(intent);
            }
        });

        holder.track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TrackOrderActivity.class);
                intent.putExtra("orderNo", object.getInvNo());
                intent.putExtra("date", object.getInvDate());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // With no view to reuse, a row is inflated and its holder stored as the tag; a reused view
        // already carries that tag.
        if (view == null) {

            view = layoutInflater.inflate(R.layout.row_my_order, null);

            holder = new ViewHolder(view);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        initializeViews(getItem(i), holder);

        return view;
    }
}
