/*
 * Drives the shop screens end to end under Robolectric. Each test opens the shop home, either
 * through the splash with the launch flag set or through the dashboard. It then clicks through
 * grid items, drawer rows, cart rows, wishlist rows and menu items. Cart and wish contents are
 * read and seeded directly through DataBaseAdapter's shared database, so stored rows can be
 * checked against the totals on screen. Lists fill asynchronously, so the helpers wait on row
 * counts before reading any row, and they measure RecyclerViews so view holders exist.
 */
package com.telvanix;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvanix.activity.ChstActivity;
import com.telvanix.activity.DashboardActivity;
import com.telvanix.activity.DetailsActivity;
import com.telvanix.activity.MyWishlistActivity;
import com.telvanix.activity.SelectAddressActivity;
import com.telvanix.database.DataBaseAdapter;
import com.telvanix.database.IsPrime;
import com.telvanix.database.Models;
import com.telvanix.database.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.telvanix.Harness.text;
import static org.robolectric.Shadows.shadowOf;

import standin.StandInServer;

/**
 * The shop: its home (grid, sections, search, drawer categories), details, cart, wishlist,
 * contact and log-out.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() throws Exception {
        // Runs the shared harness set-up before every test; its return value, which SignUpTest
        // keeps as the server handle, is not needed here.
        Harness.setUp();
    }

    /** The shop home as a later launch opens it. */
    private MainActivity shop() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With isLaunched true, the splash treats this as a later launch and starts MainActivity
        // instead of the sign-up gate that SignUpTest sees on a first launch.
        context.getSharedPreferences(SplashActivity.MyPREFERENCES, Context.MODE_PRIVATE).edit().putBoolean("isLaunched", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric only records the started intent, so MainActivity is built from that intent
        // by hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits for the grid to hold 6 products and the section list to hold 3, so callers can
        // index rows without racing the load.
        rows(main.findViewById(R.id.card_recycler_view), 6);
        rows(main.findViewById(R.id.my_recycler_view), 3);
        Harness.settle();
        return main;
    }

    /** Waits until the list shows that many rows. */
    private static void rows(final View list, final int count) throws Exception {
        // A ListView is counted by getCount. A RecyclerView's adapter may not be set yet, so it is
        // checked for null first. Any other view type would fail the cast.
        Harness.waitFor(() -> list instanceof ListView ? ((ListView) list).getCount() == count
                : ((RecyclerView) list).getAdapter() != null && ((RecyclerView) list).getAdapter().getItemCount() == count);
    }

    private static void named(final View screen) throws Exception {
        // A non-empty product name is taken as the sign that the details load has finished.
        Harness.waitFor(() -> text(screen, R.id.mProductName).length() > 0);
    }

    private static View item(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out. A 1000 px
        // width with unbounded height gives it room to bind the requested position. A position
        // with no holder would make itemView throw a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(View root, int position) {
        ListView list = (ListView) root.findViewById(R.id.list);
        // Builds a fresh row from the adapter with no recycled view. It reflects the current data
        // but is not the view on screen. The tests tap these detached rows, so the adapter's click
        // handlers must work on them.
        return list.getAdapter().getView(position, null, list);
    }

    private static String cart(Context context) {
        DataBaseAdapter dba = new DataBaseAdapter(context);
        dba.open();
        // Reads the static ourDatabase that dba.open prepared, ordered by pid so the expected
        // strings are stable.
        Cursor c = DataBaseAdapter.ourDatabase.rawQuery("select pid, qty, price, disc from cart order by pid", null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            // Each row becomes pid x qty @ price / disc: pid 1, qty 2, price 399 and disc 499 give
            // 1x2@399/499. An empty table gives an empty string after trim.
            rows.append(c.getString(0)).append('x').append(c.getString(1)).append('@').append(c.getString(2)).append('/').append(c.getString(3)).append(' ');
        }
        c.close();
        dba.close();
        return rows.toString().trim();
    }

    /** Puts a product in the cart or wish table as DetailsFragment does. */
    private static void put(Context context, String table, String pid, String price, String disc, String qty) {
        DataBaseAdapter dba = new DataBaseAdapter(context);
        dba.open();
        ContentValues values = new ContentValues();
        values.put("pid", pid);
        values.put("name", "");
        values.put("price", price);
        values.put("disc", disc);
        values.put("qty", qty);
        // Insert runs while the adapter is open. The table name is a parameter, so the same helper
        // seeds both cart and wish.
        new Models().insertdata(table, values);
        dba.close();
    }

    private static void yes() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's posted work, such as a row removal and its
        // toast, finish before the next assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void browseSectionsGridAndSearch() throws Exception {
        MainActivity main = shop();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.card_recycler_view);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("Steel Kitchen Knife", text(item(grid, 0), R.id.name));
        // Grid prices carry an Rs. prefix with no decimals, unlike the cart header's 0.0-style
        // totals.
        assertEquals("Rs.399", text(item(grid, 0), R.id.discPrice));
        RecyclerView sections = (RecyclerView) main.findViewById(R.id.my_recycler_view);
        assertEquals(3, sections.getAdapter().getItemCount());
        View home = item(sections, 1);
        assertEquals("Home", text(home, R.id.itemTitle));
        assertEquals("Table Lamp", text(item((RecyclerView) home.findViewById(R.id.recycler_view_list), 1), R.id.tvTitle));
        // An empty cart shows 0 items and Rs.0.0 in the header label.
        assertEquals("[0 Items ] Rs.0.0 /-", text(main.getWindow().getDecorView(), R.id.amt));

        final TextView search = (TextView) main.findViewById(R.id.search);
        // The search box's suggestions fill asynchronously; waiting for 6 entries keeps the search
        // from running before they arrive.
        Harness.waitFor(() -> ((android.widget.AutoCompleteTextView) search).getAdapter().getCount() == 6);
        search.setText("fan");
        // The button search narrows the grid to the one match. Clearing the text then brings back
        // all 6 with no tap, so the text change alone drives the filter.
        Harness.tap(main.getWindow().getDecorView(), R.id.btnSearch);
        rows(grid, 1);
        assertEquals("Ceiling Fan", text(item(grid, 0), R.id.name));
        search.setText("");
        rows(grid, 6);
        search.setText("lamp");
        // The keyboard's search action filters the same way the button does.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        rows(grid, 1);
        assertEquals("Table Lamp", text(item(grid, 0), R.id.name));
    }

    @Test
    public void drawerCategoriesForAMemberAndLogOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A logged-in session plus the prime flag yes fills the drawer's name and categories;
        // logging out later resets both.
        new SessionManager(context).createLoginSession("1234567812345678", "Asha", "Rao", "", "9876543210", "", "secret123");
        new IsPrime(context).createPrime("yes");
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The dashboard's shop button is the other route into MainActivity, besides the splash.
        home.findViewById(R.id.shop).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View drawer = main.findViewById(R.id.navigation_drawer);
        assertEquals("Asha", text(drawer, R.id.textViewName));
        ListView cats = (ListView) drawer.findViewById(R.id.list);
        // Categories and grid load separately, so both counts are awaited before drawer row 2 is
        // read.
        rows(cats, 3);
        rows(main.findViewById(R.id.card_recycler_view), 6);
        assertEquals("Fashion", text(row(drawer, 2), R.id.cat));
        // Clicking the Fashion row at position 2 refilters the grid to 2 products.
        cats.performItemClick(row(drawer, 2), 2, 2);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.card_recycler_view);
        rows(grid, 2);
        assertEquals("Leather Belt", text(item(grid, 1), R.id.name));

        // The toolbar logo leads back to the dashboard.
        Harness.tap(main.getWindow().getDecorView(), R.id.imageViewLogo);
        assertEquals(DashboardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A MainActivity built without an intent still sees the stored session, so the log-out row
        // is reachable.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.tap(main.findViewById(R.id.navigation_drawer), R.id.llLout);
        // Log-out empties the user id, sets prime to no and finishes the activity.
        assertEquals("", new SessionManager(context).getUserID());
        assertEquals("no", new IsPrime(context).getPrime());
        assertTrue(main.isFinishing());

        // Once logged out, a new shop shows no drawer categories and hides the log-out row.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.settle();
        drawer = main.findViewById(R.id.navigation_drawer);
        assertEquals(0, ((ListView) drawer.findViewById(R.id.list)).getCount());
        assertEquals(View.GONE, drawer.findViewById(R.id.llLout).getVisibility());
    }

    @Test
    public void detailsAddToCartAndWishlist() throws Exception {
        MainActivity main = shop();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.card_recycler_view);
        // Tapping an item's root view opens the details fragment, tagged OptionsFragment, inside
        // the main activity.
        item(grid, 1).findViewById(R.id.root).performClick();
        Harness.settle();
        View details = main.getSupportFragmentManager().findFragmentByTag("OptionsFragment").getView();
        named(details);
        assertEquals("Hand Blender", text(details, R.id.mProductName));
        assertEquals("1599", text(details, R.id.mTextApaniPrice));
        // A price of 1599 against 1999 fits the 20 % label: (1999 - 1599) / 1999 is about 20.01 %.
        assertEquals("( - 20 % )", text(details, R.id.mTextDiscount));
        assertTrue(details.getParent() != null);
        Harness.tap(details, R.id.mButtonAddToCart);
        assertEquals("Added to Cart", Harness.toast());
        // After the product is added to the cart, the wish button is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.mButtonAddToWish).getVisibility());
        // Product 2 is stored with qty 1, price 1599 and disc 1999, and the header shows one item
        // at 1599.0.
        assertEquals("2x1@1599/1999", cart(main));
        assertEquals("[1 Items ] Rs.1599.0 /-", text(main.getWindow().getDecorView(), R.id.amt));
    }

    @Test
    public void cartQuantitiesTotalsRemoveAndProceed() throws Exception {
        MainActivity main = shop();
        View root = main.getWindow().getDecorView();
        Harness.tap(root, R.id.llCart);
        Harness.settle();
        View cart = main.getSupportFragmentManager().findFragmentById(R.id.contentfile_id).getView();
        // An empty cart still shows layout ll, and proceeding is refused with a toast.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll).getVisibility());
        Harness.tap(cart, R.id.prc);
        assertEquals("Please Add Items in Cart", Harness.toast());
        main.onBackPressed();

        RecyclerView grid = (RecyclerView) main.findViewById(R.id.card_recycler_view);
        // Grid items 0 and 4 go into the cart as pids 1 and 5, each with qty 1, as the stored rows
        // below confirm.
        item(grid, 0).findViewById(R.id.addToCart).performClick();
        item(grid, 4).findViewById(R.id.addToCart).performClick();
        Harness.tap(root, R.id.llCart);
        Harness.settle();
        cart = main.getSupportFragmentManager().findFragmentById(R.id.contentfile_id).getView();
        rows(cart.findViewById(R.id.list), 2);
        View knife = row(cart, 0);
        // Two plus taps take the knife from 1 to 3: 3 x 399 + 999 = 2196.0, over 2 items and 4
        // units.
        Harness.tap(knife, R.id.mButtonPuls);
        Harness.tap(knife, R.id.mButtonPuls);
        assertEquals("[2 Items and 4 Quantity] Rs.2196.0 /-", text(cart, R.id.amt));

        // Reopening the cart shows qty 3, so plus writes to the table and not just to the row
        // view.
        main.onBackPressed();
        Harness.tap(root, R.id.llCart);
        Harness.settle();
        cart = main.getSupportFragmentManager().findFragmentById(R.id.contentfile_id).getView();
        rows(cart.findViewById(R.id.list), 2);
        knife = row(cart, 0);
        assertEquals("3", text(knife, R.id.qty));
        // Minus takes the knife to 2: 2 x 399 + 999 = 1797.0.
        Harness.tap(knife, R.id.mButtonMinus);
        assertEquals("1x2@399/499 5x1@999/1299", cart(main));
        assertEquals("[2 Items and 3 Quantity] Rs.1797.0 /-", text(cart, R.id.amt));
        // From 2, three taps reach 5 and the fourth is refused with a toast, so the quantity tops
        // out at 5.
        Harness.tap(knife, R.id.mButtonPuls);
        Harness.tap(knife, R.id.mButtonPuls);
        Harness.tap(knife, R.id.mButtonPuls);
        Harness.tap(knife, R.id.mButtonPuls);
        assertEquals("Min Quantity is 5", Harness.toast());

        // Removing row 1 (pid 5) asks for confirmation. After yes, only 1x5 remains, and the total
        // is 5 x 399 = 1995.0.
        Harness.tap(row(cart, 1), R.id.close);
        yes();
        assertEquals("1x5@399/499", cart(main));
        assertEquals("5", text(row(cart, 0), R.id.qty));
        assertEquals("[1 Items and 5 Quantity] Rs.1995.0 /-", text(cart, R.id.amt));
        // With items in the cart, proceeding starts SelectAddressActivity with key none.
        Harness.tap(cart, R.id.prc);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("none", next.getStringExtra("key"));
    }

    @Test
    public void wishlistMoveToCartAndRemove() throws Exception {
        MainActivity main = shop();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.card_recycler_view);
        // Grid positions 2, 5 and 4 are each opened and wished. Pressing back after each one
        // returns to the grid for the next.
        for (int position : new int[]{2, 5, 4}) {
            item(grid, position).findViewById(R.id.root).performClick();
            Harness.settle();
            View details = main.getSupportFragmentManager().findFragmentByTag("OptionsFragment").getView();
            named(details);
            Harness.tap(details, R.id.mButtonAddToWish);
            main.onBackPressed();
        }
        // Item 4 is also put in the cart, so its wish row shows Added To Cart instead of Move to
        // Cart.
        item(grid, 4).findViewById(R.id.addToCart).performClick();

        Harness.tap(main.findViewById(R.id.navigation_drawer), R.id.llWish);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The drawer's wish row only records an intent, so MyWishlistActivity is built from it by
        // hand.
        MyWishlistActivity wish = Robolectric.buildActivity(MyWishlistActivity.class, next).setup().get();
        View root = wish.getWindow().getDecorView();
        rows(root.findViewById(R.id.list), 3);
        assertEquals("Move to Cart", text(row(root, 0), R.id.mTextApaniPrice2));
        assertEquals("Added To Cart", text(row(root, 2), R.id.mTextApaniPrice2));
        View shirt = row(root, 2);
        // Plus on a wish row whose product is in the cart changes the cart quantity, here pid 5
        // from 1 to 2.
        Harness.tap(shirt, R.id.mButtonPuls);
        assertEquals("5x2@999/1299", cart(wish));

        // Tapping Move to Cart adds product 3 with qty 1 and drops it from the list, taking it
        // from 3 rows to 2.
        Harness.tap(row(root, 0), R.id.mTextApaniPrice2);
        assertEquals("Added to Cart", Harness.toast());
        assertEquals("3x1@2499/2999 5x2@999/1299", cart(wish));
        assertEquals(2, ((ListView) root.findViewById(R.id.list)).getCount());
        // Row 0 now holds the remaining product that is not in the cart; confirming removes it
        // from the wishlist.
        Harness.tap(row(root, 0), R.id.close);
        yes();
        assertEquals("Removed from Wishlist", Harness.toast());

        // A rebuilt wishlist reads the table again, so only the shirt is left; both the move and
        // the removal were stored.
        wish = Robolectric.buildActivity(MyWishlistActivity.class, next).setup().get();
        root = wish.getWindow().getDecorView();
        rows(root.findViewById(R.id.list), 1);
        assertEquals("Cotton Shirt", text(row(root, 0), R.id.mProductName));
    }

    @Test
    public void detailsScreenLoadsTheProductItIsOpenedFor() throws Exception {
        // Opened directly with extra id 4, the details screen loads that product without going
        // through the shop.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("id", "4");
        DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
        named(page.getWindow().getDecorView());
        assertEquals("Table Lamp", text(page.getWindow().getDecorView(), R.id.mProductName));
    }

    @Test
    public void cartRowSubtotalFollowsItsQuantityAndAClearedQuantityChangesNothing() throws Exception {
        MainActivity main = shop();
        // Seeds pid 1 with qty 2 straight into the table after the shop has loaded, so the cart
        // opens with that row.
        put(main, "cart", "1", "399", "499", "2");
        Harness.tap(main.getWindow().getDecorView(), R.id.llCart);
        Harness.settle();
        View cart = main.getSupportFragmentManager().findFragmentById(R.id.contentfile_id).getView();
        rows(cart.findViewById(R.id.list), 1);
        View knife = row(cart, 0);
        assertEquals("2", text(knife, R.id.qty));
        // The row subtotal is qty x price: 2 x 399 = 798.0.
        assertEquals("Rs. 798.0 /-", text(knife, R.id.mTextApaniPrice2));
        // With the quantity box cleared, plus and minus leave the stored qty at 2.
        Harness.type(knife, R.id.qty, "");
        Harness.tap(knife, R.id.mButtonPuls);
        Harness.tap(knife, R.id.mButtonMinus);
        assertEquals("1x2@399/499", cart(main));
    }

    @Test
    public void aBlankPriceInTheReplyKeepsCartAndWishlistOpen() throws Exception {
        MainActivity main = shop();
        for (String table : new String[]{"cart", "wish"}) {
            // Both tables get pid 5 and pid 1, each with qty 1.
            put(main, table, "5", "999", "1299", "1");
            put(main, table, "1", "399", "499", "1");
        }
        // Blanking mmp for product 1 on the server makes that product's reply carry an empty
        // price.
        StandInServer.start().find("products", "pid", "1").addProperty("mmp", "");
        Harness.tap(main.getWindow().getDecorView(), R.id.llCart);
        Harness.settle();
        View cart = main.getSupportFragmentManager().findFragmentById(R.id.contentfile_id).getView();
        // Only the shirt is listed, yet the header counts both stored rows: 999 + 399 = 1398.0
        // over 2 items and 2 units.
        assertEquals(1, ((ListView) cart.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals("Cotton Shirt", text(row(cart, 0), R.id.mProductName));
        assertEquals("[2 Items and 2 Quantity] Rs.1398.0 /-", text(cart, R.id.amt));

        // The wishlist likewise opens and lists only the shirt.
        MyWishlistActivity wish = Robolectric.buildActivity(MyWishlistActivity.class).setup().get();
        Harness.settle();
        View root = wish.getWindow().getDecorView();
        assertEquals(1, ((ListView) root.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals("Cotton Shirt", text(row(root, 0), R.id.mProductName));
    }

    @Test
    public void wishlistRowsFollowTheCartWhenBoundAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        put(context, "wish", "3", "2499", "2999", "1");
        put(context, "wish", "5", "999", "1299", "1");
        // Pid 5 is in both the wishlist and the cart with qty 3, while pid 3 is only wished.
        put(context, "cart", "5", "999", "1299", "3");
        MyWishlistActivity wish = Robolectric.buildActivity(MyWishlistActivity.class).setup().get();
        View root = wish.getWindow().getDecorView();
        ListView list = (ListView) root.findViewById(R.id.list);
        rows(list, 2);
        View shirt = row(root, 1);
        // The in-cart row shows Added To Cart and the cart quantity. Plus then raises the cart qty
        // from 3 to 4.
        assertEquals("Added To Cart", text(shirt, R.id.mTextApaniPrice2));
        assertEquals("3", text(shirt, R.id.qty));
        Harness.tap(shirt, R.id.mButtonPuls);
        assertEquals("5x4@999/1299", cart(wish));

        // The shirt's row view, bound again for the fan, shows the fan's label and quantity.
        View fan = list.getAdapter().getView(0, shirt, list);
        assertEquals("Move to Cart", text(fan, R.id.mTextApaniPrice2));
        assertEquals("1", text(fan, R.id.qty));

        // A cleared quantity changes nothing.
        shirt = row(root, 1);
        Harness.type(shirt, R.id.qty, "");
        Harness.tap(shirt, R.id.mButtonPuls);
        Harness.tap(shirt, R.id.mButtonMinus);
        assertEquals("5x4@999/1299", cart(wish));
    }

    @Test
    public void menuOpensLogInRegisterAndContact() throws Exception {
        MainActivity main = shop();
        // The toolbar's cart menu item must have an icon set.
        assertTrue(((android.support.v7.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_cart).getIcon() != null);
        // The log-in and register menu items start LoginPageActivity and the PreSignUpActivity
        // gate.
        shadowOf(main).clickMenuItem(R.id.action_login);
        assertEquals(LoginPageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_regi);
        assertEquals(PreSignUpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_contact);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The contact item starts ChstActivity, titled Contact Us, whose WebView loads the shop's
        // contact page.
        ChstActivity contact = Robolectric.buildActivity(ChstActivity.class, next).setup().get();
        assertEquals("Contact Us", text(contact.getWindow().getDecorView(), R.id.inv));
        assertEquals("http://www.shop.example/website/view/contactus",
                shadowOf((android.webkit.WebView) contact.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
