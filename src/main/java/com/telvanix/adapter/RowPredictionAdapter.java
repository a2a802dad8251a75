/*
 * Displays prediction rows, each showing eight values copied straight from a PredictEntity into
 * matching text views. getView either reuses a row the list passes back, reading its ViewHolder
 * from the view tag, or inflates row_predicition and tags it with a new holder. initializeViews
 * then fills all eight views for the item at that position.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.entity.PredictEntity;

import java.util.ArrayList;
import java.util.List;

public class RowPredictionAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Replaced in the constructor by the caller's list, which the adapter reads directly for count
     * and items.
     */
    private List<PredictEntity> objects = new ArrayList<>();

    public RowPredictionAdapter(Context context, ArrayList<PredictEntity> objects) {
        this.context = context;
        this.objects = objects;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public PredictEntity getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id.
        return i ;
    }

    protected class ViewHolder {
        /**
         * One view per PredictEntity getter, found once per inflated row.
         */
        private TextView lvl,rwd,ref,approx,pm,received,nonpm,prediction;

        public ViewHolder(View view) {
            lvl = (TextView) view.findViewById(R.id.lvl);
            rwd= (TextView) view.findViewById(R.id.rwd);
            ref = (TextView) view.findViewById(R.id.ref);
            approx = (TextView) view.findViewById(R.id.approx);
            pm = (TextView) view.findViewById(R.id.pm);
            received = (TextView) view.findViewById(R.id.received);
            nonpm = (TextView) view.findViewById(R.id.nonpm);
            prediction = (TextView) view.findViewById(R.id.prediction);

        }

    }

    /**
     * Each value goes to the view of the same name, except prediction, which is filled from
     * getPredictd. All eight views are set on every bind, so a recycled row carries nothing over.
     */
    private void initializeViews(PredictEntity object, ViewHolder holder) {
        holder.lvl.setText(object.getLvl());
        holder.rwd.setText(object.getRwd());
        holder.ref.setText(object.getRef());
        holder.approx.setText(object.getApprox());
        holder.pm.setText(object.getPm());
        holder.received.setText(object.getReceived());
        holder.nonpm.setText(object.getNonpm());
        holder.prediction.setText(object.getPredictd());
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means a fresh row must be inflated and tagged. A non-null one was tagged
        // when this method created it.
        if (view == null) {
            // No parent is given, so the row is attached later by the list view that receives it.
            view = layoutInflater.inflate(R.layout.row_predicition, null);

            holder = new ViewHolder(view);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        initializeViews(getItem(i), holder);

        return view;
    }
}
