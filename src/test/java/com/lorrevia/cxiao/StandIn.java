package com.lorrevia.cxiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.UserRepository;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.server.StandInServer;
import com.lorrevia.cxiao.ui.MainTabActivity;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.fragment.FeedsFragment;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.viewmodel.LoginViewModel;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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
     * a new one, so no broadcast of its own reloads a screen of an earlier test. A test of another
     * graphics mode runs in another Robolectric sandbox, with its own server: cxiao.server.url
     * names this one again. The device gets a phone's 24dp status bar, which Robolectric leaves out
     * unless asked (its SystemUi, not public in 4.18.1): the app lays its title bars out under it.
     */
    public static StandInServer reset() {
        StandInServer s = server();
        try {
            Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
            java.lang.reflect.Field standard = systemUi.getDeclaredField("STANDARD_STATUS_BAR");
            java.lang.reflect.Method display = systemUi.getDeclaredMethod("systemUiForDefaultDisplay");
            java.lang.reflect.Method behavior = systemUi.getDeclaredMethod("setStatusBarBehavior", standard.getType());
            standard.setAccessible(true);
            display.setAccessible(true);
            behavior.setAccessible(true);
            behavior.invoke(display.invoke(null), standard.get(null));
            java.lang.reflect.Field instance = androidx.localbroadcastmanager.content.LocalBroadcastManager.class
                    .getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            s.reset();
            System.setProperty(StandInServer.URL_PROPERTY, s.baseUrl());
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

    /** Waits up to 20 s for the condition, letting the main looper's clock run (lists reload 300 ms after a change). */
    public static void idle(final Callable<Boolean> condition) {
        idleUntil(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        }, 20000);
    }

    /** Logs in through LoginViewModel, the request the login screen makes, and waits for its answer. */
    public static void login(String account, String password) {
        final List<Resource<UserRepository.LoginResult>> got = new ArrayList<>();
        new LoginViewModel().login(account, password).getLiveData()
                .observeForever(new Observer<Resource<UserRepository.LoginResult>>() {
                    @Override
                    public void onChanged(Resource<UserRepository.LoginResult> r) {
                        got.add(r);
                    }
                });
        idle(() -> !got.isEmpty() && got.get(got.size() - 1).getData() != null);
    }

    /** Tab 0 of a new main screen. */
    public static FeedsFragment tab0() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedsFragment) {
                return (FeedsFragment) f;
            }
        }
        throw new AssertionError("no tab 0");
    }

    /** The laid-out card of the feed, or null. */
    public static View cardOf(CXRecyclerView list, String feedId) {
        if (list.getAdapter() == null) {
            return null;
        }
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag(R.id.tag_data);
            if (tag instanceof AFeed && feedId.equals(((AFeed) tag).getFeedId())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Lays the list out on a tall page, so that every row has its view. */
    public static void layOut(CXRecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** Starts the screen the intent names in RouteActivity. */
    public static FragmentActivity open(Intent intent) {
        FragmentActivity a = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Starts the screen the activity just started for a result. */
    public static FragmentActivity forResult(Activity from) {
        return open(Shadows.shadowOf(from).getNextStartedActivityForResult().intent);
    }

    /** The position of the member with the name in the list, or -1. */
    public static int member(CXRecyclerView list, String name) {
        if (list.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Object o = list.getItemAt(i);
            if (o instanceof AGroupMember && name.equals(((AGroupMember) o).getUserName())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row of the showing action sheet that carries the text. */
    public static void tapSheetItem(String text) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> rows = new ArrayList<>();
        root.findViewsWithText(rows, text, View.FIND_VIEWS_WITH_TEXT);
        Assert.assertTrue("no sheet item " + text, !rows.isEmpty());
        View row = rows.get(0);
        while (row.getId() != R.id.action_sheet_item) {
            row = (View) row.getParent();
        }
        row.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts the JSON to the stand-in's URL, with the token when one is given, and answers its whole reply. */
    public static JsonObject call(String url, String token, String json) throws IOException {
        Request.Builder b = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            b.header("token", token);
        }
        try (Response resp = new OkHttpClient().newCall(b.build()).execute()) {
            return new JsonParser().parse(resp.body().string()).getAsJsonObject();
        }
    }

    /** The token the stand-in gives the account at login. */
    public static String token(String account, String password) throws IOException {
        return call(server().loginUrl(), null, "{\"account\":\"" + account + "\",\"password\":\"" + password + "\"}")
                .getAsJsonObject("body").get("token").getAsString();
    }

    /** Posts the JSON to the path as the account; answers the body of the reply, which must be a success. */
    public static JsonObject post(String account, String password, String path, String json) throws IOException {
        JsonObject reply = call(server().baseUrl() + path, token(account, password), json);
        Assert.assertEquals(reply.toString(), "1", reply.get("code").getAsString());
        return reply.getAsJsonObject("body");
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
