/*
 * Binds TdsOutputModel entries to list rows that show sn, year, amount, and either a PDF icon or a
 * status text. Like the statement adapter, it caches child views in a ViewHolder tag and gives
 * each position its own view type. The entry's pdf value decides the amount colour and whether the
 * icon or the status text is visible. It is also what the icon's click passes to PDFViewerActivity
 * as the "URL" extra.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.activity.PDFViewerActivity;
import com.telvanix.entity.TdsOutputModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RowTdsAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<TdsOutputModel> objects;
    private Context context;

    public RowTdsAdapter(Context context, ArrayList<TdsOutputModel> objects) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
    }

    @Override
    public int getCount() {
        return this.objects.size();
    }

    @Override
    public TdsOutputModel getItem(int i) {
        return this.objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // The holder is kept as the view's tag so later binds of this view skip the
            // findViewById lookups.
            convertView = this.layoutInflater.inflate(R.layout.row_tds, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(i), (ViewHolder) convertView.getTag(), i);
        return convertView;
    }

    protected class ViewHolder {
        private ImageView pdf;
        private TextView statsd;
        private TextView amount;
        private TextView date;
        private TextView sn;
        private TextView year;

        public ViewHolder(View view) {
            this.sn = (TextView) view.findViewById(R.id.sn);
            this.pdf = (ImageView) view.findViewById(R.id.pdf);
            this.date = (TextView) view.findViewById(R.id.date);
            this.year = (TextView) view.findViewById(R.id.year);
            this.amount = (TextView) view.findViewById(R.id.amount);
            this.statsd = (TextView) view.findViewById(R.id.statsd);
        }
    }

    @Override
    public int getViewTypeCount() {
        if (getCount() < 1) {
            // At least one view type is reported even for an empty list, since ListView rejects a
            // count below one.
            return 1;
        }
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private void initializeViews(final TdsOutputModel object, final ViewHolder holder, int position) {
        holder.sn.setText(object.getSn());
        holder.year.setText(object.getYear());
        // The amount is parsed and printed as a double, so "1500" shows as "1500.0". A value that
        // is not numeric makes parseDouble throw.
        holder.amount.setText("" + Double.parseDouble(object.getAmount()));
        // An empty pdf value marks the amount red. Any other value, including a pending status,
        // marks it green.
        if (object.getPdf().equalsIgnoreCase("")) {
            holder.pdf.setVisibility(View.INVISIBLE);
            holder.amount.setTextColor(this.context.getResources().getColor(R.color.red));
        } else {
            holder.amount.setTextColor(this.context.getResources().getColor(R.color.green));
        }
        // The match ignores case, so "Pending" or "PENDING approval" both hide the icon and show
        // the pdf value itself as the status text.
        if (object.getPdf().toLowerCase().contains("pending")) {
            holder.pdf.setVisibility(View.GONE);
            holder.statsd.setVisibility(View.VISIBLE);
            holder.statsd.setText(object.getPdf());
        } else {
            holder.pdf.setVisibility(View.VISIBLE);
            holder.statsd.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind and refers to the entry bound last.
        holder.pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check is repeated at click time so a pending value never reaches the viewer.
                // Any other value is passed unchanged as the URL extra.
                if (object.getPdf().toLowerCase().contains("pending")) {
                    return;
                }
                Intent intent = new Intent(RowTdsAdapter.this.context, PDFViewerActivity.class);
                intent.putExtra("URL", object.getPdf());
                RowTdsAdapter.this.context.startActivity(intent);
            }
        });
    }

    // Cuts to the given number of decimals toward zero (floor for positives, ceiling otherwise).
    private static BigDecimal truncateDecimal(double x, int numberofDecimals) {
        if (x > 0.0d) {
            return new BigDecimal(String.valueOf(x)).setScale(numberofDecimals, BigDecimal.ROUND_FLOOR);
        }
        return new BigDecimal(String.valueOf(x)).setScale(numberofDecimals, BigDecimal.ROUND_CEILING);
    }
}
