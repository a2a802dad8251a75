/*
 * Tests the card screens of the member home: the used and unused card summary, using an unused
 * card, transferring one to another member with the receiver's OTP, and buying PINs with coupons.
 * It also holds static helpers that BankTransferTest and other tests reuse: logging a member in
 * and opening a home entry, finding the fragment shown in the home container, reading the latest
 * OTP the server recorded, and typing OTPs and card numbers digit box by digit box. Every check of
 * money or ownership reads the server's member and cards tables after settling, since the screens
 * only send requests. Some tests leave a screen before its reply arrives to show that a late reply
 * neither crashes the app nor stops the server's work.
 */
package com.telvanix;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telvanix.activity.DashboardActivity;
import com.telvanix.activity.SignUpActivity;
import com.telvanix.database.SessionManager;
import com.telvanix.fragments.CardSummaryFragment;
import com.telvanix.fragments.CardTransferFragment;
import com.telvanix.fragments.MyBusinessFragment;
import com.telvanix.fragments.PurchaseCardFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.telvanix.Harness.row;
import static org.robolectric.Shadows.shadowOf;

/** Card summary, using and transferring an unused card, buying PINs. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    /**
     * Both are 16-digit card numbers of seeded members; the card number is the login id, and
     * BankTransferTest imports ASHA.
     */
    static final String ASHA = "1234567812345678";
    static final String VIKRAM = "9000900090009000";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.setUp();
    }

    /** Logs the member in, opens the member home and taps one of its entries. */
    static DashboardActivity home(String card, int entry) throws Exception {
        // StandInServer.start() returns the one server of the JVM, so this reads the same member
        // row that the running screens see.
        JsonObject m = StandInServer.start().member(card);
        // The session gets the member's name, mobile and password from the server row; the empty
        // strings fill positions this flow does not read.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(card, m.get("firstname").getAsString(),
                m.get("lastname").getAsString(), "", m.get("mobile").getAsString(), "", m.get("password").getAsString());
        // flag is a static field, so it keeps whatever an earlier test or screen set; setting it
        // here gives every home the same starting value.
        CardSummaryFragment.flag = "Used";
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Settling before the tap lets the home's startup replies land, so the entry acts on a
        // loaded screen.
        Harness.settle();
        Harness.tap(home.getWindow().getDecorView(), entry);
        Harness.settle();
        return home;
    }

    static Fragment shown(DashboardActivity home) {
        // The home swaps its screens into R.id.container, so this finds whichever fragment is
        // showing now.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The OTP the stand-in last made for the card. */
    static String otp(String card) throws Exception {
        // The loop keeps overwriting otp, so the last matching row wins, which is the newest code
        // for that card; with no match the result is "".
        String otp = "";
        for (JsonElement e : StandInServer.start().table("otps")) {
            if (e.getAsJsonObject().has("smartCard") && e.getAsJsonObject().get("smartCard").getAsString().equals(card)) {
                otp = e.getAsJsonObject().get("otp").getAsString();
            }
        }
        return otp;
    }

    /**
     * Writes one character per box; an empty otp clears all four, while an otp shorter than four
     * characters would make substring throw.
     */
    static void typeOtp(View root, int[] boxes, String otp) {
        for (int i = 0; i < 4; i++) {
            Harness.type(root, boxes[i], otp.isEmpty() ? "" : otp.substring(i, i + 1));
        }
    }

    /**
     * Splits a 16-digit card into four groups of four, so ASHA goes in as "1234", "5678", "1234",
     * "5678".
     */
    static void typeCard(View root, int[] boxes, String card) {
        for (int i = 0; i < 4; i++) {
            Harness.type(root, boxes[i], card.substring(4 * i, 4 * i + 4));
        }
    }

    static double balance(String card) throws Exception {
        // Reads the balance from the server at each call, so it reflects requests that have
        // already settled.
        return StandInServer.start().member(card).get("balance").getAsDouble();
    }

    static String num(double d) {
        return String.valueOf(Math.round(d * 100) / 100.0);
    }

    @Test
    public void summaryShowsUsedCardsAndUsingAnUnusedOneOpensSignUp() throws Exception {
        // VIKRAM's used list shows a card that belongs to ASHA, printed as four groups each after
        // a space.
        View v = shown(home(VIKRAM, R.id.entryCards)).getView();
        ListView list = (ListView) v.findViewById(R.id.list);
        View used = row(list, 0);
        assertEquals("Asha Rao", ((TextView) used.findViewById(R.id.name)).getText().toString());
        assertEquals(" 1234 5678 1234 5678", ((TextView) used.findViewById(R.id.smartCardNo)).getText().toString());
        assertEquals("PRIME MEMBERSHIP", ((TextView) used.findViewById(R.id.planType)).getText().toString());

        DashboardActivity home = home(ASHA, R.id.entryCards);
        v = shown(home).getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.gif1).getVisibility());
        Harness.tap(v, R.id.unused);
        Harness.settle();
        list = (ListView) v.findViewById(R.id.list);
        // The count label must match the number of unused cards the adapter holds.
        assertEquals(String.valueOf(list.getAdapter().getCount()), ((TextView) v.findViewById(R.id.count)).getText().toString());
        String card = ((com.telvanix.entity.SummerEntity) list.getAdapter().getItem(0)).getSmartCard();
        // row() builds a fresh view through the adapter's getView, so clicks on it run the
        // adapter's own listeners for that position.
        row(list, 0).findViewById(R.id.use).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("new", next.getStringExtra("key"));
        assertEquals(card, next.getStringExtra("cardNo"));
        // The sign-up screen gets the chosen card, the "new" key and the card's plan type as
        // extras.
        assertEquals("Prime 1499", next.getStringExtra("type"));
    }

    @Test
    public void transferAnUnusedCardWithTheReceiversOtp() throws Exception {
        // the receiver's OPC name carries a '#', which the transfer request keeps as a value
        server.member(VIKRAM).addProperty("nearopc", "OPC #2 Nashik");
        DashboardActivity home = home(ASHA, R.id.entryCards);
        View v = shown(home).getView();
        Harness.tap(v, R.id.unused);
        Harness.settle();
        ListView list = (ListView) v.findViewById(R.id.list);
        String card = ((com.telvanix.entity.SummerEntity) list.getAdapter().getItem(0)).getSmartCard();
        row(list, 0).findViewById(R.id.trans).performClick();
        Harness.settle();
        Fragment transfer = shown(home);
        assertTrue(transfer instanceof CardTransferFragment);
        v = transfer.getView();
        // Typing the receiver's card starts a lookup; settling lets its reply fill in the
        // receiver's name and masked mobile.
        typeCard(v, new int[]{R.id.card1, R.id.card2, R.id.card3, R.id.card4}, VIKRAM);
        Harness.settle();
        assertEquals("Vikram Shah", ((TextView) v.findViewById(R.id.name)).getText().toString());
        assertEquals("xxxxxx6780", ((TextView) v.findViewById(R.id.mobile)).getText().toString());

        Harness.tap(v, R.id.sendOtpToCardTextView);
        Harness.settle();
        int[] boxes = {R.id.cardOtp1, R.id.cardOtp2, R.id.cardOtp3, R.id.cardOtp4};
        String otp = otp(VIKRAM);
        // The wrong code is chosen so it can never equal the real one: "1111" if the real OTP is
        // "0000", else "0000".
        typeOtp(v, boxes, otp.equals("0000") ? "1111" : "0000");
        Harness.tap(v, R.id.getOtp);
        Harness.settle();
        // After the wrong OTP the card still belongs to ASHA.
        assertEquals(ASHA, server.find("cards", "smartCard", card).get("owner").getAsString());

        typeOtp(v, boxes, otp);
        Harness.tap(v, R.id.getOtp);
        Harness.settle();
        assertEquals("Card Transferred Success", Harness.toast());
        // With the right OTP the server moves the card to VIKRAM.
        assertEquals(VIKRAM, server.find("cards", "smartCard", card).get("owner").getAsString());

        v = shown(home).getView();
        // The transferred tab lists the moved card as its last row, with a referBy text starting
        // "TR".
        Harness.tap(v, R.id.transfreed);
        Harness.settle();
        list = (ListView) v.findViewById(R.id.list);
        View last = row(list, list.getAdapter().getCount() - 1);
        assertEquals(card, ((TextView) last.findViewById(R.id.smartCardNo)).getText().toString().replace(" ", ""));
        assertTrue(((TextView) last.findViewById(R.id.referBy)).getText().toString().startsWith("TR"));
    }

    @Test
    public void leavingACardScreenBeforeItsReplyKeepsTheApp() throws Exception {
        // Vikram has no unused card, so the Unused tab answers with an empty list
        DashboardActivity home = home(VIKRAM, R.id.entryCards);
        // The click sends the request and back is pressed before the empty reply is handled; back
        // from the card summary shows MyBusinessFragment.
        shown(home).getView().findViewById(R.id.unused).performClick();
        home.onBackPressed();
        Harness.settle();
        assertTrue(shown(home) instanceof MyBusinessFragment);

        home = home(ASHA, R.id.entryCards);
        shown(home).getView().findViewById(R.id.card).performClick();
        // executePendingTransactions commits the fragment switch without settling, so back is
        // pressed before the PIN screen's reply arrives.
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(home) instanceof PurchaseCardFragment);
        home.onBackPressed();
        Harness.settle();
        assertTrue(shown(home) instanceof CardSummaryFragment);

        Harness.tap(shown(home).getView(), R.id.unused);
        Harness.settle();
        ListView list = (ListView) shown(home).getView().findViewById(R.id.list);
        String card = ((com.telvanix.entity.SummerEntity) list.getAdapter().getItem(0)).getSmartCard();
        row(list, 0).findViewById(R.id.trans).performClick();
        Harness.settle();
        View v = shown(home).getView();
        typeCard(v, new int[]{R.id.card1, R.id.card2, R.id.card3, R.id.card4}, VIKRAM);
        Harness.settle();
        Harness.tap(v, R.id.sendOtpToCardTextView);
        Harness.settle();
        typeOtp(v, new int[]{R.id.cardOtp1, R.id.cardOtp2, R.id.cardOtp3, R.id.cardOtp4}, otp(VIKRAM));
        // performClick without idling sends the transfer, and back is pressed before its reply is
        // handled.
        v.findViewById(R.id.getOtp).performClick();
        home.onBackPressed();
        Harness.settle();
        assertTrue(shown(home) instanceof CardSummaryFragment);
        // The server completes the transfer even though the screen that asked for it is gone.
        assertEquals(VIKRAM, server.find("cards", "smartCard", card).get("owner").getAsString());
    }

    @Test
    public void anUnreachableBackendLeavesThePinScreenAsItWas() throws Exception {
        DashboardActivity home = home(ASHA, R.id.entryCards);
        // The finally restores reachability, so a failing tap cannot leave later tests without a
        // server.
        Harness.reachable(false);
        try {
            Harness.tap(shown(home).getView(), R.id.card);
            Harness.settle();
        } finally {
            Harness.reachable(true);
        }
        assertTrue(shown(home) instanceof PurchaseCardFragment);
        // With no reply the amount field stays empty and the PIN screen stays shown.
        assertEquals("", Harness.text(shown(home).getView(), R.id.amount_id));
    }

    @Test
    public void buyPinsWithTheFirstPurchaseCoupon() throws Exception {
        DashboardActivity home = home(ASHA, R.id.entryCards);
        Harness.tap(shown(home).getView(), R.id.card);
        Harness.settle();
        assertTrue(shown(home) instanceof PurchaseCardFragment);
        View v = shown(home).getView();
        double before = balance(ASHA);
        // The first-purchase coupon section is shown for this member.
        assertEquals(View.VISIBLE, v.findViewById(R.id.layoutFirst).getVisibility());

        // each plan name carries its own price, though a plan without "1499" comes first
        Spinner names = (Spinner) v.findViewById(R.id.pinName);
        Spinner prices = (Spinner) v.findViewById(R.id.pinPrice);
        // Each name selection sets the price spinner: index 1 gives "2499", index 0 gives "1499".
        names.setSelection(1);
        Harness.settle();
        assertEquals("2499", prices.getSelectedItem());
        names.setSelection(0);
        Harness.settle();
        assertEquals("1499", prices.getSelectedItem());

        // Asking for 1000 PINs is refused with the balance toast before any OTP is sent.
        Harness.type(v, R.id.NoOfPin, "1000");
        Harness.tap(v, R.id.getOtp);
        assertEquals("No enough balance to purchase PIN. ", Harness.toast());

        // the coupons are one choice, though they sit in separate layouts
        Harness.type(v, R.id.NoOfPin, "10");
        Harness.tap(v, R.id.radio100);
        Harness.tap(v, R.id.moreOffers);
        Harness.tap(v, R.id.radio750);
        assertFalse(((RadioButton) v.findViewById(R.id.radio100)).isChecked());
        // Only the 750 coupon is applied: 10 × 1499 = 14990, and 14990 − 750 = 14240.00.
        assertEquals("14240.00", ((TextView) v.findViewById(R.id.finalPr)).getText().toString());

        Harness.type(v, R.id.NoOfPin, "1");
        assertEquals("1499.00", ((TextView) v.findViewById(R.id.pr)).getText().toString());
        Harness.tap(v, R.id.radio100);
        // For one PIN the 100 coupon gives 1499 − 100 = 1399.00.
        assertEquals("1399.00", ((TextView) v.findViewById(R.id.finalPr)).getText().toString());
        Harness.tap(v, R.id.getOtp);
        Harness.settle();
        int[] boxes = {R.id.OTP1, R.id.OTP2, R.id.OTP3, R.id.OTP4};
        String otp = otp(ASHA);
        typeOtp(v, boxes, otp.equals("0000") ? "1111" : "0000");
        Harness.tap(v, R.id.purchase);
        // The toast appears without settling, so the wrong code is refused without waiting for a
        // server reply.
        assertEquals("Please Enter Correct OTP", Harness.toast());

        typeOtp(v, boxes, otp);
        Harness.tap(v, R.id.purchase);
        Harness.settle();
        assertEquals("Card Purchase Successful", Harness.toast());
        // The balance drops by the discounted 1399, the coupon use is stored for ASHA, and the
        // newest card row is an unused Prime 1499 card owned by ASHA.
        assertEquals(before - 1399, balance(ASHA), 0.001);
        assertTrue(server.find("couponsUsed", "smartCard", ASHA) != null);
        JsonObject last = server.table("cards").get(server.table("cards").size() - 1).getAsJsonObject();
        assertEquals(ASHA, last.get("owner").getAsString());
        assertEquals("Unused", last.get("status").getAsString());
        assertEquals("Prime 1499", last.get("planType").getAsString());
    }
}
