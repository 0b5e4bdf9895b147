package com.lorrevia.cxiao;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevia.cxiao.server.StandInServer;

import org.robolectric.Shadows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The one server stand-in of a test JVM. The app's HTTP clients are built once per JVM on the
 * base URL they first read, so every test shares this server: call server() (it starts on a free
 * loopback port on first use and sets cxiao.server.url) and reset() in @Before.
 */
public final class StandIn {

    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = new StandInServer().start(0);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return server;
    }

    /**
     * Starts the server if needed and restores the seed's state. LocalBroadcastManager keeps one
     * instance for the JVM, with the receivers of every earlier test's screens: a test starts with
     * a new one, so no broadcast of its own reloads a screen of an earlier test.
     */
    public static StandInServer reset() {
        StandInServer s = server();
        try {
            java.lang.reflect.Field instance = androidx.localbroadcastmanager.content.LocalBroadcastManager.class
                    .getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            s.reset();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("stand-in seed did not load", e);
        }
        return s;
    }

    /** Runs the main looper until the condition holds; fails after timeoutMs. */
    public static void idleUntil(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError("interrupted");
            }
        }
    }

    /**
     * For @After: runs the main looper until the stand-in answers no call and nothing is left to
     * run, so that no late answer of this test lands in the next test's start.
     */
    public static void settle() {
        final int[] quiet = new int[1];
        idleUntil(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            quiet[0] = server().isIdle() && Shadows.shadowOf(Looper.getMainLooper()).isIdle() ? quiet[0] + 1 : 0;
            return quiet[0] >= 3;
        }, 10000);
    }

    /**
     * The texts of the visible TextViews under root, in layout order: each one's text, or its hint
     * while it has no text (empty ones left out).
     */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t == null || t.length() == 0) {
                t = ((TextView) v).getHint();
            }
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
