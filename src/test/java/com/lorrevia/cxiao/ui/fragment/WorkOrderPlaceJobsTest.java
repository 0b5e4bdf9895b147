/*
 * Robolectric tests that open three "+" panel forms through LeaveApprovalJobsTest.plus with a type
 * code and fill each one by clicking its views. Pickers started for a result are opened by hand
 * with open() on the captured intent. Their result intent is passed back into the form's
 * onActivityResult, because nothing delivers it on its own. After submitting, each test waits for
 * the form to finish and reads the stored message back with find(). The feed actions then go
 * through LeaveApprovalJobsTest.decide on tab0().
 */
package com.lorrevia.cxiao.ui.fragment;

import static com.lorrevia.cxiao.StandIn.open;
import static com.lorrevia.cxiao.StandIn.login;
import static com.lorrevia.cxiao.StandIn.tab0;
import static com.lorrevia.cxiao.StandIn.cardOf;
import static com.lorrevia.cxiao.StandIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.ARoadTeamClass;
import com.lorrevia.cxiao.bean.base.KeyValue;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.picker.DateHourMinutePicker;
import com.lorrevia.cxiao.ui.view.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Work order (1015), place reservation (1019), road-safety team (1031), from the "+" panel's group picker. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderPlaceJobsTest {

    @Before
    public void setUp() {
        // Runs before login so that each test starts from StandIn's reset state rather than from
        // what an earlier test left.
        StandIn.reset();
        // These credentials must stay the same as the ones in post(), so that find() reads the
        // feed of the user who created the messages.
        login("13800000001", "Teach@2026");
    }

    @After
    public void settle() {
        StandIn.settle();
    }

    /** Refused without a type; with type, executor (the teacher), deadline, reminder and text it goes out; the executor marks it in progress from the feed item. */
    @Test
    public void workOrderIsCreatedAndItsExecutorChangesItsStatus() throws Exception {
        FragmentActivity form = LeaveApprovalJobsTest.plus("1015");
        WorkOrderFragment f = GroupsJobTest.find(form, WorkOrderFragment.class);
        // Submitting the empty form checks the type first, so its tip is the latest toast.
        form.findViewById(R.id.title_bar_right_btn).performClick();
        assertEquals(f.getString(R.string.work_order_type_tips), ShadowToast.getTextOfLatestToast());

        f.typeView.performClick();
        // The type picker was started for a result; its intent is taken from the form's shadow and
        // opened in a separate activity.
        ItemPickerFragment types = GroupsJobTest.find(open(shadowOf(form).getNextStartedActivityForResult().intent), ItemPickerFragment.class);
        idle(() -> types.adapter.getData().size() == 2);
        types.onItemClick3(types.recyclerView, null, 0);
        // Request codes 1001 (type), 1003 (executor) and 1002 (reminder) must match the ones the
        // fragment checks, or the result is ignored.
        f.onActivityResult(1001, Activity.RESULT_OK, shadowOf(types.getActivity()).getResultIntent());

        f.executorView.performClick();
        WorkOrderMemberFragment members = GroupsJobTest.find(open(shadowOf(form).getNextStartedActivityForResult().intent), WorkOrderMemberFragment.class);
        idle(() -> member(members.recyclerView, "10001") >= 0);
        int at = member(members.recyclerView, "10001");
        // Unlike the type and reminder pickers, the member picker is given the laid-out row view
        // rather than null.
        members.onItemClick3(members.recyclerView, row(members.recyclerView, at), at);
        // The member picker only produces its result intent when its title bar button is
        // confirmed.
        members.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        f.onActivityResult(1003, Activity.RESULT_OK, shadowOf(members.getActivity()).getResultIntent());

        f.remindView.performClick();
        WorkOrderRemindFragment remind = GroupsJobTest.find(open(shadowOf(form).getNextStartedActivityForResult().intent), WorkOrderRemindFragment.class);
        idle(() -> remind.adapter.getData().size() == 4);
        // Position 2 of the four reminders is the one asserted as "wor-1hour" below.
        remind.onItemClick3(remind.recyclerView, null, 2);
        f.onActivityResult(1002, Activity.RESULT_OK, shadowOf(remind.getActivity()).getResultIntent());

        f.deadlineView.performClick();
        // The deadline click prepares the picker, and obtainPicker returns it after the date wheel
        // is moved two days ahead and handed to onConfirm.
        f.onConfirm(daysAhead(f.obtainPicker(R.layout.date_hour_minute_picker), 2));
        f.contentEdit.setText("The projector in room 204 flickers.");
        form.findViewById(R.id.title_bar_right_btn).performClick();
        // Submission is asynchronous, so the stored message is queried only after the form
        // activity finishes.
        idle(form::isFinishing);

        JsonObject order = find("The projector in room 204 flickers.");
        assertEquals("wo-repair", order.getAsJsonObject("msgJson").get("workOrdersUniqueId").getAsString());
        assertEquals("wor-1hour", order.getAsJsonObject("msgJson").get("remindTimeUniqueId").getAsString());
        // The executor entry starts at status "0" and must read "1" after the in-progress action.
        assertEquals("0", executorStatus(order));

        FeedsFragment feeds = tab0();
        String msgUuid = order.get("msgUuid").getAsString();
        LeaveApprovalJobsTest.decide(feeds, msgUuid, feeds.getString(R.string.work_order_proccesing));
        idle(() -> "1".equals(executorStatus(find("The projector in room 204 flickers."))));
    }

    /** Refused without times and without an approver; the hall reserved and approved from the feed item is no longer free then. */
    @Test
    public void freePlaceIsReservedApprovedAndNoLongerFree() throws Exception {
        FragmentActivity form = LeaveApprovalJobsTest.plus("1019");
        PlaceReserveFragment f = GroupsJobTest.find(form, PlaceReserveFragment.class);
        form.findViewById(R.id.title_bar_right_btn).performClick();
        // With nothing filled in, the start time is the first check that fails.
        assertEquals(f.getString(R.string.place_reserve_start_time_is_null), ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.show_start_time).performClick();
        f.onConfirm(daysAhead(f.obtainPicker(R.layout.date_hour_minute_picker), 2));
        form.findViewById(R.id.show_end_time).performClick();
        // Start is two days ahead and end is three, so the range is one day long.
        f.onConfirm(daysAhead(f.obtainPicker(R.layout.date_hour_minute_picker), 3));
        form.findViewById(R.id.reserve_place).performClick();
        Intent freePlaces = shadowOf(form).getNextStartedActivityForResult().intent;
        PlaceReserveFragment2 places = GroupsJobTest.find(open(freePlaces), PlaceReserveFragment2.class);
        idle(() -> place(places.recyclerView, "place-hall") >= 0);
        // 4097 and 4098 are the request codes for the place and approver results.
        places.onItemClick3(places.recyclerView, null, place(places.recyclerView, "place-hall"));
        f.onActivityResult(4097, Activity.RESULT_OK, shadowOf(places.getActivity()).getResultIntent());

        form.findViewById(R.id.reserve_approver).performClick();
        ReserveApproverFragment approvers = GroupsJobTest.find(open(shadowOf(form).getNextStartedActivityForResult().intent), ReserveApproverFragment.class);
        // Waiting for both members means the list is fully loaded before the empty confirm is
        // tried.
        idle(() -> member(approvers.recyclerView, "10001") >= 0 && member(approvers.recyclerView, "10004") >= 0);
        approvers.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        // Confirming with no approver selected shows this toast instead of producing a result.
        assertEquals(f.getString(R.string.place_reserve_approver_is_null), ShadowToast.getTextOfLatestToast());
        int at = member(approvers.recyclerView, "10001");
        approvers.onItemClick3(approvers.recyclerView, row(approvers.recyclerView, at), at);
        approvers.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        f.onActivityResult(4098, Activity.RESULT_OK, shadowOf(approvers.getActivity()).getResultIntent());
        f.contentEdit.setText("Rehearsal of the choir.");
        form.findViewById(R.id.title_bar_right_btn).performClick();
        idle(form::isFinishing);

        JsonObject reservation = find("Rehearsal of the choir.");
        // Status "0" is pending approval, and after approval it becomes "1".
        assertEquals("0", reservation.get("status").getAsString());
        FeedsFragment feeds = tab0();
        LeaveApprovalJobsTest.decide(feeds, reservation.get("msgUuid").getAsString(), feeds.getString(R.string.approval_agree));
        idle(() -> "1".equals(find("Rehearsal of the choir.").get("status").getAsString()));

        PlaceReserveFragment2 again = GroupsJobTest.find(open(freePlaces), PlaceReserveFragment2.class);
        // Waiting for place-204 proves the list has loaded, so the -1 for place-hall means the
        // hall is booked and not merely not yet listed.
        idle(() -> place(again.recyclerView, "place-204") >= 0);
        assertEquals(-1, place(again.recyclerView, "place-hall"));
    }

    /** The school's classes are listed in the road-team form; the post goes out and shows in tab 0. */
    @Test
    public void roadTeamPostIsPublishedAndListed() throws Exception {
        FragmentActivity form = LeaveApprovalJobsTest.plus("1031");
        RoadTeamPublishFragment f = GroupsJobTest.find(form, RoadTeamPublishFragment.class);
        // The class list loads asynchronously, so the adapter may be null at first.
        idle(() -> f.recyclerView.getAdapter() != null && f.recyclerView.getItemAt(0) instanceof ARoadTeamClass);
        assertEquals("Class 1, Grade 3", ((ARoadTeamClass) f.recyclerView.getItemAt(0)).getName());
        // No field has to be filled; submitting with the listed classes is enough to publish.
        form.findViewById(R.id.title_bar_right_btn).performClick();
        idle(form::isFinishing);
        assertEquals(f.getString(R.string.publish_succeed), ShadowToast.getTextOfLatestToast());

        // The post is found by its content, which is expected to equal the class name.
        JsonObject post = find("Class 1, Grade 3");
        assertEquals("1031", post.get("type").getAsString());
        FeedsFragment feeds = tab0();
        // The feed list may be updated after the post is stored, so the test waits for its card by
        // msgUuid.
        idle(() -> cardOf(feeds.recyclerView, post.get("msgUuid").getAsString()) != null);
        assertTrue(StandIn.texts(cardOf(feeds.recyclerView, post.get("msgUuid").getAsString())).contains("Class 1, Grade 3"));
    }

    // ---- helpers ----

    /** The picker moved to the day that many days ahead, at the time it shows. */
    private static DateHourMinutePicker daysAhead(DateHourMinutePicker picker, int days) {
        // Only the date wheel changes, from old value 0 to new value days; hour and minute keep
        // what the picker shows.
        picker.onWheelChanged((WheelView) picker.findViewById(R.id.date_and_week), 0, days);
        return picker;
    }

    private static String executorStatus(JsonObject m) {
        // The first entry of type workOrdersExecute wins, and no such entry gives null.
        for (JsonElement e : m.getAsJsonArray("messageUsers")) {
            JsonObject o = e.getAsJsonObject();
            if ("workOrdersExecute".equals(o.get("type").getAsString())) {
                return o.get("status").getAsString();
            }
        }
        return null;
    }

    /** The position of the user in a member list, or -1. */
    private static int member(CXRecyclerView list, String userId) {
        // The adapter is checked on every pass, so a list without an adapter yet gives -1, and
        // idle can poll it safely before loading.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            Object item = list.getItemAt(i);
            if (item instanceof AGroupMember && userId.equals(((AGroupMember) item).getUserId())) {
                return i;
            }
        }
        return -1;
    }

    /** The position of the place in the free places list, or -1. */
    private static int place(CXRecyclerView list, String uniqueId) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            Object item = list.getItemAt(i);
            // Places are matched by the KeyValue label, for example "place-hall".
            if (item instanceof KeyValue && uniqueId.equals(((KeyValue) item).getLabel())) {
                return i;
            }
        }
        return -1;
    }

    /** The laid-out row at the position. */
    private static View row(CXRecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that has no laid-out view
        // holder, so the list is laid out first.
        StandIn.layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The message with the content in the teacher's feed on the stand-in. */
    private JsonObject find(String content) throws Exception {
        // The query posts an empty JSON body and returns the first message whose content is
        // exactly equal, with no partial matches.
        for (JsonElement e : post("message/query/list", "{}").getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("content") && content.equals(m.get("content").getAsString())) {
                return m;
            }
        }
        throw new AssertionError("not in the feed: " + content);
    }

    private JsonObject post(String path, String json) throws Exception {
        return StandIn.post("13800000001", "Teach@2026", path, json);
    }
}
