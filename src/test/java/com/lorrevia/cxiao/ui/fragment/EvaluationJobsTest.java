/*
 * Robolectric tests that drive the class, student and team evaluation screens end to end. setUp
 * resets StandIn and logs a teacher in before every test, and settle runs after it; a test that
 * needs a parent logs in again and works as that user from then on. Screens are reached by
 * building a RouteActivity intent, or by taking the intent a screen has just started from its
 * shadow and opening it with GroupsJobTest.open. Every asynchronous step is awaited with
 * StandIn.idleUntil, which polls a condition for up to 10000 ms. Results are checked on screen, or
 * by querying the parent's feed through StandIn.post.
 */
package com.lorrevia.cxiao.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.bean.base.AEvaluation;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXRatingBar;
import com.lorrevia.cxiao.ui.viewmodel.LoginViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Class evaluation (1005), student evaluation (1001) and a team's evaluation list, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class EvaluationJobsTest {

    @Before
    public void setUp() {
        // The reset comes before the login, so each test begins from the same data whatever an
        // earlier test posted.
        StandIn.reset();
        login("13800000001", "Teach@2026");
    }

    @After
    public void settle() {
        StandIn.settle();
    }

    @Test
    public void teacherRatesAClassOnTheSchoolsItemsAndRemarksOnIt() {
        // "+" -> Class evaluation: the school offering the app is the only one, so its list opens.
        FragmentActivity select = app("1005");
        // started polls, because the list screen is started only after the group list has loaded,
        // not during setup.
        EvaluationFragment classes = GroupsJobTest.open(started(select), EvaluationFragment.class);
        // The list fills asynchronously, so the row's name is awaited before its index is looked
        // up; rows reads getData(), so the index is a data position.
        StandIn.idleUntil(() -> rows(classes.recyclerView.getAdapter()).contains("Class 1, Grade 3"), 10000);
        BaseQuickAdapter list = (BaseQuickAdapter) classes.recyclerView.getAdapter();
        // The handler is called directly with no child view; only the position from rows picks the
        // class, and the detail is started for a result.
        classes.onItemChildClick(list, null, rows(list).indexOf("Class 1, Grade 3"));
        // The detail was started for a result, so its intent comes from the for-result record; its
        // result code is passed back by hand further down.
        Intent detailIntent = shadowOf(classes.getActivity()).getNextStartedActivityForResult().intent;
        ClassEvaluationDetailFragment detail = GroupsJobTest.open(detailIntent, ClassEvaluationDetailFragment.class);
        // Item rows load after the screen opens; ratingBarOf only finds rows that are already
        // bound.
        StandIn.idleUntil(() -> rows(detail.recyclerView.getAdapter()).contains("Tidy classroom"), 10000);

        // Four stars for "Tidy classroom": a tap on its fourth star.
        CXRatingBar bar = ratingBarOf(detail, "Tidy classroom");
        // Stars are the bar's children in order from index 0, so index 3 is the fourth. With the
        // xxhdpi qualifier the density is 3.0, so the 24dp star checked next must be 72 px wide.
        View star = bar.getChildAt(3);
        // A star is as big as its 24dp picture, so a finger can touch it.
        assertEquals(Math.round(24 * star.getResources().getDisplayMetrics().density), star.getWidth());
        // The tap lands on the star's horizontal centre in the bar's coordinates; for example, a
        // star spanning 216 to 288 px is tapped at x = 252.
        tap(bar, (star.getLeft() + star.getRight()) / 2f);
        // The bar's tag is the row's AEvaluation, so the wait ends only once the saved rating of
        // "4.0" has been written back to it.
        StandIn.idleUntil(() -> "4.0".equals(((AEvaluation) bar.getTag()).getStarNum()), 10000);
        assertEquals(detail.getString(R.string.action_succeed), ShadowToast.getTextOfLatestToast());
        // The fourth star shows filled, the fifth empty.
        assertNotEquals(((ImageView) bar.getChildAt(3)).getDrawable().getConstantState(),
                ((ImageView) bar.getChildAt(4)).getDrawable().getConstantState());

        // The remark: the footer opens the remark page; an item is picked and a text written.
        View footer = detail.adapter.getFooterLayout().getChildAt(0);
        // The footer layout wraps the actual footer view, so its first child is passed to onClick.
        detail.onClick(footer);
        ClassRemarksFragment remarks = GroupsJobTest.open(shadowOf(detail.getActivity()).getNextStartedActivity(),
                ClassRemarksFragment.class);
        // Save is pressed before any item is picked, so the next line expects the item tip as a
        // toast.
        remarks.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        assertEquals(remarks.getString(R.string.class_evaluation_remarks_item_tip), ShadowToast.getTextOfLatestToast());
        remarks.remarksItem.performClick();
        Intent pickIntent = shadowOf(remarks.getActivity()).getNextStartedActivityForResult().intent;
        EvaluationListFragment items = GroupsJobTest.open(pickIntent, EvaluationListFragment.class);
        StandIn.idleUntil(() -> rows(items.recyclerView.getAdapter()).contains("Quiet study"), 10000);
        BaseQuickAdapter itemList = (BaseQuickAdapter) items.recyclerView.getAdapter();
        items.onItemChildClick(itemList, null, rows(itemList).indexOf("Quiet study"));
        // The picker and the remark page were built as separate activities, so the picker's result
        // intent is handed to onActivityResult directly, with request code 1001.
        remarks.onActivityResult(1001, Activity.RESULT_OK, shadowOf(items.getActivity()).getResultIntent());
        remarks.contentEdit.setText("Very calm during the reading hour.");
        remarks.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        // A successful save finishes the remark page, and that page then starts the remark list
        // read next.
        StandIn.idleUntil(() -> remarks.getActivity().isFinishing(), 10000);
        RemarkListFragment remarkList = GroupsJobTest.open(shadowOf(remarks.getActivity()).getNextStartedActivity(),
                RemarkListFragment.class);
        View screen = remarkList.getActivity().getWindow().getDecorView();
        StandIn.idleUntil(() -> StandIn.texts(screen).contains("Very calm during the reading hour."), 10000);

        // Back on the class list, the class shows the day's total.
        assertTrue(detail.onBackPressed());
        classes.onActivityResult(1010, shadowOf(detail.getActivity()).getResultCode(), null);
        // "4" is the day's total after one item was rated four stars.
        StandIn.idleUntil(() -> StandIn.texts(classes.recyclerView).contains("4"), 10000);
        // The total stands apart from the class's name, at the row's end.
        StandIn.layOut(classes.recyclerView);
        ArrayList<View> names = new ArrayList<>();
        classes.recyclerView.findViewsWithText(names, "Class 1, Grade 3", View.FIND_VIEWS_WITH_TEXT);
        // The name view's parent is taken as the row, so the value view is looked up among the
        // name's siblings.
        View row = (View) names.get(0).getParent();
        // At 411dp and density 3.0 a full-width row is 1233 px, so the value must start past x =
        // 616.
        assertTrue(row.findViewById(R.id.value).getLeft() > row.getWidth() / 2);
    }

    @Test
    public void studentEvaluationInACategoryIsSavedForTwoStudents_butNotWithNoStudentChosen() throws Exception {
        // chooseWho leaves the member choice open with no student and no team selected.
        StudentEvaluationCreateFragment2 who = chooseWho();

        // Nobody chosen: refused.
        who.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        assertEquals(who.getString(R.string.student_evaluation_people_or_team), ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the refusal happened before any navigation.
        assertTrue(shadowOf(who.getActivity()).getNextStartedActivityForResult() == null);

        // Both students of the class.
        TitleBarFragment students = (TitleBarFragment) who.memberFragment;
        // Two AGroupMember rows mean both students have loaded; header and group rows are not
        // counted.
        StandIn.idleUntil(() -> pupils(students).size() == 2, 10000);
        // pupils returns data positions, but the RecyclerView counts header views too. With one
        // header, students at data 1 and 3 sit at view positions 2 and 4.
        int headers = ((BaseQuickAdapter) students.recyclerView.getAdapter()).getHeaderLayoutCount();
        for (int at : pupils(students)) {
            students.recyclerView.scrollToPosition(at + headers);
            // Idling lets the scrolled row bind, so findViewByPosition can return its view.
            shadowOf(Looper.getMainLooper()).idle();
            // The click handler takes the data position, while the view is found by its adapter
            // position including headers.
            students.onItemClick3(students.recyclerView,
                    students.recyclerView.getLayoutManager().findViewByPosition(at + headers), at);
        }
        assertEquals(2, who.getSelectedMembers().size());
        who.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        StudentEvaluationCreateFragment create = GroupsJobTest.open(
                shadowOf(who.getActivity()).getNextStartedActivityForResult().intent, StudentEvaluationCreateFragment.class);

        // A medal of the "Learning" praise category, and a text.
        StandIn.idleUntil(() -> create.adapter.getData().size() > 1, 10000);
        List<?> medals = create.adapter.getData();
        assertEquals("Learning", ((com.lorrevia.cxiao.feed.NamedValue) medals.get(0)).getName());
        // at stays -1 if no medal has the name; the loop keeps the last match.
        int at = -1;
        for (int i = 0; i < medals.size(); i++) {
            if (medals.get(i) instanceof com.lorrevia.cxiao.bean.base.AStudentEvaluation
                    && "Active thinker".equals(((com.lorrevia.cxiao.bean.base.AStudentEvaluation) medals.get(i)).getName())) {
                at = i;
            }
        }
        create.recyclerView.scrollToPosition(at);
        shadowOf(Looper.getMainLooper()).idle();
        View medal = create.recyclerView.getLayoutManager().findViewByPosition(at);
        // The medal is picked through its std_evlt_item child view, as a tap on that part of the
        // row would do.
        create.onItemChildClick(create.adapter, medal.findViewById(R.id.std_evlt_item), at);
        create.contentInput.setText("Great questions in science today.");
        create.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        // Publishing finishes the create screen, so its feed entry can be queried once it is
        // finishing.
        StandIn.idleUntil(() -> create.getActivity().isFinishing(), 10000);

        // Listed in the class feed, for both students, with the medal.
        com.google.gson.JsonObject post = inParentsFeed("Great questions in science today.");
        assertEquals("1001", post.get("type").getAsString());
        String chosen = post.get("noticeUserIdList").toString();
        // Ids are compared as quoted JSON strings; the size check rules out any recipient beyond
        // the two chosen students.
        assertTrue(chosen, chosen.contains("\"10003\"") && chosen.contains("\"10005\"")
                && post.getAsJsonArray("noticeUserIdList").size() == 2);
        assertEquals("Active thinker", post.getAsJsonObject("msgJson").getAsJsonArray("medals").get(0)
                .getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void studentEvaluationOfATeam_goesOnWithTheTeamChosen() throws Exception {
        StudentEvaluationCreateFragment2 who = chooseWho();

        // The Teams tab: the class's reading team.
        who.viewPager.setCurrentItem(1);
        TeamSelectableFragment teams = who.teamFragment;
        StandIn.idleUntil(() -> GroupsJobTest.groups(teams.recyclerView).stream().anyMatch(
                o -> o instanceof TeamSelectableFragment.TeamItem), 10000);
        int at = 0;
        // The wait above guarantees a TeamItem exists, so this search for the first one always
        // ends.
        while (!(teams.recyclerView.getItemAt(at) instanceof TeamSelectableFragment.TeamItem)) {
            at++;
        }
        teams.onItemClick3(teams.recyclerView, null, at);
        assertEquals("Reading team", who.getTeams().get(0).getGroup().getName());
        who.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        // The create screen opening is the check that a chosen team is accepted in place of
        // students.
        GroupsJobTest.open(shadowOf(who.getActivity()).getNextStartedActivityForResult().intent,
                StudentEvaluationCreateFragment.class);
    }

    @Test
    public void aTeamsEvaluationsAndItsMembersAreListedFromTheTeamPage() throws Exception {
        // A student evaluation of the Reading team, as the create screen sends it.
        StandIn.post("13800000001", "Teach@2026", "message/create", "{\"type\":\"1001\",\"content\":\"Ten books read this month.\","
                + "\"sendGroups\":[{\"groupNo\":\"101\"}],\"teamGroupNoList\":[\"103\"],"
                + "\"msgJson\":{\"medals\":[{\"uniqueId\":\"md-helper\",\"typeCode\":\"1\",\"name\":\"Helpful classmate\","
                + "\"score\":{\"key\":\"score\",\"value\":\"1\"}}]}}");

        // The team page (as the class's Teams tab opens it): its evaluation list, then its members.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The team page is opened with the team as group 103 and with its class built from
        // PublishJobsTest.CLASS_101.
        TeamDetailFragment team = GroupsJobTest.open(TeamDetailFragment.newIntent(RuntimeEnvironment.getApplication(),
                new com.lorrevia.cxiao.feed.GroupWrapper(gson.fromJson("{\"groupNo\":\"103\",\"name\":\"Reading team\",\"type\":\"10\"}",
                        com.lorrevia.cxiao.model.entity.GroupInfo.class)),
                new com.lorrevia.cxiao.feed.GroupWrapper(gson.fromJson(PublishJobsTest.CLASS_101,
                        com.lorrevia.cxiao.model.entity.GroupInfo.class))), TeamDetailFragment.class);
        // The click handler is given the label of the evaluation list entry and a null view, and
        // it opens that list.
        team.onClicked(team.getString(R.string.student_evaluation_analysis_list), null);
        CertificateFeedFragment evaluations = GroupsJobTest.open(shadowOf(team.getActivity()).getNextStartedActivity(),
                CertificateFeedFragment.class);
        View screen = evaluations.getActivity().getWindow().getDecorView();
        StandIn.idleUntil(() -> StandIn.texts(screen).contains("Ten books read this month."), 10000);

        // The team page's first child is a WebView, and the object registered on it under the name
        // "app" is fetched from the shadow.
        Object page = shadowOf((android.webkit.WebView) team.webView.getChildAt(0)).getJavascriptInterface("app");
        java.lang.reflect.Method groupInfos = page.getClass().getMethod("groupInfos", String.class);
        // setAccessible lets reflection call the method even when the interface's class is not
        // public.
        groupInfos.setAccessible(true);
        // The call is made as the page's script would make it, with an empty string as argument.
        groupInfos.invoke(page, "");
        // Idling runs the work the call posted to the main thread, which starts the member list.
        shadowOf(Looper.getMainLooper()).idle();
        StudentEvaluationListFragment members = GroupsJobTest.open(shadowOf(team.getActivity()).getNextStartedActivity(),
                StudentEvaluationListFragment.class);
        View memberScreen = members.getActivity().getWindow().getDecorView();
        StandIn.idleUntil(() -> StandIn.texts(memberScreen).contains("Zhao Xiaoyu"), 10000);
        // Only the team's member is listed, not every student of the class.
        assertTrue(!StandIn.texts(memberScreen).contains("Wang Hao"));
    }

    @Test
    public void parentEvaluatesTheChildThroughEvaluateAStudent() throws Exception {
        // "+" -> Evaluate a student (1035): the parent's panel offers it; its picker lists the child.
        login("13800000002", "Parent@2026");
        FragmentActivity main = Robolectric.buildActivity(com.lorrevia.cxiao.ui.MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.lorrevia.cxiao.ui.MainTabActivity.class)).setup().get();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // "+" is clicked again on every poll until the panel lists the app; found is never
        // cleared, so it stays non-empty once the app has been seen.
        StandIn.idleUntil(() -> {
            main.findViewById(R.id.add).performClick();
            main.getWindow().getDecorView().findViewsWithText(found, "Evaluate a student", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }, 10000);
        View cell = found.get(0);
        // The view carrying the text may be nested, so the walk climbs until its parent is the
        // GridView; that ancestor is the grid's cell.
        while (!(cell.getParent() instanceof android.widget.GridView)) {
            cell = (View) cell.getParent();
        }
        android.widget.GridView grid = (android.widget.GridView) cell.getParent();
        // performItemClick needs the cell's grid position, which is why the cell and not the text
        // view is passed.
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        GroupMemberPickerFragment children = GroupsJobTest.open(started(main), GroupMemberPickerFragment.class);
        StandIn.idleUntil(() -> StandIn.texts(children.recyclerView).contains("Zhao Xiaoyu"), 10000);
        // Position 0 is the child's row, as the wait above ensured.
        children.onItemClick3(children.recyclerView, null, 0);
        StudentEvaluationCreateFragment create = GroupsJobTest.open(started(children.getActivity()),
                StudentEvaluationCreateFragment.class);

        // A medal and a text, published for the child.
        StandIn.idleUntil(() -> create.adapter.getData().size() > 1, 10000);
        // Position 1 is the first medal, because position 0 is the category heading.
        create.recyclerView.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        create.onItemChildClick(create.adapter, create.recyclerView.getLayoutManager().findViewByPosition(1)
                .findViewById(R.id.std_evlt_item), 1);
        create.contentInput.setText("Reads to her little brother every night.");
        create.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        StandIn.idleUntil(() -> create.getActivity().isFinishing(), 10000);
        com.google.gson.JsonObject post = inParentsFeed("Reads to her little brother every night.");
        assertEquals("1035", post.get("type").getAsString());
        // Only the child is notified; the whole array is compared as its JSON text.
        assertEquals("[\"10003\"]", post.get("noticeUserIdList").toString());
    }

    // ---- helpers ----

    static void login(String account, String password) {
        // A one-element array lets the lambda store the latest Resource. A Resource that never
        // carries data leaves the wait running until its 10000 ms timeout.
        final Resource<?>[] last = new Resource<?>[1];
        new LoginViewModel().login(account, password).getLiveData().observeForever(r -> last[0] = r);
        StandIn.idleUntil(() -> last[0] != null && last[0].getData() != null, 10000);
    }

    /** The "+" panel's way into an app that starts from a group picker (MainTabActivity.openApp). */
    /** "+" -> Student evaluation: Class 1, Grade 3 picked among the groups offering the app opens the member choice. */
    private static StudentEvaluationCreateFragment2 chooseWho() {
        FragmentActivity select = app("1001");
        // find looks up the fragment already hosted in the select activity, rather than opening a
        // new one.
        GroupSelectFragment2 groups = GroupsJobTest.find(select, GroupSelectFragment2.class);
        StandIn.idleUntil(() -> names(groups.recyclerView.getAdapter()).contains("Class 1, Grade 3"), 10000);
        BaseQuickAdapter groupList = (BaseQuickAdapter) groups.recyclerView.getAdapter();
        // The click goes to the group's data position, and the member choice is started for a
        // result.
        groups.onItemClick(groupList, null, names(groupList).indexOf("Class 1, Grade 3"));
        StudentEvaluationCreateFragment2 who = GroupsJobTest.open(
                shadowOf(select).getNextStartedActivityForResult().intent, StudentEvaluationCreateFragment2.class);
        return who;
    }

    static FragmentActivity app(String type) {
        // The route intent names GroupSelectFragment2 as the fragment to host, and the extras tell
        // it which app it is choosing groups for.
        Intent intent = RouteActivity.createIntent(RuntimeEnvironment.getApplication(), GroupSelectFragment2.class);
        intent.putExtra("app_type", type);
        intent.putExtra("app_range", "2");
        return Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
    }

    /** Positions of the student rows in a member picker. */
    static List<Integer> pupils(SelfEvaluationFragment pick) {
        // Positions are indexes in GroupsJobTest.groups, that is data positions without headers.
        List<Integer> at = new java.util.ArrayList<>();
        List<?> rows = GroupsJobTest.groups(pick.recyclerView);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof com.lorrevia.cxiao.bean.base.AGroupMember) {
                at.add(i);
            }
        }
        return at;
    }

    static List<String> names(Object adapter) {
        List<String> names = new java.util.ArrayList<>();
        // A null adapter or one of another kind gives an empty list, so a caller's wait keeps
        // polling.
        if (adapter instanceof BaseQuickAdapter) {
            for (Object o : ((BaseQuickAdapter) adapter).getData()) {
                // Each item is cast to AGroup; a list holding other item types would throw here.
                names.add(((com.lorrevia.cxiao.bean.base.AGroup) o).getName());
            }
        }
        return names;
    }

    /** The post with this content in the class feed (/message/query/list) of the parent of pupil 10003. */
    static com.google.gson.JsonObject inParentsFeed(String content) throws Exception {
        // The query is made with the parent's login, so it sees only what reached that parent;
        // entries without content are skipped.
        for (com.google.gson.JsonElement e : StandIn.post("13800000002", "Parent@2026", "message/query/list", "{}")
                .getAsJsonArray("messages")) {
            if (e.getAsJsonObject().has("content") && content.equals(e.getAsJsonObject().get("content").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("not in the parent's feed: " + content);
    }

    static Intent started(Activity activity) {
        final Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent from the poll that succeeded.
        StandIn.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    /** The names of a list's rows (headers included), in adapter order. */
    static List<String> rows(Object adapter) {
        List<String> names = new java.util.ArrayList<>();
        if (adapter instanceof BaseQuickAdapter) {
            for (Object o : ((BaseQuickAdapter) adapter).getData()) {
                // Evaluations and headings give their names; any other item falls back to
                // String.valueOf.
                names.add(o instanceof AEvaluation ? ((AEvaluation) o).getName()
                        : o instanceof com.lorrevia.cxiao.feed.NamedValue ? ((com.lorrevia.cxiao.feed.NamedValue) o).getName()
                        : String.valueOf(o));
            }
        }
        return names;
    }

    private static CXRatingBar ratingBarOf(ClassEvaluationBaseFragment f, String name) {
        // Idling first lets pending binds finish; only rows attached to the RecyclerView are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < f.recyclerView.getChildCount(); i++) {
            View row = f.recyclerView.getChildAt(i);
            CXRatingBar bar = row.findViewById(R.id.rating_bar);
            // The bar's tag is the row's AEvaluation, which matches the bar to its item by name.
            if (bar != null && name.equals(((AEvaluation) bar.getTag()).getName())) {
                return bar;
            }
        }
        throw new AssertionError("no rating bar for " + name);
    }

    private static void tap(View v, float x) {
        // Both events share one down time and are 50 ms apart, at y = 5 inside the bar, so
        // together they form a single tap at x.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        // Idling runs anything the tap posted, such as the save request.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
