package com.telvanix;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The one test harness: starts the stand-in server once per JVM (which sets the proxy
 * properties), sets up Picasso's provider as the host does at app start, and waits for replies.
 */
public final class Harness {

    private Harness() {
    }

    /** Call from each test's @Before: the stand-in starts from its seed. */
    public static StandInServer setUp() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        Robolectric.setupContentProvider(PicassoProvider.class);
        return server;
    }

    /** Takes the stand-in out of reach (plain HTTP goes to a closed port), as with no connection, or back. */
    public static void reachable(boolean on) throws Exception {
        if (on) {
            System.setProperty("http.proxyPort", String.valueOf(StandInServer.start().port()));
        } else {
            ServerSocket closed = new ServerSocket(0);
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
            closed.close();
        }
    }

    /** Runs the main looper until the server has been quiet for a while and all replies are handled. */
    public static void settle() throws Exception {
        long start = System.currentTimeMillis();
        long deadline = start + 20000;
        StandInServer server = StandInServer.start();
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!server.busy() && System.currentTimeMillis() - Math.max(start, server.lastRequestMillis()) > 400) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** The text of the last toast, "" if none. */
    public static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        return text == null ? "" : text;
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the launcher's SplashActivity starts. */
    public static Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return shadowOf(splash).getNextStartedActivity();
    }

    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
