/*
 * Runs three attendance flows against the StandIn server while logged in as a teacher: marking a
 * class for a chosen period, signing in at the device's place, and releasing pupils from school.
 * Each flow opens a RouteActivity for a fragment with app_type and app_range extras, then walks
 * through pickers. open and forResult give the next activity and find gets its fragment. Where a
 * picker's answer must reach a form, the test passes the picker's result intent to the form's
 * onActivityResult itself. After publishing, post queries the same server with the teacher's token
 * to check what was stored, and idle polls each awaited condition while queued work runs.
 */
package com.lorrevia.cxiao.ui.fragment;

import static com.lorrevia.cxiao.StandIn.open;
import static com.lorrevia.cxiao.StandIn.forResult;
import static com.lorrevia.cxiao.StandIn.member;
import static com.lorrevia.cxiao.StandIn.tapSheetItem;
import static com.lorrevia.cxiao.ui.fragment.GroupsJobTest.find;
import static com.lorrevia.cxiao.StandIn.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.viewmodel.SelectSingleGroupRouteFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Student attendance (1008), teacher sign-in at a place (1017), leave-school release (1030). */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {

    @Before
    public void setUp() {
        // Every test starts from a fresh server and the same teacher login.
        StandIn.reset();
        login("13800000001", "Teach@2026");
    }

    @After
    public void settle() {
        StandIn.settle();
    }

    /** The class, the afternoon period, a pupil marked late: refused while nothing is marked, then stored. */
    @Test
    public void attendanceOfAClassIsRefusedUnmarkedThenStored() throws Exception {
        FragmentActivity groups = open(start(GroupSelectFragment2.class, "1008"));
        final GroupSelectFragment2 g = find(groups, GroupSelectFragment2.class);
        // The adapter appears only once the groups have loaded.
        idle(() -> g.recyclerView.getAdapter() != null);
        BaseQuickAdapter listed = (BaseQuickAdapter) g.recyclerView.getAdapter();
        // Calls the click handler directly with a null view, at the position of the named class.
        g.onItemClick(listed, null, indexOfGroup(listed, "Class 1, Grade 3"));

        // forResult returns the activity that the group list started for a result.
        FragmentActivity sheet = forResult(groups);
        final AttendanceCreateFragment f = find(sheet, AttendanceCreateFragment.class);
        idle(() -> member(f.recyclerView, "Wang Hao") >= 0);
        // Before any choice, the period row shows the morning period.
        assertEquals("Morning arrival", value(f.timeAreaItem));
        sheet.findViewById(R.id.title_bar_right_btn).performClick();
        // Publishing with no pupil marked is refused with this toast.
        idle(() -> "no student was marked".equals(ShadowToast.getTextOfLatestToast()));

        f.timeAreaItem.performClick();
        FragmentActivity times = forResult(sheet);
        final AttendanceTimeFragment t = find(times, AttendanceTimeFragment.class);
        // The period picker lists two periods, and index 1 is picked.
        idle(() -> t.adapter.getData().size() == 2);
        t.onItemClick3(t.recyclerView, null, 1);
        // Keeps the pupil's current row item so the wait below can tell when the list has been
        // rebuilt for the new period.
        final Object morning = f.recyclerView.getItemAt(member(f.recyclerView, "Wang Hao"));
        // The test delivers the picker's result to the form itself, using request code 1020.
        f.onActivityResult(1020, Activity.RESULT_OK, shadowOf(times).getResultIntent());
        // Ends only when the label reads afternoon and the pupil's row is a new object, meaning
        // the list was reloaded for that period.
        idle(() -> "Afternoon arrival".equals(value(f.timeAreaItem)) && member(f.recyclerView, "Wang Hao") >= 0
                && f.recyclerView.getItemAt(member(f.recyclerView, "Wang Hao")) != morning);

        // Opens the pupil's mark sheet, where tapSheetItem picks Late.
        f.onItemClick3(f.recyclerView, null, member(f.recyclerView, "Wang Hao"));
        tapSheetItem("Late");
        sheet.findViewById(R.id.title_bar_right_btn).performClick();
        // The form closes once the publish has succeeded.
        idle(sheet::isFinishing);

        // Reads back group 101's records for the afternoon period, tt-afternoon.
        JsonObject users = post("attendance/group/users", "{\"groupNo\":\"101\",\"timeUniqueId\":\"tt-afternoon\"}");
        assertEquals("Late", recordOf(users, "Wang Hao"));
        // An unmarked pupil has no record.
        assertEquals(null, recordOf(users, "Zhao Xiaoyu"));
        // The same query without timeUniqueId shows no record for the pupil, so the mark is tied
        // to the period that was chosen.
        assertEquals(null, recordOf(post("attendance/group/users", "{\"groupNo\":\"101\"}"), "Wang Hao"));
    }

    /** At the location stand-in's place, listed beside a place near it: refused with no type, then signed in there. */
    @Test
    public void teacherSignsInAtTheDevicesLocation() throws Exception {
        // These properties supply the position the app is given, and amap.pois supplies the places
        // near it. They are set before the form opens.
        System.setProperty("amap.location.latitude", "30.2741");
        System.setProperty("amap.location.longitude", "120.1551");
        System.setProperty("amap.location.address", "West District, 8 Maple Road");
        System.setProperty("amap.location.poiName", "Maple Grove Primary School");
        System.setProperty("amap.location.cityCode", "0571");
        // Places are separated by ; and fields by |. The first place carries address parts, while
        // the second has only a name, latitude and longitude.
        System.setProperty("amap.pois", "Maple Library|30.2749|120.1551|Zhejiang|Hangzhou|West District|12 Maple Road;"
                + "Lakeside Park|30.2500|120.1400");
        // Granting both location permissions lets the form obtain a position; the no-location test
        // grants none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // The finally block clears every property even if an assertion fails, so later tests start
        // with no position.
        try {
            FragmentActivity sign = openSignForm();
            final AttendanceCreateFragment2 f = find(sign, AttendanceCreateFragment2.class);
            idle(() -> f.defaultItem != null && f.rangeItem != null);
            assertEquals("Maple Grove Primary School", f.defaultItem.getTitle());
            // Exactly two items are listed: the first place from amap.pois at index 1, and one
            // item before it. The second place in amap.pois is not among them.
            assertEquals("Maple Library", f.itemAdapter.getData().get(1).getTitle());
            assertEquals(2, f.itemAdapter.getData().size());
            // "Sign in" is the chosen one: its selected background sets it apart from "Sign out".
            View signIn = sign.findViewById(R.id.sign_in), signOut = sign.findViewById(R.id.sign_out);
            // Besides being selected, the sign-in view must lie wholly to the left of sign-out.
            assertTrue(signIn.isSelected() && !signOut.isSelected() && signIn.getRight() <= signOut.getLeft());
            // getCurrent() resolves each state-dependent background to the drawable for its
            // current state, and the two colours must differ.
            assertNotEquals(((android.graphics.drawable.ColorDrawable) signIn.getBackground().getCurrent()).getColor(),
                    ((android.graphics.drawable.ColorDrawable) signOut.getBackground().getCurrent()).getColor());
            sign.findViewById(R.id.title_bar_right_btn).performClick();
            // No type has been picked yet, so publish is refused with the type tip.
            assertEquals(f.getString(R.string.teacher_attendance_type_tip), ShadowToast.getTextOfLatestToast());

            pickFirstType(sign, f);
            sign.findViewById(R.id.title_bar_right_btn).performClick();
            idle(sign::isFinishing);

            // Reads the place stored with the sign-in for group 100.
            JsonObject position = post("attendance/isSignInOrSignBack", "{\"groupNo\":\"100\"}")
                    .getAsJsonObject("body").getAsJsonObject("msgPositionDTO");
            assertEquals("1", position.get("type").getAsString());
            // The stored position and name match the values set through the properties.
            assertEquals("30.2741", position.get("latitude").getAsString());
            assertEquals("120.1551", position.get("longitude").getAsString());
            assertEquals("Maple Grove Primary School", position.get("name").getAsString());

            // Its card in tab 0 shows the place's map, which opens on the place's marker.
            String msgUuid = post("message/query/list", "{\"type\":\"1017\"}").getAsJsonObject("body")
                    .getAsJsonArray("messages").get(0).getAsJsonObject().get("msgUuid").getAsString();
            // The msgUuid of the newest 1017 message picks out the sign-in's card among tab 0's
            // feeds.
            FeedsFragment feeds = StandIn.tab0();
            StandIn.idle(() -> StandIn.cardOf(feeds.recyclerView, msgUuid) != null);
            ViewGroup map = StandIn.cardOf(feeds.recyclerView, msgUuid).findViewById(R.id.images);
            assertEquals(View.VISIBLE, map.getVisibility());
            // Tapping the map preview starts a LocationFragment, which is opened from the feed
            // activity's next started intent.
            map.getChildAt(0).performClick();
            LocationFragment place = GroupsJobTest.open(shadowOf(feeds.getActivity()).getNextStartedActivity(),
                    LocationFragment.class);
            // Exactly one marker, placed at the signed-in position to within 1e-6.
            assertEquals(1, place.map.getMapScreenMarkers().size());
            assertEquals(30.2741, place.map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);
            assertEquals(120.1551, place.map.getMapScreenMarkers().get(0).getPosition().longitude, 1e-6);
        } finally {
            for (String key : new String[]{"latitude", "longitude", "address", "poiName", "cityCode"}) {
                System.clearProperty("amap.location." + key);
            }
            System.clearProperty("amap.pois");
        }
    }

    /** No location known yet (none allowed): publishing with a type picked does nothing, and does not crash. */
    @Test
    public void signInWithNoLocationYetIsNotSent() throws Exception {
        // No permission is granted and no amap property is set, so no position arrives.
        FragmentActivity sign = openSignForm();
        final AttendanceCreateFragment2 f = find(sign, AttendanceCreateFragment2.class);
        pickFirstType(sign, f);
        sign.findViewById(R.id.title_bar_right_btn).performClick();
        // defaultItem stays null and the form stays open.
        assertTrue(f.defaultItem == null && !sign.isFinishing());
    }

    /** "+" -> sign-in (1017): the send-to page goes on by itself to the sign-in form. */
    private static FragmentActivity openSignForm() throws Exception {
        Intent start = start(PublishSendToFragment.class, "1017");
        RouteActivity.prepareIntent(start);
        FragmentActivity groups = open(start);
        // peek leaves the intent in place so the get call below can take it.
        idle(() -> shadowOf(groups).peekNextStartedActivity() != null);
        return open(shadowOf(groups).getNextStartedActivity());
    }

    /** Picks the first of the sign-in form's two types, as the type picker hands it back. */
    private static void pickFirstType(FragmentActivity sign, AttendanceCreateFragment2 f) throws Exception {
        f.typePref.performClick();
        FragmentActivity types = forResult(sign);
        final ItemPickerFragment p = find(types, ItemPickerFragment.class);
        // The picker offers two types.
        idle(() -> p.adapter.getData().size() == 2);
        p.onItemClick3(p.recyclerView, null, 0);
        // Hands the pick to the form with request code 1001.
        f.onActivityResult(1001, Activity.RESULT_OK, shadowOf(types).getResultIntent());
    }

    /** For the class: the release lists the class's pupils, one is let go and the class shows it. */
    @Test
    public void leaveSchoolReleaseListsTheClassesPupils() throws Exception {
        FragmentActivity groups = open(start(GroupSelectFragment2.class, "1030"));
        final GroupSelectFragment2 g = find(groups, GroupSelectFragment2.class);
        idle(() -> g.recyclerView.getAdapter() != null);
        BaseQuickAdapter listed = (BaseQuickAdapter) g.recyclerView.getAdapter();
        g.onItemClick(listed, null, indexOfGroup(listed, "Class 1, Grade 3"));

        FragmentActivity release = forResult(groups);
        final LeaveSchoolPublishFragment f = find(release, LeaveSchoolPublishFragment.class);
        idle(() -> member(f.recyclerView, "Wang Hao") >= 0 && member(f.recyclerView, "Zhao Xiaoyu") >= 0);
        // A person outside the class is not listed.
        assertEquals(-1, member(f.recyclerView, "Chen Jing"));

        f.onItemClick3(f.recyclerView, null, member(f.recyclerView, "Wang Hao"));
        // Marks the pupil with the leave_school_leave item of the sheet.
        tapSheetItem(f.getString(R.string.leave_school_leave));
        release.findViewById(R.id.title_bar_right_btn).performClick();
        idle(release::isFinishing);

        // Reads back group 101's pupils and their release status.
        JsonObject users = post("leaveSchool/queryGroupUser", "{\"groupNo\":\"101\"}");
        assertEquals("leave_school", leaveStatusOf(users, "Wang Hao"));
        // An unmarked pupil keeps the await_school status.
        assertEquals("await_school", leaveStatusOf(users, "Zhao Xiaoyu"));
    }

    /** For the school: the release lists the school's groups; the class picked there shows its pupils. */
    @Test
    public void leaveSchoolReleaseForTheSchoolListsItsGroups() {
        FragmentActivity groups = open(start(GroupSelectFragment2.class, "1030"));
        final GroupSelectFragment2 g = find(groups, GroupSelectFragment2.class);
        idle(() -> g.recyclerView.getAdapter() != null);
        BaseQuickAdapter listed = (BaseQuickAdapter) g.recyclerView.getAdapter();
        // Picking the school instead of a class leads to a group picker.
        g.onItemClick(listed, null, indexOfGroup(listed, "Maple Grove Primary School"));

        FragmentActivity pick = forResult(groups);
        final SelectSingleGroupRouteFragment s = find(pick, SelectSingleGroupRouteFragment.class);
        idle(() -> s.adapter != null && !s.adapter.getData().isEmpty());
        // indexOfGroup accepts any BaseQuickAdapter whose items are AGroup.
        s.onItemClick3(s.recyclerView, null, indexOfGroup(s.adapter, "Class 1, Grade 3"));
        // Picking a class there starts the release form directly, not as a result.
        final LeaveSchoolPublishFragment f = find(open(shadowOf(pick).getNextStartedActivity()), LeaveSchoolPublishFragment.class);
        idle(() -> member(f.recyclerView, "Wang Hao") >= 0 && member(f.recyclerView, "Zhao Xiaoyu") >= 0);
    }

    // ---- helpers ----

    private static Intent start(Class<? extends Fragment> fragment, String appType) {
        // app_type chooses the flow. Every call in this class passes app_range 2.
        Intent intent = RouteActivity.createIntent(RuntimeEnvironment.getApplication(), fragment);
        intent.putExtra("app_type", appType);
        intent.putExtra("app_range", "2");
        return intent;
    }

    private static int indexOfGroup(BaseQuickAdapter adapter, String name) {
        List<String> names = new ArrayList<>();
        for (Object group : adapter.getData()) {
            names.add(((AGroup) group).getName());
        }
        // Fails with the listed names in its message when the name is absent; otherwise it returns
        // the index of the first match.
        assertTrue(names.toString(), names.contains(name));
        return names.indexOf(name);
    }

    private static String value(View pref) {
        // Text of the value child inside a preference row.
        return ((android.widget.TextView) pref.findViewById(R.id.value)).getText().toString();
    }

    /** The attendance type name of the pupil's record in a /attendance/group/users answer, or null. */
    private static String recordOf(JsonObject answer, String name) {
        // Searches the users of every section. The first user with the name decides, and the
        // result is null when that user has no attendanceRecord.
        for (JsonElement s : answer.getAsJsonObject("body").getAsJsonArray("dictGroupUsers")) {
            for (JsonElement u : s.getAsJsonObject().getAsJsonArray("users")) {
                JsonObject user = u.getAsJsonObject();
                if (name.equals(user.get("name").getAsString())) {
                    return user.has("attendanceRecord")
                            ? user.getAsJsonObject("attendanceRecord").getAsJsonObject("attendanceType").get("name").getAsString()
                            : null;
                }
            }
        }
        // A missing pupil fails the test instead of reading as no record.
        throw new AssertionError("no pupil " + name);
    }

    private static String leaveStatusOf(JsonObject answer, String name) {
        for (JsonElement s : answer.getAsJsonObject("body").getAsJsonArray("indexGroupUsers")) {
            for (JsonElement u : s.getAsJsonObject().getAsJsonArray("users")) {
                if (name.equals(u.getAsJsonObject().get("name").getAsString())) {
                    // Returns the type of the first matching user's leaveSchool object.
                    return u.getAsJsonObject().getAsJsonObject("leaveSchool").get("type").getAsString();
                }
            }
        }
        throw new AssertionError("no pupil " + name);
    }

    /** Posts to the stand-in as the teacher. */
    private JsonObject post(String path, String json) throws Exception {
        // Uses the same teacher account that setUp logs in with.
        return StandIn.call(StandIn.server().baseUrl() + path, StandIn.token("13800000001", "Teach@2026"), json);
    }

    private static void idle(Callable<Boolean> condition) {
        // Every wait in this class has a limit of 10000.
        StandIn.idleUntil(condition, 10000);
    }
}
