/*
 * Renders OrdDetailsBean order lines in a ListView as ord_details_row rows showing name, item
 * code, prices, discount, quantity and a resized product image. getView inflates once per
 * convertView and caches the lookups in a ViewHolder stored as the tag. initializeViews only sets
 * values and attaches no listeners.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.entity.OrdDetailsBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OrdDetailsRowAdapter extends BaseAdapter {

    private List<OrdDetailsBean> objects = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;

    public OrdDetailsRowAdapter(Context context, ArrayList<OrdDetailsBean> objects){
        this.objects = objects ;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }


    /**
     * Without getViewTypeCount or getItemViewType overrides, every row shares one view type. Any
     * convertView can then be reused for any position, so initializeViews must overwrite each
     * field it shows.
     */
    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public OrdDetailsBean getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.ord_details_row, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(i), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(final OrdDetailsBean object, final ViewHolder holder){
        holder.mProductName.setText(object.getPname());
        // The apnimmp value appears twice, in mTextApaniPrice and mTextApaniPrice2, each framed as
        // "Rs. ... /-".
        holder.mTextApaniPrice.setText("Rs. "+object.getApnimmp()+" /-");
        holder.mTextDiscount.setText(object.getPdiscount());
        holder.mTextItemCode.setText(object.getItemno());
        holder.mTextApaniPrice2.setText("Rs. "+object.getApnimmp()+" /-");
        // The MRP view is filled from getPdiscount, the same value mTextDiscount shows without
        // formatting.
        holder.mTextMrp.setText("Rs. "+object.getPdiscount()+" /-");
        // qty is an EditText, so the user can edit the quantity shown, but nothing in this adapter
        // reads it back.
        holder.qty.setText(object.getQt());
        // Resizing to 300 by 300 makes Picasso decode a smaller bitmap. The gallery icon covers
        // both loading and failure.
        Picasso.get()
                .load(object.getPimage())
                .resize(300,300)
                .placeholder(R.mipmap.ic_gllery)
                .error(R.mipmap.ic_gllery)
                .into(holder.mImage);




    }

    protected class ViewHolder {

        private ImageView mImage, close;
        private TextView mProductName, mTextItemCode,mTextMrp,mTextDiscount,mTextApaniPrice,mButtonMinus,mButtonPuls,mTextApaniPrice2;
        private EditText qty;

        public ViewHolder(View view) {
            mImage = view.findViewById(R.id.mImage);
        	mProductName = view.findViewById(R.id.mProductName);
            close = view.findViewById(R.id.close);
            mTextItemCode = view.findViewById(R.id.mTextItemCode);
         	mTextMrp = view.findViewById(R.id.mTextMrp);
            mTextDiscount = view.findViewById(R.id.mTextDiscount);
          	mTextApaniPrice = view.findViewById(R.id.mTextApaniPrice);
        	mButtonMinus = view.findViewById(R.id.mButtonMinus);
           	qty = view.findViewById(R.id.qty);
        	mButtonPuls = view.findViewById(R.id.mButtonPuls);
         	mTextApaniPrice2 = view.findViewById(R.id.mTextApaniPrice2);
        }
    }

}
