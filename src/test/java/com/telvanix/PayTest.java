/*
 * Drives the repurchase flow from ASHA's dashboard against a local server, checking screens,
 * toasts and the server's stored balances and repurchase rows. The payee helper rejects a wrong
 * card number first, then opens the payment screen from the intent the dashboard starts. The tests
 * pay by card balance, split a payment into card and cash behind an OTP, and tap a preset while
 * the balance request is still unanswered. Each test gets a fresh server from the harness in
 * setUp.
 */
package com.telvanix;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telvanix.activity.DashboardActivity;
import com.telvanix.activity.Repurchase2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static com.telvanix.CardTest.ASHA;
import static com.telvanix.CardTest.VIKRAM;
import static com.telvanix.CardTest.balance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Paying an OPC: the payee's card is looked up, then paid by card balance and cash. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Server behind the app's requests; tests read its tables and member records to check what a
     * payment changed.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.setUp();
    }

    /**
     * Runs the payee lookup twice and returns the payment screen for the given card, already
     * settled so its first requests have been answered.
     */
    private Repurchase2Activity payee(String card) throws Exception {
        DashboardActivity home = CardTest.home(ASHA, R.id.entryPay);
        View v = CardTest.shown(home).getView();
        // A number that matches no member must raise a toast and start nothing, so the dashboard
        // stays put.
        Harness.type(v, R.id.payeeNo, "1111222233334444");
        Harness.tap(v, R.id.proceed);
        Harness.settle();
        assertEquals("You have entered wrong number.", Harness.toast());
        assertNull(shadowOf(home).getNextStartedActivity());

        Harness.type(v, R.id.payeeNo, card);
        Harness.tap(v, R.id.proceed);
        Harness.settle();
        // Only the second lookup starts an activity; its extras carry the payee's name and the
        // card code into the payment screen.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("Vikram Shah", next.getStringExtra("name"));
        assertEquals(card, next.getStringExtra("code"));
        Repurchase2Activity pay = Robolectric.buildActivity(Repurchase2Activity.class, next).setup().get();
        Harness.settle();
        return pay;
    }

    private JsonObject lastRepurchase() {
        JsonArray rows = server.table("repurchases");
        // Newest row is last in the table; with no rows at all, index -1 makes this throw.
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    @Test
    public void payAnOpcFromTheCardBalance() throws Exception {
        Repurchase2Activity pay = payee(VIKRAM);
        View v = pay.getWindow().getDecorView();
        // Balances are read before paying so the checks below compare differences, not fixed sums.
        double asha = balance(ASHA);
        double vikram = balance(VIKRAM);
        assertEquals("Rs. 3000", ((TextView) v.findViewById(R.id.myBalRepCred)).getText().toString());
        // The 500 preset fills the by-card part directly, so no OTP is needed.
        Harness.tap(v, R.id.hint500);
        assertEquals("500", ((TextView) v.findViewById(R.id.byCard)).getText().toString());
        Harness.type(v, R.id.remark, "rice & dal");
        Harness.tap(v, R.id.proceed);
        Harness.settle();
        assertEquals("Repurchase Succesful", Harness.toast());
        // A successful payment sends the app back to the dashboard.
        assertEquals(DashboardActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(asha - 500, balance(ASHA), 0.001);
        assertEquals(vikram + 500, balance(VIKRAM), 0.001);
        assertEquals("rice & dal", lastRepurchase().get("remark").getAsString());
    }

    @Test
    public void theCashPartNeedsTheOpcsOtp() throws Exception {
        Repurchase2Activity pay = payee(VIKRAM);
        View v = pay.getWindow().getDecorView();
        double asha = balance(ASHA);
        try {
            // A lone dot counts as no amount.
            Harness.type(v, R.id.amount, ".");
            Harness.tap(v, R.id.proceed);
            assertEquals("Please Enter Amount", Harness.toast());
            // Typing the balance plus 200 leaves 200 for cash, so the card part takes the whole
            // balance and ASHA ends at 0 below.
            String amount = CardTest.num(asha + 200);
            Harness.type(v, R.id.amount, amount);
            assertEquals("200.0", ((TextView) v.findViewById(R.id.byCash)).getText().toString());
            assertEquals(View.VISIBLE, v.findViewById(R.id.cashLayout).getVisibility());
            // The cash part is refused until the payee's OTP is sent and typed.
            Harness.tap(v, R.id.proceed);
            assertEquals("Invalid OTP", Harness.toast());

            Harness.tap(v, R.id.sendOpcOptTextView);
            Harness.settle();
            // The OTP is read from VIKRAM's record, so it matches what the server issued.
            CardTest.typeOtp(v, new int[]{R.id.ocOTP1, R.id.ocOTP2, R.id.ocOTP3, R.id.ocOTP4}, CardTest.otp(VIKRAM));
            Harness.tap(v, R.id.proceed);
            Harness.settle();
            assertEquals("Repurchase Succesful", Harness.toast());
            assertEquals(0, balance(ASHA), 0.001);
            assertEquals(200, lastRepurchase().get("byCash").getAsDouble(), 0.001);
        } finally {
            // Puts ASHA's balance back in the server's member record even if an assertion fails,
            // so the drained balance is not left behind.
            server.member(ASHA).addProperty("balance", asha);
        }
    }

    @Test
    public void aPresetTappedBeforeTheBalanceArrives() throws Exception {
        CardTest.home(ASHA, R.id.entryPay);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Repurchase2Activity.class)
                .putExtra("code", VIKRAM).putExtra("name", "Vikram Shah");
        Repurchase2Activity pay;
        // the stand-in answers nothing while its lock is held, so the balance is still on its way
        synchronized (server) {
            // Holding the server's lock means the screen is built and the preset is tapped before
            // any balance reply arrives.
            pay = Robolectric.buildActivity(Repurchase2Activity.class, open).setup().get();
            Harness.tap(pay.getWindow().getDecorView(), R.id.hint500);
        }
        Harness.settle();
        View v = pay.getWindow().getDecorView();
        // The preset amount must survive the later balance reply instead of being overwritten.
        assertEquals("500", Harness.text(v, R.id.amount));
        // The balance line shows ASHA's server balance in the same number format the tests use.
        assertEquals(CardTest.num(balance(ASHA)), Harness.text(v, R.id.myBal));
    }
}
