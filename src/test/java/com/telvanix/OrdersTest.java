/*
 * Robolectric tests of delivery addresses, member and guest checkout, and order tracking and
 * cancelling, run in method-name order. Each test logs in or stays a guest and fills the local
 * cart table. It opens the address list with key none and moves from screen to screen by building
 * each next activity from the intent the previous one started. Payment choices go through the
 * payBy spinner, OTPs are read back from the server's orderOtps table, and balances, orders and
 * addresses are checked in the server's tables. After each test the static paid id is cleared.
 */
package com.telvanix;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telvanix.activity.AddAddressActivity;
import com.telvanix.activity.CheckoutGuestActivity;
import com.telvanix.activity.ConfirmCancelActivity;
import com.telvanix.activity.DashboardActivity;
import com.telvanix.activity.EditAddressActivity;
import com.telvanix.activity.IssueTrackerActivity;
import com.telvanix.activity.MyOrdersActivity;
import com.telvanix.activity.OrderDetailsActivity;
import com.telvanix.activity.SelectAddressActivity;
import com.telvanix.activity.TrackOrderActivity;
import com.telvanix.database.DataBaseAdapter;
import com.telvanix.database.IsPrime;
import com.telvanix.database.Models;
import com.telvanix.database.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.telvanix.Harness.row;
import static org.robolectric.Shadows.shadowOf;

/**
 * Delivery address, checkout and orders, from the cart's "proceed" (SelectAddressActivity with
 * key "none") on, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OrdersTest {

    /**
     * The logged-in member's card number, which saved addresses also carry in smartcard.
     */
    private static final String ASHA = "1234567812345678";
    private StandInServer server;
    /**
     * Application context shared by the session, the cart database and the intents.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = Harness.setUp();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void notPaid() throws Exception {
        java.lang.reflect.Field paid = com.razorpay.Checkout.class.getDeclaredField("paidId");
        paid.setAccessible(true);
        paid.set(null, null);
    }

    /** Logs Asha in as LoginPageActivity does. */
    private void logIn() {
        // Saves the session the screens read, including the mobile 9876543210 that the OTP lookups
        // use, then sets the prime flag to yes.
        new SessionManager(context).createLoginSession(ASHA, "Asha", "Rao", "9000900090009000", "9876543210", "No", "secret123");
        new IsPrime(context).createPrime("yes");
    }

    /** Puts a product in the cart table as DetailsFragment does. */
    private void cart(String pid, String name, String price, String disc, String qty) {
        // The cart database is opened before Models().insertdata and closed after it. Price and
        // quantity go in as strings, so price 399 with qty 2 is an order of 798.
        DataBaseAdapter dba = new DataBaseAdapter(context);
        dba.open();
        ContentValues values = new ContentValues();
        values.put("pid", pid);
        values.put("name", name);
        values.put("price", price);
        values.put("disc", disc);
        values.put("qty", qty);
        new Models().insertdata("cart", values);
        dba.close();
    }

    private int cartRows() {
        DataBaseAdapter dba = new DataBaseAdapter(context);
        dba.open();
        // The static DataBaseAdapter.ourDatabase handle is read only between open and close.
        Cursor cursor = DataBaseAdapter.ourDatabase.rawQuery("select * from cart;", null);
        int n = cursor.getCount();
        cursor.close();
        dba.close();
        return n;
    }

    /**
     * Builds the address list the way the cart's proceed does, with key none. It settles so the
     * address rows are loaded before the controller is returned. The controller lets callers pause
     * and resume the screen around a delivered result.
     */
    private ActivityController<SelectAddressActivity> selectAddress() throws Exception {
        ActivityController<SelectAddressActivity> c = Robolectric.buildActivity(SelectAddressActivity.class,
                new Intent(context, SelectAddressActivity.class).putExtra("key", "none")).setup();
        Harness.settle();
        return c;
    }

    /** The first row of a list whose TextView (id) holds the text; null if none. */
    private static View rowWith(Activity screen, int id, String text) {
        ListView list = (ListView) screen.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            if (((TextView) row.findViewById(id)).getText().toString().contains(text)) {
                return row;
            }
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** From the address list, "deliver here" on the row holding the text. */
    private Intent deliverTo(String text) throws Exception {
        // Selects the row's radio button before tapping deliverThis, then returns the intent the
        // list started, from which callers build the checkout.
        SelectAddressActivity select = selectAddress().get();
        View row = rowWith(select, R.id.fullAdd, text);
        row.findViewById(R.id.radio).performClick();
        row.findViewById(R.id.deliverThis).performClick();
        return next(select);
    }

    /**
     * Compares each item's toString with the wanted text. After selecting, it settles so any
     * request the selection started is answered before the next spinner is read. An item that is
     * not offered fails the test with an AssertionError.
     */
    private static void pick(Activity screen, int id, String item) throws Exception {
        Spinner spinner = (Spinner) screen.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                Harness.settle();
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    /** Fills the address form (AddAddressActivity or EditAddressActivity) and saves it. */
    private static void fillAddress(Activity form, String name, String mobile, String house) throws Exception {
        // Types seven text fields and picks the five spinners in the order state, rigion, dist,
        // taluka, opcSp, settling after each. It then submits and settles. The form stays open, so
        // a refused submit can be followed by a second call on the same form.
        View root = form.getWindow().getDecorView();
        Harness.type(root, R.id.name, name);
        Harness.type(root, R.id.mobile, mobile);
        Harness.type(root, R.id.houseNo, house);
        Harness.type(root, R.id.streetNo, "MG Road");
        Harness.type(root, R.id.landmark, "Near Temple");
        Harness.type(root, R.id.village, "Pune");
        Harness.type(root, R.id.pinCode, "411001");
        pick(form, R.id.state, "Maharashtra");
        pick(form, R.id.rigion, "Pune Region");
        pick(form, R.id.dist, "Pune");
        pick(form, R.id.taluka, "Haveli");
        pick(form, R.id.opcSp, "OPC Pune");
        Harness.tap(root, R.id.submit);
        Harness.settle();
    }

    private static void otp(Activity screen, String prefix, String otp) {
        // Fills the four one-digit fields named prefix1 to prefix4, found by resource name. For
        // example, WBOTP with 1234 puts 1 in WBOTP1 and 4 in WBOTP4. The code needs at least four
        // characters, or substring throws.
        for (int i = 0; i < 4; i++) {
            int id = screen.getResources().getIdentifier(prefix + (i + 1), "id", screen.getPackageName());
            ((TextView) screen.findViewById(id)).setText(otp.substring(i, i + 1));
        }
    }

    /** The last OTP the server sent to the mobile. */
    private String lastOtp(String mobile) {
        // Overwrites the result on every matching row, so the last one in table order wins. It
        // stays null when this mobile got no OTP.
        String otp = null;
        for (JsonElement e : server.table("orderOtps")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                otp = e.getAsJsonObject().get("otp").getAsString();
            }
        }
        return otp;
    }

    private double member(String card, String field) {
        // Reads a numeric field of the member's server record, such as welcomeBalance or balance.
        return server.member(card).get(field).getAsDouble();
    }

    @Test
    public void addEditAndDeleteAnAddress() throws Exception {
        logIn();
        cart("1", "Steel Kitchen Knife", "399", "499", "1");
        // The controller is kept so the list can be paused and resumed around results, as the
        // platform does.
        ActivityController<SelectAddressActivity> c = selectAddress();
        SelectAddressActivity select = c.get();
        int before = ((ListView) select.findViewById(R.id.list)).getAdapter().getCount();

        Harness.tap(select.getWindow().getDecorView(), R.id.addAddress);
        // The add form is started for a result. Building it from that same intent lets its result
        // be delivered back below.
        Intent add = shadowOf(select).getNextStartedActivityForResult().intent;
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, add).setup().get();
        Harness.settle();
        // A nine-digit mobile is refused first; the same form is then refilled and submitted
        // again.
        fillAddress(form, "Asha Rao", "987654321", "21");
        assertEquals("Enter Correct Mobile No.", Harness.toast());
        fillAddress(form, "Asha Rao", "9876543210", "21");
        assertEquals("Address Saved Successful", Harness.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The result extra joins the mobile and the chosen OPC with #.
        assertEquals("9876543210#OPC Pune", shadowOf(form).getResultIntent().getStringExtra("result"));
        // The result is delivered while the list is paused, as on a device. Resume and settle then
        // show the new row.
        c.pause();
        shadowOf(select).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        c.resume();
        Harness.settle();
        assertEquals(before + 1, ((ListView) select.findViewById(R.id.list)).getAdapter().getCount());
        // The server stores house, street, landmark and village joined by spaces, with the
        // member's card in smartcard.
        JsonObject saved = server.find("custAddresses", "address", "21 MG Road Near Temple Pune");
        assertEquals(ASHA, saved.get("smartcard").getAsString());

        // Edit: the form comes prefilled; the change is saved and listed on return.
        rowWith(select, R.id.fullAdd, "21 MG Road").findViewById(R.id.editAdd).performClick();
        Intent edit = next(select);
        // The edit screen is started with the saved record's id in the id extra.
        assertEquals(saved.get("id").getAsString(), edit.getStringExtra("id"));
        EditAddressActivity editForm = Robolectric.buildActivity(EditAddressActivity.class, edit).setup().get();
        Harness.settle();
        assertEquals("411001", text(editForm, R.id.pinCode));
        // The same nine-digit check guards the edit form before the corrected submit goes through.
        fillAddress(editForm, "Asha K Rao", "987654321", "33");
        assertEquals("Enter Correct Mobile No.", Harness.toast());
        fillAddress(editForm, "Asha K Rao", "9876543210", "33");
        assertTrue(editForm.isFinishing());
        assertEquals("Asha K Rao", saved.get("name").getAsString());
        c.pause().resume();
        Harness.settle();
        // After the edit, the old house number is gone and the row's text starts with the new
        // name.
        assertNull(rowWith(select, R.id.fullAdd, "21 MG Road"));
        View row = rowWith(select, R.id.fullAdd, "33 MG Road");
        assertTrue(((TextView) row.findViewById(R.id.fullAdd)).getText().toString().startsWith("Name: Asha K Rao"));

        // The OPC's pick-up address can't be deleted; a saved one can, after "Yes".
        rowWith(select, R.id.type, "Near By OPC").findViewById(R.id.deleteAdd).performClick();
        assertEquals("Cannot Delete OPC Address", Harness.toast());
        // Deleting the saved row needs the dialog's positive button. The record then leaves the
        // server, and the count returns to its starting value.
        row.findViewById(R.id.deleteAdd).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.settle();
        assertNull(server.find("custAddresses", "id", saved.get("id").getAsString()));
        assertEquals(before, ((ListView) select.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void addressFormsAskForAMissingListOrOpcBeforeSaving() throws Exception {
        logIn();
        // These are the extras the list passes for an existing record 501, which the server holds
        // with OPC Pune.
        Intent edit = new Intent(context, EditAddressActivity.class).putExtra("id", "501").putExtra("mob", "9876543210")
                .putExtra("name", "Asha Rao").putExtra("add", "12").putExtra("pin", "411001");
        // Pass 0 checks the add form and pass 1 the edit form; each runs the same two refused
        // submits.
        for (int i = 0; i < 2; i++) {
            // Submit is tapped right after the screen is made, before its state list has loaded.
            ActivityController<? extends Activity> c = i == 0 ? Robolectric.buildActivity(AddAddressActivity.class).create()
                    : Robolectric.buildActivity(EditAddressActivity.class, edit).create();
            Activity form = c.get();
            View root = form.getWindow().getDecorView();
            Harness.type(root, R.id.name, "Asha Rao");
            Harness.type(root, R.id.mobile, "9876543210");
            Harness.type(root, R.id.houseNo, "12");
            Harness.type(root, R.id.streetNo, "Lake Road");
            Harness.type(root, R.id.landmark, "Near Temple");
            Harness.type(root, R.id.village, "Pune");
            Harness.tap(root, R.id.submit);
            assertEquals("Select State", Harness.toast());
            // Finishing the lifecycle lets the state list load. Four spinners are then picked but
            // not the OPC, so submit stops at the OPC check.
            c.start().postCreate(null).resume().visible();
            Harness.settle();
            pick(form, R.id.state, "Maharashtra");
            pick(form, R.id.rigion, "Pune Region");
            pick(form, R.id.dist, "Pune");
            pick(form, R.id.taluka, "Haveli");
            Harness.tap(root, R.id.submit);
            Harness.settle();
            assertEquals("Select OPC", Harness.toast());
        }
        // Neither pass saved anything: no record carries the placeholder Select OPC, and record
        // 501 keeps its OPC.
        assertNull(server.find("custAddresses", "opc", "Select OPC"));
        assertEquals("OPC Pune", server.find("custAddresses", "id", "501").get("opc").getAsString());
    }

    @Test
    public void addressFieldsKeepAnAmpersandOrHash() throws Exception {
        logIn();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        Harness.settle();
        // Both characters are reserved in URL queries, and # also separates the add form's result
        // extra. Name and house number must still arrive unchanged.
        fillAddress(add, "Asha & Ravi Rao", "9876543210", "4#2");
        assertEquals("Address Saved Successful", Harness.toast());
        JsonObject saved = server.find("custAddresses", "name", "Asha & Ravi Rao");
        assertNotNull(saved);
        assertEquals("4#2 MG Road Near Temple Pune", saved.get("address").getAsString());
        assertEquals("OPC Pune", saved.get("opc").getAsString());

        // Only the id extra is passed here, unlike the list's edit intent, which also carries mob,
        // name, add and pin.
        Intent edit = new Intent(context, EditAddressActivity.class).putExtra("id", saved.get("id").getAsString());
        EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class, edit).setup().get();
        Harness.settle();
        fillAddress(form, "Rao & Sons", "9876543210", "7#B");
        assertTrue(form.isFinishing());
        assertEquals("Rao & Sons", saved.get("name").getAsString());
        assertEquals("7#B MG Road Near Temple Pune", saved.get("address").getAsString());
        assertEquals("411001", saved.get("pin").getAsString());
    }

    @Test
    public void twoDeletesSentBeforeTheirRepliesRemoveTheirOwnRows() throws Exception {
        logIn();
        SelectAddressActivity select = selectAddress().get();
        ListView list = (ListView) select.findViewById(R.id.list);
        int before = list.getAdapter().getCount();
        // Both are confirmed before the main thread sends either request, so both go out before
        // either reply is handled.
        for (String text : new String[]{"12 Lake Road", "8 Station Road"}) {
            // The two rows deleted here are server records 501 and 502.
            rowWith(select, R.id.fullAdd, text).findViewById(R.id.deleteAdd).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Harness.settle();
        assertNull(server.find("custAddresses", "id", "501"));
        assertNull(server.find("custAddresses", "id", "502"));
        assertEquals(before - 2, list.getAdapter().getCount());
        assertNull(rowWith(select, R.id.fullAdd, "12 Lake Road"));
        assertNull(rowWith(select, R.id.fullAdd, "8 Station Road"));
        // The OPC pick-up row survives both deletes.
        assertNotNull(rowWith(select, R.id.type, "Near By OPC"));
    }

    @Test
    public void checkoutWithWelcomeBalanceAndItsDetails() throws Exception {
        logIn();
        cart("1", "Steel Kitchen Knife", "399", "499", "1");
        Intent intent = deliverTo("12 Lake Road");
        // A saved address gives addType registered in the checkout intent.
        assertEquals("registered", intent.getStringExtra("addType"));
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        Harness.settle();
        String orderNo = text(checkout, R.id.orderNo);
        // The order number is two digits, WB, a month from 01 to 12, 3210, then one or more
        // digits.
        assertTrue(orderNo, orderNo.matches("\\d\\dWB(0[1-9]|1[0-2])3210\\d+"));
        // One knife at price 399 makes the amount 399.0. WB is the spinner's default, and its
        // panel is shown.
        assertEquals("Rs.399.0 /-", text(checkout, R.id.amt));
        assertEquals("WB", ((Spinner) checkout.findViewById(R.id.payBy)).getSelectedItem());
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.WB).getVisibility());
        double wb = member(ASHA, "welcomeBalance");
        // The WB panel shows the server's welcomeBalance as String.valueOf of a double.
        assertEquals(String.valueOf(wb), text(checkout, R.id.WBAvailWB));
        // Wallet & WB under Rs. 1300 takes the welcome balance first and the wallet for the rest only.
        pick(checkout, R.id.payBy, "Wallet & WB");
        // Worked: with a welcome balance of 399 or more, max(0, 399 - wb) is 0.0, so the wallet
        // pays nothing.
        assertEquals(String.valueOf(Math.max(0.0, 399 - wb)), text(checkout, R.id.CardandWBUSEBal));
        // Switching back to WB makes the OTP and done buttons used below belong to that panel.
        pick(checkout, R.id.payBy, "WB");

        Harness.tap(checkout.getWindow().getDecorView(), R.id.WBSendOtpToCard);
        Harness.settle();
        String sent = lastOtp("9876543210");
        // Picks a code that differs from the one sent: 4321 if 1234 was sent, otherwise 1234. The
        // wrong code places no order.
        otp(checkout, "WBOTP", sent.equals("1234") ? "4321" : "1234");
        Harness.tap(checkout.getWindow().getDecorView(), R.id.WBDoneAndPrint);
        Harness.settle();
        assertEquals("Please Enter Valid Card OTP", Harness.toast());
        assertNull(server.find("shopOrders", "orderno", orderNo));

        otp(checkout, "WBOTP", sent);
        Harness.tap(checkout.getWindow().getDecorView(), R.id.WBDoneAndPrint);
        Harness.settle();
        assertEquals("Order Placed Successful", Harness.toast());
        JsonObject order = server.find("shopOrders", "orderno", orderNo);
        assertEquals("WB", order.get("paymentby").getAsString());
        // WB payment takes the full 399 from the welcome balance and empties the local cart.
        assertEquals(wb - 399, member(ASHA, "welcomeBalance"), 0.001);
        assertEquals(0, cartRows());

        // After placing the order, the checkout starts the order details screen, which is built
        // from that intent.
        Intent details = next(checkout);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        OrderDetailsActivity screen = Robolectric.buildActivity(OrderDetailsActivity.class, details).setup().get();
        Harness.settle();
        assertEquals(orderNo, text(screen, R.id.ordDetails));
        assertEquals("Asha Rao", text(screen, R.id.Name));
        // The address text ends with the mobile and the pin joined by an underscore.
        assertTrue(text(screen, R.id.add).endsWith("9876543210_411001"));
        View item = rowWith(screen, R.id.mProductName, "Steel Kitchen Knife");
        assertEquals("Rs. 399 /-", ((TextView) item.findViewById(R.id.mTextApaniPrice)).getText().toString());
        assertEquals("1", ((TextView) item.findViewById(R.id.qty)).getText().toString());
    }

    @Test
    public void walletAndWelcomeBalanceUnderRs1300TakesNoMoreWelcomeBalanceThanHeld() throws Exception {
        logIn();
        cart("1", "Steel Kitchen Knife", "399", "499", "2");
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, deliverTo("12 Lake Road")).setup().get();
        Harness.settle();
        double wb = member(ASHA, "welcomeBalance");
        pick(checkout, R.id.payBy, "Wallet & WB");
        // Worked for qty 2: the total is 2 × 399 = 798. The WB share is the whole welcome balance
        // and the wallet share is 798 minus it, so no more WB is used than is held.
        assertEquals(String.valueOf(wb), text(checkout, R.id.CardandWBUSEWB));
        assertEquals(String.valueOf(798 - wb), text(checkout, R.id.CardandWBUSEBal));
        // The last toast is the balance the card reply brings, not a warning about a WB amount nobody typed.
        assertEquals(text(checkout, R.id.CardandWBAvailBal), Harness.toast());
    }

    @Test
    public void walletAndWelcomeBalanceOrderIsListedTrackedAndCancelled() throws Exception {
        logIn();
        cart("2", "Hand Blender", "1599", "1999", "1");
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, deliverTo("8 Station Road")).setup().get();
        Harness.settle();
        // Both balances are read before paying, so the refund after cancelling can be checked
        // against them.
        double wb = member(ASHA, "welcomeBalance"), balance = member(ASHA, "balance");
        pick(checkout, R.id.payBy, "Wallet & WB");
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.CardandWB).getVisibility());
        assertEquals(String.valueOf(wb), text(checkout, R.id.CardandWBUSEWB));
        // Worked: 1599 is split into the whole welcome balance plus 1599 - wb from the wallet.
        assertEquals(String.valueOf(1599 - wb), text(checkout, R.id.CardandWBUSEBal));
        // This payment sends its OTP through the button named CardandWBSendOtpToOPC, yet the code
        // is read back for the member's own mobile.
        Harness.tap(checkout.getWindow().getDecorView(), R.id.CardandWBSendOtpToOPC);
        Harness.settle();
        otp(checkout, "CardandWBOTP", lastOtp("9876543210"));
        Harness.tap(checkout.getWindow().getDecorView(), R.id.CardandWBDoneandPrint);
        Harness.settle();
        assertEquals("Order Placed Successful", Harness.toast());
        String orderNo = text(checkout, R.id.orderNo);
        assertEquals("Wallet & WB", server.find("shopOrders", "orderno", orderNo).get("paymentby").getAsString());
        // Payment empties the welcome balance and takes 1599 - wb from the wallet balance.
        assertEquals(0, member(ASHA, "welcomeBalance"), 0.001);
        assertEquals(balance - (1599 - wb), member(ASHA, "balance"), 0.001);

        // My orders (from the member home), then tracking, then cancelling with the refund.
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Harness.tap(home.getWindow().getDecorView(), R.id.myOrders);
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class, next(home)).setup().get();
        Harness.settle();
        View row = rowWith(orders, R.id.invno, orderNo);
        assertEquals("Rs. 1599.0", ((TextView) row.findViewById(R.id.amt)).getText().toString());
        assertEquals("Placed", ((TextView) row.findViewById(R.id.status)).getText().toString());
        // remark starts a screen carrying the order number. track starts the tracking screen,
        // whose steps end at Placed.
        row.findViewById(R.id.remark).performClick();
        assertEquals(orderNo, next(orders).getStringExtra("orderNo"));
        row.findViewById(R.id.track).performClick();
        TrackOrderActivity track = Robolectric.buildActivity(TrackOrderActivity.class, next(orders)).setup().get();
        Harness.settle();
        assertTrue(text(track, R.id.steps).endsWith("Placed"));
        Harness.tap(track.getWindow().getDecorView(), R.id.cancel);
        ConfirmCancelActivity cancel = Robolectric.buildActivity(ConfirmCancelActivity.class, next(track)).setup().get();
        // The confirm screen's cancel marks the order CANCEL and returns both the welcome and
        // wallet balances to their values before the order.
        Harness.tap(cancel.getWindow().getDecorView(), R.id.cancel);
        Harness.settle();
        assertEquals(View.VISIBLE, cancel.findViewById(R.id.success).getVisibility());
        assertEquals("CANCEL", server.find("shopOrders", "orderno", orderNo).get("status").getAsString());
        assertEquals(wb, member(ASHA, "welcomeBalance"), 0.001);
        assertEquals(balance, member(ASHA, "balance"), 0.001);

        // A second cancel is refused; the list shows it cancelled, with no tracking.
        Harness.tap(cancel.getWindow().getDecorView(), R.id.cancel);
        Harness.settle();
        assertEquals("Failed to cancel your order....Please Try again", Harness.toast());
        // A fresh order list shows the order as Cancelled and hides its track button.
        MyOrdersActivity again = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        Harness.settle();
        row = rowWith(again, R.id.invno, orderNo);
        assertEquals("Cancelled", ((TextView) row.findViewById(R.id.status)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.track).getVisibility());

        // The cancellation request is listed.
        Harness.tap(cancel.getWindow().getDecorView(), R.id.report);
        IssueTrackerActivity issues = Robolectric.buildActivity(IssueTrackerActivity.class, next(cancel)).setup().get();
        Harness.settle();
        // The issue list holds a row whose remark mentions the order, already in Solved state.
        View issue = rowWith(issues, R.id.remark, orderNo);
        assertNotNull(issue);
        assertEquals("Solved", ((TextView) issue.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void opcPickUpPaidInCashAndWelcomeBalance() throws Exception {
        logIn();
        cart("1", "Steel Kitchen Knife", "399", "499", "1");
        Intent intent = deliverTo("4 Market Street");
        // Delivering to this address puts the OPC's card in smartCardOPC.
        assertEquals("9000900090009000", intent.getStringExtra("smartCardOPC"));
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        Harness.settle();
        double wb = member(ASHA, "welcomeBalance");
        pick(checkout, R.id.payBy, "CASH & WB");
        assertEquals(String.valueOf(wb), text(checkout, R.id.cashandWBAvailWB));
        assertEquals("OPC Nashik", text(checkout, R.id.cashandWBOPCNAME));
        View root = checkout.getWindow().getDecorView();
        Harness.type(root, R.id.cashandWBUseWB, "50");
        // Worked: the 399 total minus the 50 of welcome balance typed leaves cash of 349.0,
        // updated as the field is typed.
        assertEquals("349.0", text(checkout, R.id.cashandWBCashAmt));
        Harness.tap(root, R.id.cashandWBSendOtpToCard);
        Harness.settle();
        // Two OTPs go out, one to the member's mobile and one to a second mobile, which is read
        // back as the OPC's code.
        Harness.tap(root, R.id.cashandWBSEndOtpToOpc);
        Harness.settle();
        otp(checkout, "cashandWBOTP", lastOtp("9876543210"));
        String opcOtp = lastOtp("9123456780");
        otp(checkout, "cashandWBOPCOTP", opcOtp.equals("1234") ? "4321" : "1234");
        Harness.tap(root, R.id.cashandWBDoneandPrint);
        // The refusal toast appears without a settle, so the OPC code is checked on the screen
        // itself.
        assertEquals("Please Enter Valid OPC OTP", Harness.toast());
        otp(checkout, "cashandWBOPCOTP", opcOtp);
        Harness.tap(root, R.id.cashandWBDoneandPrint);
        Harness.settle();
        assertEquals("Order Placed Successful", Harness.toast());
        JsonObject order = server.find("shopOrders", "orderno", text(checkout, R.id.orderNo));
        assertEquals("CASH & WB", order.get("paymentby").getAsString());
        // The order stores the cash part and the OPC name, and the welcome balance drops by the 50
        // typed.
        assertEquals(349.0, order.get("cash").getAsDouble(), 0.001);
        assertEquals("OPC Nashik", order.get("opcname").getAsString());
        assertEquals(wb - 50, member(ASHA, "welcomeBalance"), 0.001);
    }

    @Test
    public void shortWalletIsRefused() throws Exception {
        logIn();
        // Worked: three fans at 2499 make 7497, and the order is refused for want of wallet
        // balance after the OTP.
        cart("3", "Ceiling Fan", "2499", "2999", "3");
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, deliverTo("12 Lake Road")).setup().get();
        Harness.settle();
        pick(checkout, R.id.payBy, "Wallet & WB");
        Harness.tap(checkout.getWindow().getDecorView(), R.id.CardandWBSendOtpToOPC);
        Harness.settle();
        otp(checkout, "CardandWBOTP", lastOtp("9876543210"));
        Harness.tap(checkout.getWindow().getDecorView(), R.id.CardandWBDoneandPrint);
        Harness.settle();
        assertEquals("You dont have enough wallet balance", Harness.toast());
        assertNull(server.find("shopOrders", "orderno", text(checkout, R.id.orderNo)));
        // A refused order leaves the cart row in place.
        assertEquals(1, cartRows());
    }

    @Test
    public void guestChecksOutOnlineAndOnDelivery() throws Exception {
        cart("2", "Hand Blender", "1599", "1999", "1");
        ActivityController<SelectAddressActivity> c = selectAddress();
        SelectAddressActivity select = c.get();
        // Without a session the guest's address list starts empty.
        assertEquals(0, ((ListView) select.findViewById(R.id.list)).getAdapter().getCount());
        Harness.tap(select.getWindow().getDecorView(), R.id.addAddress);
        Intent add = shadowOf(select).getNextStartedActivityForResult().intent;
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, add).setup().get();
        Harness.settle();
        fillAddress(form, "Ravi Mehta", "9988776655", "5");
        // This uses the same pause, result and resume order as the member flow.
        c.pause();
        shadowOf(select).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        c.resume();
        Harness.settle();
        // A visitor's edit reopens the list by the address's mobile (key "edit").
        row((ListView) select.findViewById(R.id.list), 0).findViewById(R.id.editAdd).performClick();
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, next(select)).setup().get();
        Harness.settle();
        fillAddress(edit, "Ravi Mehta", "9988776655", "7");
        assertEquals("Address Updated Successful", Harness.toast());
        // For a guest, the edit form starts the address list again, and that intent is built into
        // a new list.
        select = Robolectric.buildActivity(SelectAddressActivity.class, next(edit)).setup().get();
        Harness.settle();
        rowWith(select, R.id.fullAdd, "7 MG Road").findViewById(R.id.deliverThis).performClick();
        Intent intent = next(select);
        // A guest's deliver-here starts the guest checkout rather than the member one.
        assertEquals(CheckoutGuestActivity.class.getName(), intent.getComponent().getClassName());

        CheckoutGuestActivity guest = Robolectric.buildActivity(CheckoutGuestActivity.class, intent).setup().get();
        Harness.settle();
        String orderNo = text(guest, R.id.orderNo);
        View root = guest.getWindow().getDecorView();
        Harness.tap(root, R.id.applyPrime);
        // After applyPrime, a card typed in four parts is looked up, and its holder's name is
        // shown.
        Harness.type(root, R.id.cardNO1, "9000");
        Harness.type(root, R.id.cardNO2, "9000");
        Harness.type(root, R.id.cardNO3, "9000");
        Harness.type(root, R.id.cardNO4, "9000");
        Harness.settle();
        assertEquals("Vikram Shah", text(guest, R.id.textName));

        // The payment service answers unpaid: nothing is ordered.
        Harness.tap(root, R.id.pay);
        assertTrue(Harness.toast().startsWith("Payment failed"));
        Harness.settle();
        assertNull(server.find("shopOrders", "orderno", orderNo));

        // Setting paidId makes the payment answer paid with that id, which the order then stores
        // as transactionId.
        java.lang.reflect.Field paid = com.razorpay.Checkout.class.getDeclaredField("paidId");
        paid.setAccessible(true);
        paid.set(null, "pay_guest_1");
        Harness.tap(root, R.id.pay);
        Harness.settle();
        assertEquals("Order Placed Successful", Harness.toast());
        // A paid guest order moves on to MainActivity. It also records a member for the guest's
        // mobile, with the typed card as refCode, and empties the cart.
        assertEquals(MainActivity.class.getName(), next(guest).getComponent().getClassName());
        JsonObject order = server.find("shopOrders", "orderno", orderNo);
        assertEquals("pay_guest_1", order.get("transactionId").getAsString());
        JsonObject prime = server.find("members", "mobile", "9988776655");
        assertEquals("9000900090009000", prime.get("refCode").getAsString());
        assertEquals(0, cartRows());

        // Cash on delivery goes through the place-order button.
        paid.set(null, null);
        // Two knives refill the cart, and a new guest checkout is built from the same intent.
        cart("1", "Steel Kitchen Knife", "399", "499", "2");
        guest = Robolectric.buildActivity(CheckoutGuestActivity.class, intent).setup().get();
        Harness.settle();
        pick(guest, R.id.payBy, "Cash On Delivery");
        assertEquals(View.VISIBLE, guest.findViewById(R.id.mt_placeOrder).getVisibility());
        Harness.tap(guest.getWindow().getDecorView(), R.id.mt_placeOrder);
        Harness.settle();
        assertEquals("Order Placed Successful", Harness.toast());
        order = server.find("shopOrders", "orderno", text(guest, R.id.orderNo));
        assertEquals("Cash On Delivery", order.get("paymentby").getAsString());
        // Worked: 2 × 399 = 798 as invoiceamt.
        assertEquals(798.0, order.get("invoiceamt").getAsDouble(), 0.001);
    }

    @Test
    public void welcomeBalanceNotYetLoadedAsksForTheCardFirst() throws Exception {
        logIn();
        cart("1", "Steel Kitchen Knife", "399", "499", "1");
        Intent intent = deliverTo("12 Lake Road");
        // The network drops while the checkout opens, so the card's balance never loads.
        Harness.reachable(false);
        CheckoutActivity checkout;
        try {
            checkout = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
            // Waits for the error toast of the failed balance request, then settles before the
            // network is restored.
            Harness.waitFor(() -> Harness.toast().equals("Something went wrong. Please try again"));
            Harness.settle();
        } finally {
            Harness.reachable(true);
        }
        View root = checkout.getWindow().getDecorView();
        // With no balance loaded the field stays empty, and both WB buttons stop at the
        // card-number toast, so no OTP is sent.
        assertEquals("", text(checkout, R.id.WBAvailWB));
        Harness.tap(root, R.id.WBDoneAndPrint);
        assertEquals("Please Enter Your Card No First", Harness.toast());
        Harness.tap(root, R.id.WBSendOtpToCard);
        assertEquals("Please Enter Your Card No First", Harness.toast());
        Harness.settle();
        assertNull(lastOtp("9876543210"));
    }

    @Test
    public void namesAddressesAndProductsWithReservedCharactersReachTheOrder() throws Exception {
        // An ampersand and a hash in the product, name and address must all arrive intact in the
        // order.
        cart("1", "Salt & Pepper Mill #2", "399", "499", "1");
        // The guest checkout is built directly with the extras the address list passes: mob, add,
        // add_id and name.
        Intent intent = new Intent(context, CheckoutGuestActivity.class).putExtra("mob", "9988776655")
                .putExtra("add", "Flat 3 & 4, #12 MG Road").putExtra("add_id", "7").putExtra("name", "Ravi & Sons");
        CheckoutGuestActivity guest = Robolectric.buildActivity(CheckoutGuestActivity.class, intent).setup().get();
        Harness.settle();
        pick(guest, R.id.payBy, "Cash On Delivery");
        Harness.tap(guest.getWindow().getDecorView(), R.id.mt_placeOrder);
        Harness.settle();
        assertEquals("Order Placed Successful", Harness.toast());
        JsonObject order = server.find("shopOrders", "orderno", text(guest, R.id.orderNo));
        assertEquals("Ravi & Sons", order.get("custname").getAsString());
        assertEquals("Flat 3 & 4, #12 MG Road", order.get("custaddress").getAsString());
        assertEquals("Salt & Pepper Mill #2", order.getAsJsonArray("items").get(0).getAsJsonObject().get("pname").getAsString());

        // A member's order carries the product name the same way.
        logIn();
        cart("1", "Salt & Pepper Mill #2", "399", "499", "1");
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, deliverTo("12 Lake Road")).setup().get();
        Harness.settle();
        View root = checkout.getWindow().getDecorView();
        // The member path pays by the default WB, with an OTP first and then done.
        Harness.tap(root, R.id.WBSendOtpToCard);
        Harness.settle();
        otp(checkout, "WBOTP", lastOtp("9876543210"));
        Harness.tap(root, R.id.WBDoneAndPrint);
        Harness.settle();
        assertEquals("Order Placed Successful", Harness.toast());
        order = server.find("shopOrders", "orderno", text(checkout, R.id.orderNo));
        assertEquals("Salt & Pepper Mill #2", order.getAsJsonArray("items").get(0).getAsJsonObject().get("pname").getAsString());
    }
}
