/*
 * Tests the offers and club membership screens and the holiday coupon flows: completed offers with
 * their winners, encashing a coupon into the wallet, booking tickets for passengers with uploaded
 * documents, and what happens when a coupon screen loads without a connection. Each test resets
 * the server and logs the ASHA card in, then drives screens by following the intent each one
 * records and building the next from it. OTPs are read from the server's newest otps row right
 * after a send, and money and coupon state are checked in the server's member, tripCoupons and
 * tripBookings tables. Document uploads are answered by registering picture bytes under a content
 * URI and delivering a gallery result by hand.
 */
package com.telvanix;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.telvanix.activity.ClubMembershipActivity;
import com.telvanix.activity.DashboardActivity;
import com.telvanix.activity.GoaOfferActivity;
import com.telvanix.activity.OffersActivity;
import com.telvanix.activity.WebViewActivity;
import com.telvanix.ankita.GetEncase;
import com.telvanix.ankita.Hoiliday_coupon;
import com.telvanix.ankita.Pay_now;
import com.telvanix.database.SessionManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import standin.StandInServer;

import static com.telvanix.OffersTest.openFromHome;
import static com.telvanix.Harness.row;
import static com.telvanix.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh instance, so picks starts at zero in each one.
 */
@RunWith(RobolectricTestRunner.class)
public class HolidayCouponTest {

    private StandInServer server;
    /**
     * picks numbers the content URIs of uploaded pictures so each upload registers its own stream.
     */
    private int picks;

    @Before
    public void setUp() throws Exception {
        server = Harness.setUp();
        // The session is created after the server reset, with only the card number and first name
        // filled in.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("1234567812345678", "Asha", "", "", "", "", "");
    }

    private double balance() {
        // Reads the wallet balance from the server at each call, so it shows settled requests
        // only.
        return server.member("1234567812345678").get("balance").getAsDouble();
    }

    private JsonObject coupon(String tripId) {
        return server.find("tripCoupons", "tripId", tripId);
    }

    private <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        // The started screen is checked by class name before it is built from the recorded intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        // Settling lets the new screen's startup requests and replies finish before the caller
        // reads it.
        Harness.settle();
        return started;
    }

    /** Sends an OTP to the member and types the one the server recorded. */
    private void otp(View root, int sendId, int fieldId) throws Exception {
        Harness.tap(root, sendId);
        Harness.settle();
        // The newest otps row is taken whatever its card, which holds because the send just before
        // it is the latest request.
        JsonElement last = server.table("otps").get(server.table("otps").size() - 1);
        Harness.type(root, fieldId, last.getAsJsonObject().get("otp").getAsString());
    }

    @Test
    public void offersShowTheRunningOneAndCompletedOnesWithWinners() throws Exception {
        OffersActivity offers = openFromHome(R.id.offers);
        View root = offers.getWindow().getDecorView();
        // Only the running offer image shows at first; the list stays hidden until the completed
        // tab is tapped.
        assertEquals(View.VISIBLE, offers.findViewById(R.id.imgRunning).getVisibility());
        assertEquals(View.GONE, offers.findViewById(R.id.list).getVisibility());
        Harness.tap(root, R.id.transfreed);
        ListView list = (ListView) offers.findViewById(R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // Tapping a completed offer's image opens the winner screen, which lists two winners with
        // date and prize text.
        row(list, 0).findViewById(R.id.img).performClick();
        GoaOfferActivity winners = next(offers, GoaOfferActivity.class);
        ListView rows = (ListView) winners.findViewById(R.id.list);
        assertEquals(2, rows.getAdapter().getCount());
        View first = row(rows, 0);
        assertEquals("Asha Rao", text(first, R.id.offerName));
        assertEquals("Date of Win : 12-8-2026", text(first, R.id.date));
        assertEquals("₹ 15000", text(first, R.id.prize));
    }

    @Test
    public void clubMembershipCouponsEncashCreditsTheWalletOnce() throws Exception {
        ClubMembershipActivity club = openFromHome(R.id.clubMembership);
        View root = club.getWindow().getDecorView();
        Harness.tap(root, R.id.gold);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The winner entry opens a web view loading the club summary with the member's card number
        // as the smartcard parameter.
        Harness.tap(root, R.id.winner);
        WebViewActivity web = next(club, WebViewActivity.class);
        assertEquals("http://www.club-portal.example/ShopPanel/Admin/flow/ClubMemberShipSummary?smartcard=1234567812345678",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        Harness.tap(root, R.id.coupan);
        Hoiliday_coupon coupons = next(club, Hoiliday_coupon.class);
        ListView available = (ListView) coupons.findViewById(R.id.rc);
        assertEquals("Goa", text(row(available, 0), R.id.name));
        ListView summary = (ListView) coupons.findViewById(R.id.summery);
        // The summary's last row is a coupon already encashed, while the available list starts
        // with the coupon being encashed here.
        View used = row(summary, summary.getAdapter().getCount() - 1);
        assertEquals("Shimla", text(used, R.id.name));
        assertEquals("Encashed", text(used, R.id.status));
        row(available, 0).findViewById(R.id.btn_encased).performClick();
        GetEncase encash = next(coupons, GetEncase.class);
        View form = encash.getWindow().getDecorView();
        // The encash screen shows the coupon's value, 6000, that the wallet later gains.
        assertEquals("Rs. : 6000/-", text(form, R.id.availAmount));

        double before = balance();
        // An empty OTP and then a wrong one are both refused with toasts, without settling, so
        // neither needs a server reply.
        Harness.tap(form, R.id.btn_encasednow);
        assertEquals("Enter OTP", Harness.toast());
        Harness.type(form, R.id.tv_encasedotp, "0000");
        Harness.tap(form, R.id.btn_encasednow);
        assertEquals("Invalid OTP", Harness.toast());
        otp(form, R.id.tvSendOtp, R.id.tv_encasedotp);
        Harness.tap(form, R.id.btn_encasednow);
        Harness.settle();
        assertEquals("Success", Harness.toast());
        assertEquals(DashboardActivity.class.getName(), shadowOf(encash).getNextStartedActivity().getComponent().getClassName());
        // Success credits exactly 6000, returns to the home and marks coupon 501 Encashed.
        assertEquals(before + 6000, balance(), 0.001);
        assertEquals("Encashed", coupon("501").get("status").getAsString());

        // A second encash of the same coupon fails and the balance stays at before + 6000, so the
        // wallet is credited once.
        Harness.tap(form, R.id.btn_encasednow);
        Harness.settle();
        assertEquals("Failed to encase", Harness.toast());
        assertEquals(before + 6000, balance(), 0.001);
    }

    /** Picks 1 January of the year; returns the latest date the picker offered. */
    private long pickDate(View passenger, int year) {
        passenger.findViewById(R.id.dateofbirth).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The maximum date is read before updateDate, showing the latest birth date the picker
        // allows.
        long maxDate = dialog.getDatePicker().getMaxDate();
        // Month 0 is January in DatePickerDialog; the positive button applies the date, and idling
        // runs its listener.
        dialog.updateDate(year, 0, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return maxDate;
    }

    /** Taps a document slot, chooses Gallery in the bottom sheet and picks a picture. */
    private void upload(Pay_now screen, View passenger, int slot) throws Exception {
        passenger.findViewById(slot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom sheet is taken as the first fragment of the screen, which holds while it is
        // the only one added.
        Fragment sheet = screen.getSupportFragmentManager().getFragments().get(0);
        sheet.getView().findViewById(R.id.llGallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pre-incrementing gives doc1, doc2 and so on, so three passengers with four slots each
        // register twelve distinct URIs.
        Uri uri = Uri.parse("content://photos/doc" + (++picks));
        // The content resolver can only open the picked URI because these picture bytes are
        // registered for it.
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(OffersTest.PNG));
        // receiveResult answers the gallery request the sheet started with RESULT_OK and the URI,
        // as a real picker would.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        Harness.settle();
        assertEquals("Image saved Successfully", Harness.toast());
    }

    @Test
    public void ticketsBeyondTheVoucherArePaidFromTheWalletInOneBooking() throws Exception {
        // Building GetEncase with key "ticket" and coupon 502 opens its ticket mode directly.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GetEncase.class).putExtra("key", "ticket").putExtra("id", "502");
        GetEncase tickets = Robolectric.buildActivity(GetEncase.class, start).setup().get();
        Harness.settle();
        View form = tickets.getWindow().getDecorView();
        assertEquals("3 Adult 2 Child", text(form, R.id.tv_TotalTicket));
        Harness.type(form, R.id.tv_applyAdult, "4");
        // Four adults exceed the coupon's three, so the field is refused with the limit toast.
        assertEquals("Available limit for adult is only 3", Harness.toast());
        Harness.type(form, R.id.tv_applyAdult, "3");
        // Three adults come to a net payable of 3000.0, the amount the wallet later loses.
        assertEquals("3000.0", text(form, R.id.tv_NetPayableAmount));
        otp(form, R.id.sendOTP, R.id.tv_enterotp);
        Harness.tap(form, R.id.iv_paynow);
        Pay_now pay = next(tickets, Pay_now.class);
        View payRoot = pay.getWindow().getDecorView();
        ListView list = (ListView) pay.findViewById(R.id.rc);
        // Pay_now lists one passenger form per adult ticket, three here.
        assertEquals(3, list.getAdapter().getCount());

        double before = balance();
        Harness.tap(payRoot, R.id.btn_submit);
        // Submitting with empty forms is refused before any request.
        assertEquals("Please fill add details to proceed.", Harness.toast());
        for (int i = 0; i < 3; i++) {
            View passenger = row(list, i);
            Harness.type(passenger, R.id.et_FullName, "Traveller " + i);
            Harness.type(passenger, R.id.et_aadharno, "12341234123" + i);
            Harness.type(passenger, R.id.et_Passportno, "P123456" + i);
            // A 2020 birth date is refused as under twelve, and the picker is opened again for
            // 1990.
            pickDate(passenger, 2020);
            assertEquals("Adult's age can not be less than 12 year", Harness.toast());
            long maxDate = pickDate(passenger, 1990);
            // The L suffix makes the product long: 17 × 365 = 6205 days, and 6205 × 86400000 ms =
            // 536112000000 would overflow an int.
            assertTrue(maxDate < System.currentTimeMillis() - 17 * 365 * 86400000L);
            for (int slot : new int[]{R.id.aadhar1, R.id.aadhar2, R.id.passport1, R.id.passport2}) {
                upload(pay, passenger, slot);
            }
        }
        int toasts = ShadowToast.shownToastCount();
        Harness.tap(payRoot, R.id.btn_submit);
        Harness.settle();
        assertEquals("Successfully Submitted", Harness.toast());
        // Exactly one new toast shows that the booking was submitted once, not once per passenger.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(DashboardActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before - 3000, balance(), 0.001);
        assertEquals("Ticket Booked", coupon("502").get("status").getAsString());
        // One booking holds all three passengers; its DOB for the third is stored as
        // day-month-year without zero padding, with month 0 from the picker saved as 1.
        assertEquals(1, server.table("tripBookings").size());
        assertEquals("1-1-1990", server.table("tripBookings").get(0).getAsJsonObject().getAsJsonArray("passengers")
                .get(2).getAsJsonObject().get("DOB").getAsString());
    }

    @Test
    public void aCouponLoadedWithoutAConnectionIsNeitherEncashedNorBooked() throws Exception {
        GetEncase encash;
        GetEncase tickets;
        // Both screens load their coupon while unreachable, and the finally restores the server so
        // the OTP sends after it go through.
        Harness.reachable(false);
        try {
            encash = Robolectric.buildActivity(GetEncase.class, new Intent(RuntimeEnvironment.getApplication(), GetEncase.class)
                    .putExtra("key", "encase").putExtra("id", "501")).setup().get();
            tickets = Robolectric.buildActivity(GetEncase.class, new Intent(RuntimeEnvironment.getApplication(), GetEncase.class)
                    .putExtra("key", "ticket").putExtra("id", "502")).setup().get();
            Harness.settle();
        } finally {
            Harness.reachable(true);
        }
        View form = encash.getWindow().getDecorView();
        otp(form, R.id.tvSendOtp, R.id.tv_encasedotp);
        Harness.tap(form, R.id.btn_encasednow);
        Harness.settle();
        assertEquals("Failed to encase", Harness.toast());
        // Although the OTP is valid, encashing a coupon that failed to load fails and leaves the
        // coupon Available.
        assertEquals("Available", coupon("501").get("status").getAsString());

        View ticketForm = tickets.getWindow().getDecorView();
        otp(ticketForm, R.id.sendOTP, R.id.tv_enterotp);
        Harness.tap(ticketForm, R.id.iv_paynow);
        // The ticket screen that failed to load starts no payment screen.
        assertNull(shadowOf(tickets).getNextStartedActivity());
    }

    @Test
    public void documentSheetRebuiltByARotationStillOpensTheGallery() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GetEncase.class).putExtra("key", "ticket").putExtra("id", "502");
        GetEncase tickets = Robolectric.buildActivity(GetEncase.class, start).setup().get();
        Harness.settle();
        View form = tickets.getWindow().getDecorView();
        Harness.type(form, R.id.tv_applyAdult, "3");
        otp(form, R.id.sendOTP, R.id.tv_enterotp);
        Harness.tap(form, R.id.iv_paynow);
        ActivityController<Pay_now> controller = Robolectric.buildActivity(Pay_now.class, shadowOf(tickets).getNextStartedActivity()).setup();
        Harness.settle();
        row((ListView) controller.get().findViewById(R.id.rc), 0).findViewById(R.id.aadhar1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds Pay_now, as a rotation would, with the document sheet
        // already open.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Pay_now pay = controller.get();
        // The sheet is the one restored by the fragment manager, and tapping Gallery must still
        // start an ACTION_GET_CONTENT request from the new screen.
        Fragment sheet = pay.getSupportFragmentManager().getFragments().get(0);
        sheet.getView().findViewById(R.id.llGallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(pay).getNextStartedActivityForResult().intent.getAction());
    }
}
