/*
 * Lists CoupanModel entries as row_coupan rows in a ListView, showing the destination and trip
 * name. The two buttons pass the row's model to the RecyclerClick listener with the key "encase"
 * or "ticket", and the caller decides what to do with it. The details text starts
 * ZoomImageActivity with the model's pdf value under the "img" extra. Each row view is built once
 * and then reused through the ViewHolder kept in its tag.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.activity.ZoomImageActivity;
import com.telvanix.database.SessionManager;
import com.telvanix.model.CoupanModel;

import java.util.ArrayList;
import java.util.List;

public class HolidayCoupanAdapter extends BaseAdapter {

    private List<CoupanModel> objects = new ArrayList<>();
    boolean flagView = false;
    private Context context;
    SessionManager sessionManager;
    RecyclerClick recyclerClick;
    private LayoutInflater layoutInflater;

    public HolidayCoupanAdapter(Context context, ArrayList<CoupanModel> objects, RecyclerClick recyclerClick){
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
    public CoupanModel getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * The type equals the position. Together with getViewTypeCount this gives each row its own
     * type, so views are never shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_coupan, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(i), (ViewHolder) convertView.getTag());
        return convertView;
    }

    /**
     * Listeners are set again on every bind, so a reused view always reports the model it
     * currently shows.
     */
    private void initializeViews(final CoupanModel object, final ViewHolder holder){
        holder.name.setText(object.getDestination());
        holder.days.setText(object.getTripName());
        holder.btn_encased.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                recyclerClick.onClick(object,"encase");
            }
        });
        holder.btn_gettickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerClick.onClick(object,"ticket");
            }
        });

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the adapter's context being able to start activities. The value from
                // getPdf is sent as the img extra.
                Intent intent = new Intent(context,ZoomImageActivity.class);
                intent.putExtra("img",object.getPdf());
                context.startActivity(intent);
            }
        });

    }

    /**
     * Returns at least 1, because ListView rejects a type count below one when the list is empty.
     */
    @Override
    public int getViewTypeCount() {
        if (getCount() < 1) {
            return 1;
        }
        return getCount();
    }

    /**
     * The key string tells the listener which button was pressed.
     */
    public interface RecyclerClick{
        void onClick(CoupanModel bean, String key);

    }


    protected class ViewHolder {

        private TextView name,days,more;
        private Button btn_encased, btn_gettickets;


        public ViewHolder(View view) {
            name = view.findViewById(R.id.name);
                days = view.findViewById(R.id.days);
            btn_gettickets = view.findViewById(R.id.btn_gettickets);
            btn_encased = view.findViewById(R.id.btn_encased);
            more = view.findViewById(R.id.tv_moredetails);
        }
    }

}
