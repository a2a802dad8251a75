/*
 * Lists issue records, one row each with the raised date, issue number, status, solve date and
 * remark. getView reuses a row the list passes back, taking its ViewHolder from the view tag, or
 * inflates row_my_issue and tags it with a new holder. initializeViews then copies the five values
 * from the IssueEntity at that position.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvanix.R;

import java.util.ArrayList;
import java.util.List;

public class RowMyIssueAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Replaced by the caller's list in the constructor; the adapter reads that same list, so
     * changes to it show after the next redraw.
     */
    private List<IssueEntity> objects = new ArrayList<>();

    public RowMyIssueAdapter(Context context, ArrayList<IssueEntity> objects) {
        this.objects = objects;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public IssueEntity getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Looks up the five text views once per inflated row so later binds reuse them.
     */
    protected class ViewHolder {
        private TextView date;
        private TextView solveDate;
        private TextView issuno;
        private TextView status;
        private TextView remark;

        public ViewHolder(View view) {
            date = (TextView) view.findViewById(R.id.date);
            issuno = (TextView) view.findViewById(R.id.issueno);
            status = (TextView) view.findViewById(R.id.status);
            solveDate = (TextView) view.findViewById(R.id.solveDate);
            remark = (TextView) view.findViewById(R.id.remark);
        }

    }

    /**
     * All five fields are overwritten on every call, so a recycled row keeps nothing from the
     * issue it showed before.
     */
    private void initializeViews(IssueEntity object, ViewHolder holder) {
        holder.status.setText(object.getStatus());
        holder.date.setText(object.getDate());
        holder.issuno.setText(object.getIssuno());
        holder.remark.setText(object.getRemark());
        holder.solveDate.setText(object.getSolveDate());

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Null means nothing to recycle, so a row is inflated and tagged. Otherwise the tag set on
        // an earlier inflate supplies the holder.
        if (view == null) {

            view = layoutInflater.inflate(R.layout.row_my_issue, null);

            holder = new ViewHolder(view);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        initializeViews(getItem(i), holder);

        return view;
    }
}
