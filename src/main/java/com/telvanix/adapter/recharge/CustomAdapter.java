/*
 * Fills a spinner with recharge providers, one row per ProviderModel showing its image and name.
 */
package com.telvanix.adapter.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.entity.ProviderModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomAdapter extends BaseAdapter {
    Context context;
    List<ProviderModel> providerModelList;
    LayoutInflater inflter;

    public CustomAdapter(Context applicationContext, List<ProviderModel> providerModelList) {
        this.context = applicationContext;
        this.providerModelList = providerModelList;

        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {

        return providerModelList.size();
    }

    /**
     * Every position gives null here and id 0 below, so a selected provider has to be read from
     * providerModelList by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new spinner row is inflated on every call, and convertView is never reused.
        convertView = inflter.inflate(R.layout.spinner, null);
        ImageView icon = (ImageView) convertView.findViewById(R.id.imageView);
        TextView names = (TextView) convertView.findViewById(R.id.textView);
        // Picasso shows the loading icon until the provider image arrives, and ic_provider if it
        // fails.
        Picasso.get().load(providerModelList.get(position).getProviderImage())
                .error(R.drawable.ic_provider)
                .placeholder(R.mipmap.ic_loading)
                .into(icon);
        names.setText(providerModelList.get(position).getProviderName());
        return convertView;
    }

}
