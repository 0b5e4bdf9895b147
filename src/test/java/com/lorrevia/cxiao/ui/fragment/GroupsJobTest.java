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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrevia.cxiao.ui.LoginActivity;
import com.lorrevia.cxiao.ui.MainTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Tab 2: a teacher's classes and groups, one opened, and its members. */
@RunWith(RobolectricTestRunner.class)
public class GroupsJobTest {

    @Before
    public void setUp() {
        StandIn.reset();
        System.setProperty("cxiao.server.log", "true");
    }

    /** Logs in on the login screen and opens the main screen on tab 2 (classes and groups). */
    static MainTabManageFragment loginToTab2(String account, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandIn.idleUntil(() -> login.findViewById(R.id.login) != null, 5000);
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        final Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, 40000);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> tabs = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(tabs, main.getString(R.string.main_tab_manage),
                View.FIND_VIEWS_WITH_TEXT);
        View tab = tabs.get(0);
        while (tab.getId() != R.id.main_tab_tab_layout_item) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return find(main, MainTabManageFragment.class);
    }

    static <F extends Fragment> F find(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity.getSupportFragmentManager().getFragments());
    }

    static <F extends Fragment> F open(Intent intent, Class<F> type) {
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return find(activity, type);
    }

    static List<?> groups(CXRecyclerView list) {
        return list.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    @Test
    public void teacherSeesClassesAndGroupsAndOpensMembers() {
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

        tab.onItemClick3(tab.recyclerView, null, classAt);
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        final GroupDirectoryFragment dir = open(next, GroupDirectoryFragment.class);
        assertEquals("101", dir.group.getGroupNo());
        dir.groupInfoHeader.performClick();
        next = shadowOf(dir.getActivity()).getNextStartedActivity();
        assertNotNull(next);
        GroupMemberListFragment members = open(next, GroupMemberListFragment.class);
        assertNotNull(members);
    }
}
