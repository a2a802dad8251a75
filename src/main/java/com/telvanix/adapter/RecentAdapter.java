/*
 * Shows transaction records, one Datum per data-bound row. Each bind fills number, amount and
 * description, maps the status code to a label, colour and icon, and tries to replace the raw date
 * text with a relative time followed by a reformatted date. A tap on a row passes that row's Datum
 * to the OnRecyclerClick callback. Item ids and view types both equal the position.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.telvanix.R;
import com.telvanix.WebUtils.AppHelper;
import com.telvanix.databinding.RowRecentBinding;
import com.telvanix.model.Datum;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.CustomViewHolder> {

    List<Datum> mDataset;
    Context context;
    boolean isOnConfirmation;
    CompoundButton selectedRadioButton;
    OnRecyclerClick onRecyclerClick;

    public RecentAdapter(List<Datum> mDataset, Context context, OnRecyclerClick onRecyclerClick) {
        this.mDataset = mDataset;
        this.context = context;
        // Stable ids come from getItemId, which returns the position, so an id follows a place in
        // the list rather than a particular record.
        this.setHasStableIds(true);
        this.onRecyclerClick = onRecyclerClick;

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowRecentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_recent, parent, false);
        return new CustomViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        holder.binding.mobile.setText(mDataset.get(holder.getAdapterPosition()).getNumber());
        holder.binding.date.setText(mDataset.get(holder.getAdapterPosition()).getDate());
        holder.binding.status.setText("Success");
        holder.binding.provider.setText(mDataset.get(holder.getAdapterPosition()).getTxStatusDesc());
        holder.binding.rs.setText("\u20a8 " + mDataset.get(holder.getAdapterPosition()).getAmount());

        // An empty description shows N/A instead; getTxStatusDesc must not return null here.
        if (mDataset.get(holder.getAdapterPosition()).getTxStatusDesc().equalsIgnoreCase("")){
            holder.binding.provider.setText("N/A");
        }

        // Codes 0 and 1 count as success, 2 as failed, and any other value, including an empty
        // string, as pending; each case sets the label, the date area's background colour and the
        // icon together.
        if (mDataset.get(holder.getAdapterPosition()).getStatus().equalsIgnoreCase("0") || mDataset.get(holder.getAdapterPosition()).getStatus().equalsIgnoreCase("1")) {
            holder.binding.status.setText("Success");
            holder.binding.dateLay.setBackgroundColor(context.getResources().getColor(R.color.green));
            holder.binding.image.setImageResource(R.drawable.ic_tick_check);
        } else if (mDataset.get(holder.getAdapterPosition()).getStatus().equalsIgnoreCase("2")) {
            holder.binding.status.setText("Failed");
            holder.binding.dateLay.setBackgroundColor(context.getResources().getColor(R.color.red));
            holder.binding.image.setImageResource(R.drawable.ic_error_failed);
        } else {
            holder.binding.status.setText("Pending");
            holder.binding.dateLay.setBackgroundColor(context.getResources().getColor(R.color.yellow));
            holder.binding.image.setImageResource(R.drawable.ic_hourglass);
        }

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so the item passed matches the row's current
                // place in the list. While the row is being removed or the list refreshed it has no
                // position, and the tap is ignored.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onRecyclerClick.onClickItem(mDataset.get(holder.getAdapterPosition()));
                }
            }
        });


        try {
            // Only the text before the first space is parsed, so a value carrying a time after a
            // space is reduced to its yyyy-MM-dd date.
            String datePart = mDataset.get(holder.getAdapterPosition()).getDate().split(" ")[0];

            Log.w("date ", "" + datePart);


            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd/MMM/yyyy");
            Date date = null;
            long dateMillis = 0;
            try {
                // On a parse failure, date stays null and dateMillis stays 0. The format call
                // below then throws, the outer catch takes it, and the raw date text remains.
                date = dateFormat.parse(datePart);
                dateMillis = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Log.w("date ", "" + dateMillis);

            // The value passed is midnight at the start of that day in the device's default time
            // zone, not the transaction's time of day.
            String timeAgo = AppHelper.getTimeAgo(dateMillis, context);


            // The final text is the relative time, two spaces, a dash, two spaces, then the day,
            // short month name and year separated by slashes.
            holder.binding.date.setText(timeAgo + "  -  " + dateFormat2.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        /**
         * The generated binding lets onBindViewHolder reach the row's views as fields.
         */
        RowRecentBinding binding;

        public CustomViewHolder(View itemView, RowRecentBinding recentBinding) {
            super(itemView);
            this.binding = recentBinding;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the position it was
        // created for.
        return position;
    }
}
