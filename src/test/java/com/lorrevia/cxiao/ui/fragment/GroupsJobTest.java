/*
 * Robolectric tests that drive a teacher's tab 2 against the StandIn server, from the real login
 * screen to a class's members, info, apps and feed, and to creating a class. Each screen after the
 * first is reached by taking the intent the previous one started and building a RouteActivity from
 * it (open), then locating the fragment of the wanted type (find). getNextStartedActivity removes
 * the intent it returns, so each one is read once, right after the tap that started it. The static
 * helpers loginToTab2, find, open and pick are package-visible so other tests can share them.
 * Every test runs between StandIn.reset() and StandIn.settle().
 */
package com.lorrevia.cxiao.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.bean.base.AApp;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.SimpleItemAdapter;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.LoginActivity;
import com.lorrevia.cxiao.ui.MainTabActivity;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.TabPagerAdapter;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.popup.ClassItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tab 2: a teacher's classes and groups, one opened with its members and info; a class created
 * from the tab's menu (refused without a name) then lists.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsJobTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @After
    public void settle() {
        // JUnit runs this after every test, whether it passed or failed.
        StandIn.settle();
    }

    /** Logs in on the login screen and opens the main screen on tab 2 (classes and groups). */
    static MainTabManageFragment loginToTab2(String account, String password) {
        // setup() takes the activity through create, start and resume; the login button is then
        // waited for, up to 5 s, in case the form appears later.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandIn.idleUntil(() -> login.findViewById(R.id.login) != null, 5000);
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The click sends the login request; the answer arrives off the test thread, so the next
        // started activity is polled for.
        login.findViewById(R.id.login).performClick();
        // A one-slot array lets the lambda keep the intent it pops: a second
        // getNextStartedActivity call would return null.
        final Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, 40000);
        // The started intent becomes the main screen; idling the main looper runs its posted
        // fragment transactions before fragments are searched.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> tabs = new ArrayList<>();
        // The tab's label matches only its text view, which sits inside the tab item, so the
        // search climbs from it to the ancestor with the item id, the view that takes the click.
        // get(0) throws if no view shows the label.
        main.getWindow().getDecorView().findViewsWithText(tabs, main.getString(R.string.main_tab_manage),
                View.FIND_VIEWS_WITH_TEXT);
        View tab = tabs.get(0);
        while (tab.getId() != R.id.main_tab_tab_layout_item) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab click adds the manage fragment, which is looked up after the looper has run the
        // transaction.
        return find(main, MainTabManageFragment.class);
    }

    /**
     * Returns the first fragment of the given type among those added to the activity's own
     * fragment manager; child fragments nested inside them are not searched. Throws an
     * AssertionError listing the fragments present when none matches.
     */
    static <F extends Fragment> F find(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity.getSupportFragmentManager().getFragments());
    }

    /**
     * Builds a RouteActivity from a started intent, as the app would on startActivity, runs
     * pending work, and returns the fragment of the wanted type in it.
     */
    static <F extends Fragment> F open(Intent intent, Class<F> type) {
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return find(activity, type);
    }

    /**
     * The list's data, or an empty list while no adapter is set yet, so polling before the first
     * load neither throws nor matches.
     */
    static List<?> groups(CXRecyclerView list) {
        return list.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    /** (On a phone 640dp high, so that the member list shows its second letter's rows too.) */
    @Test
    @Config(qualifiers = "h640dp")
    public void teacherSeesClassesAndGroupsAndOpensMembers() {
        // Waits for at least three groups, then notes every name and the index of group 101;
        // classAt stays -1 if that group is missing.
        final MainTabManageFragment tab = loginToTab2("13800000001", "Teach@2026");
        StandIn.idleUntil(() -> groups(tab.recyclerView).size() >= 3, 10000);
        List<String> names = new ArrayList<>();
        int classAt = -1;
        for (int i = 0; i < groups(tab.recyclerView).size(); i++) {
            AGroup g = (AGroup) tab.recyclerView.getItemAt(i);
            names.add(g.getName());
            if ("101".equals(g.getGroupNo())) {
                classAt = i;
            }
        }
        assertTrue(names.toString(), names.contains("Class 1, Grade 3") && names.contains("Grade 3 teachers"));

        // The row tap is replayed by calling the click handler with the row's position; the item
        // view is not used, so null is passed.
        tab.onItemClick3(tab.recyclerView, null, classAt);
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        final GroupDirectoryFragment dir = open(next, GroupDirectoryFragment.class);
        assertEquals("101", dir.group.getGroupNo());
        // The directory's header starts the member list.
        dir.groupInfoHeader.performClick();
        next = shadowOf(dir.getActivity()).getNextStartedActivity();
        assertNotNull(next);
        GroupMemberListFragment members = open(next, GroupMemberListFragment.class);
        View screen = members.getActivity().getWindow().getDecorView();
        StandIn.idleUntil(() -> StandIn.texts(screen).contains("Liu Yang"), 10000);
        assertTrue(StandIn.texts(screen).contains("Chen Jing"));
        List<String> tabs = new ArrayList<>();
        // Titles come from the pager adapter, one per page.
        for (int i = 0; i < members.viewPager.getAdapter().getCount(); i++) {
            tabs.add(String.valueOf(members.viewPager.getAdapter().getPageTitle(i)));
        }
        assertTrue(tabs.toString(), tabs.containsAll(Arrays.asList("Teacher", "Parent", "Student", "Teams")));
        // The tab strip names each role: the parents' tab lists Zhao Lei, whose row opens his page.
        assertEquals(tabs.size(), members.tabLayout.getTabCount());
        members.tabLayout.getTabAt(tabs.indexOf("Parent")).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the tab click the pager's current page is the parents' page; its fragment is taken
        // from the adapter at that index.
        final GroupMemberTabFragment parents = (GroupMemberTabFragment) ((TabPagerAdapter) members.viewPager.getAdapter())
                .getItem(members.viewPager.getCurrentItem());
        // StandIn.member gives the row's position, negative while the name is not listed.
        StandIn.idleUntil(() -> StandIn.member(parents.recyclerView, "Zhao Lei") >= 0, 10000);
        parents.onItemClick3(parents.recyclerView, null, StandIn.member(parents.recyclerView, "Zhao Lei"));
        final PersonInfoFragment zhao = open(shadowOf(members.getActivity()).getNextStartedActivity(), PersonInfoFragment.class);
        StandIn.idleUntil(() -> StandIn.texts(zhao.getView()).contains("13800000002"), 10000);

        // The title bar's group icon opens the class's info.
        dir.getActivity().findViewById(R.id.title_bar_right_img_btn).performClick();
        // The directory's activity is still open, so the info screen's intent is read from it, not
        // from the member screens.
        ClassInfoFragment info = open(shadowOf(dir.getActivity()).getNextStartedActivity(), ClassInfoFragment.class);
        View infoScreen = info.getActivity().getWindow().getDecorView();
        // The campus name arrives with the loaded group, so it is awaited before the class name is
        // checked.
        StandIn.idleUntil(() -> StandIn.texts(infoScreen).contains("Main campus"), 10000);
        assertTrue(StandIn.texts(infoScreen).toString(), StandIn.texts(infoScreen).contains("Class 1, Grade 3"));
    }

    @Test
    public void teacherCreatesAClass_thatThenLists_butNotWithoutAName() {
        final MainTabManageFragment tab = loginToTab2("13800000001", "Teach@2026");
        StandIn.idleUntil(() -> groups(tab.recyclerView).size() >= 3, 10000);
        // The create-class menu entry is built with the same label and icon the tab's menu uses
        // and passed to the click handler.
        tab.onItemClick(0, new ClassItem(tab.getString(R.string.create_class), R.drawable.class_icon));
        final GroupSelectFragment schools = open(shadowOf(tab.getActivity()).getNextStartedActivity(), GroupSelectFragment.class);
        // Group type "2" is the class type; the create request sends the same type.
        assertEquals("2", schools.groupType);
        // The one school where classes may be created opens by itself.
        final Intent[] next = new Intent[1];
        // With one school allowed, the select screen starts the form by itself, so its intent is
        // polled for, not clicked for.
        StandIn.idleUntil(() -> (next[0] = shadowOf(schools.getActivity()).getNextStartedActivity()) != null, 10000);
        final GroupMemberFragment create = open(next[0], GroupMemberFragment.class);

        // No name: refused before any request.
        create.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        // With the name empty the title button only shows the hint toast.
        assertEquals(create.getString(R.string.hint_should), ShadowToast.getTextOfLatestToast());

        // Each preference starts a pick list; pick replays it and returns the chosen row as the
        // activity result.
        create.campusNamePref.performClick();
        pick(create, "North campus");
        create.gradeTypePref.performClick();
        pick(create, "Grade 2");
        assertEquals("North campus", create.campusNamePref.getValue());
        ((TextView) create.namePref.findViewById(R.id.value)).setText("Class 2, Grade 2");
        create.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        StandIn.idleUntil(() -> create.getActivity().isFinishing(), 10000);

        // The list reloads 300 ms after the create broadcast: let the looper's clock run.
        StandIn.idleUntil(() -> {
            // Each poll moves the looper's clock 100 ms, so the 300 ms reload delay has passed
            // after about three polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Object g : groups(tab.recyclerView)) {
                if ("Class 2, Grade 2".equals(((AGroup) g).getName())) {
                    return true;
                }
            }
            return false;
        }, 10000);
    }

    /** A class's directory lists the class's apps; an app opens the class's feed of it. */
    @Test
    public void aClassDirectoryListsItsApps_andOpensTheClassFeed() {
        final MainTabManageFragment tab = loginToTab2("13800000001", "Teach@2026");
        StandIn.idleUntil(() -> groups(tab.recyclerView).size() >= 3, 10000);
        // Walks the list until group 101, whose position is passed to the click handler.
        int classAt = 0;
        while (!"101".equals(((AGroup) tab.recyclerView.getItemAt(classAt)).getGroupNo())) {
            classAt++;
        }
        tab.onItemClick3(tab.recyclerView, null, classAt);
        final GroupDirectoryFragment dir = open(shadowOf(tab.getActivity()).getNextStartedActivity(), GroupDirectoryFragment.class);
        final List<String> apps = new ArrayList<>();
        StandIn.idleUntil(() -> {
            // The list is rebuilt on each poll so apps loaded between polls are not counted twice.
            apps.clear();
            for (Object app : dir.adapter.getData()) {
                apps.add(((AApp) app).getName());
            }
            return apps.contains("Notice");
        }, 10000);
        assertTrue(apps.toString(), apps.containsAll(Arrays.asList("Share", "Homework", "Leave-school release")));

        // The app's index in the collected names equals its position in the adapter, since both
        // follow getData() order.
        dir.onItemClick3(dir.recyclerView, null, apps.indexOf("Notice"));
        FeedFragment feed = open(shadowOf(dir.getActivity()).getNextStartedActivity(), FeedFragment.class);
        View screen = feed.getActivity().getWindow().getDecorView();
        StandIn.idleUntil(() -> StandIn.texts(screen).contains(
                "The parent meeting of Class 1, Grade 3 is on Friday at 16:00 in room 204."), 10000);
    }

    /** Opens the pick list the host just started, taps the named row and hands the result back. */
    static void pick(Fragment host, String name) {
        // The host has just started the pick list; its intent is kept so the result can be matched
        // to it.
        Intent request = shadowOf(host.getActivity()).getNextStartedActivity();
        final BaseSimpleItemFragment list = open(request, BaseSimpleItemFragment.class);
        StandIn.idleUntil(() -> groups(list.recyclerView).size() > 0, 10000);
        int at = -1;
        // Scans every row; with duplicate names the last matching position wins.
        for (int i = 0; i < groups(list.recyclerView).size(); i++) {
            if (name.equals(((SimpleItemAdapter) groups(list.recyclerView).get(i)).getName())) {
                at = i;
            }
        }
        assertTrue(name + " not listed", at >= 0);
        // The row tap makes the list set its result intent.
        list.onItemClick3(list.recyclerView, null, at);
        // receiveResult delivers that result to the host as if the list had finished, and idling
        // lets the host apply it to its preference.
        shadowOf(host.getActivity()).receiveResult(request, Activity.RESULT_OK,
                shadowOf(list.getActivity()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
