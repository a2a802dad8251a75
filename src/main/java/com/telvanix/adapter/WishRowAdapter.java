/*
 * Shows wishlist items as list rows and keeps them in step with the local database. Each bind
 * fills a row from a CartBean and looks the item's pid up in the cart table to choose the move
 * label and the quantity. The plus and minus buttons rewrite the cart quantity and, when a
 * CartFragment was given, call its setTotal. The close button deletes the wish row after a Yes in
 * a dialog, and tapping the price label inserts a cart row and deletes the wish row. Both of those
 * then drop the item from the shared list. All handlers share one DataBaseAdapter, opening and
 * closing it around each statement.
 */
package com.telvanix.adapter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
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
import com.telvanix.database.Models;
import com.telvanix.database.SessionManager;
import com.telvanix.entity.CartBean;
import com.telvanix.fragments.CartFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class WishRowAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list itself, so remove() changes
     * the caller's list as well.
     */
    private List<CartBean> objects = new ArrayList<>();
    SessionManager sessionManager;
    DataBaseAdapter dba;
    Models mod;
    /**
     * May be null; each setTotal call checks it first.
     */
    CartFragment cartFragment;
    public WishRowAdapter(Context context, ArrayList<CartBean> objects, CartFragment frament) {
        this.context = context;

        this.cartFragment = frament;

        sessionManager = new SessionManager(context);
        this.objects = objects;
        mod = new Models();
        // One instance shared by every row and listener; each use pairs open() with close(), so no
        // handler leaves it open.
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
        // The id is just the position, so ids shift for every row after a removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        // Only new views are inflated; a recycled view keeps its ViewHolder tag, and
        // initializeViews replaces all its listeners so they point at the current item.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.wish_row, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);

        return convertView;
    }

    /**
     * Looks up the element at the position and removes that object, then notifies the ListView so
     * every visible row is bound again.
     */
    public void remove(int position) {
        objects.remove(objects.get(position));
        notifyDataSetChanged();
    }

    private void initializeViews(final CartBean object, final ViewHolder holder, final int pos) {

        // Reads the quantity from the EditText. Empty or non-numeric text changes nothing.
        holder.mButtonPuls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int qty1;
                try {
                    qty1 = Integer.parseInt(holder.qty.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }

                // The unit price comes from getApnimmp; Double.parseDouble throws if that text is
                // not a number.
                double price = Double.parseDouble(object.getApnimmp());
                // A quantity of 0 or less is left unchanged. For example, 2 at price 150.0 becomes
                // 3, and the label shows "Rs. 450.0 /-".
                if (qty1 > 0) {
                    qty1++;

                    holder.qty.setText(qty1 + "");

                    holder.mTextApaniPrice2.setText("Rs. " + qty1 * price + " /-");
                    dba.open();
                    // Only the cart table is updated for this pid; if no cart row has it, the
                    // shown quantity changes but no row does.
                    String sql = "update cart set qty=" + qty1 + " where pid=?";
                    dba.ourDatabase.execSQL(sql, new Object[]{object.getPid()});
                    dba.close();
                    if (cartFragment != null) {
                        cartFragment.setTotal();
                    }
                }
            }
        });
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The builder is cancelable(false), so the dialog is not dismissed by the back key
                // or an outside tap; only Yes or No closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure wanted to remove ?").setTitle("Alert");
                builder.setMessage("Are you sure wanted to remove ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Yes deletes the wish row for this pid before removing the list
                                // entry at the position captured when the row was bound.
                                dba.open();
                                String sql = "delete from wish where pid=? ";
                                dba.ourDatabase.execSQL(sql, new Object[]{object.getPid()});
                                dba.close();

                                Toast.makeText(context, "Removed from Wishlist", Toast.LENGTH_SHORT).show();
                                remove(pos);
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
            public void onClick(View view) {
                int qty;
                try {
                    qty = Integer.parseInt(holder.qty.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // rate is parsed but not used in the result; only the price from getApnimmp sets
                // the label.
                double rate = Double.parseDouble(object.getPprice());
                double price = Double.parseDouble(object.getApnimmp());
                // The quantity cannot drop below 1. For example, 3 at price 99.5 becomes 2, and
                // the label shows "Rs. 199.0 /-".
                if (qty > 1) {
                    qty--;

                    holder.qty.setText(qty + "");

                    holder.mTextApaniPrice2.setText("Rs. " + qty * price + " /-");
                    dba.open();
                    String sql = "update cart set qty=" + qty + " where pid=?";
                    dba.ourDatabase.execSQL(sql, new Object[]{object.getPid()});
                    dba.close();
                    if (cartFragment != null) {
                        cartFragment.setTotal();
                    }
                }
            }
        });
        holder.mProductName.setText(object.getPname());
        holder.mTextApaniPrice.setText("Rs. " + object.getApnimmp() + " /-");
        holder.mTextDiscount.setText(object.getPdiscount() + "%");
        holder.mTextItemCode.setText(object.getItemno());
        // Tapping the price label moves the item into the cart. It inserts a cart row with
        // quantity "1", with getPprice stored as disc, then deletes the wish row by pid and drops
        // the list entry.
        holder.mTextApaniPrice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dba.open();
                ContentValues contentValues = new ContentValues();
                contentValues.put("pid", object.getPid());
                contentValues.put("name", object.getPname());
                contentValues.put("price", object.getApnimmp());
                contentValues.put("disc", object.getPprice());
                contentValues.put("qty", "1");
                mod.insertdata("cart", contentValues);
                String sql = "delete from wish where pid=? ";
                dba.ourDatabase.execSQL(sql, new Object[]{object.getPid()});
                dba.close();
                Toast.makeText(context, "Added to Cart", Toast.LENGTH_SHORT).show();
                holder.mTextApaniPrice2.setText("Added to Cart");
                // notifyDataSetChanged inside remove rebinds the rows, so the "Added to Cart" text
                // set just above lasts only until this row's view is bound again.
                remove(pos);
            }
        });
        holder.mTextMrp.setText("Rs. " + object.getPprice() + " /-");
        // The image is resized to 300x300; the gallery icon shows while loading and when the load
        // fails.
        Picasso.get().load(object.getPimage())
                .resize(300,300)
                .placeholder(R.mipmap.ic_gllery)
                .error(R.mipmap.ic_gllery)
                .into(holder.mImage);
        // Each bind opens the database and checks whether pid is already in the cart. If so the
        // label says so and the quantity is the cart's; if not, both are set back to those the
        // wish_row layout inflates. The cursor is closed before the database.
        dba.open();
        String sql = "select * from cart where pid=?";
        Cursor cursor = dba.ourDatabase.rawQuery(sql, new String[]{String.valueOf(object.getPid())});
        if (cursor.moveToFirst()) {
            holder.mTextApaniPrice2.setText("Added To Cart");
            // The quantity is read as text from the cart row's qty column.
            holder.qty.setText(cursor.getString(cursor.getColumnIndex("qty")));
        } else {
            holder.mTextApaniPrice2.setText("Move to Cart");
            holder.qty.setText("1");
        }
        cursor.close();
        dba.close();
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated view; getView stores it
     * as the view's tag.
     */
    protected class ViewHolder {
        private ImageView mImage,close;
        private TextView mProductName,mTextItemCode,mTextMrp,mTextDiscount,mTextApaniPrice,mButtonMinus,mButtonPuls;
        private TextView  mTextApaniPrice2;
        private EditText qty;
        public ViewHolder(View v) {

            mImage = v.findViewById(R.id.mImage);
            mProductName = v.findViewById(R.id.mProductName);
            close = v.findViewById(R.id.close);
            mTextItemCode = v.findViewById(R.id.mTextItemCode);
            mTextMrp = v.findViewById(R.id.mTextMrp);
            mTextDiscount = v.findViewById(R.id.mTextDiscount);
            mTextApaniPrice = v.findViewById(R.id.mTextApaniPrice);
            mButtonMinus = v.findViewById(R.id.mButtonMinus);
            // The quantity field is an EditText, so users can type a value; the buttons read it
            // back with Integer.parseInt.
            qty = (EditText) v.findViewById(R.id.qty);
            mButtonPuls = v.findViewById(R.id.mButtonPuls);
            mTextApaniPrice2 = v.findViewById(R.id.mTextApaniPrice2);
        }
    }
}
