/*
 * Robolectric tests of wallet top-up, driven either as the fragment opened from the member home
 * through CardTest helpers, or as TopupActivity built directly with an amt extra. Card numbers and
 * OTPs are typed into groups of four boxes. OTPs are read back through CardTest.otp after the send
 * tap, and balances are read before and after, then compared with a 0.001 tolerance. Online
 * success is controlled by setting the static paidId field on Checkout by reflection. The @After
 * hook clears it, so each test starts with online payment failing.
 */
package com.telvanix;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.razorpay.Checkout;
import com.telvanix.activity.TopupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static com.telvanix.CardTest.ASHA;
import static com.telvanix.CardTest.VIKRAM;
import static com.telvanix.CardTest.balance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet top-up: by cash through an OPC, by another card, online. */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {

    /**
     * Each array is the ordered group of boxes that one card number or OTP is typed across, for
     * the OPC path and the card-to-card path.
     */
    private static final int[] OPC = {R.id.opcCard1, R.id.opcCard2, R.id.opcCard3, R.id.opcCard4};
    private static final int[] OPC_OTP = {R.id.ocOTP1, R.id.ocOTP2, R.id.ocOTP3, R.id.ocOTP4};
    private static final int[] CARD = {R.id.cardNO1, R.id.cardNO2, R.id.cardNO3, R.id.cardNO4};
    private static final int[] CARD_OTP = {R.id.cardOtp1, R.id.cardOtp2, R.id.cardOtp3, R.id.cardOtp4};

    @Before
    public void setUp() throws Exception {
        Harness.setUp();
    }

    @After
    public void unpaid() throws Exception {
        paid(null);
    }

    private static void paid(String id) throws Exception {
        Field field = Checkout.class.getDeclaredField("paidId");
        field.setAccessible(true);
        // set with a null target works only because the field is static. A null id is the state in
        // which online payment fails.
        field.set(null, id);
    }

    private static String wrong(String otp) {
        // Returns an OTP sure to differ from the real one: 0000, or 1111 when the real OTP is
        // itself 0000.
        return otp.equals("0000") ? "1111" : "0000";
    }

    @Test
    public void topUpByCashThroughAnOpcWithItsOtp() throws Exception {
        View v = CardTest.shown(CardTest.home(ASHA, R.id.entryTopUp)).getView();
        double asha = balance(ASHA);
        double vikram = balance(VIKRAM);
        // The home fragment prefixes the balance with Rs. , while TopupActivity shows the bare
        // number.
        assertEquals("Rs. " + CardTest.num(asha), ((TextView) v.findViewById(R.id.mybal)).getText().toString());
        // The preset 1000 button picks the amount that both balance checks below expect.
        Harness.tap(v, R.id.hint1000);
        CardTest.typeCard(v, OPC, VIKRAM);
        Harness.tap(v, R.id.sendOpcOptTextView);
        Harness.settle();
        // The OTP is read only after the send tap has settled, since sending is what issues it.
        String otp = CardTest.otp(VIKRAM);
        CardTest.typeOtp(v, OPC_OTP, wrong(otp));
        Harness.tap(v, R.id.opcAddMoney);
        assertEquals("Invalid OTP", Harness.toast());
        CardTest.typeOtp(v, OPC_OTP, otp);
        Harness.tap(v, R.id.opcAddMoney);
        Harness.settle();
        // showedToast matches any toast shown in the test, not only the latest one. The double
        // space in the message is part of the expected text.
        assertTrue(ShadowToast.showedToast("Your  top up credited successfully"));
        assertEquals(asha + 1000, balance(ASHA), 0.001);
        // The same 1000 leaves the OPC card that was charged, so the member's gain is matched by
        // the other card's loss.
        assertEquals(vikram - 1000, balance(VIKRAM), 0.001);
    }

    @Test
    public void topUpFromAnotherCardOnceAndNotPastItsBalance() throws Exception {
        View v = CardTest.shown(CardTest.home(ASHA, R.id.entryTopUp)).getView();
        // Switches to the card-to-card form, whose amount field and boxes differ from the OPC
        // ones.
        Harness.tap(v, R.id.smartcard);
        double asha = balance(ASHA);
        Harness.type(v, R.id.amount_id, "500");
        CardTest.typeCard(v, CARD, VIKRAM);
        Harness.tap(v, R.id.sendOtpToCardTextView);
        Harness.settle();
        String otp = CardTest.otp(VIKRAM);
        CardTest.typeOtp(v, CARD_OTP, otp);
        Harness.tap(v, R.id.cardAddMoney);
        Harness.settle();
        assertEquals("Your  top up credited successfully", Harness.toast());
        assertEquals(asha + 500, balance(ASHA), 0.001);

        // the used OTP does not take a second top-up
        Harness.type(v, R.id.amount_id, "500");
        CardTest.typeCard(v, CARD, VIKRAM);
        CardTest.typeOtp(v, CARD_OTP, otp);
        Harness.tap(v, R.id.cardAddMoney);
        Harness.settle();
        assertEquals("Invalid OTP", Harness.toast());
        assertEquals(asha + 500, balance(ASHA), 0.001);

        // A fresh OTP is sent for this amount, so the refusal comes from the other card's balance
        // and not from reusing the old OTP.
        Harness.type(v, R.id.amount_id, "900000");
        Harness.tap(v, R.id.sendOtpToCardTextView);
        Harness.settle();
        CardTest.typeOtp(v, CARD_OTP, CardTest.otp(VIKRAM));
        Harness.tap(v, R.id.cardAddMoney);
        Harness.settle();
        // No money moves on a refused top-up.
        assertEquals("OPC do not have enough balance.", Harness.toast());
        assertEquals(asha + 500, balance(ASHA), 0.001);
    }

    @Test
    public void topUpActivityOnlineAndItsOpcChecks() throws Exception {
        CardTest.home(ASHA, R.id.entryTopUp);
        TopupActivity topup = Robolectric.buildActivity(TopupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopupActivity.class).putExtra("amt", "0")).setup().get();
        Harness.settle();
        View v = topup.getWindow().getDecorView();
        double asha = balance(ASHA);
        assertEquals(CardTest.num(asha), ((TextView) v.findViewById(R.id.mybal)).getText().toString());

        // A lone dot is refused as no amount before any card is looked at.
        Harness.type(v, R.id.amount_id, ".");
        Harness.tap(v, R.id.sendOpcOptTextView);
        assertEquals("Enter Amount", Harness.toast());
        Harness.type(v, R.id.amount_id, "999999");
        CardTest.typeCard(v, OPC, VIKRAM);
        Harness.tap(v, R.id.sendOpcOptTextView);
        Harness.settle();
        // The activity checks the OPC's balance and validity when the OTP is requested. Its
        // messages carry a Sorry... prefix that the fragment's does not.
        assertEquals("Sorry...OPC do not have enough balance.", Harness.toast());
        Harness.type(v, R.id.amount_id, "100");
        CardTest.typeCard(v, OPC, "1111222233334444");
        Harness.tap(v, R.id.sendOpcOptTextView);
        Harness.settle();
        assertEquals("Sorry...this not a valid OPC card", Harness.toast());

        Harness.tap(v, R.id.online);
        Harness.type(v, R.id.amount_id, "750");
        Harness.tap(v, R.id.onlinePayButton);
        Harness.settle();
        // With paidId still null, the online payment fails and the wallet is left unchanged.
        assertTrue(Harness.toast().startsWith("Payment failed"));
        assertEquals(asha, balance(ASHA), 0.001);

        paid("pay_test1");
        Harness.tap(v, R.id.onlinePayButton);
        Harness.settle();
        assertEquals("Your  top up credited successfully", Harness.toast());
        assertEquals(asha + 750, balance(ASHA), 0.001);
        // A successful online top-up also closes the activity.
        assertTrue(topup.isFinishing());
    }

    @Test
    public void aFixedAmountStaysLockedWhenThePaymentWayChanges() throws Exception {
        CardTest.home(ASHA, R.id.entryTopUp);
        TopupActivity topup = Robolectric.buildActivity(TopupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopupActivity.class).putExtra("amt", "1499")).setup().get();
        Harness.settle();
        View v = topup.getWindow().getDecorView();
        Harness.tap(v, R.id.online);
        // A non-zero amt extra locks the amount field. Switching between online and card payment
        // keeps it disabled and keeps the amount.
        assertFalse(v.findViewById(R.id.amount_id).isEnabled());
        Harness.tap(v, R.id.smartcard);
        assertFalse(v.findViewById(R.id.amount_id).isEnabled());
        assertEquals("1499", Harness.text(v, R.id.amount_id));
    }
}
