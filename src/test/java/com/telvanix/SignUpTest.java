/*
 * Walks the sign-up path under Robolectric. On the first launch, the PreSignUpActivity gate takes
 * ticked boxes and a card choice, then hands a cardNo extra to SignUpActivity. The sign-up form
 * requests an OTP, fills chained state, region, district, taluka and OPC spinners, and submits.
 * The server handle from Harness.setUp is kept so tests can read the OTP it issued and look up the
 * member it stored. Each spinner level loads only after the one above is picked, so helpers wait
 * for the next spinner to fill before going on.
 */
package com.telvanix;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telvanix.activity.SignUpActivity;
import com.telvanix.activity.SuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.telvanix.Harness.launch;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first launch's sign-up gate, the sign-up with its OTP and location chain, and the
 * location picker.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * Set before each test. Its otps table supplies issued OTPs and its members table shows what a
     * submit stored.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.setUp();
    }

    /** The gate, as the first launch opens it, with both boxes ticked. */
    private PreSignUpActivity gate() {
        // Before any sign-up or cancel, the launch intent targets the gate.
        Intent first = launch();
        assertEquals(PreSignUpActivity.class.getName(), first.getComponent().getClassName());
        PreSignUpActivity gate = Robolectric.buildActivity(PreSignUpActivity.class, first).setup().get();
        View root = gate.getWindow().getDecorView();
        // The age and policy boxes are both ticked; each test then picks the card option itself.
        Harness.tap(root, R.id.iam18);
        Harness.tap(root, R.id.policy);
        return gate;
    }

    private static void typeCard(View root, String card) {
        // A 16-digit card is split over four 4-digit boxes: 1234567812345678 goes in as 1234,
        // 5678, 1234, 5678. A shorter string would make substring throw.
        int[] boxes = {R.id.cardNO1, R.id.cardNO2, R.id.cardNO3, R.id.cardNO4};
        for (int i = 0; i < 4; i++) {
            Harness.type(root, boxes[i], card.substring(i * 4, i * 4 + 4));
        }
    }

    /** Picks the value in one spinner and waits until the next level is loaded. */
    private static void pick(Activity screen, int id, String value, int nextId) throws Exception {
        Spinner spinner = (Spinner) screen.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Selects every matching position, normally just one; no match leaves the selection as
            // it was.
            if (spinner.getItemAtPosition(i).equals(value)) {
                spinner.setSelection(i);
            }
        }
        // Idling lets the selection listener run and start loading the next level.
        shadowOf(Looper.getMainLooper()).idle();
        final Spinner next = (Spinner) screen.findViewById(nextId);
        // Loaded means more than one entry, the same test the form helper uses for the state
        // spinner.
        Harness.waitFor(() -> next.getCount() > 1);
        Harness.settle();
    }

    private SignUpActivity form(Intent next, String mobile) throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, next).setup().get();
        final View root = signUp.getWindow().getDecorView();
        // The state spinner fills asynchronously, so the fields are typed only after it loads.
        Harness.waitFor(() -> ((Spinner) root.findViewById(R.id.state)).getCount() > 1);
        Harness.type(root, R.id.Firstname, "Meera");
        Harness.type(root, R.id.lastName, "Joshi");
        Harness.type(root, R.id.mobileNo, mobile);
        Harness.type(root, R.id.emailid, "meera@mail.example");
        // Get OTP reveals submit for a new mobile or shows errorHintNo for a registered one;
        // waiting on either covers both outcomes.
        Harness.tap(root, R.id.getOtp);
        Harness.waitFor(() -> root.findViewById(R.id.submit).getVisibility() == View.VISIBLE
                || root.findViewById(R.id.errorHintNo).getVisibility() == View.VISIBLE);
        return signUp;
    }

    private String otpSentTo(String mobile) {
        // Keeps the last OTP recorded for this mobile, so a resend would win. No match returns an
        // empty string.
        String otp = "";
        for (JsonElement e : server.table("otps")) {
            if (e.getAsJsonObject().has("mobile") && e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                otp = e.getAsJsonObject().get("otp").getAsString();
            }
        }
        return otp;
    }

    @Test
    public void firstLaunchGateThenCancelLeadsToTheShopFromThenOn() {
        PreSignUpActivity gate = gate();
        View root = gate.getWindow().getDecorView();
        // Choosing the unknown option passes the fixed cardNo 9000900090009000 to sign-up.
        Harness.tap(root, R.id.unkonwn);
        Harness.tap(root, R.id.next);
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals("9000900090009000", next.getStringExtra("cardNo"));

        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, next).setup().get();
        // Cancel goes to the shop, and a following launch now skips the gate as well.
        Harness.tap(signUp.getWindow().getDecorView(), R.id.cancel);
        assertEquals(MainActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void signUpUnderAReferenceCardWithOtpAndLocation() throws Exception {
        PreSignUpActivity gate = gate();
        final View root = gate.getWindow().getDecorView();
        Harness.tap(root, R.id.known);
        typeCard(root, "1234567812345678");
        // After 16 digits, the referring member's name appears in textName, and next then passes
        // the typed card along.
        Harness.waitFor(() -> ((TextView) root.findViewById(R.id.textName)).getText().toString().equals("Asha Rao"));
        Harness.tap(root, R.id.next);
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals("1234567812345678", next.getStringExtra("cardNo"));

        SignUpActivity signUp = form(next, "9811122233");
        pick(signUp, R.id.state, "Maharashtra", R.id.rigion);
        pick(signUp, R.id.rigion, "Pune Region", R.id.dist);
        pick(signUp, R.id.dist, "Pune", R.id.taluka);
        // The last pick loads the OPC spinner, which holds 2 entries with the office at position
        // 1.
        pick(signUp, R.id.taluka, "Mulshi", R.id.opcSp);
        Spinner opc = (Spinner) signUp.findViewById(R.id.opcSp);
        assertEquals(2, opc.getCount());
        assertEquals("OPC Mulshi", opc.getItemAtPosition(1));
        opc.setSelection(1);

        View form = signUp.getWindow().getDecorView();
        Harness.type(form, R.id.adharno, "123412341234");
        // The OTP is read from the server's table, not guessed.
        Harness.type(form, R.id.otp, otpSentTo("9811122233"));
        Harness.tap(form, R.id.submit);
        // Success raises a toast and starts SuccessActivity. The stored member keeps the typed
        // card as refCode and the region under resion.
        Harness.waitFor(() -> Harness.toast().equals("Sign Up Successful...Please Login"));
        assertEquals(SuccessActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        JsonObject member = server.find("members", "mobile", "9811122233");
        assertEquals("Meera", member.get("firstname").getAsString());
        assertEquals("1234567812345678", member.get("refCode").getAsString());
        assertEquals("Maharashtra/Pune Region/Pune/Mulshi/OPC Mulshi", member.get("state").getAsString() + "/" + member.get("resion").getAsString()
                + "/" + member.get("district").getAsString() + "/" + member.get("taluka").getAsString() + "/" + member.get("nearopc").getAsString());
        assertEquals("123412341234 meera@mail.example", member.get("aadharcardno").getAsString() + " " + member.get("email").getAsString());

        // SuccessActivity's button leads on to log-in.
        SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class).setup().get();
        Harness.tap(success.getWindow().getDecorView(), R.id.button);
        assertEquals(LoginPageActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownCardWrongOtpAndRegisteredMobileAreRefused() throws Exception {
        PreSignUpActivity gate = gate();
        View root = gate.getWindow().getDecorView();
        // Next with no card option chosen is refused with Please Select One.
        Harness.tap(root, R.id.next);
        assertEquals("Please Select One", Harness.toast());
        Harness.tap(root, R.id.known);
        Harness.type(root, R.id.cardNO1, "1234");
        Harness.type(root, R.id.cardNO2, "5678");
        // Only 10 digits are typed, so next is refused and nothing starts.
        Harness.type(root, R.id.cardNO3, "12");
        Harness.tap(root, R.id.next);
        assertEquals("Please Enter Correct No", Harness.toast());
        assertNull(shadowOf(gate).getNextStartedActivity());
        // A full but unknown card raises a wrong-number toast and still cannot proceed.
        typeCard(root, "1111222233334444");
        Harness.waitFor(() -> Harness.toast().equals("You have entered wrong number."));
        Harness.tap(root, R.id.next);
        assertEquals("Please Enter Correct No", Harness.toast());
        assertNull(shadowOf(gate).getNextStartedActivity());

        // Opens the form directly with the default card, skipping the gate.
        Intent next = new Intent().putExtra("key", "signup").putExtra("cardNo", "9000900090009000");
        SignUpActivity signUp = form(next, "9822233344");
        View form = signUp.getWindow().getDecorView();
        // A wrong OTP is refused and no member is stored.
        Harness.type(form, R.id.otp, "0000");
        Harness.tap(form, R.id.submit);
        assertEquals("You have entered invalid OTP", Harness.toast());
        assertNull(server.find("members", "mobile", "9822233344"));

        // A mobile already in members shows the error hint and keeps submit hidden.
        signUp = form(next, "9876543210");
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.errorHintNo).getVisibility());
        assertEquals(View.GONE, signUp.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void locationPickerReturnsTheTappedRow() throws Exception {
        // Key Dist with item Pune Region asks for that region's districts, which load as 2 rows.
        Intent open = new Intent().putExtra("key", "Dist").putExtra("item", "Pune Region");
        SelectStateActivity picker = Robolectric.buildActivity(SelectStateActivity.class, open).setup().get();
        final ListView list = (ListView) picker.findViewById(R.id.list);
        Harness.waitFor(() -> list.getCount() == 2);
        // Clicking row 1 finishes with RESULT_OK and Pune as the result extra.
        list.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("Pune", shadowOf(picker).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void theOtpHoldsForItsNumberAnUnderageBirthDateIsRefusedAndTheEmailKeepsItsPlus() throws Exception {
        Intent next = new Intent().putExtra("key", "signup").putExtra("cardNo", "9000900090009000");
        SignUpActivity signUp = form(next, "9833344455");
        View form = signUp.getWindow().getDecorView();
        String otp = otpSentTo("9833344455");
        // The OTP issued for one mobile is refused once the mobile box is changed, so it only
        // holds for its own number.
        Harness.type(form, R.id.mobileNo, "9844455566");
        Harness.type(form, R.id.otp, otp);
        Harness.tap(form, R.id.submit);
        assertEquals("You have entered invalid OTP", Harness.toast());
        Harness.settle();
        assertNull(server.find("members", "mobile", "9844455566"));

        Harness.type(form, R.id.mobileNo, "9833344455");
        Harness.tap(form, R.id.DOB);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar young = Calendar.getInstance();
        young.add(Calendar.YEAR, -10);
        // A birth date 10 years back is cleared from the DOB box, and submit then raises the age
        // toast.
        picker.updateDate(young.get(Calendar.YEAR), young.get(Calendar.MONTH), young.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", Harness.text(form, R.id.DOB));
        Harness.tap(form, R.id.submit);
        assertEquals("You must be at least 18 years old", Harness.toast());
        Harness.settle();
        assertNull(server.find("members", "mobile", "9833344455"));

        Harness.tap(form, R.id.DOB);
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May. The date is stored as 17-5-1990,
        // day-month-year with no padding.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An email containing a plus is stored unchanged.
        Harness.type(form, R.id.emailid, "meera+shop@mail.example");
        Harness.tap(form, R.id.submit);
        Harness.waitFor(() -> Harness.toast().equals("Sign Up Successful...Please Login"));
        JsonObject member = server.find("members", "mobile", "9833344455");
        assertEquals("17-5-1990 meera+shop@mail.example", member.get("DOB").getAsString() + " " + member.get("email").getAsString());
    }
}
