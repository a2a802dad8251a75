/*
 * Tests the bank withdrawal flow end to end: logging in from the member home, the policy warning,
 * the transfer form with account matching and OTP, then the confirmation screen and the success
 * screen. Each test starts from a freshly reset server, so balances and the withdrawals table
 * begin from the seed, and the checks compare the server's member balance before and after. The
 * open helper feeds the warning's result back into the transfer screen by hand, because
 * Robolectric does not deliver activity results itself. Settling the looper after each request
 * lets the server's replies land before anything is asserted.
 */
package com.telvanix;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.telvanix.activity.BankTransferActivity;
import com.telvanix.activity.ConfirmBankTransferActivity;
import com.telvanix.activity.DashboardActivity;
import com.telvanix.activity.SuucBanlkActivity;
import com.telvanix.activity.WarningActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static com.telvanix.CardTest.ASHA;
import static com.telvanix.CardTest.balance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bank withdrawal: the policy warning, the form with OTP, the confirmation and its outcome. */
@RunWith(RobolectricTestRunner.class)
public class BankTransferTest {

    /**
     * Box ids are in digit order, because CardTest.typeOtp writes the i-th OTP digit into the i-th
     * id here.
     */
    private static final int[] OTP = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4};
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Resetting here lets each test read "the last withdrawal row" and compare balances
        // without leftovers from other tests.
        server = Harness.setUp();
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens the transfer screen from the member home and answers the policy warning. */
    private BankTransferActivity open(boolean agree) throws Exception {
        // Logs in the ASHA member and taps the bank transfer entry; the home records the started
        // screen's intent instead of showing it.
        DashboardActivity home = CardTest.home(ASHA, R.id.entryBankTransfer);
        Intent next = shadowOf(home).getNextStartedActivity();
        BankTransferActivity bank = Robolectric.buildActivity(BankTransferActivity.class, next).setup().get();
        // Settling before reading the next started activity lets the screen's startup work and
        // replies finish, so the warning intent has been recorded by then.
        Harness.settle();
        Intent warn = shadowOf(bank).getNextStartedActivity();
        assertEquals(WarningActivity.class.getName(), warn.getComponent().getClassName());
        WarningActivity warning = Robolectric.buildActivity(WarningActivity.class, warn).setup().get();
        // With either button the warning must finish, which the next line checks before its result
        // is read.
        warning.findViewById(agree ? R.id.agree : R.id.cancel).performClick();
        assertTrue(warning.isFinishing());
        // receiveResult passes the warning's result code and intent to the transfer screen's
        // onActivityResult; this is the only way the agree or cancel choice reaches it under
        // Robolectric.
        shadowOf(bank).receiveResult(warn, shadowOf(warning).getResultCode(), shadowOf(warning).getResultIntent());
        return bank;
    }

    @Test
    public void withdrawToTheBankAccount() throws Exception {
        BankTransferActivity bank = open(true);
        View v = bank.getWindow().getDecorView();
        // The balance is read from the server before the transfer so the final check is relative
        // to whatever the seed holds.
        double before = balance(ASHA);
        assertEquals("001122334455", text(v, R.id.accNo));
        assertEquals("001122334455", text(v, R.id.confirmAcc));
        assertEquals("Asha Rao", text(v, R.id.confirmName));
        assertEquals(View.GONE, v.findViewById(R.id.keyc).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.buttons).getVisibility());

        // Typing a 10-digit prefix of the 12-digit account shows the mismatch hint; retyping the
        // full number flips the same hint view to the matched text.
        Harness.type(v, R.id.confirmAcc, "0011223344");
        assertEquals(View.VISIBLE, v.findViewById(R.id.errorHintAcc).getVisibility());
        assertEquals("Account Number Does Not Matched", text(v, R.id.errorHintAcc));
        Harness.type(v, R.id.confirmAcc, "001122334455");
        assertEquals("Account Number Successfully Matched", text(v, R.id.errorHintAcc));

        Harness.type(v, R.id.amount, "1000");
        // Tapping transfer before any OTP was sent is refused locally with "Invalid OTP", with no
        // settle needed.
        Harness.tap(v, R.id.transfer);
        assertEquals("Invalid OTP", Harness.toast());
        // The OTP must be sent and the server settled first, so that CardTest.otp finds the code
        // the server just recorded for the card.
        Harness.tap(v, R.id.sendOtp);
        Harness.settle();
        CardTest.typeOtp(v, OTP, CardTest.otp(ASHA));
        Harness.tap(v, R.id.transfer);
        Intent next = shadowOf(bank).getNextStartedActivity();
        assertEquals("1000", next.getStringExtra("amt"));

        ConfirmBankTransferActivity confirm = Robolectric.buildActivity(ConfirmBankTransferActivity.class, next).setup().get();
        View c = confirm.getWindow().getDecorView();
        // For an amount of 1000 the confirmation shows a fee of 30.0 and a net of 970.0, so amt2
        // is the amount less the fee: 1000 − 30 = 970.
        assertEquals("30.0", text(c, R.id.fee));
        assertEquals("970.0", text(c, R.id.amt2));
        Harness.tap(c, R.id.understand);
        // The button is disabled right after the tap, before the reply is settled, so a second tap
        // cannot send a second request while the first is in flight.
        assertFalse(c.findViewById(R.id.understand).isEnabled());
        Harness.settle();
        next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(SuucBanlkActivity.class.getName(), next.getComponent().getClassName());
        // The withdrawal number handed to the success screen must equal the "no" of the newest row
        // the server stored.
        JsonArray rows = server.table("withdrawals");
        String no = rows.get(rows.size() - 1).getAsJsonObject().get("no").getAsString();
        assertEquals(no, next.getStringExtra("no"));
        // The balance drops by the full 1000, not by the 970 net shown on the confirmation.
        assertEquals(before - 1000, balance(ASHA), 0.001);
        SuucBanlkActivity done = Robolectric.buildActivity(SuucBanlkActivity.class, next).setup().get();
        assertEquals(no, text(done.getWindow().getDecorView(), R.id.no));
    }

    @Test
    public void noWithdrawalPastThePolicyOrTheBalance() throws Exception {
        // Cancelling the policy warning makes the transfer screen finish.
        assertTrue(open(false).isFinishing());

        BankTransferActivity bank = open(true);
        View v = bank.getWindow().getDecorView();
        // The (int) cast drops the decimals, so a balance of 2500.75 is typed as "2500"; an amount
        // that large is rejected by clearing the field and showing the policy hint.
        Harness.type(v, R.id.amount, String.valueOf((int) balance(ASHA)));
        assertEquals("", text(v, R.id.amount));
        assertEquals(View.VISIBLE, v.findViewById(R.id.errorHint).getVisibility());
        assertTrue(text(v, R.id.errorHint).startsWith("As per policy you can only transfer Rs. "));

        // the server refuses more than the balance allows, whatever the screen was handed
        double before = balance(ASHA);
        // The intent claims a very large "bal", so any check the screen makes against the balance
        // it was handed passes and only the server's own check can refuse.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmBankTransferActivity.class)
                .putExtra("amt", String.valueOf((int) before)).putExtra("bal", "99999999").putExtra("accNo", "001122334455")
                .putExtra("name", "Asha Rao").putExtra("ifsc", "SBIN0000123").putExtra("bank", "State Bank")
                .putExtra("rem", "").putExtra("ben", "no");
        ConfirmBankTransferActivity confirm = Robolectric.buildActivity(ConfirmBankTransferActivity.class, intent).setup().get();
        Harness.tap(confirm.getWindow().getDecorView(), R.id.understand);
        Harness.settle();
        assertEquals("Failed To Request Withdrawals", Harness.toast());
        // After the refusal the button is enabled again, so the member can retry, and the balance
        // is untouched.
        assertTrue(confirm.findViewById(R.id.understand).isEnabled());
        assertEquals(before, balance(ASHA), 0.001);
    }

    @Test
    public void anAmountBeforeTheBalanceOrALoneDecimalPoint() throws Exception {
        // The intent is taken first so the transfer screen itself can be built while the server is
        // held.
        Intent next = shadowOf(CardTest.home(ASHA, R.id.entryBankTransfer)).getNextStartedActivity();
        // the stand-in answers nothing while its lock is held, so the balance is still on its way
        synchronized (server) {
            // Building the screen and typing an amount must not throw even though the balance
            // reply has not arrived yet.
            BankTransferActivity early = Robolectric.buildActivity(BankTransferActivity.class, next).setup().get();
            Harness.type(early.getWindow().getDecorView(), R.id.amount, "1000");
        }
        // Settling only after the lock is released lets the delayed replies reach the early
        // screen.
        Harness.settle();

        BankTransferActivity bank = open(true);
        View v = bank.getWindow().getDecorView();
        // A lone decimal point gets into the field but is refused when transfer is tapped, with
        // the amount hint.
        Harness.type(v, R.id.amount, ".");
        Harness.tap(v, R.id.transfer);
        assertEquals(View.VISIBLE, v.findViewById(R.id.errorHint).getVisibility());
        assertEquals("Please enter correct amount.", text(v, R.id.errorHint));
    }
}
