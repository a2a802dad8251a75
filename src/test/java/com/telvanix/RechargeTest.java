/*
 * Robolectric tests for the recharge and bill payment screens, each reached from the dashboard's
 * recharge entry under a login session for a given card. A test fills a form, submits it, and
 * checks the result in three places: the fragment shown in the container, the member's balance on
 * the server, and the newest row for the card in the recharges table. Reopening through open gives
 * a fresh screen that reloads history and limit, which the repeat-from-history checks depend on.
 * Tests that change provider records, a member's balance or server reachability restore the
 * balance and reachability in finally blocks.
 */
package com.telvanix;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telvanix.activity.DashboardActivity;
import com.telvanix.activity.RechargeActivity;
import com.telvanix.database.SessionManager;
import com.telvanix.fragments.recharge.CommingSoonFragment;
import com.telvanix.fragments.recharge.InsuranceFragment;
import com.telvanix.fragments.recharge.SuccessFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * Card numbers that serve as session user ids and as keys for server.member and the recharges
     * table.
     */
    private static final String ASHA = "1234567812345678";
    private static final String VIKRAM = "9000900090009000";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.setUp();
    }

    /** The member home's Recharge entry, logged in as the card. */
    private RechargeActivity open(String card) throws Exception {
        // The session's user id is the card, which pay reads back through getUserID.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(card, "M", "N", "", "9876543210", "", "x");
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // A direct performClick on the entry; the recorded intent is then used to build the
        // recharge screen, so it gets whatever extras the dashboard set.
        home.findViewById(R.id.entryRecharge).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, next).setup().get();
        Harness.settle();
        return activity;
    }

    /**
     * Every tap is followed by a settle, so callers can read results straight after it; the decor
     * view is returned so later lookups can reuse it.
     */
    private View tap(RechargeActivity a, int id) throws Exception {
        View root = a.getWindow().getDecorView();
        Harness.tap(root, id);
        Harness.settle();
        return root;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void choose(View root, int position) {
        Spinner spinner = (Spinner) root.findViewById(R.id.provider);
        // Calls the listener directly with a null view and id equal to position. The spinner's own
        // selection is not changed here, so getSelectedItemPosition reflects only what the screen
        // itself sets, as after a repeat.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    private Fragment shown(RechargeActivity a) {
        // Whichever fragment currently fills the container, showing which service or result screen
        // is on display.
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private double balance(String card) {
        return server.member(card).get("balance").getAsDouble();
    }

    /**
     * Scans the whole table and keeps the last match in table order, so this is the newest row for
     * the card; null when the card has none.
     */
    private JsonObject lastRow(String card) {
        JsonObject last = null;
        for (JsonElement e : server.table("recharges")) {
            if (e.getAsJsonObject().get("smartcard").getAsString().equals(card)) {
                last = e.getAsJsonObject();
            }
        }
        return last;
    }

    /** Taps the newest history row, which repeats it into the form. */
    private View repeatNewest(View root) {
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recentList);
        // A RecyclerView creates no child views until it is measured and laid out. This uses 480
        // pixels exactly for width and at most 2000 for height, so the first rows become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 2000);
        View row = list.getChildAt(0);
        row.performClick();
        // The row is returned so a test can click the same view again after the list changes.
        return row;
    }

    /** Fills the form on screen, pays, and checks the result screen, the debit and the history row. */
    private void pay(RechargeActivity a, View root, String type, String number, String amount) throws Exception {
        // The card is read from the session, so pay works for whichever member opened the screen.
        String card = new SessionManager(a).getUserID();
        double before = balance(card);
        // Only the amount is typed here; the number fields must already be filled by the caller.
        Harness.type(root, R.id.ammount, amount);
        Harness.tap(root, R.id.submitButton);
        Harness.settle();
        assertTrue(shown(a) instanceof SuccessFragment);
        assertEquals("Transaction Successful", text(a.getWindow().getDecorView(), R.id.title));
        // The debit must be exact: with a balance of 1000 and an amount of "149", the balance
        // afterwards is 851, within 0.001.
        assertEquals(before - Double.parseDouble(amount), balance(card), 0.001);
        JsonObject row = lastRow(card);
        assertEquals(type, row.get("type").getAsString());
        // number holds the identifier the service is paid for: the mobile for prepaid, the
        // subscriber or consumer box for the others.
        assertEquals(number, row.get("number").getAsString());
    }

    @Test
    public void menuShowsTheRechargeLimitAndOpensEachService() throws Exception {
        RechargeActivity a = open(ASHA);
        double used = 0;
        // Today's used amount is rebuilt from the server's rows for ASHA, leaving out rows with
        // status "2", the status a refused transaction leaves behind.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JsonElement e : server.table("recharges")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("smartcard").getAsString().equals(ASHA) && row.get("date").getAsString().startsWith(today)
                    && !row.get("status").getAsString().equals("2")) {
                used += row.get("amount").getAsDouble();
            }
        }
        View root = a.getWindow().getDecorView();
        // The limit is 3000 less today's use, formatted with "#.00": 149 used gives "Available
        // Recharge Limit Rs. 2851.00".
        assertEquals("Available Recharge Limit Rs. " + new DecimalFormat("#.00").format(3000 - used), text(root, R.id.limit));

        tap(a, R.id.llMunicipalTax);
        assertTrue(shown(a) instanceof CommingSoonFragment);
        tap(a, R.id.back);
        tap(a, R.id.llCreditcard);
        assertTrue(shown(a) instanceof CommingSoonFragment);
        tap(a, R.id.back);
        tap(a, R.id.llInsurancePay);
        assertTrue(shown(a) instanceof InsuranceFragment);
        tap(a, R.id.back);
        // From the insurance form, the first back returns to the menu and the second finishes the
        // activity.
        tap(a, R.id.back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void prepaidRechargeThenRepeatFromHistory() throws Exception {
        RechargeActivity a = open(ASHA);
        View root = tap(a, R.id.llMobRech);
        assertEquals("Prepaid Recharge", text(root, R.id.title));
        Harness.type(root, R.id.mobileNumber, "9876500001");
        pay(a, root, "mobile_recharge", "9876500001", "149");
        assertEquals("Mobile Recharge Done Successful", Harness.toast());

        // A fresh screen reloads history, so the payment just made is the newest row.
        a = open(ASHA);
        root = tap(a, R.id.llMobRech);
        View row = repeatNewest(root);
        assertEquals("9876500001", ((TextView) row.findViewById(R.id.mobile)).getText().toString());
        assertEquals("Success", ((TextView) row.findViewById(R.id.status)).getText().toString());
        assertEquals("9876500001", text(root, R.id.mobileNumber));
        // The repeated amount is shown as "149.0", the number the row holds written as a decimal,
        // not the "149" that was typed.
        assertEquals("149.0", text(root, R.id.ammount));

        // a tap while the list is refreshed has no row to repeat
        Harness.type(root, R.id.mobileNumber, "");
        ((RecyclerView) root.findViewById(R.id.recentList)).getAdapter().notifyDataSetChanged();
        // The old row view no longer matches a row after the refresh, so the number box stays
        // empty.
        row.performClick();
        assertEquals("", text(root, R.id.mobileNumber));
    }

    @Test
    public void dthRechargeRepeatsIntoTheSubscriberBox() throws Exception {
        RechargeActivity a = open(ASHA);
        View root = tap(a, R.id.llDTHRecharge);
        assertEquals("DTH Recharge", text(root, R.id.title));
        Harness.type(root, R.id.providerNumber, "3001234567");
        Harness.type(root, R.id.mobileNumber, "9876500002");
        pay(a, root, "dth_recharge", "3001234567", "300");

        a = open(ASHA);
        root = tap(a, R.id.llDTHRecharge);
        repeatNewest(root);
        // For DTH the repeat fills the subscriber box, not the mobile box typed during payment.
        assertEquals("3001234567", text(root, R.id.providerNumber));
    }

    @Test
    public void landlineBillRepeatsIntoTheNumberBox() throws Exception {
        RechargeActivity a = open(ASHA);
        View root = tap(a, R.id.llLandlineBill);
        assertEquals("Landline Bill", text(root, R.id.title));
        Harness.type(root, R.id.providerNumber, "02025550001");
        Harness.type(root, R.id.mobileNumber, "9876500003");
        pay(a, root, "telephone_bill", "02025550001", "499");

        a = open(ASHA);
        root = tap(a, R.id.llLandlineBill);
        repeatNewest(root);
        assertEquals("02025550001", text(root, R.id.providerNumber));
    }

    @Test
    public void gasBillRepeatsIntoTheCustomerBox() throws Exception {
        RechargeActivity a = open(ASHA);
        View root = tap(a, R.id.llGasPayment);
        assertEquals("Gas Bill", text(root, R.id.title));
        choose(root, 1);
        Harness.type(root, R.id.providerNumber, "MG7788");
        Harness.type(root, R.id.mobileNumber, "9876500004");
        pay(a, root, "gas_bill", "MG7788", "650");
        // The chosen provider's id and name are stored on the row, the name under txstatus_desc.
        assertEquals("15", lastRow(ASHA).get("provider_id").getAsString());
        assertEquals("Indane Gas", lastRow(ASHA).get("txstatus_desc").getAsString());

        a = open(ASHA);
        root = tap(a, R.id.llGasPayment);
        repeatNewest(root);
        assertEquals("MG7788", text(root, R.id.providerNumber));
        // choose never changes the spinner's selection, so position 1 here must come from the
        // repeat.
        assertEquals(1, ((Spinner) root.findViewById(R.id.provider)).getSelectedItemPosition());
    }

    @Test
    public void electricityBillIsFetchedPaidAndShownInHistory() throws Exception {
        RechargeActivity a = open(VIKRAM);
        View root = tap(a, R.id.llElectricityBill);
        Harness.type(root, R.id.providerNumber, "999");
        tap(a, R.id.verify);
        // A consumer number the server does not know shows an error hint and keeps the amount
        // section hidden.
        assertEquals("Invalid consumer number", text(root, R.id.errorhint));
        assertEquals(View.GONE, root.findViewById(R.id.amountSubmitlayout).getVisibility());

        choose(root, 1);
        Harness.type(root, R.id.providerNumber, "550066007700");
        tap(a, R.id.verify);
        assertEquals(View.VISIBLE, root.findViewById(R.id.amountSubmitlayout).getVisibility());
        assertEquals("Vikram Shah", text(root, R.id.name));
        // A valid number with provider 1 reveals the amount section with the bill's name and the
        // net payable of 840.50.
        assertEquals("840.50", text(root, R.id.netPayable));
        // "." alone is not a valid amount, so submit is refused with a toast before anything
        // reaches the server.
        Harness.type(root, R.id.ammount, ".");
        tap(a, R.id.submitButton);
        assertEquals("Enter valid plan amount", Harness.toast());
        pay(a, root, "electricity_bill", "550066007700", "840.50");

        a = open(VIKRAM);
        root = tap(a, R.id.llElectricityBill);
        View row = repeatNewest(root);
        assertEquals("550066007700", ((TextView) row.findViewById(R.id.mobile)).getText().toString());
        choose(root, 1);
        tap(a, R.id.verify);
        // Once the bill is paid, verifying the same number again reports no pending dues.
        assertEquals("No Pending Dues found", text(root, R.id.errorhint));
    }

    @Test
    public void insurancePremiumIsPaid() throws Exception {
        RechargeActivity a = open(ASHA);
        View root = tap(a, R.id.llInsurancePay);
        Harness.type(root, R.id.providerNumber, "POL55001");
        Harness.type(root, R.id.mobileNumber, "9876500005");
        pay(a, root, "insurance_bill", "POL55001", "500");
        // The insurance form records provider id "16" without any provider being chosen.
        assertEquals("16", lastRow(ASHA).get("provider_id").getAsString());
    }

    @Test
    public void pendingAndFailedOperatorReplies() throws Exception {
        RechargeActivity a = open(VIKRAM);
        View root = tap(a, R.id.llMobRech);
        double before = balance(VIKRAM);
        // Provider position 2 leaves the transaction pending, and the 100 is still debited.
        choose(root, 2);
        Harness.type(root, R.id.mobileNumber, "9876500006");
        Harness.type(root, R.id.ammount, "100");
        tap(a, R.id.submitButton);
        assertEquals("Transaction Pending", text(root, R.id.title));
        assertEquals(before - 100, balance(VIKRAM), 0.001);

        a = open(VIKRAM);
        root = tap(a, R.id.llMobRech);
        // Provider position 3 fails with a toast, and the balance stays at the pending step's
        // level, so a failure is not debited.
        choose(root, 3);
        Harness.type(root, R.id.mobileNumber, "9876500007");
        Harness.type(root, R.id.ammount, "100");
        tap(a, R.id.submitButton);
        assertTrue(ShadowToast.showedToast("Operator is not responding, please try later"));
        assertEquals("Transaction Failed", text(root, R.id.title));
        assertEquals(before - 100, balance(VIKRAM), 0.001);

        a = open(VIKRAM);
        root = tap(a, R.id.llMobRech);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recentList);
        repeatNewest(root);
        // The newest row shows "Failed" and the one below it "Pending"; neither outcome may raise
        // the success toast.
        assertEquals("Failed", ((TextView) list.getChildAt(0).findViewById(R.id.status)).getText().toString());
        assertEquals("Pending", ((TextView) list.getChildAt(1).findViewById(R.id.status)).getText().toString());
        assertFalse(ShadowToast.showedToast("Mobile Recharge Done Successful"));
    }

    @Test
    public void rechargePastTheLimitOrTheBalanceIsRefused() throws Exception {
        RechargeActivity a = open(ASHA);
        View root = tap(a, R.id.llMobRech);
        Harness.type(root, R.id.mobileNumber, "9876500008");
        Harness.type(root, R.id.ammount, ".");
        tap(a, R.id.submitButton);
        assertEquals("Enter valid plan amount", Harness.toast());
        // 3001 is one rupee over the 3000 daily limit, so the form refuses it on the device.
        Harness.type(root, R.id.ammount, "3001");
        tap(a, R.id.submitButton);
        assertEquals("Please check your credit limit", Harness.toast());

        double kept = balance(ASHA);
        // The balance is lowered on the server only, behind the open screen.
        server.member(ASHA).addProperty("balance", 50.0);
        try {
            // the screen still holds the balance it was opened with: the server refuses
            Harness.type(root, R.id.ammount, "100");
            tap(a, R.id.submitButton);
            assertTrue(ShadowToast.showedToast("Insufficient wallet balance"));
            assertEquals("Transaction Failed", text(root, R.id.title));
            assertEquals(50.0, balance(ASHA), 0.001);
            // The refused attempt still adds a row, with status "2".
            assertEquals("2", lastRow(ASHA).get("status").getAsString());

            a = open(ASHA);
            root = tap(a, R.id.llMobRech);
            Harness.type(root, R.id.mobileNumber, "9876500008");
            Harness.type(root, R.id.ammount, "100");
            tap(a, R.id.submitButton);
            // The reopened screen has read the balance of 50, so a 100 payment is refused on the
            // device before any request is sent.
            assertEquals("Low wallet balance to make this transaction please topup wallet.", Harness.toast());
        } finally {
            server.member(ASHA).addProperty("balance", kept);
        }
    }

    @Test
    public void aPendingBillIsNotToldAsDone() throws Exception {
        for (JsonElement e : server.table("rechargeProviders")) {
            // Every provider is set to "slow", so each bill service below is expected to end
            // pending.
            e.getAsJsonObject().addProperty("status", "slow");
        }
        for (int service : new int[]{R.id.llDTHRecharge, R.id.llLandlineBill, R.id.llGasPayment}) {
            RechargeActivity a = open(ASHA);
            View root = tap(a, service);
            Harness.type(root, R.id.providerNumber, "3001234567");
            Harness.type(root, R.id.ammount, "100");
            tap(a, R.id.submitButton);
            assertEquals("Transaction Pending", text(root, R.id.title));
        }
        // None of the pending bills may raise the prepaid success toast.
        assertFalse(ShadowToast.showedToast("Mobile Recharge Done Successful"));
    }

    @Test
    public void providerNamesWithAnAmpersandAreRecordedWhole() throws Exception {
        // The test expects providers 1 and 5 to be the default choices of the prepaid and DTH
        // forms, since no provider is chosen below.
        server.find("rechargeProviders", "id", "1").addProperty("provider_name", "Hill & Vale");
        server.find("rechargeProviders", "id", "5").addProperty("provider_name", "Sun & Sky");
        RechargeActivity a = open(ASHA);
        View root = tap(a, R.id.llMobRech);
        Harness.type(root, R.id.mobileNumber, "9876500010");
        pay(a, root, "mobile_recharge", "9876500010", "149");
        // The whole name, including the ampersand and what follows it, must be stored on the row.
        assertEquals("Hill & Vale", lastRow(ASHA).get("txstatus_desc").getAsString());

        a = open(ASHA);
        root = tap(a, R.id.llDTHRecharge);
        Harness.type(root, R.id.providerNumber, "3001234568");
        pay(a, root, "dth_recharge", "3001234568", "300");
        assertEquals("Sun & Sky", lastRow(ASHA).get("txstatus_desc").getAsString());
    }

    @Test
    public void aFailedRequestKeepsEachScreenAsItWas() throws Exception {
        RechargeActivity a = open(ASHA);
        String limit = text(a.getWindow().getDecorView(), R.id.limit);
        Harness.reachable(false);
        try {
            // Rebuilt from the same intent while the server is unreachable; the limit text must
            // match the one shown when it was reachable.
            a = Robolectric.buildActivity(RechargeActivity.class, a.getIntent()).setup().get();
            Harness.settle();
            View root = a.getWindow().getDecorView();
            assertEquals(limit, text(root, R.id.limit));
            for (int service : new int[]{R.id.llMobRech, R.id.llDTHRecharge, R.id.llLandlineBill, R.id.llGasPayment, R.id.llElectricityBill}) {
                tap(a, service);
                assertEquals(0, ((RecyclerView) root.findViewById(R.id.recentList)).getAdapter().getItemCount());
                // The electricity form is left open so the verify step below runs on it.
                if (service != R.id.llElectricityBill) {
                    tap(a, R.id.back);
                }
            }
            Harness.type(root, R.id.providerNumber, "550066007700");
            tap(a, R.id.verify);
            // A verify that cannot reach the server keeps the amount section hidden.
            assertEquals(View.GONE, root.findViewById(R.id.amountSubmitlayout).getVisibility());
        } finally {
            // Restored in finally so the server is reachable again even when an assertion above
            // fails.
            Harness.reachable(true);
        }
    }
}
