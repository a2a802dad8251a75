/*
 * Home storefront screen: loads product lists from the server into a three-column grid and a
 * vertical list of category sections, and shows a cart total and badge read from the local cart
 * table. Searching, clearing the search box or choosing a category each send a request whose
 * Handler clears the shared arrayListState, refills it and sets a new GridRowAdapter, so whichever
 * response is handled last decides what the grid shows. Search suggestions come from one
 * background request made at startup. The cart label and the cart icon badge are recomputed from
 * the database through setTotal and doIncrease, which are public.
 */
package com.telvanix;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.VolleySingleton;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.activity.ChstActivity;
import com.telvanix.activity.DashboardActivity;
import com.telvanix.adapter.GridRowAdapter;
import com.telvanix.adapter.RecyclerViewDataAdapter;
import com.telvanix.database.DataBaseAdapter;
import com.telvanix.database.SessionManager;
import com.telvanix.entity.ProductEntity;
import com.telvanix.entity.SectionDataModel;
import com.telvanix.entity.SingleItemModel;
import com.telvanix.fragments.CartFragment;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Home activity; it also acts as the Razorpay PaymentResultListener for payments started while it
 * is in front.
 */
public class MainActivity extends AppCompatActivity implements PaymentResultListener {
    /**
     * Static, so other code can reach the drawer without a reference to the activity; it holds the
     * layout of whichever instance ran onCreate last.
     */
    public static DrawerLayout mDrawerLayout;
    ImageView imageView,imageViewLogo;
    private ActionBarDrawerToggle mDrawerToggle;
    private RecyclerView grid;
    /**
     * Null until the first grid response is handled, and replaced by a new adapter on every later
     * one; the lifecycle and menu methods check it for null before using it.
     */
    GridRowAdapter gridRowAdapterRelatedProduct;
    LinearLayout llCart;
    /**
     * Backing list shared by the GetState2, Search and ProductByCategory handlers; each one clears
     * and refills it before building a new adapter over it.
     */
    ArrayList<ProductEntity> arrayListState;
    private FragmentManager fragmentManager;
    private RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * Category most recently passed to call(); threatgetProductByCategory puts it into the request
     * URL.
     */
    private String cat="";

    /**
     * Sections built by GetState, one per category in the response; each response adds to this
     * list.
     */
    ArrayList<SectionDataModel> allSampleData;
    TextView amt;
    AutoCompleteTextView search;
    /**
     * Suggestion names shown by the search box; adapter wraps this same list, so clearing and
     * refilling it followed by notifyDataSetChanged updates the dropdown.
     */
    ArrayList<String> searchItems;
    ArrayAdapter<String> adapter;
    Intent intent;
    /**
     * Opened and closed around each cart query in setTotal and buildCounterDrawable.
     */
    DataBaseAdapter dba;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        searchItems = new ArrayList<>();
        allSampleData = new ArrayList<>();
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        search = (AutoCompleteTextView)findViewById(R.id.search);
        llCart = (LinearLayout) findViewById(R.id.llCart);

        imageViewLogo= (ImageView)findViewById(R.id.imageViewLogo);
        imageViewLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, DashboardActivity.class);
                startActivity(intent);
                finish();
            }
        });

        createDummyData();
        // Wraps the searchItems list itself rather than a copy, so threatsearchBackground can fill
        // it after this adapter exists.
        adapter = new ArrayAdapter<String>(MainActivity.this,R.layout.spinner_item,  searchItems);
        search.setThreshold(1);//will start working from first character
        search.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView
        search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View selectedView, int position, long id) {
                // Picking a suggestion puts its text into the box first, so threatsearch queries
                // the chosen product name.
                threatsearch();
            }
        });

        llCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager=getSupportFragmentManager();
                // Swaps the main content container for the cart screen and adds it to the back
                // stack, so Back returns to the product view.
                fragmentManager.beginTransaction().replace(R.id.contentfile_id,  new CartFragment()).addToBackStack(null).commit();
            }
        });
        imageView = (ImageView) findViewById(R.id.btnSearch) ;
        amt=(TextView)findViewById(R.id.amt);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box reloads the full product list through GetState2, which puts
                // back the grid that a search had replaced.
                if(search.getText().toString().equalsIgnoreCase(""))
                    threatGetState2();
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key runs the same text search as the search button.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    threatsearch();
                }
                // Returns true for every editor action, so all of them are consumed here, not just
                // the search action.
                return true;
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button ignores an empty box; the keyboard search action above runs
                // threatsearch even when the box is empty.
                if(!search.getText().toString().equalsIgnoreCase("")) {
                    threatsearch();
                }
            }
        });

        dba=new DataBaseAdapter(this);
        fragmentManager=getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        setSupportActionBar(toolbar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Connects the drawer to the toolbar's navigation icon so that tapping the icon opens and
        // closes the drawer.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Posted so syncState runs after the layout pass, when the drawer's restored open or
        // closed state is known.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        grid = (RecyclerView) findViewById(R.id.card_recycler_view);
        grid.setHasFixedSize(true);
        grid.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this, 3); // 3 columns

        grid.setLayoutManager(gridLayoutManager); // set LayoutManager to RecyclerView
        fragmentManager=getSupportFragmentManager();
        arrayListState = new ArrayList<ProductEntity>();
        // Shows ten shimmering placeholder rows from grid_row_demo in the grid; a handler's
        // grid.setAdapter call later puts real product rows in their place.
        skeletonScreen = Skeleton.bind(grid)
                .adapter(gridRowAdapterRelatedProduct)
                .load(R.layout.grid_row_demo)
                .shimmer(true)
                .count(10)
                .color(R.color.gray)
                .angle(20)
                .duration(1000)
                .frozen(false)
                .show();
        // Fills the cart label from the local database straight away; the four calls after it are
        // network requests whose results arrive later through handlers.
        setTotal();
        threatGetState();
        threatGetState2();
        threatsearchBackground();
    }
    /**
     * Loads every product name as a search suggestion by sending an empty search term; a body of
     * exactly "[]" leaves the current suggestions as they are, and any other array replaces them
     * with each element's productname.
     */
    private void threatsearchBackground() {
        StringRequest request = new StringRequest(Request.Method.GET,URLString.url + "GetProductSearch?search=",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("test", "response of thread..." + response);
                        try {

                            if (!response.equalsIgnoreCase("[]")) {
                                JSONArray jsonArray = new JSONArray(response);

                                searchItems.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    searchItems.add(jsonArray.getJSONObject(i).getString("productname"));
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w("test", "error while getting response...." + error);
                // A network failure only shows a toast; the suggestion list keeps whatever it held
                // before.
                Toast.makeText(MainActivity.this, "error while getting response....", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            public String getBodyContentType() {
                String CONTENT_TYPE = "application/json; charset=utf-8";
                return String.format(CONTENT_TYPE);
            }

        };
        // Allows 50000 ms per attempt, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).getRequestQueue().add(request);
    }
    /**
     * Only spaces are encoded, so "red rice" is sent as "red%20rice"; other characters go into the
     * URL unchanged, and the result is handled by Search.
     */
    private void threatsearch() {
        Webutil.getResponse(this, URLString.url +"ProductSearchApi?search=" + search.getText().toString().replace(" ","%20"), new Search());
    }
    /**
     * Adds qty times price over every row of the cart table, with both columns stored as text and
     * parsed as doubles. For rows (2, 50) and (1, 20.5) the total is 120.5 and the label reads "[2
     * Items ] Rs.120.5 /-". The count is the number of rows, not the summed quantity, and an empty
     * table gives "[0 Items ] Rs.0.0 /-". A value that does not parse throws
     * NumberFormatException.
     */
    public void setTotal(){
        dba.open();
        Cursor cursor=DataBaseAdapter.ourDatabase.rawQuery("select * from cart;",null);
        double total=0;
        if(cursor.getCount()>0){
            while (cursor.moveToNext()) {
                String qty=cursor.getString(cursor.getColumnIndex("qty"));
                String price=cursor.getString(cursor.getColumnIndex("price"));

                total+=(Double.parseDouble(qty)*Double.parseDouble(price));
            }
        }
        amt.setText("[" + cursor.getCount() + " Items ]"+" Rs."+total+" /-");
        cursor.close();
        dba.close();
    }

    /**
     * Public entry point for choosing a category: it stores the name and then reloads the grid
     * with that category's products.
     */
    public void call(String cat){
        this.cat=cat;
        threatgetProductByCategory();
    }
    private void threatGetState() {
        // Response feeds the vertical list of category sections, not the grid.
        Webutil.getResponse(this, URLString.url +  "GetProductByCategoryNew", new GetState());
    }
    private void threatGetState2() {
        // limit=0 is the request used for the full list shown in the grid, both at startup and
        // whenever the search box is cleared.
        Webutil.getResponse(this, URLString.url +  "GetProductApi?limit=0", new GetState2());
    }
    /**
     * Expects an array of objects, each with a category and a list of products, and turns each
     * object into one SectionDataModel added to allSampleData. A body of the literal text "null"
     * is skipped. A JSONException partway through keeps the sections already added but leaves the
     * list without an adapter.
     */
    class GetState extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String strResponse1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + strResponse1);
                try {
                    if (!strResponse1.equalsIgnoreCase("null")) {
                        JSONArray jsonArray = new JSONArray(strResponse1);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SectionDataModel dm = new SectionDataModel();

                            dm.setHeaderTitle(jsonArray.getJSONObject(i).getString("category"));

                            // "list" is read as a string and parsed again, which accepts both a
                            // nested array and an array encoded as a string.
                            JSONArray jsonArray1=new JSONArray(jsonArray.getJSONObject(i).getString("list"));

                            ArrayList<SingleItemModel> singleItems = new ArrayList<SingleItemModel>();
                            Log.w("Json",jsonArray1.toString());
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                Log.w("No. ","" + j);
                                // SingleItemModel takes pname, image, mmp, pprice, pid in that
                                // order, unlike ProductEntity, which starts with pid.
                                singleItems.add(new SingleItemModel(jsonArray1.getJSONObject(j).getString("pname"),
                                        jsonArray1.getJSONObject(j).getString("image"),
                                        jsonArray1.getJSONObject(j).getString("mmp"),
                                        jsonArray1.getJSONObject(j).getString("pprice"),
                                        jsonArray1.getJSONObject(j).getString("pid")));
                            }

                            dm.setAllItemsInSection(singleItems);

                            allSampleData.add(dm);

                        }

                        RecyclerView my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
                        my_recycler_view.setHasFixedSize(true);

                        // A new adapter over the whole allSampleData list is built and set on each
                        // response.
                        RecyclerViewDataAdapter adapter = new RecyclerViewDataAdapter(MainActivity.this, allSampleData,fragmentManager);

                        my_recycler_view.setLayoutManager(new LinearLayoutManager(MainActivity.this,LinearLayoutManager.VERTICAL,false));
                        my_recycler_view.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Handles the full product list. It parses the same product fields as Search and
     * ProductByCategory and replaces the grid contents in the same way.
     */
    class GetState2 extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String strResponse1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + strResponse1);
                try {
                    if (!strResponse1.equalsIgnoreCase("null")) {
                        JSONArray jsonArray = new JSONArray(strResponse1);
                        arrayListState.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // ProductEntity arguments go in the order pid, mmp, pprice, pname,
                            // image.
                            arrayListState.add(new ProductEntity(jsonArray.getJSONObject(i).getString("pid"), jsonArray.getJSONObject(i).getString("mmp"), jsonArray.getJSONObject(i).getString("pprice"),jsonArray.getJSONObject(i).getString("pname"),jsonArray.getJSONObject(i).getString("image")));
                        }
                        // A new adapter is set on every response, and this field keeps a reference
                        // to it so onResume and onResumeFragments can refresh the rows being
                        // shown.
                        gridRowAdapterRelatedProduct = new GridRowAdapter(MainActivity.this, arrayListState,fragmentManager);
                        grid.setAdapter(gridRowAdapterRelatedProduct);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Handles results of threatsearch; an empty JSON array clears the grid, while a body of "null"
     * leaves it as it was.
     */
    class Search extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String strResponse1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + strResponse1);
                try {
                    if (!strResponse1.equalsIgnoreCase("null")) {
                        JSONArray jsonArray = new JSONArray(strResponse1);
                        arrayListState.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            arrayListState.add(new ProductEntity(jsonArray.getJSONObject(i).getString("pid"), jsonArray.getJSONObject(i).getString("mmp"), jsonArray.getJSONObject(i).getString("pprice"),jsonArray.getJSONObject(i).getString("pname"),jsonArray.getJSONObject(i).getString("image")));
                        }
                        gridRowAdapterRelatedProduct = new GridRowAdapter(MainActivity.this, arrayListState,fragmentManager);
                        grid.setAdapter(gridRowAdapterRelatedProduct);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Handles the products of the category stored in cat; it fills the grid the same way as
     * GetState2.
     */
    class ProductByCategory extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String strResponse1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + strResponse1);
                try {
                    if (!strResponse1.equalsIgnoreCase("null")) {
                        JSONArray jsonArray = new JSONArray(strResponse1);
                        arrayListState.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            arrayListState.add(new ProductEntity(jsonArray.getJSONObject(i).getString("pid"), jsonArray.getJSONObject(i).getString("mmp"), jsonArray.getJSONObject(i).getString("pprice"),jsonArray.getJSONObject(i).getString("pname"),jsonArray.getJSONObject(i).getString("image")));
                        }
                        gridRowAdapterRelatedProduct = new GridRowAdapter(MainActivity.this, arrayListState,fragmentManager);
                        grid.setAdapter(gridRowAdapterRelatedProduct);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Spaces in the category name become %20 before the name goes into the query string.
     */
    public void threatgetProductByCategory() {
        Webutil.getResponse(this, URLString.url +  "GetProductByCategory?category=" + cat.replace(" ","%20"), new ProductByCategory());
    }

    @Override
    protected void onResumeFragments() {
        // Rebinds the grid rows on return, so item views reflect cart changes made on other
        // screens.
        super.onResumeFragments();
        if(gridRowAdapterRelatedProduct != null) {

            gridRowAdapterRelatedProduct.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(gridRowAdapterRelatedProduct != null) {

            gridRowAdapterRelatedProduct.notifyDataSetChanged();
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        final MenuItem itemCart = menu.findItem(R.id.action_cart);
        // The cart icon is a bitmap drawn with the current number of cart rows, and it is rebuilt
        // every time the menu is recreated.
        itemCart.setIcon(buildCounterDrawable(R.mipmap.ic_cart));
        // Once the grid has an adapter, the cart label is refreshed here too, so
        // invalidateOptionsMenu updates both the badge and the total.
        if(gridRowAdapterRelatedProduct != null) {
            gridRowAdapterRelatedProduct.notifyDataSetChanged();
            setTotal();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        FragmentManager fragmentManager=getSupportFragmentManager();
        if (id == R.id.action_cart) {
            fragmentManager.beginTransaction().replace(R.id.contentfile_id,  new CartFragment()).addToBackStack(null).commit();
            return true;
        }else if (id == R.id.action_user) {
            // Consumes the tap on action_user without doing anything else.
            return true;
        }else if (id == R.id.action_login) {
            startActivity(new Intent(this, LoginPageActivity.class));
            return true;
        }else if(id == R.id.action_regi){
            startActivity(new Intent(this, PreSignUpActivity.class));
            return true;
        }else if(id == R.id.action_contact){
            startActivity(new Intent(this, ChstActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * invalidateOptionsMenu makes the framework recreate the menu, which redraws the badge;
     * setTotal then updates the cart label directly.
     */
    public void doIncrease(){
        invalidateOptionsMenu();
        setTotal();
    }
    /**
     * Renders cart_button_layout off screen into a Drawable. The badge count is the number of cart
     * rows, and its panel is hidden when the count is zero. The view is measured with UNSPECIFIED
     * specs so it takes its natural size, laid out at that size, and copied from its drawing cache
     * with Bitmap.createBitmap before the cache is turned off.
     */
    private Drawable buildCounterDrawable(int backgroundId) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.cart_button_layout, null);
        view.setBackgroundResource(backgroundId);
        int cou=0;

        dba.open();
        Cursor cursor=DataBaseAdapter.ourDatabase.rawQuery("select * from cart",null);

        if(cursor.getCount()>0){
            cou=cursor.getCount();
        }
        cursor.close();

        dba.close();
        if (cou == 0)
            view.findViewById(R.id.counterValuePanel).setVisibility(View.GONE);
        else {
            TextView textView = (TextView) view.findViewById(R.id.count);
            textView.setText("" + cou);
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(getResources(), bitmap);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        SessionManager sessionManager = new SessionManager(this);
        // When a user ID is stored in the session, action_user is hidden.
        if(!sessionManager.getUserID().equalsIgnoreCase("")){
            menu.findItem(R.id.action_user).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    public void createDummyData() {

    }

    @Override
    public void onPaymentSuccess(String s) {

    }

    @Override
    public void onPaymentError(int i, String s) {

    }
}
