/*
 * Binds ProductEntity items into grid_row cards for a RecyclerView, each showing name, prices,
 * image and an add-to-cart toggle backed by the local cart table. On every bind the cart is
 * queried by product id to set the button state. Clicking the button deletes the cart row if one
 * exists, or inserts one with quantity 1, then updates the button and calls doIncrease when the
 * context is MainActivity. Tapping the card sets DetailsFragment's static id and swaps a new
 * DetailsFragment into contentfile_id on the back stack.
 */
package com.telvanix.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.MainActivity;
import com.telvanix.R;
import com.telvanix.database.DataBaseAdapter;
import com.telvanix.database.Models;
import com.telvanix.entity.ProductEntity;
import com.telvanix.fragments.DetailsFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GridRowAdapter extends RecyclerView.Adapter<GridRowAdapter.ViewHolder> {

    private List<ProductEntity> objects = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    FragmentManager fragmentManager;
    /**
     * Models performs the cart insert, while dba opens the database for the queries and the
     * delete.
     */
    Models mod;
    DataBaseAdapter dba;
    public GridRowAdapter(Context context, ArrayList<ProductEntity> objects,FragmentManager fragmentManager){
        this.context = context;
        this.fragmentManager = fragmentManager;
        dba = new DataBaseAdapter(context);
        layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        mod = new Models();

    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_row,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder( final ViewHolder holder, final int position) {
        initializeViews(objects.get(position),holder);
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    /**
     * Each position is its own view type, so RecyclerView only hands a pooled holder back to the
     * position it was made for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Runs on every bind, so the database is opened and closed once per item shown, and each
     * listener is set again so the holder acts on its current product.
     */
    private void initializeViews(final ProductEntity object, final ViewHolder holder){

        dba.open();
        String fetch = "select * from cart where pid=?";
        // The id is passed as a bound argument rather than pasted into the SQL. Any number of
        // matching rows above zero counts as being in the cart.
        Cursor cursor = dba.ourDatabase.rawQuery(fetch, new String[]{String.valueOf(object.getId())});
        // Without a cart row the label and colour are set back to those the grid_row layout
        // inflates.
        if (cursor.getCount() > 0) {
            holder.addToCart.setText("Added To Cart");
            holder.addToCart.setBackgroundColor(context.getResources().getColor(R.color.green));
        } else {
            holder.addToCart.setText("Add to Cart");
            holder.addToCart.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        }
        cursor.close();
        dba.close();


        // Reads the cart again at click time instead of trusting the label, so the toggle follows
        // the table even if another screen changed it.
        holder.addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dba.open();
                String sq = "select pid from cart where pid=?";
                Cursor cursor = dba.ourDatabase.rawQuery(sq, new String[]{String.valueOf(object.getId())});
                if (cursor.getCount() > 0) {
                       String qry = "delete from cart where pid=?";
                    // Removes every cart row with this pid, so duplicate rows would all go at
                    // once.
                    dba.ourDatabase.execSQL(qry, new Object[]{String.valueOf(object.getId())});
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).doIncrease();
                    }
                    Toast.makeText(context, "Removed from Cart", Toast.LENGTH_SHORT).show();
                    holder.addToCart.setText("Add to Cart");
                    holder.addToCart.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));

                } else {
                    ContentValues values = new ContentValues();
                    values.put("pid", object.getId());
                    values.put("name",object.getName());
                    values.put("price", object.getDiscPrice());
                    values.put("disc", object.getOrgPrice());
                    // Quantity starts at 1 and is stored as text. price takes the discounted price
                    // and disc takes the original one.
                    values.put("qty", "1");
                    mod.insertdata("cart", values);
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).doIncrease();
                    }
                    Toast.makeText(context, "Added to Cart", Toast.LENGTH_SHORT).show();

                    holder.addToCart.setText("Added to Cart");
                    holder.addToCart.setBackgroundColor(context.getResources().getColor(R.color.green));

                }
                // Closes only after whichever branch ran, so the database stays open for both the
                // delete and the insert.
                dba.close();

            }
        });

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailsFragment detailsFragment = new DetailsFragment();
                // The id is set on a static field of DetailsFragment rather than on the new
                // instance, so every instance sees the last tapped product.
                DetailsFragment.id = object.getId();
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.contentfile_id, detailsFragment, "OptionsFragment")
                        .addToBackStack(null)
                        .commit();
            }
        });

        holder.discPrice.setText("Rs."+object.getDiscPrice());
        holder.orgPrice.setText("Rs."+object.getOrgPrice());
        holder.id.setText(object.getId());
        // OR-ing in the strike-through flag keeps the view's existing paint flags while crossing
        // out the original price.
        holder.orgPrice.setPaintFlags(holder.orgPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.name.setText(object.getName());
        // An exception thrown while building the Picasso request is logged with the product name
        // instead of stopping the bind. A failure during the later load shows the error image.
        try{
            Picasso.get()
                    .load(object.getImage())
                    .resize(300,300)
                    .placeholder(R.mipmap.ic_gllery)
                    .error(R.mipmap.ic_gllery)
                    .into(holder.image);
        }catch (Exception e ){
            Log.w("Tag ",object.getName());
            e.printStackTrace();
        }


    }


    protected class ViewHolder extends RecyclerView.ViewHolder  {

        private TextView id,name,discPrice,orgPrice;
        private ImageView image;
        private Button addToCart;
        private RelativeLayout root;

        public ViewHolder(View view) {
            super(view);
            id = view.findViewById(R.id.id);
        	image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
         	discPrice = view.findViewById(R.id.discPrice);
         	orgPrice = view.findViewById(R.id.orgPrice);
        	addToCart = view.findViewById(R.id.addToCart);
            root = view.findViewById(R.id.root);

        }
    }

}
