/*
 * Robolectric tests of the member home's business figures. Each test saves a login session for one
 * card, builds the home screen and lets its requests finish, then reads the counters, the level
 * table and the last toast. The first test also follows the income-statement entry into the report
 * screen that the home starts. Harness.setUp runs before each test, and the home helper must be
 * called after it.
 */
package com.telvanix;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.telvanix.activity.DashboardActivity;
import com.telvanix.activity.DownlineDetailsActivity;
import com.telvanix.database.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyBusinessTest {

    @Before
    public void setUp() throws Exception {
        Harness.setUp();
    }

    /**
     * Saves the session before the activity is built, because the home screen reads it when it is
     * created. settle lets the queued replies arrive. Idling the main looper for six seconds of
     * fake time then also runs any tasks the screen posted with a delay.
     */
    private DashboardActivity home(String card) throws Exception {
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(card, "M", "K", "", "9123456780", "", "x");
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Harness.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return home;
    }

    private static String text(DashboardActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads a TableLayout cell. row indexes the table's TableRow children and column indexes that
     * row's children, and each cell is cast to TextView.
     */
    private static String cell(TableLayout table, int row, int column) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void homeShowsTheTeamCountersBillingTableAndIncomeReport() throws Exception {
        // Vikram referred Asha, a prime member.
        DashboardActivity home = home("9000900090009000");
        assertEquals("1", text(home, R.id.team1));
        assertEquals("1", text(home, R.id.prime));
        assertEquals("0", text(home, R.id.payout));
        TableLayout table = (TableLayout) home.findViewById(R.id.refranceBillingTableLayout);
        // The table holds one level row plus the closing Total row.
        assertEquals(2, table.getChildCount());
        assertEquals("Level 1", cell(table, 0, 0));
        assertEquals("1", cell(table, 0, 1));
        assertEquals("Total", cell(table, 1, 0));
        assertEquals("1", text(home, R.id.totalCard));
        assertEquals("1", text(home, R.id.totalPrime));

        Harness.tap(home.getWindow().getDecorView(), R.id.incomeState);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("income", next.getStringExtra("key"));
        // The report screen is built from the very intent the home started, so the key extra
        // reaches it just as it would in the app.
        DownlineDetailsActivity report = Robolectric.buildActivity(DownlineDetailsActivity.class, next).setup().get();
        assertEquals("Income Statement", ((TextView) report.findViewById(R.id.inv)).getText().toString());
        String url = shadowOf((WebView) report.findViewById(R.id.webView)).getLastLoadedUrl();
        // The web view's last loaded address carries the session's card as smartCard, with All for
        // both month and year.
        assertTrue(url, url.endsWith("Monthly_Income_Statement?smartCard=9000900090009000&month=All&year=All"));
    }

    @Test
    public void payoutCountsIncomeNetOfChargesAndAnEmptyTeamSaysNoData() throws Exception {
        DashboardActivity home = home("1234567812345678");
        // Three pay-ids, gross 1210 + 1600 + 1900, less 10 % admin and 5 % TDS each.
        assertEquals("4003", text(home, R.id.payout));
        assertEquals("610", text(home, R.id.repurchase));
        assertEquals("0", text(home, R.id.team1));
        // An empty team is reported by this toast and leaves the billing table with no rows.
        assertEquals("No Date Found.", Harness.toast());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.refranceBillingTableLayout)).getChildCount());
    }
}
