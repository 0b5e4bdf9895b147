/*
 * Drives a teacher's Teams tab end to end under Robolectric. It logs in, opens class 101's
 * directory and member list, and moves to the last pager page. There it creates a team from two
 * picked students, renames it through the edit screen and deletes it from its detail page. Every
 * wait goes through StandIn.idleUntil with a 10000 bound. The teams helper also advances the main
 * looper 100 ms before each read, so delayed reloads have run. The helpers teams, find and
 * students each scan the rows GroupsJobTest.groups returns and keep only rows of the wanted type.
 */
package com.lorrevia.cxiao.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.TabPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A class's Teams tab: a team is created with two students, renamed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class TeamsJobTest {

    @Before
    public void setUp() {
        // Runs before each test; with StandIn.settle in the @After method, the two calls bracket
        // every test in this class.
        StandIn.reset();
    }

    @After
    public void settle() {
        StandIn.settle();
    }

    /** The team names the Teams tab lists, after letting its delayed reloads run. */
    static List<String> teams(GroupTeamListFragment list) {
        // Advancing the main looper's clock by 100 ms runs tasks posted with a delay inside that
        // window, so a reload scheduled shortly after a change has run before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> names = new ArrayList<>();
        for (Object o : GroupsJobTest.groups(list.recyclerView)) {
            // Rows that are not AGroup are skipped, so any header or other row type the list mixes
            // in never reaches the names.
            if (o instanceof AGroup) {
                names.add(((AGroup) o).getName());
            }
        }
        return names;
    }

    @Test
    public void teacherCreatesEditsAndDeletesATeam() {
        MainTabManageFragment tab = GroupsJobTest.loginToTab2("13800000001", "Teach@2026");
        // The scan below needs class 101 to be loaded, so this waits for at least three groups
        // before looking.
        StandIn.idleUntil(() -> GroupsJobTest.groups(tab.recyclerView).size() >= 3, 10000);
        AGroup clazz = null;
        for (Object g : GroupsJobTest.groups(tab.recyclerView)) {
            // If several rows had group number 101 the last one would win; if none did, clazz
            // would stay null going into createIntent.
            if ("101".equals(((AGroup) g).getGroupNo())) {
                clazz = (AGroup) g;
            }
        }
        GroupDirectoryFragment dir = GroupsJobTest.open(GroupDirectoryFragment.createIntent(tab.getContext(), clazz),
                GroupDirectoryFragment.class);
        dir.groupInfoHeader.performClick();
        // Clicking the header only records the started intent, and Robolectric does not launch it;
        // the intent is taken from the directory's activity and opened here.
        GroupMemberListFragment members = GroupsJobTest.open(shadowOf(dir.getActivity()).getNextStartedActivity(),
                GroupMemberListFragment.class);
        StandIn.idleUntil(() -> members.viewPager.getAdapter() != null, 10000);
        // The Teams page is taken to be the last one: with three pages, getCount is 3 and teamsAt
        // is 2, and the title check confirms the page there.
        int teamsAt = members.viewPager.getAdapter().getCount() - 1;
        assertEquals("Teams", members.viewPager.getAdapter().getPageTitle(teamsAt));
        members.viewPager.setCurrentItem(teamsAt, false);
        // setCurrentItem without smooth scroll switches at once, and idling lets the page's
        // fragment attach before the adapter's fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        GroupTeamListFragment list = (GroupTeamListFragment) ((TabPagerAdapter) members.viewPager.getAdapter())
                .getFragments().get(teamsAt);
        // Waits for the team that already exists and for the footer holding the add-team row,
        // which is clicked next.
        StandIn.idleUntil(() -> teams(list).contains("Reading team") && list.footerView != null, 10000);

        // Add a team: a name and two students of the class.
        list.footerView.findViewById(R.id.group_team_list_item_layout).performClick();
        TeamCreateFragment create = GroupsJobTest.open(shadowOf(list.getActivity()).getNextStartedActivity(),
                TeamCreateFragment.class);
        create.getActivity().findViewById(R.id.group_member_list_item_1_layout).performClick();
        // The pick intent is kept because receiveResult below must be keyed by the intent that
        // started the picker.
        Intent pickIntent = shadowOf(create.getActivity()).getNextStartedActivity();
        GroupMemberSelectFragment2 pick = GroupsJobTest.open(pickIntent, GroupMemberSelectFragment2.class);
        // Exactly two student rows are expected, and both go into the team.
        StandIn.idleUntil(() -> students(pick).size() == 2, 10000);
        // Adapter positions count header views but the students list does not: with one header,
        // data row 3 sits at adapter position 4.
        int headers = ((BaseQuickAdapter) pick.recyclerView.getAdapter()).getHeaderLayoutCount();
        for (int at : students(pick)) {
            pick.recyclerView.scrollToPosition(at + headers);
            // Scrolling to the row and idling lays it out, so findViewByPosition returns a view
            // for onItemClick3 instead of null.
            shadowOf(Looper.getMainLooper()).idle();
            pick.onItemClick3(pick.recyclerView, pick.recyclerView.getLayoutManager().findViewByPosition(at + headers), at);
        }
        pick.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        // Robolectric does not pass the picker's result back by itself, so the picker's result
        // intent is delivered to the create activity by hand; create.members must then hold the
        // two students.
        shadowOf(create.getActivity()).receiveResult(pickIntent, Activity.RESULT_OK,
                shadowOf(pick.getActivity()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, create.members.size());
        ((TextView) create.namePref.findViewById(R.id.value)).setText("Chess team");
        // The title bar's right button saves; the activity finishing marks the save as done, and
        // the list is then polled until the new name shows.
        create.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        StandIn.idleUntil(() -> create.getActivity().isFinishing(), 10000);
        StandIn.idleUntil(() -> teams(list).contains("Chess team"), 10000);
        AGroup team = null;
        // Same scan as find but keeping the last match; the team's group number is what the edit
        // intent needs.
        for (Object o : GroupsJobTest.groups(list.recyclerView)) {
            if (o instanceof AGroup && "Chess team".equals(((AGroup) o).getName())) {
                team = (AGroup) o;
            }
        }

        // Edit it as the team page's "modify" opens it: the name changes, the members stay.
        TeamCreateFragment edit = GroupsJobTest.open(TeamCreateFragment.createIntent(list.getContext(), clazz,
                team.getGroupNo()), TeamCreateFragment.class);
        // The screen loads the saved team after it opens, so both the old name and the two members
        // must be back before the name is overwritten.
        StandIn.idleUntil(() -> "Chess team".equals(edit.namePref.getValue()) && edit.members.size() == 2, 10000);
        ((TextView) edit.namePref.findViewById(R.id.value)).setText("Chess club");
        edit.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        StandIn.idleUntil(() -> edit.getActivity().isFinishing(), 10000);
        // Both conditions are checked so a list still showing the old name beside the new one does
        // not pass.
        StandIn.idleUntil(() -> teams(list).contains("Chess club") && !teams(list).contains("Chess team"), 10000);

        // Delete it from its page: the delete dialog's positive button.
        list.onItemClick3(list.recyclerView, null, GroupsJobTest.groups(list.recyclerView).indexOf(find(list, "Chess club")));
        // The row click, passed a null view and the row's index among the rows, starts the team
        // detail activity, which is opened from its recorded intent.
        TeamDetailFragment detail = GroupsJobTest.open(shadowOf(list.getActivity()).getNextStartedActivity(),
                TeamDetailFragment.class);
        assertEquals("Chess club", detail.teamGroup.getName());
        // The fragment's dialog handler is called directly with BUTTON_POSITIVE, as the dialog's
        // positive button would call it, without a dialog being shown.
        detail.onClick(null, DialogInterface.BUTTON_POSITIVE);
        StandIn.idleUntil(() -> !teams(list).contains("Chess club"), 10000);
        // The deletion must remove only the new team; the team that was there before stays listed.
        assertTrue(teams(list).contains("Reading team"));
    }

    /**
     * Returns the first AGroup row with exactly this name, or null when none matches.
     */
    static AGroup find(GroupTeamListFragment list, String name) {
        for (Object o : GroupsJobTest.groups(list.recyclerView)) {
            if (o instanceof AGroup && name.equals(((AGroup) o).getName())) {
                return (AGroup) o;
            }
        }
        return null;
    }

    /** Positions of the student rows in the picker. */
    static List<Integer> students(GroupMemberSelectFragment2 pick) {
        List<Integer> at = new ArrayList<>();
        List<?> rows = GroupsJobTest.groups(pick.recyclerView);
        // Indices are positions in the rows list, not adapter positions; the caller adds the
        // header count before scrolling or looking up views.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof AGroupMember) {
                at.add(i);
            }
        }
        return at;
    }
}
