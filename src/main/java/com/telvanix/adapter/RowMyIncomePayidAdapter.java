/*
 * Feeds a list view with one row per pay-id income record, each row showing sixteen text values
 * copied from a PayidEntity. When the list hands back a recycled row, getView takes the cached
 * text views from that row's tag. Otherwise it inflates a new row and caches its views in a
 * ViewHolder. Either way, initializeViews then writes the record's values into those views. The
 * constructor keeps the caller's list itself, so the row count and contents follow whatever that
 * list holds when the list view next asks.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.entity.PayidEntity;

import java.util.ArrayList;
import java.util.List;

public class RowMyIncomePayidAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The empty list this field starts with is replaced in the constructor by the caller's list,
     * which must therefore be non-null for getCount and getItem to work.
     */
    private List<PayidEntity> objects = new ArrayList<>();

    public RowMyIncomePayidAdapter(Context context, ArrayList<PayidEntity> objects) {

        this.context = context;
        this.objects = objects;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public PayidEntity getItem(int i) {
        return objects.get(i) ;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it only identifies a row until the list's order or size
        // changes.
        return i;
    }

    /**
     * Caches the row's sixteen text views so findViewById runs once per inflated row rather than
     * on every bind.
     */
    protected class ViewHolder {
        private TextView payid;
        private TextView date;
        private TextView custSF;
        private TextView custTeam;
        private TextView rfSelf;
        private TextView rfTeam;
        private TextView repuSelf;
        private TextView repuTeam;
        private TextView rewardSelf;
        private TextView rewardTeam;
        private TextView totalSelf;
        private TextView totalTeam;
        private TextView grandTotal;
        private TextView tds,admin,tableBal;

        public ViewHolder(View view) {
            payid = (TextView) view.findViewById(R.id.payid);
            date = (TextView) view.findViewById(R.id.date);
            custSF = (TextView) view.findViewById(R.id.custSF);
            custTeam = (TextView) view.findViewById(R.id.custTeam);
            rfSelf = (TextView) view.findViewById(R.id.rfSelf);
            rfTeam = (TextView) view.findViewById(R.id.rfTeam);
            repuSelf = (TextView) view.findViewById(R.id.repuSelf);
            repuTeam = (TextView) view.findViewById(R.id.repuTeam);
            rewardSelf = (TextView) view.findViewById(R.id.rewardSelf);
            rewardTeam = (TextView) view.findViewById(R.id.rewardTeam);
            totalSelf = (TextView) view.findViewById(R.id.totalSelf);
            totalTeam = (TextView) view.findViewById(R.id.totalTeam);
            grandTotal = (TextView) view.findViewById(R.id.GrandTotal);
            tds = (TextView) view.findViewById(R.id.tds);
            admin = (TextView) view.findViewById(R.id.admin);
            tableBal= (TextView) view.findViewById(R.id.tableBal);
        }


    }

    /**
     * Every view is written on every bind, because a recycled row keeps the previous record's text
     * until it is overwritten here.
     */
    private void initializeViews(PayidEntity object, ViewHolder holder){
        holder.payid.setText(object.getPayId());
        holder.date.setText(object.getDateTo());
        holder.custSF.setText(object.getCustomer_self());
        holder.custTeam.setText(object.getCustomer_team());
        holder.rfSelf.setText(object.getReference_income_self());
        holder.rfTeam.setText(object.getReference_income_team());
        holder.repuSelf.setText(object.getRepurchase_income_self());
        holder.repuTeam.setText(object.getRepurchase_income_team());
        holder.rewardSelf.setText(object.getReward_self());
        holder.rewardTeam.setText(object.getReward_team());
        holder.totalSelf.setText(object.getTotal_self());
        holder.totalTeam.setText(object.getTotal_team());
        holder.grandTotal.setText(object.getGrand_total());
        holder.tds.setText(object.getTds_charge());
        holder.admin.setText(object.getAdmin_charge());
        holder.tableBal.setText(object.getPayable_balance());
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means the list has no row to reuse. A new row is inflated and its holder is
        // stored as the tag. A non-null view was returned by an earlier call here, which set that
        // tag.
        if (view == null) {

            // No parent is passed, so the inflated row is not attached here; the list view
            // attaches the returned view itself.
            view = layoutInflater.inflate(R.layout.row_my_income_payid, null);

            holder = new ViewHolder(view);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        // Binding happens on both paths, so a reused row always ends up showing the item at
        // position i.
        initializeViews(getItem(i), holder);

        return view;
    }
}
