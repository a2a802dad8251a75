/*
 * Binds a list of statement entries to list rows, one row layout per entry. getView inflates a row
 * only when no reusable view is given, caches its child views in a ViewHolder tag, and passes the
 * entry to initializeViews. initializeViews formats balance, credit and debit with
 * truncateDecimal, turns the dd/MM/yyyy date into a relative time through AppHelper, and picks the
 * amount's sign, colour and icon. Each position is reported as its own view type, so a row view is
 * only reused for the position that built it. Tapping a row opens TransactionDetailsActivity with
 * the entry's sn as the "id" extra.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.WebUtils.AppHelper;
import com.telvanix.activity.TransactionDetailsActivity;
import com.telvanix.entity.StatementEntity;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RowStatementAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so later
     * changes to that list appear only after the adapter is told to refresh.
     */
    private List<StatementEntity> objects = new ArrayList<>();
    private Context context;

    public RowStatementAdapter(Context context, ArrayList<StatementEntity> objects) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
    }

    @Override
    public int getCount() {
        return this.objects.size();
    }

    @Override
    public StatementEntity getItem(int i) {
        return this.objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // The holder is stored as the tag so that later binds of this view reuse the child
            // views already looked up.
            convertView = this.layoutInflater.inflate(R.layout.row_restore, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(i), (ViewHolder) convertView.getTag(), i);
        return convertView;
    }

    protected class ViewHolder {
        private TextView bal;
        private TextView credit;
        private TextView date;
        private TextView debit;
        private ImageView img;
        private RelativeLayout root;
        private TextView rs;
        private TextView sn;
        private TextView type;

        public ViewHolder(View view) {
            this.sn = (TextView) view.findViewById(R.id.sn);
            this.img = (ImageView) view.findViewById(R.id.image);
            this.date = (TextView) view.findViewById(R.id.date);
            this.bal = (TextView) view.findViewById(R.id.bal);
            this.rs = (TextView) view.findViewById(R.id.rs);
            this.credit = (TextView) view.findViewById(R.id.credit);
            this.debit = (TextView) view.findViewById(R.id.debit);
            this.type = (TextView) view.findViewById(R.id.type);
            this.root = (RelativeLayout) view.findViewById(R.id.root);
        }
    }

    @Override
    public int getViewTypeCount() {
        // An empty list still reports one view type, because ListView rejects a count below one.
        if (getCount() < 1) {
            return 1;
        }
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private void initializeViews(final StatementEntity object, ViewHolder holder, int position) {
        // Each amount string must parse as a double, or parseDouble throws. Example: a balance of
        // "1234.567" shows as "Avail. Bal ₹ : 1234.56".
        holder.bal.setText("Avail. Bal \u20b9 : " + truncateDecimal(Double.parseDouble(object.getBal()), 2));
        holder.credit.setText(truncateDecimal(Double.parseDouble(object.getCredit()), 2).toString());
        holder.debit.setText(truncateDecimal(Double.parseDouble(object.getDebit()), 2).toString());
        String dt_start = object.getDate();
        Log.w("date ", "" + dt_start);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        // This stays 0 when the date does not match dd/MM/yyyy, which includes the "No" value
        // checked below. The relative time is then computed from the epoch start.
        long oldMillis = 0;
        try {
            Date mDate = format.parse(dt_start);
            oldMillis = mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.w("date ", "" + oldMillis);
        String timeago = AppHelper.getTimeAgo(oldMillis, this.context);
        // Credit and debit are checked separately. When both are positive, the debit branch runs
        // last, so its text and icon win, and the debit text keeps the colour the view already
        // had. When neither is positive, rs and img keep their previous contents.
        if (Double.parseDouble(object.getCredit()) > 0.0d) {
            holder.rs.setText("+  \u20b9" + truncateDecimal(Double.parseDouble(object.getCredit()), 2));
            holder.rs.setTextColor(this.context.getResources().getColor(R.color.green));
            holder.img.setImageResource(R.drawable.credit);
        }
        if (Double.parseDouble(object.getDebit()) > 0.0d) {
            holder.rs.setText("- \u20b9" + truncateDecimal(Double.parseDouble(object.getDebit()), 2));
            holder.img.setImageResource(R.drawable.debit);

        }
        // The match ignores case. An entry whose date is "No" gets no sn, date or type text.
        if (!object.getDate().equalsIgnoreCase("No")) {
            holder.sn.setText(object.getSn());
            holder.date.setText(timeago + " - " + object.getDate());
            holder.type.setText(object.getType());
        }
        // The listener is set again on every bind, so it always refers to the entry bound last and
        // sends that entry's sn.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RowStatementAdapter.this.context, TransactionDetailsActivity.class);
                intent.putExtra("id", object.getSn());
                RowStatementAdapter.this.context.startActivity(intent);
            }
        });
    }

    // Cuts to the given number of decimals toward zero (floor for positives, ceiling otherwise).
    private static BigDecimal truncateDecimal(double x, int numberofDecimals) {
        if (x > 0.0d) {
            // String.valueOf keeps the short decimal form, so 0.1 stays 0.1 rather than its binary
            // expansion. ROUND_FLOOR turns 12.349 into 12.34.
            return new BigDecimal(String.valueOf(x)).setScale(numberofDecimals, BigDecimal.ROUND_FLOOR);
        }
        // ROUND_CEILING turns -12.349 into -12.34 and zero into 0.00.
        return new BigDecimal(String.valueOf(x)).setScale(numberofDecimals, BigDecimal.ROUND_CEILING);
    }
}
