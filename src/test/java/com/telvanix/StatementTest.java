/*
 * Robolectric tests of the statement screen and the TDS, income and blog screens reached from the
 * member home. Harness.setUp() returns the backend server object, and tests read and change its
 * member records and tables directly to set up data or compute expected figures. The statement()
 * helper stores a session, builds DashboardActivity, taps the statement entry and keeps the
 * activity in the home field. Tests then tap through and look up the fragment now in the
 * container, or read the next started intent from home. row() and rows() read list items by
 * position and count.
 */
package com.telvanix;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.telvanix.WebUtils.URLString;
import com.telvanix.activity.BlogActivity;
import com.telvanix.activity.DashboardActivity;
import com.telvanix.activity.PDFViewerActivity;
import com.telvanix.activity.TopupActivity;
import com.telvanix.activity.TransactionDetailsActivity;
import com.telvanix.database.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.Duration;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.telvanix.Harness.text;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatementTest {

    /**
     * Kept from setUp so tests can read a member's balance, seed orders and change a record before
     * the screen loads it.
     */
    private StandInServer server;
    /**
     * Set only by statement(), so every test that reads fragments or started intents from it must
     * call statement() first.
     */
    private DashboardActivity home;

    @Before
    public void setUp() throws Exception {
        server = Harness.setUp();
    }

    /** The member home, then the Statement entry. */
    private View statement(String card) throws Exception {
        // The card given here is the one whose statement the dashboard loads; the other session
        // values don't matter to these tests.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(card, "M", "K", "", "9123456780", "", "x");
        home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Harness.settle();
        Harness.tap(home.getWindow().getDecorView(), R.id.entryStatement);
        Harness.settle();
        return home.getWindow().getDecorView();
    }

    private static View row(View root, int list, int position) {
        return Harness.row((ListView) root.findViewById(list), position);
    }

    /** Calls the stand-in as the app does. */
    private static void call(String query) throws Exception {
        // The reply body is thrown away: only the backend's side effect, a new transaction on the
        // card, matters. The query is appended to the same base URL the app uses.
        new URL(URLString.url + query).openStream().close();
    }

    private static int rows(View root, int list) {
        ListView listView = (ListView) root.findViewById(list);
        // A list with no adapter yet counts as empty rather than throwing.
        return listView.getAdapter() == null ? 0 : listView.getAdapter().getCount();
    }

    @Test
    public void statementFollowsTheBalanceAndARowOpensItsDetails() throws Exception {
        // The balance is read before the three calls below change it, so the expected figure can
        // be derived from it.
        double balance = server.member("1234567812345678").get("balance").getAsDouble();
        // a payment, a top-up and a bank withdrawal made through the other parts are each a row
        call("AddRepurchase?dictsmartcard=1234567812345678&opcsmartcard=9000900090009000&amount=400");
        call("CardTopUpOnline?smartCard=1234567812345678&amount=750");
        call("BankWithdrawApi?smartcard=1234567812345678&amount=600.5");
        // an order placed through the shop part earns 1 % cashback
        JsonObject order = new JsonObject();
        order.addProperty("smartCard", "1234567812345678");
        order.addProperty("invoiceamt", 1000);
        server.table("shopOrders").add(order);
        View root = statement("1234567812345678");
        // Expected wallet balance is balance − 400 + 750 − 600.5, that is balance − 250.5,
        // formatted to two decimals as the screen shows it.
        String shown = String.format("%.2f", balance - 400 + 750 - 600.5);
        assertEquals(shown, text(root, R.id.wb));
        assertEquals(shown, text(root, R.id.current));
        // The cashback line is pinned as a fixed string, so it also depends on the server's seeded
        // data and not only on the order added above.
        assertEquals("135.50", text(root, R.id.cb));
        // Rows run newest first: row 0 is the withdrawal made last, row 1 the top-up, row 2 the
        // repurchase, and the opening balance is the final row.
        View newest = row(root, R.id.listLevel, 0);
        assertEquals("Bank Withdrawal", text(newest, R.id.type));
        // Debits and credits are formatted differently, one space after the minus and two after
        // the plus, and the test pins both spacings.
        assertEquals("- \u20b9600.50", text(newest, R.id.rs));
        // The newest row's running balance must equal the current wallet balance computed above.
        assertEquals("Avail. Bal \u20b9 : " + shown, text(newest, R.id.bal));
        assertEquals("Online Top-up", text(row(root, R.id.listLevel, 1), R.id.type));
        assertEquals("+  \u20b9750.00", text(row(root, R.id.listLevel, 1), R.id.rs));
        assertEquals("Repurchase", text(row(root, R.id.listLevel, 2), R.id.type));
        assertEquals("- \u20b9400.00", text(row(root, R.id.listLevel, 2), R.id.rs));
        int count = rows(root, R.id.listLevel);
        assertEquals("Opening Balance", text(row(root, R.id.listLevel, count - 1), R.id.type));
        assertEquals("+  \u20b93000.00", text(row(root, R.id.listLevel, count - 1), R.id.rs));

        // The click is handled inside the statement fragment, but the intent is recorded on home,
        // its hosting activity.
        row(root, R.id.listLevel, count - 1).findViewById(R.id.root).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TransactionDetailsActivity.class.getName(), next.getComponent().getClassName());
        TransactionDetailsActivity details = Robolectric.buildActivity(TransactionDetailsActivity.class, next).setup().get();
        Harness.settle();
        View d = details.getWindow().getDecorView();
        assertEquals("Opening Balance", text(d, R.id.type));
        assertEquals("01/10/2026", text(d, R.id.date));
        // The details screen shows the credit unformatted, as 3000, while the list row shows
        // 3000.00.
        assertEquals("3000", text(d, R.id.credit));

        // Adding money from the statement passes an amount of 0, which leaves the amount free to
        // type on the top-up screen.
        Harness.tap(root, R.id.addMoney);
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(TopupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("amt"));
    }

    @Test
    public void emptyCashbackAndWalletHideTheirLines() throws Exception {
        JsonObject vikram = server.member("9000900090009000");
        double balance = vikram.get("balance").getAsDouble();
        // Setting the balance to 0.5 is enough to hide the wallet line. The original value is put
        // back in finally, so the record is restored even if statement() throws.
        vikram.addProperty("balance", 0.5);
        View root;
        try {
            root = statement("9000900090009000");
        } finally {
            vikram.addProperty("balance", balance);
        }
        // For this card, both the cashback line and the wallet line are hidden rather than shown
        // with zero.
        assertEquals(View.GONE, root.findViewById(R.id.cbLay).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.wbLay).getVisibility());
    }

    @Test
    public void anUnreachableBackendLeavesTheStatementAsItWas() throws Exception {
        // With the backend unreachable, the screen is expected to keep its initial state. The
        // cashback text stays empty and its line visible, rather than being hidden as for an empty
        // figure; the finally restores reachability for the rest of the run.
        Harness.reachable(false);
        View root;
        try {
            root = statement("1234567812345678");
        } finally {
            Harness.reachable(true);
        }
        assertEquals("", text(root, R.id.cb));
        assertEquals(View.VISIBLE, root.findViewById(R.id.cbLay).getVisibility());
    }

    @Test
    public void tdsCertificatesOpenTheirPdfOrShowPending() throws Exception {
        View root = statement("1234567812345678");
        Harness.tap(root, R.id.claimTDS);
        Harness.settle();
        // the TDS list is added over the statement in the same container
        View tds = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // The two rows are one issued certificate with a PDF and one still pending.
        assertEquals(2, rows(tds, R.id.listLevel));
        View done = row(tds, R.id.listLevel, 0);
        assertEquals("2025-26", text(done, R.id.year));
        assertEquals("60.5", text(done, R.id.amount));
        done.findViewById(R.id.pdf).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), next.getComponent().getClassName());
        // The PDF address carries the session's card and the row's year as query parameters.
        assertTrue(next.getStringExtra("URL").endsWith("TdsCertificate.pdf?smartcard=1234567812345678&year=2025-26"));
        final PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class, next).setup().get();
        // The test waits until the viewer hides its wait view before going on.
        Harness.waitFor(() -> viewer.findViewById(R.id.wait).getVisibility() == View.GONE);

        View pending = row(tds, R.id.listLevel, 1);
        assertEquals("2026-27", text(pending, R.id.year));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.statsd).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.pdf).getVisibility());
        // performClick fires the listener even on a view that is GONE, so the null below shows the
        // pending row's handler itself starts nothing.
        pending.findViewById(R.id.pdf).performClick();
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void incomeListsEachPayIdWithItsChargesAndTheLevelTables() throws Exception {
        View root = statement("1234567812345678");
        Harness.tap(root, R.id.card);
        Harness.settle();
        View income = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // the pay-id spinner and the pay-id list both come up full, whichever reply came first
        assertEquals(3, ((Spinner) income.findViewById(R.id.selectYear)).getAdapter().getCount());
        assertEquals(3, rows(income, R.id.listPayid));
        View latest = row(income, R.id.listPayid, 0);
        assertEquals("PAY2611", text(latest, R.id.payid));
        // The figures hang together: gross 1900 − TDS 95 − admin 190 = 1615 in the balance column.
        assertEquals("1900", text(latest, R.id.GrandTotal));
        assertEquals("95", text(latest, R.id.tds));
        assertEquals("190", text(latest, R.id.admin));
        assertEquals("1615", text(latest, R.id.tableBal));
        // the level table: the spinner loads the chosen pay-id's levels once it is shown
        Harness.tap(income, R.id.levelTab);
        Harness.settle();
        Spinner payIds = (Spinner) income.findViewById(R.id.selectYear);
        // Index 1 is the second pay-id in the list. idleFor advances the main looper's clock by a
        // second, so work the spinner's selection posted with a delay gets to run.
        payIds.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Harness.settle();
        View levels = income.findViewById(R.id.LevelSection);
        assertEquals("PayID : PAY2610", text(levels, R.id.payid));
        assertEquals("700", text(income, R.id.distTotal));
        // The gross total is shown in the view with id smartcard.
        assertEquals("Total Gross Rs 1125.0", text(income, R.id.smartcard));

        // the level tab alone sums all pay-ids
        Harness.tap(income, R.id.payidTab);
        Harness.tap(income, R.id.levelTab);
        Harness.settle();
        assertEquals(View.VISIBLE, levels.getVisibility());
        assertEquals("PayID : All", text(levels, R.id.payid));
        assertEquals("1950", text(income, R.id.distTotal));
        assertEquals("900.0", text(income, R.id.refTotal));
    }

    @Test
    public void blogListsPostsWithLikesAndCircularsOpenTheirPdf() throws Exception {
        statement("1234567812345678");
        // The blog entry starts BlogActivity straight away, so the intent can be read without
        // settling first.
        Harness.tap(home.getWindow().getDecorView(), R.id.entryBlog);
        Intent next = shadowOf(home).getNextStartedActivity();
        BlogActivity blog = Robolectric.buildActivity(BlogActivity.class, next).setup().get();
        Harness.settle();
        View root = blog.getWindow().getDecorView();
        assertEquals("Blogs", text(root, R.id.inv));
        assertEquals(2, rows(root, R.id.list));
        View festive = row(root, R.id.list, 1);
        assertEquals("Festive offers", text(festive, R.id.title));
        assertEquals("2026-11-20", text(festive, R.id.date));
        // The like count is shown with its label, as in 2 Likes.
        assertEquals("2 Likes", text(festive, R.id.likes));

        Harness.tap(root, R.id.circular);
        Harness.settle();
        assertEquals("Circular", text(root, R.id.inv));
        // On the circular page, the header switches and the button that opened it is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.circular).getVisibility());
        View circulars = blog.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        View first = row(circulars, R.id.listLevel, 0);
        assertEquals("Year-end holidays", text(first, R.id.circSubject));
        first.findViewById(R.id.pdf).performClick();
        next = shadowOf(blog).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), next.getComponent().getClassName());
        // Each circular's PDF address ends with that circular's id.
        assertTrue(next.getStringExtra("URL").endsWith("Circular.pdf?id=1"));

        // Back undoes the circular page, bringing back the blog header and the circular button, so
        // the page is popped rather than left on top.
        blog.onBackPressed();
        Harness.settle();
        assertEquals("Blogs", text(root, R.id.inv));
        assertEquals(View.VISIBLE, root.findViewById(R.id.circular).getVisibility());
    }
}
