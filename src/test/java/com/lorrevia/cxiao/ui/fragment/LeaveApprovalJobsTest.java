/*
 * Runs the leave and approval flows through the app's screens under Robolectric, switching
 * accounts with StandIn.login and checking outcomes on the server with StandIn.post. Forms are
 * reached from RouteActivity intents carrying "app_type" and "app_range" extras. Each screen a tap
 * starts is opened from the recorded intent, and picker results are handed back by calling the
 * form fragment's onActivityResult directly, with request code 1001 for the type and 1002 for the
 * approver. Decisions on feed cards go through decide, which taps the card's approver text and
 * then a row of the sheet it opens. StandIn.reset before each test and StandIn.settle after it
 * keep the tests apart.
 */
package com.lorrevia.cxiao.ui.fragment;

import static com.lorrevia.cxiao.StandIn.open;
import static com.lorrevia.cxiao.StandIn.tapSheetItem;
import static com.lorrevia.cxiao.StandIn.login;
import static com.lorrevia.cxiao.StandIn.tab0;
import static com.lorrevia.cxiao.StandIn.cardOf;
import static com.lorrevia.cxiao.StandIn.idle;
import static com.lorrevia.cxiao.StandIn.post;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Leave and approvals: a student leave request approved from its feed item, a teacher
 * leave request and a general approval decided by the chosen approver, a visitor approved and the
 * visit ended - against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveApprovalJobsTest {

    /**
     * Accounts on the server for the three roles: the teacher who asks or decides, the parent who
     * asks leave for a child, and the head who decides the teacher's requests.
     */
    private static final String TEACHER = "13800000001";
    private static final String TEACHER_PASSWORD = "Teach@2026";
    private static final String PARENT = "13800000002";
    private static final String PARENT_PASSWORD = "Parent@2026";
    private static final String HEAD = "13800000006";
    private static final String HEAD_PASSWORD = "Head@2026";

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @After
    public void settle() {
        StandIn.settle();
    }

    /** Job 40: the approver approves the visitor at the gate from the feed item, then ends the visit. */
    @Test
    public void visitorIsApprovedThenTheVisitEnded() throws Exception {
        login(TEACHER, TEACHER_PASSWORD);
        FeedsFragment feeds = tab0();
        // The teacher is the visitor's approver, so the card offers the approval sheet item.
        decide(feeds, "msg-0005", feeds.getString(R.string.visitor_agree_view));
        // On the server, the visitor message's messageStatus entry of type schoolVisitorApprover
        // turns "1" after the approval.
        idle(() -> "1".equals(status(message(TEACHER, TEACHER_PASSWORD, "msg-0005"), "messageStatus", "schoolVisitorApprover")));
        // approverText gives null while the card or its text is missing, so equals is called on
        // the expected label.
        idle(() -> feeds.getString(R.string.visitor_end_visiting).equals(approverText(feeds, "msg-0005")));
        // Ending the visit goes through the same card text, this time confirmed with the sheet's
        // OK row.
        decide(feeds, "msg-0005", feeds.getString(R.string.ok));
        // Ending the visit sets the finishVisit entry's status to "4".
        idle(() -> "4".equals(status(message(TEACHER, TEACHER_PASSWORD, "msg-0005"), "messageStatus", "finishVisit")));
    }

    /**
     * Jobs 19-20: a parent asks leave for the child ("+" 1009: child, class, form); the form refuses
     * a request without an approver and one without a reason; the teacher approves it from the feed
     * item and the parent's feed shows the approver's new status.
     */
    @Test
    public void parentAsksLeaveTheTeacherApprovesFromTheFeedItem() throws Exception {
        login(PARENT, PARENT_PASSWORD);
        Intent plus = RouteActivity.createIntent(RuntimeEnvironment.getApplication(), MemberSelectFragment.class);
        // App type 1009 with range "3" opens the child picker for a student leave request.
        plus.putExtra("app_type", "1009");
        plus.putExtra("app_range", "3");
        MemberSelectFragment children = GroupsJobTest.find(open(plus), MemberSelectFragment.class);
        // The child list loads asynchronously, so the test waits until its adapter holds data
        // before picking position 0.
        idle(() -> children.adapter != null && !children.adapter.getData().isEmpty());
        children.onItemClick3(children.recyclerView, null, 0);
        // The child is in one class, so the class picker opens the form by itself.
        LeaveApplyFragment classes = GroupsJobTest.find(open(shadowOf(children.getActivity()).getNextStartedActivity()), LeaveApplyFragment.class);
        // The class picker starts the form without a tap, so the test waits until an activity has
        // been started.
        idle(() -> shadowOf(classes.getActivity()).peekNextStartedActivity() != null);
        FragmentActivity form = open(shadowOf(classes.getActivity()).getNextStartedActivity());
        LeaveFragment leave = GroupsJobTest.find(form, LeaveFragment.class);
        // The form already names the chosen child as the person taking leave.
        assertEquals("Zhao Xiaoyu", leave.leavePeopleItem.getValue());

        form.findViewById(R.id.leave_type).performClick();
        // The type picker is started for a result, so it is opened from the intent recorded with
        // its request.
        SchoolAppTypeFragment types = GroupsJobTest.find(open(shadowOf(form).getNextStartedActivityForResult().intent), SchoolAppTypeFragment.class);
        idle(() -> types.adapter != null && !types.adapter.getData().isEmpty());
        types.onItemClick3(types.recyclerView, null, 0);
        // Robolectric does not return results between hand-built activities, so the picker's
        // result is passed to the form with request code 1001.
        leave.onActivityResult(1001, Activity.RESULT_OK, shadowOf(types.getActivity()).getResultIntent());
        form.findViewById(R.id.show_start_time).performClick();
        // The start picker needs the attendance times, so the test waits for them before
        // confirming the picker's default values.
        idle(() -> leave.attendanceTimes != null);
        leave.onConfirm(leave.obtainPicker(R.layout.student_leave_picker_layout));
        form.findViewById(R.id.show_end_time).performClick();
        leave.onConfirm(leave.obtainPicker(R.layout.student_leave_picker_layout));
        // Submitting without an approver must be refused with the approver tip.
        form.findViewById(R.id.title_bar_right_btn).performClick();
        assertEquals(leave.getString(R.string.create_student_leave_tip_approver), ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.approver).performClick();
        LeaveApproverFragment approvers = GroupsJobTest.find(open(shadowOf(form).getNextStartedActivityForResult().intent), LeaveApproverFragment.class);
        idle(() -> teacher(approvers.recyclerView) >= 0);
        approvers.onItemClick3(approvers.recyclerView, null, teacher(approvers.recyclerView));
        // The approver picker's result goes back with request code 1002.
        leave.onActivityResult(1002, Activity.RESULT_OK, shadowOf(approvers.getActivity()).getResultIntent());
        form.findViewById(R.id.title_bar_right_btn).performClick();
        // With an approver chosen, the missing reason is the next check, and it shows the
        // content-and-image tip.
        assertEquals(leave.getString(R.string.create_student_leave_tip_content_and_img), ShadowToast.getTextOfLatestToast());

        leave.contentEdit.setText("Zhao Xiaoyu has a fever.");
        form.findViewById(R.id.title_bar_right_btn).performClick();
        // A valid request finishes the form once it has been sent.
        idle(() -> form.isFinishing());
        JsonObject asked = find(PARENT, PARENT_PASSWORD, "Zhao Xiaoyu has a fever.");
        // The new request's auditing entry has status "0" before anyone decides.
        assertEquals("0", status(asked, "messageUsers", "auditing"));

        login(TEACHER, TEACHER_PASSWORD);
        FeedsFragment feeds = tab0();
        String msgUuid = asked.get("msgUuid").getAsString();
        decide(feeds, msgUuid, feeds.getString(R.string.leave_agree));
        // After the teacher's approval the auditing entry reads "1" in the parent's copy of the
        // message.
        idle(() -> "1".equals(status(message(PARENT, PARENT_PASSWORD, msgUuid), "messageUsers", "auditing")));

        login(PARENT, PARENT_PASSWORD);
        FeedsFragment mine = tab0();
        // The parent's card shows the approved label and the approver's name joined by a
        // full-width colon.
        String approved = mine.getString(R.string.leave_agree_2) + "：Chen Jing";
        idle(() -> cardOf(mine.recyclerView, msgUuid) != null && StandIn.texts(cardOf(mine.recyclerView, msgUuid)).contains(approved));
    }

    /**
     * Job 22: a teacher asks a general approval ("+" 1016: the school, type, approver); without an
     * approver it is refused; the chosen approver approves it from the feed item.
     */
    @Test
    public void generalApprovalGoesToTheChosenApproverWhoApproves() throws Exception {
        login(TEACHER, TEACHER_PASSWORD);
        // App type 1016 opens the general approval form through the group picker.
        FragmentActivity form = plus("1016");
        ApprovalCreateFragment approval = GroupsJobTest.find(form, ApprovalCreateFragment.class);
        form.findViewById(R.id.pref_approval_type).performClick();
        // The first type from the picker is chosen, and its category id is checked after sending.
        approval.onActivityResult(1001, Activity.RESULT_OK, pickFirst(form));
        approval.contentEdit.setText("Buy ten new basketballs.");
        form.findViewById(R.id.title_bar_right_btn).performClick();
        // Content alone is refused until an approver has been picked.
        assertEquals(approval.getString(R.string.approval_selecte_person_tip), ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.pref_approval_person).performClick();
        // The approver result is built by approvers instead of by driving the approver list.
        approval.onActivityResult(1002, Activity.RESULT_OK, approvers(form));
        form.findViewById(R.id.title_bar_right_btn).performClick();
        idle(() -> form.isFinishing());
        JsonObject asked = find(TEACHER, TEACHER_PASSWORD, "Buy ten new basketballs.");
        // The first type picked becomes the message's approvalCategoryUniqueId.
        assertEquals("apv-purchase", asked.getAsJsonObject("msgJson").get("approvalCategoryUniqueId").getAsString());

        login(HEAD, HEAD_PASSWORD);
        FeedsFragment feeds = tab0();
        String msgUuid = asked.get("msgUuid").getAsString();
        // The head, chosen as approver above, decides from the card.
        decide(feeds, msgUuid, feeds.getString(R.string.approval_agree));
        // The message's own status turns "1" once it is approved.
        idle(() -> "1".equals(message(TEACHER, TEACHER_PASSWORD, msgUuid).get("status").getAsString()));
        // The approver entry in messageUsers also reads "1".
        assertEquals("1", status(message(TEACHER, TEACHER_PASSWORD, msgUuid), "messageUsers", "approver"));
    }

    /**
     * Job 21: a teacher asks leave ("+" 1018: the school, type, approver, times); without an
     * approver it is refused; the chosen approver approves it from the feed item.
     */
    @Test
    public void teacherLeaveGoesToTheChosenApproverWhoApproves() throws Exception {
        login(TEACHER, TEACHER_PASSWORD);
        // App type 1018 opens the teacher leave form.
        FragmentActivity form = plus("1018");
        TeacherLeaveCreateFragment leave = GroupsJobTest.find(form, TeacherLeaveCreateFragment.class);
        form.findViewById(R.id.pref_teacher_leave_type).performClick();
        leave.onActivityResult(1001, Activity.RESULT_OK, pickFirst(form));
        leave.contentEdit.setText("A dentist appointment.");
        form.findViewById(R.id.title_bar_right_btn).performClick();
        assertEquals(leave.getString(R.string.teacher_leave_tip_approver), ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.pref_teacher_leave_approval).performClick();
        leave.onActivityResult(1002, Activity.RESULT_OK, approvers(form));
        form.findViewById(R.id.pref_teacher_leave_startime).performClick();
        // The start picker is confirmed with its default values.
        leave.onConfirm(leave.obtainPicker(R.layout.date_hour_minute_picker));
        form.findViewById(R.id.pref_teacher_leave_endtime).performClick();
        com.lorrevia.cxiao.ui.view.picker.DateHourMinutePicker end =
                (com.lorrevia.cxiao.ui.view.picker.DateHourMinutePicker) leave.obtainPicker(R.layout.date_hour_minute_picker);
        // The end picker's hour wheel moves from index 0 to 23 and its minute wheel to 59.
        end.onWheelChanged((com.lorrevia.cxiao.ui.view.wheelview.WheelView) end.findViewById(R.id.hour), 0, 23);
        end.onWheelChanged((com.lorrevia.cxiao.ui.view.wheelview.WheelView) end.findViewById(R.id.minute), 0, 59);
        leave.onConfirm(end);
        // A start moved past the chosen end is refused.
        leave.onClick(leave.startTimeItem);
        com.lorrevia.cxiao.ui.view.wheelview.WheelView day = (com.lorrevia.cxiao.ui.view.wheelview.WheelView) end.findViewById(R.id.date_and_week);
        // Moving the day wheel one index past the current day puts the start after the chosen end.
        end.onWheelChanged(day, 0, day.getCurrentIndex() + 1);
        leave.onConfirm(end);
        // A start later than the end is refused with this toast, leaving the earlier times in
        // place.
        assertEquals(leave.getString(R.string.teacher_leave_show_end_time_is_earlier), ShadowToast.getTextOfLatestToast());
        // The form is sent with the times confirmed before the refused change.
        form.findViewById(R.id.title_bar_right_btn).performClick();
        idle(() -> form.isFinishing());
        JsonObject asked = find(TEACHER, TEACHER_PASSWORD, "A dentist appointment.");
        // The first leave type picked becomes the message's categoryId.
        assertEquals("tlv-sick", asked.get("categoryId").getAsString());

        login(HEAD, HEAD_PASSWORD);
        FeedsFragment feeds = tab0();
        String msgUuid = asked.get("msgUuid").getAsString();
        decide(feeds, msgUuid, feeds.getString(R.string.teacher_leave_agree_view));
        idle(() -> "1".equals(message(TEACHER, TEACHER_PASSWORD, msgUuid).get("status").getAsString()));
    }

    // ---- helpers ----

    /** Taps the feed item's approver text and the sheet row with the text. */
    static void decide(FeedsFragment feeds, String msgUuid, String item) {
        // The approver text is the tap target, so the test waits until the card exists and the
        // text is visible.
        idle(() -> cardOf(feeds.recyclerView, msgUuid) != null
                && cardOf(feeds.recyclerView, msgUuid).findViewById(R.id.approver_txt).getVisibility() == View.VISIBLE);
        cardOf(feeds.recyclerView, msgUuid).findViewById(R.id.approver_txt).performClick();
        // tapSheetItem taps the sheet row whose text matches item.
        tapSheetItem(item);
    }

    private static String approverText(FeedsFragment feeds, String msgUuid) {
        View card = cardOf(feeds.recyclerView, msgUuid);
        if (card == null) {
            return null;
        }
        android.widget.TextView v = card.findViewById(R.id.approver_txt);
        // Hidden text counts as no text, so callers waiting on a label keep waiting.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }

    /** The status of the first entry of the message's list (messageUsers, messageStatus) of the type. */
    private static String status(JsonObject m, String list, String type) {
        // Returns the first entry of the given type; its status is null when the entry has none,
        // and null is also returned when no entry has the type.
        for (JsonElement e : m.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (type.equals(o.get("type").getAsString())) {
                return o.has("status") ? o.get("status").getAsString() : null;
            }
        }
        return null;
    }

    /** The "+" panel's app: its group picker lists the one group that offers it and opens the form. */
    static FragmentActivity plus(String appType) {
        Intent intent = RouteActivity.createIntent(RuntimeEnvironment.getApplication(), GroupSelectFragment2.class);
        intent.putExtra("app_type", appType);
        // Range "2" opens the group picker, while the child picker uses "3".
        intent.putExtra("app_range", "2");
        FragmentActivity groups = open(intent);
        // With one group offering the app, the picker starts the form by itself, so the test waits
        // for that start.
        idle(() -> shadowOf(groups).peekNextStartedActivity() != null);
        return open(shadowOf(groups).getNextStartedActivity());
    }

    /** Opens the type picker the form started and picks its first type: the picker's result. */
    private static Intent pickFirst(FragmentActivity form) {
        // The form started the picker for a result, so it is opened from the intent recorded with
        // its request.
        ItemPickerFragment types = GroupsJobTest.find(open(shadowOf(form).getNextStartedActivityForResult().intent), ItemPickerFragment.class);
        idle(() -> types.adapter != null && !types.adapter.getData().isEmpty());
        types.onItemClick3(types.recyclerView, null, 0);
        // The result intent is returned for the caller to pass to onActivityResult.
        return shadowOf(types.getActivity()).getResultIntent();
    }

    /** The approver list's result (ApprovalListFragment): one level, the head Zhou Min. */
    private static Intent approvers(FragmentActivity form) {
        // The form must have started an explicit activity for the approver list, though that list
        // is never opened.
        assertTrue(shadowOf(form).getNextStartedActivityForResult().intent.getComponent() != null);
        // The approver is built with Gson from a JSON user record and wrapped as a group member.
        com.lorrevia.cxiao.model.entity.UserInfo2 user = new com.google.gson.Gson().fromJson(
                "{\"userId\":\"10006\",\"userUniqueId\":\"u10006\",\"name\":\"Zhou Min\",\"userType\":\"2\",\"groupNo\":\"100\"}",
                com.lorrevia.cxiao.model.entity.UserInfo2.class);
        AGroupMember head = new com.lorrevia.cxiao.feed.GroupMemberWrapper(user);
        head.setExtension("1");
        // The result holds a list of levels, here one level holding one member.
        List<List<AGroupMember>> levels = new ArrayList<>();
        levels.add(new ArrayList<>(java.util.Collections.singletonList(head)));
        Intent data = new Intent();
        // The people count matches the single approver in the result.
        data.putExtra("request_extra_peopel_count", 1);
        // The nested member lists go into the intent through IntentExtras under the key the form
        // reads.
        lib.args.extras.codec.IntentExtras.put(data, "request_extra_data", levels);
        return data;
    }

    /** The position of the teacher Chen Jing in a member list, or -1. */
    private static int teacher(CXRecyclerView list) {
        // The adapter is checked on every step, so a list that is not yet bound returns -1 and an
        // idle wait keeps trying.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            Object item = list.getItemAt(i);
            // The match is made by user id "10001", and only items that are group members are
            // checked.
            if (item instanceof AGroupMember && "10001".equals(((AGroupMember) item).getUserId())) {
                return i;
            }
        }
        return -1;
    }

    /** The message with the content in the user's feed on the stand-in. */
    private JsonObject find(String account, String password, String content) throws Exception {
        // Queries the user's feed as that user with an empty body and returns the first message
        // whose content equals the text.
        for (JsonElement e : post(account, password, "message/query/list", "{}").getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            // Messages without a content field are skipped.
            if (m.has("content") && content.equals(m.get("content").getAsString())) {
                return m;
            }
        }
        // Failing with the account and the content shows which feed lacked the message.
        throw new AssertionError("not in the feed of " + account + ": " + content);
    }

    /** The message as the user's feed query (/message/query/single) gives it on the stand-in. */
    private JsonObject message(String account, String password, String msgUuid) throws Exception {
        // The msgUuid is put into the JSON body as it is, and the "message" object of the response
        // is returned.
        return post(account, password, "message/query/single", "{\"msgUuid\":\"" + msgUuid + "\"}").getAsJsonObject("message");
    }
}
