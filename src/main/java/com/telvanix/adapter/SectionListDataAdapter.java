/*
 * Feeds a RecyclerView with product cards that show a title, a discounted price, a struck-through
 * original price and an image loaded by Picasso. Tapping either the add-to-cart button or the
 * image opens the same DetailsFragment. The item id is written to the static DetailsFragment.id,
 * and the fragment replaces the contentfile_id container with a back-stack entry, so Back returns
 * to this list. The FragmentManager passed in must own that container.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.entity.SingleItemModel;
import com.telvanix.fragments.DetailsFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {
    /**
     * This field is used only by the click listeners to swap in DetailsFragment.
     */
    FragmentManager fragmentManager;
    private ArrayList<SingleItemModel> itemsList;
    private Context mContext;

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        Button addToCart;
        protected TextView discPrice;
        protected ImageView itemImage;
        protected TextView orgPrice;
        protected TextView tvTitle;

        public SingleItemRowHolder(View view) {
            super(view);
            this.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            this.orgPrice = (TextView) view.findViewById(R.id.orgPrice);
            this.addToCart = (Button) view.findViewById(R.id.addToCart);
            this.discPrice = (TextView) view.findViewById(R.id.discPrice);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
        }
    }

    public SectionListDataAdapter(Context context, ArrayList<SingleItemModel> itemsList, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A new holder is created on each call, and the view type argument is ignored because
        // every card uses the same layout.
        return new SingleItemRowHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, null));
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder singleItemRowHolder, int i) {
        final SingleItemModel singleItem = this.itemsList.get(i);
        singleItemRowHolder.tvTitle.setText(singleItem.getName());
        // Prices are shown as given with an "Rs." prefix; a discount price of "499" shows as
        // "Rs.499".
        singleItemRowHolder.discPrice.setText("Rs." + singleItem.getDiscPrice());
        singleItemRowHolder.orgPrice.setText("Rs." + singleItem.getOrgPrice());
        // The ic_gllery image serves both while the image loads and when the URL fails to load.
        Picasso.get().load(singleItem.getUrl()).placeholder(R.mipmap.ic_gllery).error(R.mipmap.ic_gllery).into(singleItemRowHolder.itemImage);
        singleItemRowHolder.addToCart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DetailsFragment detailsFragment = new DetailsFragment();
                // The id goes through a static field rather than fragment arguments, so it holds
                // whichever item was tapped last. It is set before commit, and commit runs the
                // transaction later on the main thread.
                DetailsFragment.id = singleItem.getId();
                SectionListDataAdapter.this.fragmentManager.beginTransaction().replace(R.id.contentfile_id, detailsFragment, "OptionsFragment").addToBackStack(null).commit();
            }
        });
        singleItemRowHolder.itemImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DetailsFragment detailsFragment = new DetailsFragment();
                DetailsFragment.id = singleItem.getId();
                SectionListDataAdapter.this.fragmentManager.beginTransaction().replace(R.id.contentfile_id, detailsFragment, "OptionsFragment").addToBackStack(null).commit();
            }
        });
        // Strike through the original price
        singleItemRowHolder.orgPrice.setPaintFlags(singleItemRowHolder.orgPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called for it.
        if (this.itemsList != null) {
            return this.itemsList.size();
        }
        return 0;
    }
}
