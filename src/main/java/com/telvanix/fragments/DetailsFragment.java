/*
 * Shows one product's details. onViewCreated binds the views and lays a skeleton placeholder over
 * the root layout. It then wires the image gallery and the cart and wishlist buttons, reads the
 * local cart and wish tables to set the buttons' starting state, and finally requests the product
 * over the network. The reply arrives in GetState, which fills the text views, stores the two
 * prices and loads the images, then hides the skeleton. The static id picks the product for both
 * the database queries and the request, and the button handlers save price and discPrice as they
 * stand at click time, which are empty strings until the reply has been parsed.
 */
package com.telvanix.fragments;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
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
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.database.DataBaseAdapter;
import com.telvanix.database.Models;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;

public class DetailsFragment extends Fragment {

    private TextView mProductName;
    private ImageView mImage, mImage2, mImage3;
    private ImageView mArrowDown, mArrowUp;
    private TextView mTextDescription, mTextOverview, mTextItemCode, mTextMrp, mTextDiscount, mTextApaniPrice;
    private Button mButtonAddToCart, mButtonAddToWish;

    private TextView brand, type, bodyMaterial, bladeMaterial, operation, function, color, warranty, warrantyCovered, packageContent;
    private Toolbar toolbar;
    private ImageView mImageMain, mImageMain2, mImageMain3;
    String imagePath1 = "", imagePath2 = "", imagePath3 = "";
    /**
     * Index of the main image the arrow buttons show, kept within 1 to 3 by their handlers.
     */
    public int selectImage = 1;
    private Models mod;
    DataBaseAdapter dba;
    /**
     * Filled from the reply's "papniprice" and saved as the "price" column of cart and wish rows.
     */
    String price = "";
    /**
     * Filled from the reply's "pprice" and saved as the "disc" column of cart and wish rows.
     */
    private String discPrice = "";
    private ViewSkeletonScreen skeletonScreen;
    RelativeLayout rootview;

    /**
     * Static, so it is shared by every instance of this fragment; this class only reads it, using
     * it unchanged as the SQL parameter and as the pid in the request URL.
     */
    public static String id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_details, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dba = new DataBaseAdapter(getActivity());
        mod = new Models();

        rootview = view.findViewById(R.id.root);
        toolbar = view.findViewById(R.id.toolbar);
        mProductName = view.findViewById(R.id.mProductName);

        mImageMain = view.findViewById(R.id.mImageMain);
        mImageMain2 = view.findViewById(R.id.mImageMain1);
        mImageMain3 = view.findViewById(R.id.mImageMain2);

        // The skeleton covers rootview with the demo_detail_activity layout until GetState calls
        // hide() after a fully parsed reply.
        skeletonScreen = Skeleton.bind(rootview)
                .load(R.layout.demo_detail_activity)
                .show();

        brand = view.findViewById(R.id.brand);
        mTextOverview = view.findViewById(R.id.mTextOverview);
        type = view.findViewById(R.id.type);
        bodyMaterial = view.findViewById(R.id.bodyMaterial);
        bladeMaterial = view.findViewById(R.id.bladeMaterial);
        operation = view.findViewById(R.id.operation);
        function = view.findViewById(R.id.function);
        color = view.findViewById(R.id.color);
        warranty = view.findViewById(R.id.warranty);
        warrantyCovered = view.findViewById(R.id.warrantyCovered);
        packageContent = view.findViewById(R.id.packageContent);


        mArrowUp = view.findViewById(R.id.mArrowUp);
        mImage2 = view.findViewById(R.id.mImage2);
        mImage = view.findViewById(R.id.mImage1);
        mImage3 = view.findViewById(R.id.mImage3);
        mArrowDown = view.findViewById(R.id.mArrowDown);
        mTextDescription = view.findViewById(R.id.mTextDescription);
        mTextItemCode = view.findViewById(R.id.mTextItemCode);
        mTextMrp = view.findViewById(R.id.mTextMrp);
        mTextDiscount = view.findViewById(R.id.mTextDiscount);
        mTextApaniPrice = view.findViewById(R.id.mTextApaniPrice);
        mButtonAddToCart = view.findViewById(R.id.mButtonAddToCart);
        mButtonAddToWish = view.findViewById(R.id.mButtonAddToWish);

        // Tapping a thumbnail gives it the squre background, resets the other two thumbnails to
        // white, and shows only the main image at the same position.
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImage.setBackgroundResource(R.drawable.squre);
                mImage2.setBackgroundColor(getResources().getColor(R.color.white));
                mImage3.setBackgroundColor(getResources().getColor(R.color.white));
                mImageMain.setVisibility(View.VISIBLE);
                mImageMain2.setVisibility(View.GONE);
                mImageMain3.setVisibility(View.GONE);
            }
        });


        mImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImage2.setBackgroundResource(R.drawable.squre);
                mImage.setBackgroundColor(getResources().getColor(R.color.white));
                mImage3.setBackgroundColor(getResources().getColor(R.color.white));
                mImageMain.setVisibility(View.GONE);
                mImageMain2.setVisibility(View.VISIBLE);
                mImageMain3.setVisibility(View.GONE);
            }
        });

        mImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImage3.setBackgroundResource(R.drawable.squre);
                mImage.setBackgroundColor(getResources().getColor(R.color.white));
                mImage2.setBackgroundColor(getResources().getColor(R.color.white));
                mImageMain.setVisibility(View.GONE);
                mImageMain2.setVisibility(View.GONE);
                mImageMain3.setVisibility(View.VISIBLE);

            }
        });

        mArrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one image and stops at 1: from 3 it goes to 2, and from 2 or 1 it
                // goes to 1.
                if (selectImage <= 2) {
                    selectImage = 1;
                } else {
                    selectImage--;
                }

                // Exactly one of the three main images is left visible, chosen by the clamped
                // index.
                if (selectImage == 1) {
                    mImageMain.setVisibility(View.VISIBLE);
                    mImageMain2.setVisibility(View.GONE);
                    mImageMain3.setVisibility(View.GONE);
                } else if (selectImage == 2) {
                    mImageMain.setVisibility(View.GONE);
                    mImageMain2.setVisibility(View.VISIBLE);
                    mImageMain3.setVisibility(View.GONE);
                } else {
                    mImageMain.setVisibility(View.GONE);
                    mImageMain2.setVisibility(View.GONE);
                    mImageMain3.setVisibility(View.VISIBLE);
                }
            }
        });

        mArrowUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward one image and stops at 3: from 1 it goes to 2, and from 2 or 3 it
                // goes to 3.
                if (selectImage >= 2) {
                    selectImage = 3;
                } else {
                    selectImage++;
                }

                if (selectImage == 1) {
                    mImageMain.setVisibility(View.VISIBLE);
                    mImageMain2.setVisibility(View.GONE);
                    mImageMain3.setVisibility(View.GONE);
                } else if (selectImage == 2) {
                    mImageMain.setVisibility(View.GONE);
                    mImageMain2.setVisibility(View.VISIBLE);
                    mImageMain3.setVisibility(View.GONE);
                } else {
                    mImageMain.setVisibility(View.GONE);
                    mImageMain2.setVisibility(View.GONE);
                    mImageMain3.setVisibility(View.VISIBLE);
                }
            }
        });


        mButtonAddToWish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The insert runs between dba.open and dba.close. The row holds the product id,
                // the name shown now, and both prices.
                dba.open();

                ContentValues values = new ContentValues();
                values.put("pid", id);
                values.put("name", mProductName.getText().toString());
                values.put("price", price);
                values.put("disc", discPrice);

                // insert data
                mod.insertdata("wish", values);

                dba.close();
                Toast.makeText(getActivity(), "Added to Wish List", Toast.LENGTH_SHORT).show();
                mButtonAddToWish.setText("Added to Wishlist");
                // Disabling the button stops repeat inserts from this screen; on a later visit the
                // wish-table check below disables it again.
                mButtonAddToWish.setEnabled(false);

            }
        });


        mButtonAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: if a cart row with this pid exists it is removed, and
                // otherwise one is added.
                dba.open();
                String SqlCheckLogin = "select pid from cart where pid=?";
                Cursor cc2 = DataBaseAdapter.ourDatabase.rawQuery(SqlCheckLogin, new String[]{id});
                // Any count above zero counts as present, so the delete below removes every cart
                // row with this pid at once.
                if (cc2.getCount() > 0) {
                    String Sql = "delete from cart where pid=?";
                    DataBaseAdapter.ourDatabase.execSQL(Sql, new Object[]{id});
                    // Both branches call doIncrease, and only when the host is MainActivity; any
                    // other host gets no callback.
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).doIncrease();
                    }
                    Toast.makeText(getActivity(), "Removed from Cart", Toast.LENGTH_SHORT).show();
                    mButtonAddToCart.setText("Add to Cart");
                    mButtonAddToCart.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    // The wishlist button is hidden while the product is in the cart and shown
                    // again once it is removed.
                    mButtonAddToWish.setVisibility(View.VISIBLE);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("pid", id);
                    values.put("name", mProductName.getText().toString());
                    values.put("price", price);
                    values.put("disc", discPrice);
                    // New cart rows start at a quantity of one, stored as the string "1".
                    values.put("qty", "1");

                    // insert data
                    mod.insertdata("cart", values);

                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).doIncrease();
                    }
                    Toast.makeText(getActivity(), "Added to Cart", Toast.LENGTH_SHORT).show();
                    mButtonAddToCart.setText("Added to Cart");
                    mButtonAddToCart.setBackgroundColor(getResources().getColor(R.color.green));
                    mButtonAddToWish.setVisibility(View.GONE);
                }
                // Closed after either branch, so both the delete and the insert run while the
                // adapter is open.
                dba.close();


            }
        });


        // Sets the button state from the local tables before the network reply, so a product added
        // on an earlier visit already shows as in the cart.
        dba.open();
        String SqlCheckLogin = "select * from cart where pid=?";
        Cursor cc2 = DataBaseAdapter.ourDatabase.rawQuery(SqlCheckLogin, new String[]{id});
        if (cc2.getCount() > 0) {
            mButtonAddToCart.setText("Added To Cart");
            mButtonAddToCart.setBackgroundColor(getResources().getColor(R.color.green));
            mButtonAddToWish.setVisibility(View.GONE);
        }
        cc2.close();
        dba.close();

        // A second open and close pair for the wish check; a match disables the wishlist button,
        // as a fresh add does.
        dba.open();
        String SqlCheckLogin1 = "select * from wish where pid=?";
        Cursor cc1 = DataBaseAdapter.ourDatabase.rawQuery(SqlCheckLogin1, new String[]{id});
        if (cc1.getCount() > 0) {
            mButtonAddToWish.setText("Added in Wishlist");
            mButtonAddToWish.setEnabled(false);
        }
        cc1.close();
        dba.close();

        // The request goes out last, after every view field is assigned, because the reply handler
        // writes to those fields.
        threatGetState();
    }

    private void threatGetState() {
        // The product id is appended to the details URL as the pid query parameter, exactly as
        // stored in id.
        String url = URLString.P_Details_Url + "?pid=" + id;
        // Webutil receives a new GetState, whose handleMessage is given the reply with the
        // response text in Message.obj.
        Webutil.getResponse(getActivity(), url, new GetState());
    }

    /**
     * Reads only the first element of the reply's JSON array; any further elements are ignored.
     */
    class GetState extends Handler {
        @Override
        public void handleMessage(Message resp) {
            super.handleMessage(resp);
            if (resp != null) {
                Log.d("test", "response in handler login....." + resp.toString());
                // The cast requires Message.obj to hold a String.
                String s = (String) resp.obj;
                Log.w("LoginActivity", "Response1: " + s);
                try {
                    // Each getString throws JSONException for a missing key, which stops the
                    // sequence there. For example, with no "pname" key, brand, price, discPrice
                    // and the item code are already set, but the name and every later field stay
                    // unset and the skeleton stays shown.
                    JSONArray jsonarray = new JSONArray(s);

                    brand.setText(jsonarray.getJSONObject(0).getString("brand"));
                    // The price fields are swapped against their labels: "papniprice" becomes
                    // price and is shown in mTextApaniPrice, while "pprice" becomes discPrice and
                    // is shown struck through in mTextMrp.
                    price = jsonarray.getJSONObject(0).getString("papniprice");
                    discPrice = jsonarray.getJSONObject(0).getString("pprice");
                    mTextItemCode.setText(jsonarray.getJSONObject(0).getString("itemno"));
                    mProductName.setText(jsonarray.getJSONObject(0).getString("pname"));
                    // For a pdiscount of "20", the text reads "( - 20 % )".
                    mTextDiscount.setText("( - " + jsonarray.getJSONObject(0).getString("pdiscount") + " % )");
                    mTextMrp.setText("₹" + jsonarray.getJSONObject(0).getString("pprice"));
                    // The OR keeps the view's existing paint flags and adds strike-through on top
                    // of them.
                    mTextMrp.setPaintFlags(mTextMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    mTextApaniPrice.setText("" + jsonarray.getJSONObject(0).getString("papniprice"));
                    mTextDescription.setText(jsonarray.getJSONObject(0).getString("pdescription"));

                    mTextOverview.setText(jsonarray.getJSONObject(0).getString("product_overview"));
                    type.setText(jsonarray.getJSONObject(0).getString("type"));
                    bodyMaterial.setText(jsonarray.getJSONObject(0).getString("body_material"));
                    bladeMaterial.setText(jsonarray.getJSONObject(0).getString("blades_material"));
                    operation.setText(jsonarray.getJSONObject(0).getString("operation"));
                    function.setText(jsonarray.getJSONObject(0).getString("functions"));
                    color.setText(jsonarray.getJSONObject(0).getString("color"));
                    warranty.setText(jsonarray.getJSONObject(0).getString("warranty"));
                    warrantyCovered.setText(jsonarray.getJSONObject(0).getString("covered_in_waranty"));
                    packageContent.setText(jsonarray.getJSONObject(0).getString("package_content"));


                    // Thumbnails get pimage, pimage1 and pimage2 in order, each resized to 300 by
                    // 300, with the same icon shown while loading and on failure.
                    Picasso.get().load(jsonarray.getJSONObject(0).getString("pimage")).resize(300, 300).placeholder(R.mipmap.ic_gllery).error(R.mipmap.ic_gllery).into(mImage);
                    Picasso.get().load(jsonarray.getJSONObject(0).getString("pimage1")).resize(300, 300).placeholder(R.mipmap.ic_gllery).error(R.mipmap.ic_gllery).into(mImage2);
                    Picasso.get().load(jsonarray.getJSONObject(0).getString("pimage2")).resize(300, 300).placeholder(R.mipmap.ic_gllery).error(R.mipmap.ic_gllery).into(mImage3);

                    // The main images use the same three URLs as the thumbnails, so position n in
                    // each row shows the same picture.
                    Picasso.get().load(jsonarray.getJSONObject(0).getString("pimage2")).resize(300, 300).placeholder(R.mipmap.ic_gllery).error(R.mipmap.ic_gllery).into(mImageMain3);
                    Picasso.get().load(jsonarray.getJSONObject(0).getString("pimage1")).resize(300, 300).placeholder(R.mipmap.ic_gllery).error(R.mipmap.ic_gllery).into(mImageMain2);
                    Picasso.get().load(jsonarray.getJSONObject(0).getString("pimage")).resize(300, 300).placeholder(R.mipmap.ic_gllery).error(R.mipmap.ic_gllery).into(mImageMain);

                    // Reached only when every key above was present, so the skeleton is removed
                    // only after the whole product is shown.
                    skeletonScreen.hide();

                } catch (JSONException e) {
                    // A parse failure is only printed; the user sees no message and the skeleton
                    // stays over the screen.
                    e.printStackTrace();
                }

            }
        }
    }

}
