/*
 * Shows a single product. onCreate binds the views, wires the click handlers and then requests the
 * product whose pid comes from the launching intent's "id" extra. Webutil.getResponse delivers the
 * result to a GetProduct handler, whose handleMessage parses it as a JSON array and copies the
 * fields of element 0 into the text views and loads its image into the first thumbnail. The
 * thumbnail listeners share the imagePath fields, and the arrow listeners read selectImage, which
 * starts at 1.
 */
package com.telvanix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;

public class DetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Product id from the intent extra, appended to the request URL as the pid parameter; if the
     * extra is absent getStringExtra gives null and string concatenation turns the query into
     * pid=null.
     */
    String id = "";
    TextView     brand;
    private TextView mDeliveryText,mProductName,mTextDescription,mTextItemCode,mTextMrp,mTextDiscount,mTextApaniPrice;
    private ImageView mImageMain,mArrowUp,mImage1,mImage2,mImage3,mArrowDown;
    String imagePath1 = "",imagePath2 = "",imagePath3 = "";
    /**
     * Index of the selected image, starting at 1; both arrow handlers compare it against 1 and
     * switch on the values 2 to 4.
     */
    public int selectImage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        id = getIntent().getStringExtra("id");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Shows the up arrow, whose press reaches onOptionsItemSelected as android.R.id.home and
        // closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);



        brand             = findViewById(R.id.brand);
        mProductName      = findViewById(R.id.mProductName);
        mImageMain        = findViewById(R.id.mImageMain);
        mArrowUp          = findViewById(R.id.mArrowUp);
        mImage1           = findViewById(R.id.mImage1);
        mImage2           = findViewById(R.id.mImage2);
        mImage3           = findViewById(R.id.mImage3);
        mArrowDown        = findViewById(R.id.mArrowDown);
        mTextDescription  = findViewById(R.id.mTextDescription);
        mTextItemCode     = findViewById(R.id.mTextItemCode);
        mTextMrp          = findViewById(R.id.mTextMrp);
        mTextDiscount     = findViewById(R.id.mTextDiscount);
        mTextApaniPrice   = findViewById(R.id.mTextApaniPrice);
        // Both buttons share this activity's onClick, which tells them apart by view id.
        findViewById(R.id.mButtonAddToWish).setOnClickListener(this);
        findViewById(R.id.mButtonAddToCart).setOnClickListener(this);

        // Thumbnail selection: the tapped thumbnail gets the square drawable as its background and
        // the other two are reset to white, but only while that thumbnail's image path is still
        // the empty string.
        mImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imagePath1.equalsIgnoreCase("")){
                    mImage1.setBackgroundResource(R.drawable.squre);
                    mImage2.setBackgroundColor(getResources().getColor(R.color.white));
                    mImage3.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });

        mImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imagePath2.equalsIgnoreCase("")){
                    mImage2.setBackgroundResource(R.drawable.squre);
                    mImage1.setBackgroundColor(getResources().getColor(R.color.white));
                    mImage3.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });

        mImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imagePath3.equalsIgnoreCase("")){
                    mImage3.setBackgroundResource(R.drawable.squre);
                    mImage1.setBackgroundColor(getResources().getColor(R.color.white));
                    mImage2.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });

        mArrowUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectImage !=1){

                    switch (selectImage){
                        case 2:

                            break;
                        case 3:

                            break;
                        case 4:
                            break;
                    }
                }
            }
        });
        mArrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectImage !=1){

                    switch (selectImage){
                        case 2:

                            break;
                        case 3:

                            break;
                        case 4:
                            break;
                    }
                }
            }
        });
        // Called last, after every view field is assigned, because the handler writes into those
        // fields when the response arrives.
        threatGetProduct();
    }
    /**
     * Builds the product URL by appending ?pid= and the id, then passes a new GetProduct to
     * Webutil, which receives the result through handleMessage.
     */
    private void threatGetProduct() {

        Webutil.getResponse(this, URLString.TOP_Product_Url+"?pid="+id, new GetProduct());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow finishes the activity, and the call still falls through to the superclass.
        if(item.getItemId() == android.R.id.home){

            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.mButtonAddToWish:
                break;

            case R.id.mButtonAddToCart:
                break;


        }
    }

    // Fills the product details from the JSON array returned by the product request
    class GetProduct extends Handler {
        /**
         * Expects msg.obj to hold the response body as a String; any other non-null type makes the
         * cast throw ClassCastException.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....."
                        + msg.toString());
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {
                    // Only element 0 is read. An empty array or a missing key throws
                    // JSONException, caught below, and any views set before the failing line keep
                    // their new text. For example a pdiscount of "15" is shown as "15 % OFF".
                    JSONArray jsonArray=new JSONArray(response);
                    brand.setText(jsonArray.getJSONObject(0).getString("brand"));
                    mTextItemCode.setText(jsonArray.getJSONObject(0).getString("itemno"));
                    mProductName.setText(jsonArray.getJSONObject(0).getString("pname"));
                    mTextDiscount.setText(jsonArray.getJSONObject(0).getString("pdiscount")+" % OFF");
                    mTextMrp.setText(jsonArray.getJSONObject(0).getString("pprice"));
                    mTextApaniPrice.setText(jsonArray.getJSONObject(0).getString("papniprice"));
                    mTextDescription.setText(jsonArray.getJSONObject(0).getString("pdescription"));
                    // Loads the pimage URL scaled to 300 by 300 into the first thumbnail, showing
                    // the gallery icon while loading and again if loading fails.
                    Picasso.get().load(jsonArray.getJSONObject(0).getString("pimage")).resize(300, 300) .placeholder(R.mipmap.ic_gllery).
                            error(R.mipmap.ic_gllery).into(mImage1);

                    Picasso.get().load(jsonArray.getJSONObject(0).getString("pimage")).resize(300, 300) .placeholder(R.mipmap.ic_gllery).
                            error(R.mipmap.ic_gllery).into(mImage1);

                } catch (JSONException e) {
                    // A parse failure is only printed; the screen keeps the layout's text for
                    // every field not yet set.
                    e.printStackTrace();
                }
            }
        }
    }

}
