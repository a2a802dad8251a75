/*
 * Robolectric tests of the member-home offer screens: club-winner ranks and likes, future-income
 * levels, greetings, bonanza reports and rewards, the insurance claim form and the prime-success
 * screen. Each test saves a session for a card and usually opens its screen by tapping the home
 * entry through openFromHome. It then waits with Harness.settle and checks the views along with
 * the rows the server recorded. Date pickers and gallery picks are driven through Robolectric
 * shadows by pickDate and pickImage.
 */
package com.telvanix;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.telvanix.activity.AnniveGreetingsActivity;
import com.telvanix.activity.BirthdayGreetingsActivity;
import com.telvanix.activity.BonanzaActivity;
import com.telvanix.activity.BonazaActiveActivity;
import com.telvanix.activity.ClubWinnerActivity;
import com.telvanix.activity.ClaimInsuranceActivity;
import com.telvanix.activity.DownlineDetailsActivity;
import com.telvanix.activity.OfferActivity;
import com.telvanix.activity.ZoomImageActivity;
import com.telvanix.activity.DashboardActivity;
import com.telvanix.activity.PredictActivity;
import com.telvanix.activity.PrimeSuccessActivity;
import com.telvanix.database.SessionManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luolc.emojirain.EmojiRainLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.telvanix.Harness.row;
import static com.telvanix.Harness.text;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    /**
     * Handle to the server that Harness.setUp returns. Its table and find methods are used to read
     * back likes and claims, and the stale-reply test also uses it as a lock.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.setUp();
    }

    /**
     * Only the card and name are set; every other session field is an empty string.
     */
    private void logIn(String card, String name) {
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(card, name, "", "", "", "", "");
    }

    /** Taps a member-home entry and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openFromHome(int entry) throws Exception {
        // Builds a fresh home screen on each call, so the session must already exist. The screen
        // class is loaded by name from the started intent's component. The unchecked cast only
        // holds when the caller's declared type is that screen.
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Harness.tap(home.getWindow().getDecorView(), entry);
        Intent next = shadowOf(home).getNextStartedActivity();
        T screen = (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        // Settling after setup means the screen's first requests are answered before the caller
        // asserts.
        Harness.settle();
        return screen;
    }

    private int likes(String club, String winner) {
        int n = 0;
        // Counts every clubLikes row for this club and winner card. It returns 0 when there are
        // none, so a duplicate like would show up as 2.
        for (JsonElement e : server.table("clubLikes")) {
            if (e.getAsJsonObject().get("clubname").getAsString().equals(club)
                    && e.getAsJsonObject().get("winnersmartcard").getAsString().equals(winner)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void clubWinnersShowRanksAndALikeIsSentOnce() throws Exception {
        logIn("1234567812345678", "Asha");
        ClubWinnerActivity screen = openFromHome(R.id.clubWinners);
        Spinner spinner = (Spinner) screen.findViewById(R.id.spinner);
        ListView list = (ListView) screen.findViewById(R.id.topList);
        // Before any club is selected the list has no adapter at all, rather than an empty one.
        assertNull(list.getAdapter());

        // Position 1 is the club that the later count calls Dreamers; position 3 is Sn. Leaders.
        spinner.setSelection(1);
        Harness.settle();
        assertEquals(3, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("Vikram Shah", text(first, R.id.name));
        assertEquals(View.VISIBLE, first.findViewById(R.id.medals).getVisibility());
        assertEquals("0", text(first, R.id.count));
        // Index 2 is the third row, yet it shows rank 4 and no medals, so ranks are not row
        // positions.
        View fourth = row(list, 2);
        assertEquals(View.GONE, fourth.findViewById(R.id.medals).getVisibility());
        assertEquals("4", text(fourth, R.id.idNo));
        assertEquals("1", text(row(list, 1), R.id.count));

        // The second tap on the same row must not send another like. The count moves from 0 to 1
        // only, and the server holds one like.
        first.findViewById(R.id.like).performClick();
        first.findViewById(R.id.like).performClick();
        Harness.settle();
        assertEquals("1", text(first, R.id.count));
        assertEquals("1", text(row(list, 0), R.id.count));
        assertEquals(1, likes("Dreamers", "9000900090009000"));

        // Switching to another club and back reloads the list. The reloaded row still shows 1, and
        // no second like was recorded.
        spinner.setSelection(3);
        Harness.settle();
        assertEquals(1, list.getAdapter().getCount());
        row(list, 0).findViewById(R.id.like).performClick();
        Harness.settle();
        assertEquals(1, likes("Sn. Leaders", "9000900090009000"));
        spinner.setSelection(1);
        Harness.settle();
        assertEquals("1", text(row(list, 0), R.id.count));
        assertEquals(1, likes("Dreamers", "9000900090009000"));
    }

    @Test
    public void futureIncomeListsTotalsLevelsTotals() throws Exception {
        logIn("1234567812345678", "Asha");
        // Row 0 and the Total row at index 14 show the same approx value, and level 2 sits at
        // index 2.
        PredictActivity screen = openFromHome(R.id.futureIncome);
        assertEquals("1234 5678 1234 5678", text(screen.getWindow().getDecorView(), R.id.smartCardNo));
        assertEquals("Asha", text(screen.getWindow().getDecorView(), R.id.smartName));
        ListView list = (ListView) screen.findViewById(R.id.list);
        assertEquals(15, list.getAdapter().getCount());
        View level2 = row(list, 2);
        assertEquals("2", text(level2, R.id.lvl));
        // In this row ref is pm plus nonpm: 6 = 3 + 3.
        assertEquals("6", text(level2, R.id.ref));
        assertEquals("3", text(level2, R.id.pm));
        assertEquals("3", text(level2, R.id.nonpm));
        assertEquals("60", text(level2, R.id.approx));
        assertEquals("10", text(level2, R.id.prediction));
        View total = row(list, 14);
        assertEquals("Total ", text(total, R.id.lvl));
        assertEquals("273", text(total, R.id.ref));
        assertEquals(text(row(list, 0), R.id.approx), text(total, R.id.approx));

        // A card with no level data leaves the list without an adapter.
        logIn("9000900090009000", "Vikram");
        PredictActivity none = Robolectric.buildActivity(PredictActivity.class).setup().get();
        Harness.settle();
        assertNull(((ListView) none.findViewById(R.id.list)).getAdapter());
    }

    @Test
    public void greetingsOpenFromHomeAndBirthdayCloses() throws Exception {
        logIn("1234567812345678", "Asha");
        BirthdayGreetingsActivity birthday = openFromHome(R.id.birthdayGreetings);
        birthday.findViewById(R.id.forward).performClick();
        assertTrue(birthday.isFinishing());

        AnniveGreetingsActivity anniversary = openFromHome(R.id.anniversaryGreetings);
        assertTrue(anniversary.findViewById(R.id.group_emoji_container) instanceof EmojiRainLayout);
    }

    @Test
    public void bonanzaReportOpensTheMembersPage() throws Exception {
        logIn("1234567812345678", "Asha");
        BonazaActiveActivity report = openFromHome(R.id.bonanzaActive);
        // The report is a web page for the session's card, passed as the smartCard query
        // parameter.
        assertEquals("http://www.shop-portal.example/ShopPanel/Downline/view/downlinereport.jsp?smartCard=1234567812345678",
                shadowOf((android.webkit.WebView) report.findViewById(R.id.webView)).getLastLoadedUrl());
        BonanzaActivity bonanza = openFromHome(R.id.bonanza);
        assertEquals(View.VISIBLE, bonanza.findViewById(R.id.img).getVisibility());
    }

    @Test
    public void bonanzaRewardsByTabWithPictureAndSummary() throws Exception {
        logIn("1234567812345678", "Asha");
        OfferActivity screen = openFromHome(R.id.myBonanza);
        View root = screen.getWindow().getDecorView();
        ListView list = (ListView) screen.findViewById(R.id.list);
        // Each tab tap starts its own request, and settle waits for that reply before the list is
        // read.
        Harness.tap(root, R.id.used);
        Harness.settle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Achieved : Goa trip for two", text(row(list, 0), R.id.bon));
        // The second row's reward picture opens the zoom screen, with the picture reference in the
        // img extra.
        row(list, 1).findViewById(R.id.reward1).performClick();
        Intent zoom = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("saddasd", zoom.getStringExtra("img"));

        Harness.tap(root, R.id.unused);
        Harness.settle();
        assertEquals("Upps..loss by 3 orders", text(row(list, 0), R.id.bon));
        Harness.tap(root, R.id.transfreed);
        Harness.settle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Hurry Up … Refer 40 Order in 45 days to Claim this..", text(row(list, 0), R.id.bon));

        // Summary hands off to the downline report, with the key spelled as the screen sends it.
        Harness.tap(root, R.id.sumary);
        Intent summary = shadowOf(screen).getNextStartedActivity();
        assertEquals(DownlineDetailsActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("Bonannza", summary.getStringExtra("key"));

        // For a card with no rewards, the gif1 view is shown and the list is hidden, instead of an
        // empty list.
        logIn("9000900090009000", "Vikram");
        OfferActivity none = Robolectric.buildActivity(OfferActivity.class).setup().get();
        Harness.tap(none.getWindow().getDecorView(), R.id.used);
        Harness.settle();
        assertEquals(View.VISIBLE, none.findViewById(R.id.gif1).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.list).getVisibility());
    }

    @Test
    public void aBonanzaReplyForATabLeftMeanwhileIsDropped() throws Exception {
        logIn("1234567812345678", "Asha");
        OfferActivity screen = openFromHome(R.id.myBonanza);
        View root = screen.getWindow().getDecorView();
        ListView list = (ListView) screen.findViewById(R.id.list);
        Harness.tap(root, R.id.used);
        Harness.settle();
        synchronized (server) {
            Harness.tap(root, R.id.unused);
        }
        // Polls wall time for up to 20 seconds until the main looper has a queued task, which here
        // is the unused tab's reply.
        long deadline = System.currentTimeMillis() + 20000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // Going back to used before that reply runs makes the reply stale. runOneTask runs just
        // that one queued task, and the list must still show the used content.
        root.findViewById(R.id.used).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("Achieved : Goa trip for two", text(row(list, 0), R.id.bon));
        // Afterwards the used request's own reply fills the two used rows.
        Harness.settle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Achieved : Goa trip for two", text(row(list, 0), R.id.bon));
    }

    /**
     * Opens the date picker behind the field, sets the date and confirms it. The month argument is
     * zero-based, so 10 shows as 11 in the field's day-month-year text. idle then runs whatever
     * the confirm queued on the main looper.
     */
    private static void pickDate(View root, int id, int year, int month, int day) {
        root.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Drives one gallery pick. The click starts an activity for result, the content URI is
     * registered with the PNG bytes so the screen can read it, and the result comes back with
     * RESULT_OK and that URI. After settle the screen shows its save toast.
     */
    private static void pickImage(ClaimInsuranceActivity screen, int id, String name) throws Exception {
        screen.findViewById(id).performClick();
        Uri uri = Uri.parse("content://photos/" + name);
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(PNG));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        Harness.settle();
        assertEquals("Image saved Successfully", Harness.toast());
    }

    /**
     * Image bytes decoded from Base64 with flag 0, served as the content of every picked image.
     */
    static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==", 0);

    @Test
    public void insuranceClaimWithDocumentsThenUnderProcess() throws Exception {
        logIn("1234567812345678", "Asha");
        ClaimInsuranceActivity screen = openFromHome(R.id.claimInsurance);
        View root = screen.getWindow().getDecorView();
        // For this card the claim panel is open from the start, prefilled with name, balance and
        // relation.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.claim).getVisibility());
        assertEquals("Asha Rao", text(root, R.id.custName));
        assertEquals("5000", text(root, R.id.availBal));
        assertEquals("Husband", text(root, R.id.relation));

        // An empty submit stops at the first check, the account name.
        Harness.tap(root, R.id.submit);
        assertEquals("Enter Account Name", Harness.toast());
        Harness.type(root, R.id.acName, "Ravi Rao");
        Harness.type(root, R.id.acno, "5566778899");
        Harness.type(root, R.id.BankName, "State Bank");
        Harness.type(root, R.id.ifsc, "SBIN0000123");
        pickDate(root, R.id.nomdob, 1980, 0, 1);
        pickDate(root, R.id.deathdob, 2026, 10, 5);
        assertEquals("5-11-2026", text(root, R.id.deathdob));
        Harness.tap(root, R.id.submit);
        // With bank details and both dates filled, submit stops at the missing AdharImage pick, so
        // images are checked after the text fields.
        assertEquals("Please Select Adhhar Image", Harness.toast());

        pickImage(screen, R.id.AdharImage, "aadhaar.png");
        pickImage(screen, R.id.dethCert, "death.png");
        pickImage(screen, R.id.medCert, "medical.png");
        Harness.tap(root, R.id.submit);
        Harness.settle();
        // A submit with all three images saves a pending claim and finishes the screen. The
        // nominee date is stored in the day-month-year text the field shows, and the medical
        // certificate is stored as an upload reference.
        assertEquals("Data Saved Successful", Harness.toast());
        assertTrue(screen.isFinishing());
        JsonObject claim = server.find("insuranceClaims", "smartCard", "1234567812345678");
        assertEquals("pending", claim.get("status").getAsString());
        assertEquals("1-1-1980", claim.get("nomineeDOB").getAsString());
        assertTrue(claim.get("medicalCert").getAsString().contains("UploadedFile?name=img"));

        // A new claim screen for the same card shows the under-process message, with both the
        // claim panel and the reclaim button hidden.
        ClaimInsuranceActivity again = Robolectric.buildActivity(ClaimInsuranceActivity.class).setup().get();
        Harness.settle();
        assertEquals(View.GONE, again.findViewById(R.id.claim).getVisibility());
        assertEquals("Your claim is under process", text(again.getWindow().getDecorView(), R.id.msg));
        assertEquals(View.GONE, again.findViewById(R.id.reclaim).getVisibility());
    }

    @Test
    public void rejectedClaimMayBeMadeAgain() throws Exception {
        logIn("9000900090009000", "Vikram");
        ClaimInsuranceActivity screen = Robolectric.buildActivity(ClaimInsuranceActivity.class).setup().get();
        Harness.settle();
        // This card's state shows the reclaim button, and tapping it reveals the claim panel.
        assertEquals(View.GONE, screen.findViewById(R.id.claim).getVisibility());
        Harness.tap(screen.getWindow().getDecorView(), R.id.reclaim);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.claim).getVisibility());
    }

    @Test
    public void claimScreenWithoutAConnectionKeepsItsPanels() throws Exception {
        logIn("1234567812345678", "Asha");
        // reachable(false) is undone in finally, so later tests get the network back even when an
        // assertion fails.
        Harness.reachable(false);
        try {
            ClaimInsuranceActivity screen = Robolectric.buildActivity(ClaimInsuranceActivity.class).setup().get();
            Harness.settle();
            // With no reply, neither the claim panel nor the message panel is shown.
            assertEquals(View.GONE, screen.findViewById(R.id.claim).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.llMsg).getVisibility());
        } finally {
            Harness.reachable(true);
        }
    }

    @Test
    public void backFromPrimeSuccessLeavesIt() throws Exception {
        logIn("1234567812345678", "Asha");
        PrimeSuccessActivity success = openFromHome(R.id.primeSuccess);
        // Back from the prime-success screen starts the home screen and finishes the current one.
        success.onBackPressed();
        assertEquals(DashboardActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        assertTrue(success.isFinishing());
    }
}
