/*
 * Checks that a teacher can build a named audience tag from two class members and publish a share
 * visible only to them. The test opens the publish screen with app type and range extras and feeds
 * it a send-to answer for class 101 by calling onActivityResult directly. It then walks the range
 * list, the member picker and the tag-name screen, passing each result back up with receiveResult.
 * After publishing, it reads the stored post through StandIn.post to get its msgUuid. Last, it
 * opens the post's visible-range list and checks that both members are listed.
 */
package com.lorrevia.cxiao.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.ARange;
import com.lorrevia.cxiao.feed.GroupWrapper;
import com.lorrevia.cxiao.model.entity.GroupInfo;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.args.extras.codec.IntentExtras;

/** A share's visible range: an audience tag is made of two class members and the post goes to it. */
@RunWith(RobolectricTestRunner.class)
public class VisibleRangeJobTest {

    @Before
    public void setUp() {
        // Runs before each test; with StandIn.settle in the @After method, the two calls bracket
        // every test here.
        StandIn.reset();
    }

    @After
    public void settle() {
        StandIn.settle();
    }

    @Test
    public void audienceTagIsCreatedAndUsedAsAPostsVisibleRange() throws Exception {
        MainTabManageFragment tab = GroupsJobTest.loginToTab2("13800000001", "Teach@2026");
        Intent intent = RouteActivity.createIntent(tab.getContext(), PublishShareFragment.class);
        // Both extras go in as strings on the intent that starts the publish screen, so they are
        // in place before it is created.
        intent.putExtra("app_type", "1002");
        intent.putExtra("app_range", "2");
        PublishShareFragment share = GroupsJobTest.open(intent, PublishShareFragment.class);
        Activity publish = share.getActivity();
        // The send-to row's answer: Class 1, Grade 3.
        ArrayList<AGroup> groups = new ArrayList<>();
        // The class is parsed from JSON into a GroupInfo and wrapped in GroupWrapper so it fits a
        // list of AGroup; its groupNo 101 is the class the member picker later lists.
        groups.add(new GroupWrapper(new Gson().fromJson(
                "{\"groupNo\":\"101\",\"name\":\"Class 1, Grade 3\",\"type\":\"2\",\"schoolId\":\"1\"}", GroupInfo.class)));
        Intent sendTo = new Intent();
        // The list is stored under a_group_list and handed to onActivityResult with request code
        // 1, so no group picker screen is opened at all.
        IntentExtras.put(sendTo, "a_group_list", groups);
        share.onActivityResult(1, Activity.RESULT_OK, sendTo);

        // Visible range -> "select who can read" -> two members -> a name for the tag.
        publish.findViewById(R.id.visible_range_view).performClick();
        // The click only records the started intent; open builds the range screen from it.
        Intent rangeIntent = shadowOf(publish).getNextStartedActivity();
        VisibleRangeFragment3 range = GroupsJobTest.open(rangeIntent, VisibleRangeFragment3.class);
        // Position 1 of the range list is clicked with a null view, opening the member picker
        // whose intent is kept for receiveResult.
        range.onItemClick3(range.recyclerView, null, 1);
        Intent pickIntent = shadowOf(range.getActivity()).getNextStartedActivity();
        VisibleRangeFragment pick = GroupsJobTest.open(pickIntent, VisibleRangeFragment.class);
        // Waits for Liu Yang, the second name picked, so both rows are in place before the loop.
        StandIn.idleUntil(() -> rowOf(pick, "Liu Yang") >= 0, 10000);
        for (String name : Arrays.asList("Zhao Lei", "Liu Yang")) {
            int at = rowOf(pick, name);
            // rowOf returns an index into the data rows while scrollToPosition and
            // findViewByPosition take adapter positions, so the header count is added: index 2
            // with one header is position 3.
            int headers = ((BaseQuickAdapter) pick.recyclerView.getAdapter()).getHeaderLayoutCount();
            pick.recyclerView.scrollToPosition(at + headers);
            shadowOf(Looper.getMainLooper()).idle();
            pick.onItemClick3(pick.recyclerView, pick.recyclerView.getLayoutManager().findViewByPosition(at + headers), at);
        }
        pick.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        // Confirming the picked members starts the tag-name screen rather than returning a result.
        Intent nameIntent = shadowOf(pick.getActivity()).getNextStartedActivity();
        VisibleTagNameFragment name = GroupsJobTest.open(nameIntent, VisibleTagNameFragment.class);
        name.nameEdit.setText("Reading helpers");
        name.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        // Results unwind in reverse order: the name screen's result goes to the picker, then the
        // picker's result to the range screen, each keyed by the intent that started that screen.
        shadowOf(pick.getActivity()).receiveResult(nameIntent, Activity.RESULT_OK,
                shadowOf(name.getActivity()).getResultIntent());
        shadowOf(range.getActivity()).receiveResult(pickIntent, Activity.RESULT_OK,
                shadowOf(pick.getActivity()).getResultIntent());

        // The tag is saved and listed; ticking it and OK hands its members to the publish screen.
        StandIn.idleUntil(() -> {
            // Each poll also advances the clock 100 ms so delayed tasks run between polls, letting
            // the saved tag reach the range list.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return tagAt(range, "Reading helpers") >= 0;
        }, 10000);
        // The new tag comes back ticked.
        assertTrue(((ARange) range.adapter.getData().get(tagAt(range, "Reading helpers"))).getStatus());
        range.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        // The range row's host gets the answer (request 1005).
        share.onActivityResult(1005, Activity.RESULT_OK, shadowOf(range.getActivity()).getResultIntent());
        share.contentEdit.setText("Books for the reading corner.");
        publish.findViewById(R.id.title_bar_right_btn).performClick();
        // Publishing counts as done once the activity is finishing; only then is the post looked
        // up.
        StandIn.idleUntil(() -> publish.isFinishing(), 10000);

        // The post's range lists the tag's members.
        Intent members = RouteActivity.createIntent(tab.getContext(), VisibleRangeFragment2.class);
        // feed_id is filled with the msgUuid read through StandIn.post, not from anything on
        // screen.
        members.putExtra("feed_id", msgUuidOf("Books for the reading corner."));
        VisibleRangeFragment2 visible = GroupsJobTest.open(members, VisibleRangeFragment2.class);
        // Exactly two rows are expected; the cast in the loop below assumes every row is an
        // AGroupMember.
        StandIn.idleUntil(() -> GroupsJobTest.groups(visible.recyclerView).size() == 2, 10000);
        List<String> names = new ArrayList<>();
        for (Object m : GroupsJobTest.groups(visible.recyclerView)) {
            names.add(((AGroupMember) m).getUserName());
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Zhao Lei", "Liu Yang")));
    }

    /**
     * Returns the index in the rows list of the first AGroupMember with this user name, or -1;
     * rows of other types are skipped but still counted in the index.
     */
    static int rowOf(VisibleRangeFragment pick, String name) {
        List<?> rows = GroupsJobTest.groups(pick.recyclerView);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof AGroupMember && name.equals(((AGroupMember) rows.get(i)).getUserName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches the range adapter's data for an ARange with this name and returns its index, or -1
     * when there is none.
     */
    static int tagAt(VisibleRangeFragment3 range, String name) {
        List<?> rows = range.adapter.getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof ARange && name.equals(((ARange) rows.get(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /** The msgUuid of the teacher's own post with this content, as the stand-in lists it. */
    static String msgUuidOf(String content) throws Exception {
        // Lists messages as the teacher with an empty JSON filter; the first message whose content
        // matches is used.
        JsonObject page = StandIn.post("13800000001", "Teach@2026", "message/query/list", "{}");
        for (JsonElement e : page.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("content") && content.equals(m.get("content").getAsString())) {
                // Besides finding the id, checks the post's scope and that every visible user has
                // userType 2 or 3; any other type fails with that user's JSON as the message.
                assertEquals("associated_person", m.get("scope").getAsString());
                for (JsonElement u : m.getAsJsonArray("visibleUsers")) {
                    assertTrue(u.toString(), Arrays.asList("2", "3").contains(u.getAsJsonObject().get("userType").getAsString()));
                }
                return m.get("msgUuid").getAsString();
            }
        }
        // Reached only when no listed message has this content.
        throw new AssertionError("no post " + content);
    }
}
