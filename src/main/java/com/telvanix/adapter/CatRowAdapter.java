/*
 * Adapts a list of CatEntity objects to row_cat views, one text per row, reusing the row views the
 * list hands back.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.entity.CatEntity;

import java.util.ArrayList;

/**
 * The drawer's category rows, one name each.
 */
public class CatRowAdapter extends BaseAdapter {

    /**
     * The caller's list, held without copying.
     */
    private ArrayList<CatEntity> objects;
    private LayoutInflater layoutInflater;

    public CatRowAdapter(Context context, ArrayList<CatEntity> objects) {
        this.objects = objects;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public CatEntity getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with false applies its layout parameters without attaching the
            // row, which the list does itself.
            convertView = layoutInflater.inflate(R.layout.row_cat, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.cat)).setText(getItem(position).getCat());
        return convertView;
    }
}
