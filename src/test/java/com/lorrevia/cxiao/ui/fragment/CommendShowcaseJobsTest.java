/*
 * Publishes a commendation and two showcase posts as a teacher against the StandIn server, then
 * checks that each appears in tab 0's feed. Each flow is first refused while nobody is chosen,
 * then picks people through nested pickers. started opens what a screen launched plainly, and
 * forResult opens what it launched for a result. Where a result must reach a form, the test calls
 * the form's onActivityResult with the picker's result intent. Pictures come from the file named
 * by the easyphotos.files property, which tearDown clears. cardOf finds the first feed of a given
 * type so its card can be checked or clicked.
 */
package com.lorrevia.cxiao.ui.fragment;

import static com.lorrevia.cxiao.StandIn.open;
import static com.lorrevia.cxiao.StandIn.forResult;
import static com.lorrevia.cxiao.StandIn.member;
import static com.lorrevia.cxiao.ui.fragment.GroupsJobTest.find;
import static com.lorrevia.cxiao.StandIn.login;
import static com.lorrevia.cxiao.StandIn.tab0;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/** Commendation (1011), teacher showcase (1013) and student showcase (1014) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommendShowcaseJobsTest {

    @Before
    public void setUp() {
        StandIn.reset();
        login("13800000001", "Teach@2026");
    }

    /** Commendation: refused with no pupil; the school's class, its pupils, a level and a template; the feed item opens its detail. */
    @Test
    public void commendationWithALevelIsPublishedAndItsDetailOpens() {
        Intent start = RouteActivity.createIntent(RuntimeEnvironment.getApplication(), PublishTargetFragment.class);
        start.putExtra("app_type", "1011");
        start.putExtra("app_range", "2");
        FragmentActivity targets = open(start);
        final PublishTargetFragment t = find(targets, PublishTargetFragment.class);
        // The target list holds only the school.
        idle(() -> t.adapter.getData().size() == 1);
        assertEquals("Maple Grove Primary School", ((AGroup) t.adapter.getData().get(0)).getName());
        t.onItemClick3(t.recyclerView, null, 0);

        // Choosing the target starts the form plainly, not for a result.
        FragmentActivity pref = started(targets);
        pref.findViewById(R.id.pref_recognition_person).performClick();
        FragmentActivity select = started(pref);
        final GroupMemberSelectFragment s = find(select, GroupMemberSelectFragment.class);
        idle(() -> !s.adapter.getData().isEmpty());
        select.findViewById(R.id.title_bar_right_btn).performClick();
        // Confirming with nobody chosen is refused with the recognition_tips_select_person text.
        assertEquals(s.getString(R.string.recognition_tips_select_person), ShadowToast.getTextOfLatestToast());

        s.onItemClick3(s.recyclerView, null, indexOf(s.adapter.getData(), "Class 1, Grade 3"));
        FragmentActivity pupils = forResult(select);
        final RecognitionSelectFragment p = find(pupils, RecognitionSelectFragment.class);
        idle(() -> member(p.recyclerView, "Zhao Xiaoyu") >= 0);
        // ll_all selects every pupil in the class before confirming.
        pupils.findViewById(R.id.ll_all).performClick();
        pupils.findViewById(R.id.title_bar_right_btn).performClick();
        // Hands the pupils to the member screen with request code 1001, then confirms that screen.
        s.onActivityResult(1001, Activity.RESULT_OK, shadowOf(pupils).getResultIntent());
        select.findViewById(R.id.title_bar_right_btn).performClick();

        FragmentActivity publish = started(select);
        final RecognitionPublishFragment f = find(publish, RecognitionPublishFragment.class);
        // Both pupils of the class are listed, giving two rows.
        idle(() -> f.adapter.getData().size() == 2);
        // The level row lives in the adapter's header, so it is found there and not through the
        // activity.
        f.adapter.getHeaderLayout().findViewById(R.id.pref_recognition_level).performClick();
        FragmentActivity levels = forResult(publish);
        final LevelSelectFragment l = find(levels, LevelSelectFragment.class);
        idle(() -> l.adapter.getData().size() == 2);
        l.onItemClick3(l.recyclerView, null, 1);
        // Hands the level at index 1 to the form with request code 1001.
        f.onActivityResult(1001, Activity.RESULT_OK, shadowOf(levels).getResultIntent());
        f.contentEditText.setText("For helping every classmate with reading.");
        // Picks the template at position 1 of the form's list.
        f.onItemClick3(f.recyclerView, null, 1);
        publish.findViewById(R.id.title_bar_right_btn).performClick();
        idle(() -> publish.isFinishing());

        // Tab 0 shows it with its two pupils; its "view detail" opens the certificates.
        final FeedsFragment feeds = tab0();
        idle(() -> cardOf(feeds.recyclerView, "1011") != null);
        View detailLink = cardOf(feeds.recyclerView, "1011").findViewById(R.id.view_detail);
        assertEquals(View.VISIBLE, detailLink.getVisibility());
        detailLink.performClick();
        // The detail link starts the detail screen from the feed's activity.
        FragmentActivity detail = started(feeds.getActivity());
        final RecognitionDetailFragment d = find(detail, RecognitionDetailFragment.class);
        idle(() -> d.adapter.getData().size() == 2);
        assertEquals("For helping every classmate with reading.", d.dataSource.getCommendContent());
        // The level-and-date line starts with the district text followed by a space.
        assertTrue(d.dataSource.getCommendLevelAndDate().startsWith("West District "));
    }

    /** Teacher showcase: refused with no teacher; a teacher, two titles, a picture and a text reach tab 0. */
    @Test
    public void teacherShowcaseIsPublishedAndShowsInTheFeed() throws Exception {
        Intent start = RouteActivity.createIntent(RuntimeEnvironment.getApplication(), GroupSelectFragment2.class);
        start.putExtra("app_type", "1013");
        start.putExtra("app_range", "2");
        FragmentActivity groups = open(start);
        // The group screen goes on to the form by itself, so the test waits until it has started
        // something.
        idle(() -> shadowOf(groups).peekNextStartedActivity() != null);
        FragmentActivity form = started(groups);
        final DemeanorPublishFragment f = find(form, DemeanorPublishFragment.class);
        form.findViewById(R.id.title_bar_right_btn).performClick();
        // Publishing with no teacher chosen is refused with the demeanor_selecte_person_first
        // text.
        assertEquals(f.getString(R.string.demeanor_selecte_person_first), ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.pref_selecte_person).performClick();
        FragmentActivity people = forResult(form);
        final MemberSearchFragment m = find(people, MemberSearchFragment.class);
        idle(() -> member(m.recyclerView, "Chen Jing") >= 0);
        // The pupil is not offered among the people to pick.
        assertEquals(-1, member(m.recyclerView, "Zhao Xiaoyu"));
        m.onItemClick3(m.recyclerView, null, member(m.recyclerView, "Chen Jing"));
        // Hands the chosen teacher to the form with request code 1002.
        f.onActivityResult(1002, Activity.RESULT_OK, shadowOf(people).getResultIntent());

        form.findViewById(R.id.pref_profession).performClick();
        FragmentActivity titles = forResult(form);
        final TeacherProfessionPickerFragment p = find(titles, TeacherProfessionPickerFragment.class);
        // The adapter is created only after the titles load, hence the null check.
        idle(() -> p.adapter != null && p.adapter.getData().size() == 2);
        // Clicks the second child of the header layout, then confirms.
        p.adapter.getHeaderLayout().getChildAt(1).performClick();
        titles.findViewById(R.id.title_bar_right_btn).performClick();
        f.onActivityResult(1001, Activity.RESULT_OK, shadowOf(titles).getResultIntent());

        // Points the picker opened by add_image at PublishJobsTest's picture file. Idling the main
        // looper lets the picture attach before publishing.
        System.setProperty("easyphotos.files", PublishJobsTest.picture().getPath());
        form.findViewById(R.id.add_image).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        f.contentInput.setText("Ms Chen has led our maths club for ten years.");
        form.findViewById(R.id.title_bar_right_btn).performClick();
        idle(() -> form.isFinishing());

        final FeedsFragment feeds = tab0();
        idle(() -> cardOf(feeds.recyclerView, "1013") != null);
        // Collects the card's texts, so a failure message shows everything that was there.
        List<String> texts = StandIn.texts(cardOf(feeds.recyclerView, "1013"));
        assertTrue(texts.toString(), texts.contains("Ms Chen has led our maths club for ten years."));
    }

    /** Student showcase: refused with no pupil; a pupil picked through the class, a picture and a text reach tab 0. */
    @Test
    public void studentShowcaseIsPublishedAndShowsInTheFeed() throws Exception {
        Intent start = RouteActivity.createIntent(RuntimeEnvironment.getApplication(), GroupSelectFragment2.class);
        start.putExtra("app_type", "1014");
        start.putExtra("app_range", "2");
        FragmentActivity groups = open(start);
        idle(() -> shadowOf(groups).peekNextStartedActivity() != null);
        FragmentActivity form = started(groups);
        final StudentDemeanorFragment f = find(form, StudentDemeanorFragment.class);
        form.findViewById(R.id.title_bar_right_btn).performClick();
        assertEquals(f.getString(R.string.student_demeanor_selecte_person_first), ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.pref_selecte_person).performClick();
        // The pupil chooser starts with a list of classes, opened plainly.
        FragmentActivity classes = started(form);
        final StudentDemeanorSelectFragment c = find(classes, StudentDemeanorSelectFragment.class);
        idle(() -> !c.adapter.getData().isEmpty());
        c.onItemClick3(c.recyclerView, null, indexOf(c.adapter.getData(), "Class 1, Grade 3"));
        FragmentActivity pupils = forResult(classes);
        final StudentSearchFragment p = find(pupils, StudentSearchFragment.class);
        idle(() -> member(p.recyclerView, "Wang Hao") >= 0);
        // Picking the pupil alone fills selectedMember; the test passes no result to the form
        // here.
        p.onItemClick3(p.recyclerView, null, member(p.recyclerView, "Wang Hao"));
        idle(() -> f.selectedMember != null);
        assertEquals("Wang Hao", f.selectedMember.getUserName());

        System.setProperty("easyphotos.files", PublishJobsTest.picture().getPath());
        form.findViewById(R.id.add_image).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        f.contentInput.setText("Hao built a weather station for the science fair.");
        form.findViewById(R.id.title_bar_right_btn).performClick();
        idle(() -> form.isFinishing());

        final FeedsFragment feeds = tab0();
        idle(() -> cardOf(feeds.recyclerView, "1014") != null);
        List<String> texts = StandIn.texts(cardOf(feeds.recyclerView, "1014"));
        assertTrue(texts.toString(), texts.contains("Hao built a weather station for the science fair."));
    }

    @After
    public void tearDown() {
        StandIn.settle();
        // Clears the picture property so it cannot leak into later tests.
        System.clearProperty("easyphotos.files");
    }

    // ---- helpers ----

    /** The card of the first feed of the type the list shows. */
    private static View cardOf(CXRecyclerView list, String type) {
        // The adapter is checked on every pass, so a list that is not set up yet yields null. Only
        // AFeed items whose getType equals type can match, and the first match's card is looked up
        // by its feed id.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            Object item = list.getItemAt(i);
            if (item instanceof AFeed && type.equals(((AFeed) item).getType())) {
                return StandIn.cardOf(list, ((AFeed) item).getFeedId());
            }
        }
        return null;
    }

    private static int indexOf(List<?> data, String name) {
        for (int i = 0; i < data.size(); i++) {
            if (name.equals(((AGroup) data.get(i)).getName())) {
                return i;
            }
        }
        // Fails with the missing name instead of returning -1.
        throw new AssertionError("no " + name);
    }

    private static FragmentActivity started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails at once with a clear message when nothing was started, before open is given a null
        // intent.
        assertNotNull("nothing started", next);
        return open(next);
    }

    private static void idle(Callable<Boolean> condition) {
        // Every wait in this class has a limit of 10000.
        StandIn.idleUntil(condition, 10000);
    }
}
