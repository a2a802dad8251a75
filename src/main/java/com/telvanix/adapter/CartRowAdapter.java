/*
 * Lists the cart's CartBean items in a ListView row by row, and lets the user raise or lower an
 * item's quantity or remove it. Every change updates the row's views, the bean and the cart table
 * in that order. Each write opens the DataBaseAdapter, runs one statement on the static
 * ourDatabase and closes it again. CartFragment.setTotal is then called so the fragment can
 * recompute its total. The constructor keeps the caller's list itself, so removals made here also
 * change that list.
 */
package com.telvanix.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.database.DataBaseAdapter;
import com.telvanix.entity.CartBean;
import com.telvanix.fragments.CartFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CartRowAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * The empty initializer is always replaced by the list given to the constructor.
     */
    private List<CartBean> objects = new ArrayList<>();
    DataBaseAdapter dba;
    private Context context;
    CartFragment cartFragment;

    public CartRowAdapter(Context context, ArrayList<CartBean> objects,CartFragment cartFragmentn) {
        this.context = context;
        this.cartFragment=cartFragmentn;
        this.objects = objects;
        // Created once and shared by all rows; each click handler opens and closes it around a
        // single statement.
        dba = new DataBaseAdapter(context);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public CartBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent, the layout params on the row's root are not applied to the
            // inflated view.
            convertView = layoutInflater.inflate(R.layout.cart_row, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // Listeners are attached again on every bind, because a recycled holder may now show
        // another item; the closures capture this item and position.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    /**
     * Removes the first element equal to the one at position, then redraws the rows so later rows
     * get their new positions.
     */
    public void remove(int position) {
        objects.remove(objects.get(position));
        notifyDataSetChanged();
    }

    private void initializeViews(final CartBean object, final ViewHolder holder, final int pos) {
        holder.mButtonPuls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity is read from the EditText, not from the bean. Empty or non-numeric text
                // changes nothing.
                int val;
                try {
                    val = Integer.parseInt(holder.qty.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // Line total is unit price times the new quantity, e.g. 120 at quantity 3 shows
                // "Rs. 360.0 /-", since a double is concatenated.
                double price = Double.parseDouble(object.getApnimmp());
                // Plus works only for quantities 1 to 4, so 5 is the highest it reaches; at 5 or
                // more only the toast appears.
                if (val > 0) {
                    if (val <= 4) {
                        val++;
                        holder.qty.setText("" + val);
                        object.setQty("" + val);
                        holder.mTextApaniPrice2.setText("Rs. " + (price * val) + " /-");
                        dba.open();
                        String qryy = "update cart set qty=? where pid=?";
                        // Bound arguments carry the quantity and product id, so no values are
                        // spliced into the SQL text.
                        DataBaseAdapter.ourDatabase.execSQL(qryy, new Object[]{val, object.getPid()});
                        dba.close();
                        cartFragment.setTotal();
                    } else {
                        Toast.makeText(context, "Min Quantity is 5", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure wanted to remove ?").setTitle("Alert");
                builder.setMessage("Are you sure wanted to remove ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dba.open();
                                String qry = "delete from cart where pid=? ";
                                DataBaseAdapter.ourDatabase.execSQL(qry, new Object[]{object.getPid()});
                                dba.close();
                                Toast.makeText(context, "Removed from cart", Toast.LENGTH_SHORT).show();
                                // The database row is deleted first, then the list entry, and
                                // setTotal runs last so it sees the shortened cart.
                                remove(pos);
                                cartFragment.setTotal();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("Alert");
                alert.show();
            }
        });
        holder.mButtonMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int val;
                try {
                    val = Integer.parseInt(holder.qty.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                double mrp = Double.parseDouble(object.getPprice());
                double price = Double.parseDouble(object.getApnimmp());

                // Minus stops at 1, so a quantity never drops below 1 this way; removal goes
                // through the close button.
                if (val > 1) {
                    val--;
                    holder.qty.setText("" + val);
                    object.setQty("" + val);
                    holder.mTextApaniPrice2.setText("Rs. " + (price * val) + " /-");
                    dba.open();
                    String qryy = "update cart set qty=? where pid=?";
                    DataBaseAdapter.ourDatabase.execSQL(qryy, new Object[]{val, object.getPid()});
                    dba.close();
                    cartFragment.setTotal();
                }
            }
        });

        holder.mProductName.setText(object.getPname());
        holder.qty.setText(object.getQty());
        holder.mTextApaniPrice.setText("Rs. " + object.getApnimmp() + " /-");
        holder.mTextDiscount.setText(object.getPdiscount());
        holder.mTextItemCode.setText(object.getItemno());
        // Unit price times the item's quantity, as plus and minus show it.
        holder.mTextApaniPrice2.setText("Rs. " + (Double.parseDouble(object.getApnimmp()) * Integer.parseInt(object.getQty())) + " /-");
        holder.mTextMrp.setText("Rs. " + object.getPprice() + " /-");
        // The image is scaled to 300 by 300; the gallery icon shows while it loads and if it
        // fails.
        Picasso.get().load(object.getPimage()).resize(300, 300)
                .placeholder(R.mipmap.ic_gllery)
                .error(R.mipmap.ic_gllery)
                .into(holder.mImage);
    }

    /**
     * Caches the row's child views once per inflated row and is stored as its tag, so binding
     * needs no findViewById calls.
     */
    protected class ViewHolder {
        private ImageView mImage;
        private TextView mProductName;
        private TextView mTextItemCode;
        private TextView mTextMrp;
        private TextView mTextDiscount;
        private TextView mTextApaniPrice;
        private TextView mButtonMinus;
        private TextView mButtonPuls;
        private TextView mTextApaniPrice2;
        private EditText qty;
        private ImageView close;

        public ViewHolder(View v) {
            mImage = (ImageView) v.findViewById(R.id.mImage);
            mProductName = (TextView) v.findViewById(R.id.mProductName);
            close = (ImageView) v.findViewById(R.id.close);
            mTextItemCode = (TextView) v.findViewById(R.id.mTextItemCode);
            mTextMrp = (TextView) v.findViewById(R.id.mTextMrp);
            mTextDiscount = (TextView) v.findViewById(R.id.mTextDiscount);
            mTextApaniPrice = (TextView) v.findViewById(R.id.mTextApaniPrice);
            mButtonMinus = (TextView) v.findViewById(R.id.mButtonMinus);
            qty = (EditText) v.findViewById(R.id.qty);
            mButtonPuls = (TextView) v.findViewById(R.id.mButtonPuls);
            mTextApaniPrice2 = (TextView) v.findViewById(R.id.mTextApaniPrice2);
        }
    }
}
