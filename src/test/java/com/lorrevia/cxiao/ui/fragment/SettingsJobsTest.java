/*
 * Drives the settings screen, the login flow and the version check in Robolectric against a reset
 * StandIn, and checks the screens that follow and the account state left behind. openSettings,
 * waitForScreen and loginStatus are shared helpers: waitForScreen repeatedly takes the next
 * started activity's intent until there is one, and each next screen is built from that intent in
 * RouteActivity or its own activity. The version tests lower the installed versionCode and publish
 * a higher build on StandIn, and the start-up test moves the default time zone so that local time
 * reads noon, restoring it afterwards. The layout test checks, in window coordinates, that each
 * title bar sits right below the status bar and that the listed rows come in order.
 */
package com.lorrevia.cxiao.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;
import android.widget.EditText;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.model.UserRepository;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.LoginActivity;
import com.lorrevia.cxiao.ui.MainTabActivity;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.SplashActivity;
import com.lorrevia.cxiao.ui.VersionUpdateActivity;
import com.lorrevia.cxiao.ui.view.CXAlertDialog;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.viewmodel.LoginViewModel;
import com.lorrevia.cxiao.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Jobs 52 and 56: tab 3's settings change the password, log out to the login screen, and check
 * the version; a newer version on the stand-in opens the update screen from there and at start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CXApp.class)
public class SettingsJobsTest {

    @Before
    public void setUp() {
        // Every test starts from a reset StandIn, so a changed password or an unbound account does
        // not carry over to the next test.
        StandIn.reset();
    }

    @After
    public void settle() {
        // Pending work started by a test is settled before the next test begins.
        StandIn.settle();
    }

    /** Logs in and opens the settings from tab 3's title bar. */
    static Activity openSettings() {
        ProfileJobsTest.logIn("13800000001", "Teach@2026");
        MainTabMoreFragment more = ProfileJobsTest.openTab3();
        // The settings button is the right image button of tab 3's title bar.
        more.getView().findViewById(R.id.title_bar_right_img_btn).performClick();
        Intent intent = Shadows.shadowOf(more.requireActivity()).getNextStartedActivity();
        // Settings is a fragment hosted by RouteActivity, named by the route_fragment extra, so
        // the intent is checked before the screen is built from it.
        assertEquals(SettingsFragment.class.getName(), intent.getStringExtra("route_fragment"));
        Activity settings = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        // The screen counts as ready once its logout row exists; the wait gives up after 5 s.
        StandIn.idleUntil(() -> settings.findViewById(R.id.logout) != null, 5000);
        return settings;
    }

    static Intent waitForScreen(Activity from) {
        // A one-element array lets the lambda store the intent it found, because a lambda can only
        // use effectively final locals.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so every call takes a screen
        // only once; the wait is bounded at 20 s.
        StandIn.idleUntil(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null, 20000);
        return next[0];
    }

    static int loginStatus(String account, String password) {
        final Object[] result = new Object[1];
        // A new LoginViewModel sends the login, and the observer keeps the result's data once it
        // arrives.
        new LoginViewModel().login(account, password).getLiveData().observeForever(r -> result[0] = r.getData());
        StandIn.idleUntil(() -> result[0] != null, 10000);
        // The test below expects status 0 for the old password and 1 for the new one after the
        // change.
        return ((UserRepository.LoginResult) result[0]).getStatus();
    }

    @Test
    public void changePassword_logsOut_andTheNewPasswordLogsIn() {
        Activity settings = openSettings();
        settings.findViewById(R.id.change_pwd).performClick();
        // The change-password screen is built from the intent that the change_pwd row started.
        Activity change = Robolectric.buildActivity(RouteActivity.class, waitForScreen(settings)).setup().get();
        ((EditText) change.findViewById(R.id.edit_input_old_pwd)).setText("Teach@2026");
        ((EditText) change.findViewById(R.id.edit_input_new_personal_password)).setText("Chalk@2027");
        ((EditText) change.findViewById(R.id.edit_input_new_personal_password_again)).setText("Chalk@2027");
        change.findViewById(R.id.title_bar_right_btn).performClick();
        // A successful change ends the session, so the next screen started must be the login
        // screen.
        assertEquals(LoginActivity.class.getName(), waitForScreen(change).getComponent().getClassName());

        // Both logins go through the same view model as the app, so they check what StandIn now
        // accepts for this account.
        assertEquals(0, loginStatus("13800000001", "Teach@2026"));
        assertEquals(1, loginStatus("13800000001", "Chalk@2027"));
    }

    @Test
    public void wechat_isUnbound() {
        Activity settings = openSettings();
        PrefItemView wechat = settings.findViewById(R.id.wechat_bind);
        // The row's tag_data is TRUE once the bound state has loaded; unbinding is confirmed
        // through the dialog's positive button and must turn it FALSE.
        StandIn.idleUntil(() -> Boolean.TRUE.equals(wechat.getTag(R.id.tag_data)), 10000);
        wechat.performClick();
        ((CXAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil(() -> Boolean.FALSE.equals(wechat.getTag(R.id.tag_data)), 10000);
        // The row's texts must then include the not-bound label.
        assertTrue(StandIn.texts(wechat).contains(settings.getString(R.string.wx_not_bind)));
    }

    @Test
    public void logOut_clearsTheAccount_andOpensLogin() {
        // The IM client starts disconnected, as in a new process.
        io.rong.imlib.RongIMClient.getInstance().logout();
        Activity settings = openSettings();
        // Connected to push (the looper's clock runs the delayed connect).
        StandIn.idleUntil(() -> {
            // Every check advances the main looper by 100 ms, so that delayed work, such as the
            // push connect, gets to run.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A push user id that is not blank shows that the connection is up before logout is
            // tested.
            return !StringUtils.isBlank(AppComponent.get().getServices().getPreferences().getPushUserId());
        }, 10000);
        settings.findViewById(R.id.logout).performClick();
        ((CXAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), waitForScreen(settings).getComponent().getClassName());
        // The token is gone from AccountInfo, and the stored user info can no longer be loaded.
        assertNull(AccountInfo.getInstance().getToken());
        assertFalse(new UserRepository(RuntimeEnvironment.getApplication()).loadUserInfo());
        // The push connection ended with the account.
        assertEquals("", AppComponent.get().getServices().getPreferences().getPushUserId());
        // The next start opens the login screen.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), waitForScreen(splash).getComponent().getClassName());
    }

    @Test
    public void newerVersion_atStart_opensTheUpdateScreen() {
        // The package info of the running app is changed so that the installed build reads 5.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 5;
        // StandIn now offers build 6, which is higher than the installed 5.
        StandIn.server().publishVersion("1.2.0", 6, "11", "Faster feeds");
        // The start check runs once a day from 06:00 local time: the test's clock shows noon.
        TimeZone zone = TimeZone.getDefault();
        // The UTC hour h gives an offset of 12 - h, so local time becomes noon: at 15:00 UTC the
        // zone is "GMT-3"; at 00:00 UTC it is "GMT+12".
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // %+d always writes a sign, so an offset of 0 gives "GMT+0".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - hour)));
        try {
            ProfileJobsTest.logIn("13800000001", "Teach@2026");
            // The main screen is built from the app's own main intent after login, as at start.
            Intent intent = AppComponent.get().createMainIntent(RuntimeEnvironment.getApplication());
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
            Intent update = waitForScreen(main);
            assertEquals(VersionUpdateActivity.class.getName(), update.getComponent().getClassName());
        } finally {
            // The default time zone is JVM-wide, so it is put back even if the test fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void newerVersion_opensTheUpdateScreen() {
        // The installed build is 5; the stand-in publishes build 6 as a forced update.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 5;
        StandIn.server().publishVersion("1.2.0", 6, "12", "Faster feeds");

        Activity settings = openSettings();
        settings.findViewById(R.id.version).performClick();
        Intent update = waitForScreen(settings);
        assertEquals(VersionUpdateActivity.class.getName(), update.getComponent().getClassName());

        // Setting up the update activity shows its dialog, and the test reads that dialog through
        // ShadowDialog.
        Robolectric.buildActivity(VersionUpdateActivity.class, update).setup();
        CXAlertDialog dialog = (CXAlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // A forced update cannot be put off.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    /**
     * Tab 0, settings, the card's balance, a notice form and the first-login avatar step: the title
     * bar's content right below the status bar, then the rows in order.
     */
    @Test
    public void screens_showTheirTitleBarBelowTheStatusBarThenTheirRowsInOrder() {
        Activity settings = openSettings();
        // Settings must show its title, then the change-password row, then the version row, top to
        // bottom.
        assertShownInOrder(settings, R.id.title_text, R.id.change_pwd, R.id.version);

        MainTabMoreFragment more = ProfileJobsTest.openTab3();
        View tab0 = StandIn.tab0().requireView();
        assertShownInOrder(tab0, R.id.title_text, R.id.recycler_view);
        // A second call with only the right button checks the bar alignment for that button on its
        // own.
        assertShownInOrder(tab0, R.id.title_bar_right_img_btn);
        StandIn.idleUntil(() -> more.getView().findViewById(R.id.recharge) != null, 10000);
        more.getView().findViewById(R.id.recharge).performClick();
        Activity balance = Robolectric.buildActivity(RouteActivity.class, waitForScreen(more.requireActivity())).setup().get();
        // The balance screen loads asynchronously, so the checks wait until StandIn's balance of
        // 126.50 is shown.
        StandIn.idleUntil(() -> StandIn.texts(balance.findViewById(R.id.balance_text)).toString().contains("126.50"), 10000);
        assertShownInOrder(balance, R.id.title_text, R.id.balance_text, R.id.recycler_view);

        Intent notice = RouteActivity.createIntent(RuntimeEnvironment.getApplication(), PublishNotificationFragment.class);
        notice.putExtra("app_type", "1003");
        // The notice form is checked with its title bar's right button first, then the send-to
        // row.
        assertShownInOrder(Robolectric.buildActivity(RouteActivity.class, notice).setup().get(),
                R.id.title_bar_right_btn, R.id.send_to);

        // This account's login leads on to the avatar step of a first login, which is the last
        // screen checked.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandIn.idleUntil(() -> login.findViewById(R.id.login) != null, 5000);
        ((EditText) login.findViewById(R.id.account)).setText("13800000004");
        ((EditText) login.findViewById(R.id.password)).setText("Start@2026");
        login.findViewById(R.id.login).performClick();
        Activity avatar = Robolectric.buildActivity(RouteActivity.class, waitForScreen(login)).setup().get();
        assertShownInOrder(avatar, R.id.title_bar_right_btn, R.id.view_process_line, R.id.txt_string_head);
    }

    private static void assertShownInOrder(Activity screen, int... ids) {
        // Checks the activity's whole decor view, so that the status bar insets apply.
        assertShownInOrder(screen.getWindow().getDecorView(), ids);
    }

    /**
     * The title bar's content starts where the status bar ends (no action bar, no second gap); each
     * view lies below the one before (the first by its middle), within its parent's padding.
     */
    private static void assertShownInOrder(View screen, int... ids) {
        // Runs pending layout on the main looper, so that positions and sizes are final before
        // they are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Only the top inset of the status bar is used; with no status bar the assertion below
        // fails.
        int statusBar = screen.getRootWindowInsets().getInsets(WindowInsets.Type.statusBars()).top;
        View bar = screen.findViewById(R.id.title_bar);
        assertTrue("no status bar", statusBar > 0);
        // The bar may reach up under the status bar, but its top plus its top padding must land
        // exactly on the status bar's bottom: for example, a bar at 0 with padding 24 under a
        // 24-pixel status bar.
        assertEquals("title bar content below the status bar", statusBar, topOf(bar) + bar.getPaddingTop());
        // The first view is compared with the status bar's bottom; every later view is compared
        // with the bottom of the view before it.
        int above = statusBar;
        for (int i = 0; i < ids.length; i++) {
            View v = screen.findViewById(ids[i]);
            View parent = (View) v.getParent();
            int middle = topOf(v) + v.getHeight() / 2;
            String name = screen.getResources().getResourceEntryName(ids[i]);
            // The bar centres its own views in its whole height, the status bar's padding included.
            assertTrue(name + " under the view above it", (i == 0 ? middle : topOf(v)) >= above);
            // The view's middle must lie below its parent's padded top and above the parent's
            // bottom edge, so that it is not cut off.
            assertTrue(name + " cut off", middle >= topOf(parent) + parent.getPaddingTop()
                    && middle < topOf(parent) + parent.getHeight());
            // The next view must start at or below this view's bottom.
            above = topOf(v) + v.getHeight();
        }
    }

    private static int topOf(View v) {
        int[] at = new int[2];
        // getLocationInWindow gives window coordinates, so views in different parents can be
        // compared by their y values.
        v.getLocationInWindow(at);
        return at[1];
    }
}
