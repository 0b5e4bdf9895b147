/*
 * Drives password login end to end under Robolectric. Each test builds LoginActivity, fills the
 * form through the shared login helper, and follows the Intent it starts into RouteActivity or
 * MainTabActivity. Robolectric only records started activities, so every next screen is read from
 * the shadow's started-activity queue and built by hand. StandIn.reset before each test and
 * StandIn.settle after it bracket the shared server and app state, and asynchronous work is
 * awaited with StandIn.idleUntil on a condition lambda. StartJobTest reuses login to reach the
 * main screen.
 */
package com.lorrevia.cxiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.model.content.LoginSession;
import com.lorrevia.cxiao.model.dao.BadgeDao;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.fragment.FeedsFragment;
import com.lorrevia.cxiao.ui.fragment.FirstLoginAvatarFragment;
import com.lorrevia.cxiao.ui.fragment.MainTabManageFragment;
import com.lorrevia.cxiao.ui.fragment.MainTabMoreFragment;
import com.lorrevia.cxiao.ui.fragment.MessagesTabFragment;
import com.lorrevia.cxiao.ui.fragment.ProfileJobsTest;
import com.lorrevia.cxiao.ui.fragment.PublishJobsTest;
import com.lorrevia.cxiao.ui.view.CXAlertDialog;
import com.lorrevia.cxiao.ui.view.picker.BirthDayPicker;
import com.lorrevia.cxiao.ui.view.wheelview.WheelView;
import com.lorrevia.cxiao.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.cursor.DaoFactory;
import io.rong.imlib.RongIMClient;

/**
 * Job 2, log in with password: LoginActivity's LoginFragment -> LoginViewModel -> UserRepository
 * -> the server stand-in; then MainTabActivity with its four tabs and the "+" panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CXApp.class)
public class LoginJobTest {

    @Before
    public void setUp() {
        // Every test starts from StandIn.reset(); the first-login test needs its account still in
        // the first-login state, so no earlier test's login may carry over.
        StandIn.reset();
    }

    @After
    public void settle() {
        StandIn.settle();
    }

    /**
     * Types into the login form, taps login and waits for a toast or the next screen. The login
     * button takes one tap per 500 ms, so each tap waits that long first.
     */
    static Intent login(Activity activity, String account, String password) {
        try {
            // 550 clears the 500 ms tap limit by 50, so a second call on the same activity is not
            // dropped as a double tap.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            // An interrupted wait fails the test instead of going on, since a tap made too early
            // could be ignored.
            throw new AssertionError(e);
        }
        ((EditText) activity.findViewById(R.id.account)).setText(account);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        // Clearing toasts first makes the wait below react only to a toast raised by this tap, not
        // one left over from an earlier call.
        ShadowToast.reset();
        activity.findViewById(R.id.login).performClick();
        // The one-element arrays let the lambda keep a value, since captured locals must be
        // effectively final.
        final Intent[] next = new Intent[1];
        final Activity a = activity;
        // Stops at the first of two outcomes, a started screen or any toast.
        // getNextStartedActivity removes the Intent it returns, so it is kept in the array. When
        // only a toast appears the helper returns null, which the refusal test asserts.
        StandIn.idleUntil(() -> {
            next[0] = Shadows.shadowOf(a).getNextStartedActivity();
            return next[0] != null || ShadowToast.getLatestToast() != null;
        }, 10000);
        return next[0];
    }

    @Test
    public void refusals_showTheLoginMessages() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits until the login form's views exist, since the activity may attach its fragment
        // after setup.
        StandIn.idleUntil(() -> activity.findViewById(R.id.login) != null, 5000);

        // A blank account is refused before the password is looked at, with the account hint as
        // the toast.
        assertEquals(null, login(activity, "", "Teach@2026"));
        assertEquals(activity.getString(R.string.login_account_hint), ShadowToast.getTextOfLatestToast());

        // A password of only spaces counts as empty and gets the password hint.
        assertEquals(null, login(activity, "13800000001", "  "));
        assertEquals(activity.getString(R.string.login_password_hint), ShadowToast.getTextOfLatestToast());

        String invalid = activity.getString(R.string.login_invalid_account_or_password);
        // A wrong password and an unknown account, below, both give the same message, so the toast
        // never tells which part was wrong.
        assertEquals(null, login(activity, "13800000001", "wrong"));
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());

        assertEquals(null, login(activity, "13899999999", "Teach@2026"));
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstLogin_setsAvatarAndPassword_thenOpensMain() throws Exception {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandIn.idleUntil(() -> activity.findViewById(R.id.login) != null, 5000);

        // This account is in its first-login state, so login leads to RouteActivity rather than
        // MainTabActivity.
        Intent next = login(activity, "13800000004", "Start@2026");
        assertNotNull("no screen after login; toast: " + ShadowToast.getTextOfLatestToast(), next);
        assertEquals(RouteActivity.class.getName(), next.getComponent().getClassName());
        // The route screen is built from the returned Intent, and idling the main looper runs its
        // pending fragment transaction before the check.
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(route.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof FirstLoginAvatarFragment);
        // Not yet a saved login: the account waits for the first-login steps.
        LoginSession session = (LoginSession) DaoFactory.getDao(BadgeDao.class).findByKey("2").load();
        // Passes whether no session is stored or the stored one belongs to another account.
        assertTrue(session == null || !"13800000004".equals(session.getAccount()));

        // The avatar step shows the user, uploads the picked picture with the cached session.
        TextView name = route.findViewById(R.id.head_name);
        // The user's name arrives asynchronously, so the test waits for the text before comparing.
        StandIn.idleUntil(() -> name.length() > 0, 10000);
        assertEquals("Liu Yang", name.getText().toString());
        assertTrue(StandIn.texts(route.findViewById(R.id.content_frame)).contains("Maple Grove Primary School"));
        // No avatar yet: Next is refused.
        ShadowToast.reset();
        // Next is tapped with no avatar picked; the toast must be the avatar-needed message and no
        // screen may start.
        route.findViewById(R.id.title_bar_right_btn).performClick();
        assertEquals(route.getString(R.string.first_login_avatar_needed), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(route).getNextStartedActivity());
        // The property is set only around the avatar tap and cleared in finally, so it never
        // reaches another test.
        System.setProperty("easyphotos.files", PublishJobsTest.picture().getPath());
        try {
            ShadowToast.reset();
            // A width above zero shows layout gave the avatar a size, so the click below hits a
            // laid-out view.
            assertTrue("no avatar to tap", route.findViewById(R.id.avatar_head).getWidth() > 0);
            route.findViewById(R.id.avatar_head).performClick();
            StandIn.settle();
        } finally {
            System.clearProperty("easyphotos.files");
        }
        // Second Next, now with an avatar; the assert message carries any toast to explain a
        // missing screen.
        route.findViewById(R.id.title_bar_right_btn).performClick();
        Intent step = Shadows.shadowOf(route).getNextStartedActivity();
        assertNotNull("toast: " + ShadowToast.getTextOfLatestToast(), step);

        // No child: the password step, then the login screen again.
        RouteActivity pwd = Robolectric.buildActivity(RouteActivity.class, step).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // It draws the avatar step's progress line.
        assertEquals(route.findViewById(R.id.view_process_line).getHeight(), pwd.findViewById(R.id.view_process_line).getHeight());
        ((EditText) pwd.findViewById(R.id.edit_input_old_pwd)).setText("Start@2026");
        ((EditText) pwd.findViewById(R.id.edit_input_new_personal_password)).setText("Begin@2027");
        ((EditText) pwd.findViewById(R.id.edit_input_new_personal_password_again)).setText("Begin@2027");
        pwd.findViewById(R.id.title_bar_right_btn).performClick();
        final Intent[] back = new Intent[1];
        // The assignment inside the lambda both keeps the Intent and tests it.
        StandIn.idleUntil(() -> (back[0] = Shadows.shadowOf(pwd).getNextStartedActivity()) != null, 10000);
        // With no child to add, saving the password returns to the login screen.
        assertEquals(LoginActivity.class.getName(), back[0].getComponent().getClassName());

        // The new password opens the main screen.
        Activity again = Robolectric.buildActivity(LoginActivity.class, back[0]).setup().get();
        StandIn.idleUntil(() -> again.findViewById(R.id.login) != null, 5000);
        // The new password must now lead to MainTabActivity, not back to the first-login steps.
        Intent main = login(again, "13800000004", "Begin@2027");
        assertNotNull("toast: " + ShadowToast.getTextOfLatestToast(), main);
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        // The picked avatar was stored: tab 3 shows it.
        assertTrue(!StringUtils.isBlank(ProfileJobsTest.avatarOnTab3()));
    }

    /** The first-login child step's birthday picker: the 31st, then February, gives a February day. */
    @Test
    public void childBirthday_movedFromThe31stToFebruary_staysInFebruary() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The picker only needs an activity context; the login activity serves.
        BirthDayPicker picker = new BirthDayPicker(activity);
        java.util.Calendar day = java.util.Calendar.getInstance();
        // clear() zeroes the time fields, so only the date set next matters.
        day.clear();
        // The year set is a leap year, so February has 29 days and the 31st must be clamped to 29,
        // as asserted below.
        day.set(2020, java.util.Calendar.JANUARY, 31);
        picker.setTheDate(day.getTime());
        picker.show();
        WheelView month = picker.findViewById(R.id.month);
        // Index 1 is the month after January, as the February assertion expects.
        month.setCurrentIndex(1);
        // The scroll-finished callback is called directly because no real scroll happens; this is
        // where the picker recomputes the day for the new month.
        picker.onWheelScrollFinished(month);
        day.setTime(picker.getSelectedDate());
        assertEquals(java.util.Calendar.FEBRUARY, day.get(java.util.Calendar.MONTH));
        assertEquals(29, day.get(java.util.Calendar.DAY_OF_MONTH));
    }

    @Test
    public void kickedOffline_theDialogsOk_emptiesTheSessionToken() {
        // StandIn.login gives a logged-in state with a token without going through the form.
        StandIn.login("13800000001", "Teach@2026");
        assertTrue(!StringUtils.isBlank(AccountInfo.getInstance().getToken()));
        // A kick-offline answer stored its message and logged out; the login screen shows it.
        AppComponent.get().getStorage().getPrefsStore().setKickOfflineMsg("1");
        // LoginActivity finds the stored kick-offline message when it starts and shows a dialog
        // for it.
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandIn.idleUntil(() -> activity.findViewById(R.id.login) != null, 5000);
        // The cast fails the test if the latest dialog is not a CXAlertDialog.
        CXAlertDialog dialog = (CXAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the OK button posted before the token is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The token ends as an empty string, not null.
        assertEquals("", AccountInfo.getInstance().getToken());
    }

    /** (With native graphics, as StartApp runs the app.) */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void teacher_logsIn_andSeesTheMainScreen() {
        // The IM client starts disconnected, as in a new process.
        RongIMClient.getInstance().logout();
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandIn.idleUntil(() -> activity.findViewById(R.id.login) != null, 5000);
        // The login screen doesn't enable its back button, so none shows.
        assertEquals(View.GONE, activity.findViewById(R.id.title_bar_back).getVisibility());

        // A teacher account with no first-login steps goes straight to MainTabActivity.
        Intent next = login(activity, "13800000001", "Teach@2026");
        assertNotNull("no screen after login; toast: " + ShadowToast.getTextOfLatestToast(), next);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The login activity finishes itself, so back does not return to it.
        assertTrue(activity.isFinishing());

        // The account is cached in the database as the current session.
        LoginSession session = (LoginSession) DaoFactory.getDao(BadgeDao.class).findByKey("2").load();
        // A session is stored under key "2" for this account, unlike the first-login case.
        assertNotNull(session);
        assertEquals("13800000001", session.getAccount());

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        // The add tab turning visible marks the main screen as set up.
        StandIn.idleUntil(() -> main.addTabItem.getVisibility() == View.VISIBLE, 10000);
        // "+" opens the panel of apps.
        main.findViewById(R.id.add).performClick();
        // The panel's apps load asynchronously; "Notice" appearing shows they arrived.
        StandIn.idleUntil(() -> StandIn.texts(main.addPanelGrid).contains("Notice"), 10000);

        List<String> tabs = StandIn.texts(main.tabWidget);
        // The feeds tab is first; only the presence of the more tab is checked.
        assertEquals(main.getString(R.string.main_tab_feeds), tabs.get(0));
        assertTrue(tabs.contains(main.getString(R.string.main_tab_more)));
        List<androidx.fragment.app.Fragment> pages = ((com.lorrevia.cxiao.ui.base.TabPagerAdapter)
                main.viewPager.getAdapter()).getFragments();
        // The pager's four fragments run feeds, messages, manage, more, in that order.
        assertTrue(pages.get(0) instanceof FeedsFragment);
        assertTrue(pages.get(1) instanceof MessagesTabFragment);
        assertTrue(pages.get(2) instanceof MainTabManageFragment);
        assertTrue(pages.get(3) instanceof MainTabMoreFragment);
        // Each tab opens its page.
        for (int i = 3; i >= 0; i--) {
            // Going from the last page back to the first makes the pager create pages away from
            // its start page, not just neighbours; false skips the smooth scroll.
            main.viewPager.setCurrentItem(i, false);
            // Idling lets the pager attach the fragment before isAdded and getView are checked.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue("tab " + i, pages.get(i).isAdded() && pages.get(i).getView() != null);
        }

        // The push channel connected to the IM service with the token the server issued.
        StandIn.idleUntil(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, 5000);
        // The user id the IM client reports must match the one the server issued for this account.
        assertEquals("rc_u10001", RongIMClient.getInstance().getCurrentUserId());

        // The "+" panel shows the teacher's apps from the stand-in, not the parent's.
        List<String> apps = StandIn.texts(main.addPanelGrid);
        // "Homework" must be there and "Leave request" absent, which tells the teacher's app list
        // from the parent's.
        assertTrue(apps.toString(), apps.contains("Homework"));
        assertTrue(apps.toString(), !apps.contains("Leave request"));

        // An app picked there closes the panel over tab 0, and "+" opens it again.
        StandIn.idle(() -> main.isAnimatingOut);
        // The text match finds the inner view that shows "Notice"; the loop climbs to the ancestor
        // whose parent is the GridView, because performItemClick needs the item view itself.
        ArrayList<View> cells = new ArrayList<>();
        main.addPanelGrid.findViewsWithText(cells, "Notice", View.FIND_VIEWS_WITH_TEXT);
        View cell = cells.get(0);
        while (!(cell.getParent() instanceof GridView)) {
            cell = (View) cell.getParent();
        }
        ((GridView) cell.getParent()).performItemClick(cell, ((GridView) cell.getParent()).getPositionForView(cell), 0);
        StandIn.idle(() -> main.addPanelOverlay.getVisibility() == View.GONE);
        // ("+" takes one tap per 500 ms, so a tap too soon after the first is tapped again.)
        StandIn.idle(() -> {
            // Taps only while no animation is running, since a tap during one is not counted.
            if (!main.isAnimatingIn && !main.isAnimatingOut) {
                main.findViewById(R.id.add).performClick();
            }
            // Done once a tap has opened the panel again: it is visible and isAnimatingOut is set.
            return main.isAnimatingOut && main.addPanelOverlay.getVisibility() == View.VISIBLE;
        });
        // The panel's close button shows whole on the screen, and closes it.
        android.graphics.Rect shown = new android.graphics.Rect();
        // getGlobalVisibleRect is false for an unseen view, and a visible height equal to the full
        // height means the button is not clipped.
        assertTrue(main.addToggleButton.getGlobalVisibleRect(shown) && shown.height() > 0
                && shown.height() == main.addToggleButton.getHeight());
        main.addToggleButton.performClick();
        StandIn.idle(() -> main.addPanelOverlay.getVisibility() == View.GONE);
    }
}
