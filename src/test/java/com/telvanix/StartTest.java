/*
 * Robolectric tests of the launch and login flow, each starting from Harness.setUp(). The login
 * helper types a card number and password into a fresh LoginPageActivity and taps login. The tests
 * then check where the app goes next through the activity shadow's recorded intent, and what the
 * session holds. The launch tests instead seed a session, and for the offline case clear the
 * active network, before asking Harness.launch() which screen the app opens.
 */
package com.telvanix;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.telvanix.activity.DashboardActivity;
import com.telvanix.activity.NetworkIssueActivity;
import com.telvanix.database.IsPrime;
import com.telvanix.database.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.telvanix.Harness.launch;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Harness.setUp();
    }

    /**
     * Builds a new LoginPageActivity on every call, so repeated calls within one test never share
     * typed text. It returns the activity so the caller can read, from its shadow, what the login
     * tap started.
     */
    private LoginPageActivity login(String card, String password) throws Exception {
        LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class, launch()).setup().get();
        View root = login.getWindow().getDecorView();
        Harness.type(root, R.id.cardNo, card);
        Harness.type(root, R.id.password, password);
        Harness.tap(root, R.id.login);
        Harness.settle();
        return login;
    }

    @Test
    public void logInReachesTheMemberHome() throws Exception {
        LoginPageActivity login = login("1234567812345678", "secret123");
        // The shadow records started intents and hands back the next one, or null when nothing was
        // started; the refusal test relies on that null.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        Context context = RuntimeEnvironment.getApplication();
        // A successful login writes the member's card, first name and prime flag into local
        // storage, read back here through fresh SessionManager and IsPrime instances.
        assertEquals("1234567812345678", new SessionManager(context).getUserID());
        assertEquals("Asha", new SessionManager(context).getFirstName());
        assertEquals("yes", new IsPrime(context).getPrime());

        // The dashboard is built from the exact intent the login started, proving that intent is
        // enough for the dashboard to set itself up.
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        assertTrue(home.findViewById(R.id.container) != null);
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() throws Exception {
        LoginPageActivity login = login("1234567812345678", "wrong");
        // Harness.toast() is read straight after each attempt, so every assertion checks the
        // message of the attempt just made.
        assertEquals("Invalid Password", Harness.toast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // A card one digit off the seeded one gets past the password check's message and is
        // refused as an unknown card instead.
        login("1234567812345679", "secret123");
        assertEquals("Invalid Card No", Harness.toast());

        login("", "secret123");
        assertEquals("Please Enter Card No", Harness.toast());

        login("1234567812345678", "");
        assertEquals("Please Enter Password", Harness.toast());
        // After four refused attempts the stored user ID is still the empty string, so no refusal
        // writes a session.
        assertEquals("", new SessionManager(RuntimeEnvironment.getApplication()).getUserID());
    }

    @Test
    public void launchWhileLoggedInOpensTheMemberHome() {
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("1234567812345678", "Asha", "Rao", "", "9876543210", "", "secret123");
        // With a session already stored, the launch resolves straight to the dashboard and skips
        // the login page.
        assertEquals(DashboardActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void launchOfflineThenRetryReturnsHome() {
        Context context = RuntimeEnvironment.getApplication();
        new SessionManager(context).createLoginSession("1234567812345678", "Asha", "Rao", "", "9876543210", "", "secret123");
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how offline is simulated here, since ConnectivityManager then
        // reports no active network.
        shadowOf(manager).setActiveNetworkInfo(null);
        Intent next = launch();
        assertEquals(NetworkIssueActivity.class.getName(), next.getComponent().getClassName());

        NetworkIssueActivity issue = Robolectric.buildActivity(NetworkIssueActivity.class, next).setup().get();
        issue.findViewById(R.id.retry).performClick();
        // A retry while still offline starts nothing, leaving the user on the issue screen.
        assertNull(shadowOf(issue).getNextStartedActivity());

        // A connected Wi-Fi network is installed, so the next retry finds connectivity and, with
        // the stored session, opens the dashboard.
        shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        issue.findViewById(R.id.retry).performClick();
        assertEquals(DashboardActivity.class.getName(), shadowOf(issue).getNextStartedActivity().getComponent().getClassName());
    }
}
