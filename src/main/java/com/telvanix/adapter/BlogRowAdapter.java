/*
 * Adapts a list of BlogEntity objects to row_blog views for a list view, recycling row views and
 * their holders. It colours the like count by whether the post was liked.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.entity.BlogEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Blog rows: date, title, text, like count and whether the member liked the post.
 */
public class BlogRowAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<BlogEntity> objects;
    /**
     * Kept only to read the two like colours.
     */
    private Context context;

    public BlogRowAdapter(Context context, ArrayList<BlogEntity> objects) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        // The caller's list is held, not copied, so later changes to it appear once the list view
        // is told to refresh.
        this.objects = objects;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BlogEntity getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_blog, null);
            // The holder is kept in the view's tag, so each recycled view looks up its four text
            // views only once.
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(i), (ViewHolder) convertView.getTag());
        return convertView;
    }

    protected class ViewHolder {
        private TextView date;
        private TextView title;
        private TextView desc;
        private TextView likes;

        public ViewHolder(View view) {
            date = (TextView) view.findViewById(R.id.date);
            title = (TextView) view.findViewById(R.id.title);
            desc = (TextView) view.findViewById(R.id.desc);
            likes = (TextView) view.findViewById(R.id.likes);
        }
    }

    private void initializeViews(BlogEntity object, ViewHolder holder) {
        holder.date.setText(object.getDate());
        holder.title.setText(object.getTitle());
        holder.desc.setText(object.getDesc());
        // A count of 3 shows "3 Likes"; no singular form is used.
        holder.likes.setText(object.getLikeCount() + " Likes");
        // "Liked" in any letter case gets the accent colour; every other value gets gray.
        if (object.getLiked().equalsIgnoreCase("Liked")) {
            holder.likes.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.likes.setTextColor(context.getResources().getColor(R.color.gray));
        }
    }
}
