/*
 * Binds each SectionDataModel to a list_item_section row. The title goes to a text view, and the
 * section's items go to a nested horizontal RecyclerView with a new SectionListDataAdapter. The
 * fragment manager passed in is handed unchanged to every inner adapter.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.entity.SectionDataModel;

import java.util.ArrayList;

/**
 * The category sections of the shop home: each row shows a section's title and its products in a
 * horizontal list (SectionListDataAdapter).
 */
public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {

    private ArrayList<SectionDataModel> dataList;
    private Context mContext;
    /**
     * Not used here except to pass on to SectionListDataAdapter.
     */
    FragmentManager fragmentManager;

    public RecyclerViewDataAdapter(Context context, ArrayList<SectionDataModel> dataList, FragmentManager fragmentManager) {
        this.dataList = dataList;
        this.mContext = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_section, viewGroup, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {
        SectionDataModel section = dataList.get(i);
        itemRowHolder.itemTitle.setText(section.getHeaderTitle());
        // Tells the inner list that changes to its items do not change its own size.
        itemRowHolder.recyclerViewList.setHasFixedSize(true);
        // A new horizontal layout manager and adapter are set on every bind, so a recycled row
        // never shows the previous section's items.
        itemRowHolder.recyclerViewList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        itemRowHolder.recyclerViewList.setAdapter(new SectionListDataAdapter(mContext, section.getAllItemsInSection(), fragmentManager));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Holds the title view and the inner list, found once per inflated row.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView itemTitle;
        protected RecyclerView recyclerViewList;

        public ItemRowHolder(View view) {
            super(view);
            this.itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            this.recyclerViewList = (RecyclerView) view.findViewById(R.id.recycler_view_list);
        }
    }
}
