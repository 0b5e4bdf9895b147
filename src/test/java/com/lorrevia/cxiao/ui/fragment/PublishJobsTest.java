/*
 * Drives the app's publish forms in Robolectric as a logged-in user against StandIn, and reads
 * each result back from StandIn's message list. A test opens a form in RouteActivity and answers
 * its pickers by passing result intents straight to the fragment's onActivityResult. It then taps
 * the title bar's right button once, to see the refusal toast, fixes the input and taps again
 * until the activity is finishing. The easyphotos.files system property carries a generated PNG's
 * path into the add-image step and is cleared after every test. The last test checks how
 * ProgressRequestBody reports progress when its body is written twice.
 */
package com.lorrevia.cxiao.ui.fragment;

import static com.lorrevia.cxiao.ui.fragment.GroupsJobTest.find;
import static com.lorrevia.cxiao.StandIn.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.GroupWrapper;
import com.lorrevia.cxiao.model.entity.GroupInfo;
import com.lorrevia.cxiao.model.http.ProgressRequestBody;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import lib.args.extras.codec.IntentExtras;

/** The publish jobs (notice, share, classroom screen, school column, countdown) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    @Before
    public void setUp() {
        // Every test starts from a reset StandIn and logs in as the same account, so messages
        // published by one test are not seen by the next.
        StandIn.reset();
        login("13800000001", "Teach@2026");
    }

    @Test
    public void noticeIsRefusedEmptyThenPublishedToTheClassFeed() throws Exception {
        FeedsFragment feeds = StandIn.tab0();
        // Waits for an existing card in tab 0, so that the feed has loaded before anything is
        // published and the new card can later be told apart.
        StandIn.idle(() -> StandIn.cardOf(feeds.recyclerView, "msg-0001") != null);
        FragmentActivity activity = open(PublishNotificationFragment.class, "1003");
        PublishNotificationFragment f = find(activity, PublishNotificationFragment.class);
        // A width above zero shows that the button has been laid out with a size, not only that it
        // exists.
        assertTrue("no add-picture button to tap", activity.findViewById(R.id.add_image).getWidth() > 0);
        // Counted before the refused send, so that the later check can show that the refusal added
        // nothing to the parent's feed.
        int before = feedOfParent().size();
        activity.findViewById(R.id.send_to).performClick();
        // Peeking leaves the started intent queued, so the picker screen is built from the very
        // intent that send_to started, while chooseClass can still take it later with
        // getNextStartedActivityForResult.
        final SendToGroupFragment picker = find(Robolectric.buildActivity(RouteActivity.class, org.robolectric.Shadows
                .shadowOf(activity).peekNextStartedActivityForResult().intent).setup().get(), SendToGroupFragment.class);
        // The picker loads its groups asynchronously, so the wait lasts until the adapter exists
        // and holds data, for at most 10 s.
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picker.adapter != null && !picker.adapter.getData().isEmpty();
            }
        }, 10000);
        // The adapter's data is serialised with Gson only to search it for the class's name as
        // text.
        assertTrue(new Gson().toJson(picker.adapter.getData()).contains("Class 1, Grade 3"));
        chooseClass(activity, f);
        activity.findViewById(R.id.title_bar_right_btn).performClick();
        // ok() is true from the start, so this wait does not depend on any state of the screen;
        // the toast is read right after it.
        StandIn.idleUntil(ok(), 100);
        // Neither title nor content is set yet, so the toast is expected to be the one that asks
        // for the title.
        assertEquals(f.getString(R.string.publish_notification_hint_title), ShadowToast.getTextOfLatestToast());
        assertEquals(before, feedOfParent().size());

        f.contentInput.setText("Sports day");
        f.contentEdit.setText("Sports day is on Tuesday.");
        activity.findViewById(R.id.title_bar_right_btn).performClick();
        // A finishing activity is taken as the sign that the send succeeded; the wait gives up
        // after 10 s.
        StandIn.idleUntil(finished(activity), 10000);

        // The message is found by its exact content, and its type comes back as the app_type that
        // open() put on the intent.
        JsonObject top = findInParentFeed("Sports day is on Tuesday.");
        assertEquals("1003", top.get("type").getAsString());
        assertEquals("Sports day", top.get("title").getAsString());
        // Tab 0 shows it at once (the publish broadcast names it), with its group line.
        StandIn.idle(() -> StandIn.cardOf(feeds.recyclerView, top.get("msgUuid").getAsString()) != null);
        assertTrue(StandIn.texts(StandIn.cardOf(feeds.recyclerView, top.get("msgUuid").getAsString())).contains("Class 1, Grade 3"));
    }

    @Test
    public void shareWithAPictureFromTheAlbumIsUploadedAndShownToTheClass() throws Exception {
        FragmentActivity activity = open(PublishShareFragment.class, "1002");
        PublishShareFragment f = find(activity, PublishShareFragment.class);
        chooseClass(activity, f);
        activity.findViewById(R.id.title_bar_right_btn).performClick();
        StandIn.idleUntil(ok(), 100);
        // The first send has no text and no picture, so the expected toast is the one for empty
        // content and media.
        assertEquals(f.getString(R.string.publish_feed_err_empty_content_and_medias), ShadowToast.getTextOfLatestToast());

        // The add_image tap is expected to take the picture from the path in this property, as the
        // check on the posted media shows.
        System.setProperty("easyphotos.files", picture().getPath());
        activity.findViewById(R.id.add_image).performClick();
        StandIn.idleUntil(ok(), 100);
        f.contentEdit.setText("Our reading corner.");
        activity.findViewById(R.id.title_bar_right_btn).performClick();
        StandIn.idleUntil(finished(activity), 10000);

        JsonObject post = findInParentFeed("Our reading corner.");
        // Only the first media entry is checked: it must be an image whose fileId has the prefix
        // "file-".
        JsonObject media = post.getAsJsonArray("medias").get(0).getAsJsonObject();
        assertEquals("image", media.get("type").getAsString());
        assertTrue(media.get("fileId").getAsString().startsWith("file-"));
    }

    @Test
    public void countdownNeedsADateThenShowsInTheClassFeed() throws Exception {
        FragmentActivity activity = open(CountDownFragment.class, "1027");
        CountDownFragment f = find(activity, CountDownFragment.class);
        chooseClass(activity, f);
        f.contentEdit.setText("Days to the school fair");
        activity.findViewById(R.id.title_bar_right_btn).performClick();
        StandIn.idleUntil(ok(), 100);
        // The text and class are set but no date is, so the send is refused for the missing date.
        assertEquals(f.getString(R.string.countdown_date_is_null), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.pref_date).performClick();
        // Confirms the date picker directly with the value it starts with, without going through
        // its dialog.
        f.onConfirm(f.obtainPicker(R.layout.future_date_picker_layout));
        activity.findViewById(R.id.title_bar_right_btn).performClick();
        StandIn.idleUntil(finished(activity), 10000);

        JsonObject post = findInParentFeed("Days to the school fair");
        assertEquals("1027", post.get("type").getAsString());
        assertEquals("count_down", post.getAsJsonArray("times").get(0).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void classroomScreenImageNeedsAPictureThenShowsInTheClassFeed() throws Exception {
        // The type sheet opens a separate form for each kind of screen content, and next() builds
        // the form that the tap started.
        FragmentActivity types = open(PublishTypeFragment.class, "1004");
        types.findViewById(R.id.screen_type_image).performClick();
        FragmentActivity activity = next(types);
        ImagePublishFragment f = find(activity, ImagePublishFragment.class);
        chooseClass(activity, f);
        f.contentEdit.setText("Welcome to the open day");
        // The property is cleared here, so that the add-image step has no picture and the first
        // send is refused for the missing image.
        System.clearProperty("easyphotos.files");
        activity.findViewById(R.id.title_bar_right_btn).performClick();
        StandIn.idleUntil(ok(), 100);
        assertEquals(f.getString(R.string.publish_screen_image_err_empty_images), ShadowToast.getTextOfLatestToast());

        System.setProperty("easyphotos.files", picture().getPath());
        activity.findViewById(R.id.add_image).performClick();
        StandIn.idleUntil(ok(), 100);
        activity.findViewById(R.id.title_bar_right_btn).performClick();
        StandIn.idleUntil(finished(activity), 10000);

        // Read back through another account's feed, so the check covers delivery to the class, not
        // only the author's own view.
        JsonObject post = findInFeed("13800000002", "Parent@2026", "Welcome to the open day");
        assertEquals("1004", post.get("type").getAsString());
        // The categoryId differs between the forms: the image form is expected to post "1-1", and
        // the marquee test expects "1-3".
        assertEquals("1-1", post.get("categoryId").getAsString());
        assertEquals(1, post.getAsJsonArray("medias").size());
    }

    @Test
    public void classroomScreenMarqueeWithItsSignatureShowsInTheClassFeed() throws Exception {
        FragmentActivity types = open(PublishTypeFragment.class, "1004");
        types.findViewById(R.id.screen_type_marquee).performClick();
        FragmentActivity activity = next(types);
        MarqueePublishFragment f = find(activity, MarqueePublishFragment.class);
        chooseClass(activity, f);
        f.contentEdit.setText("Quiet please: exams today");
        // The marquee takes 50 characters, also when typing before the text.
        f.contentEdit.getText().insert(0, "Notice for every pupil of Class 1: ");
        assertEquals(50, f.contentEdit.length());
        // Puts the short text back, so that the message found later has exactly this content.
        f.contentEdit.setText("Quiet please: exams today");
        ((EditText) activity.findViewById(R.id.signature).findViewById(R.id.value)).setText("Mrs Chen");
        activity.findViewById(R.id.title_bar_right_btn).performClick();
        StandIn.idleUntil(finished(activity), 10000);

        JsonObject post = findInFeed("13800000002", "Parent@2026", "Quiet please: exams today");
        assertEquals("1-3", post.get("categoryId").getAsString());
        assertEquals("Mrs Chen", post.getAsJsonObject("msgJson").get("signature").getAsString());
    }

    @Test
    public void schoolColumnImageTextNeedsAColumnThenShowsInTheSchoolFeed() throws Exception {
        ImageTextPublishFragment f = refusedWithoutAColumn(R.id.screen_type_image, ImageTextPublishFragment.class, "Our choir won the city prize.");
        FragmentActivity activity = f.getActivity();

        pickColumnAndAllPlaces(activity, f);
        System.setProperty("easyphotos.files", picture().getPath());
        activity.findViewById(R.id.add_image).performClick();
        StandIn.idleUntil(ok(), 100);
        activity.findViewById(R.id.title_bar_right_btn).performClick();
        StandIn.idleUntil(finished(activity), 10000);

        // Checked through the account that logs in on the first-login screen, since this post goes
        // to the school and not to the class.
        JsonObject post = findInFeed("13800000004", "Start@2026", "Our choir won the city prize.");
        assertEquals("1033", post.get("type").getAsString());
        // The column chosen is the second in the column list, and its uniqueId must be carried in
        // the post.
        assertEquals("col-honours", post.getAsJsonObject("schoolColumn").get("uniqueId").getAsString());
        assertEquals(1, post.getAsJsonArray("medias").size());
        // Both places come from confirming the place picker with all of its items.
        assertEquals(2, post.getAsJsonArray("teacherMienPlaces").size());
    }

    @Test
    public void schoolColumnTextNeedsAColumnThenCarriesItsColumnAndPlaces() throws Exception {
        SchoolColumnPublishTextFragment f = refusedWithoutAColumn(R.id.screen_type_text, SchoolColumnPublishTextFragment.class, "Sports day moves to Friday.");
        FragmentActivity activity = f.getActivity();

        pickColumnAndAllPlaces(activity, f);
        activity.findViewById(R.id.title_bar_right_btn).performClick();
        StandIn.idleUntil(finished(activity), 10000);

        JsonObject post = findInFeed("13800000004", "Start@2026", "Sports day moves to Friday.");
        assertEquals("col-honours", post.getAsJsonObject("schoolColumn").get("uniqueId").getAsString());
        assertEquals(2, post.getAsJsonArray("teacherMienPlaces").size());
    }

    /** An upload's body sent again (a retry or a redirect) goes to the new connection, counted from 0. */
    @Test
    public void anUploadBodyWrittenAgainGoesToTheNewSink() throws Exception {
        // Holds the running total passed to each progress callback, in the order the callbacks
        // come.
        final ArrayList<Long> sent = new ArrayList<>();
        ProgressRequestBody body = new ProgressRequestBody(okhttp3.RequestBody.create(null, "photo"),
                (total, delta, length) -> sent.add(total));
        okio.Buffer first = new okio.Buffer();
        okio.Buffer second = new okio.Buffer();
        // Each write is wrapped in a new BufferedSink over its own buffer, as two separate
        // connections would be.
        body.writeTo(okio.Okio.buffer((okio.Sink) first));
        body.writeTo(okio.Okio.buffer((okio.Sink) second));
        // The full body has to reach the second sink, not only the first.
        assertEquals("photo", second.readUtf8());
        // "photo" is 5 bytes, so the totals are 5 and 5: the count starts again at 0 on the second
        // write, instead of going on to 10.
        assertEquals(java.util.Arrays.asList(5L, 5L), sent);
    }

    @After
    public void tearDown() {
        // StandIn is settled first, and then the picture path is cleared, so that no later test
        // finds a picture it did not set.
        StandIn.settle();
        System.clearProperty("easyphotos.files");
    }

    // ---- helpers ----

    private static FragmentActivity open(Class<? extends Fragment> fragment, String appType) {
        // RouteActivity hosts the named fragment class; app_type and app_range are read by the
        // form from the intent's extras.
        Intent intent = RouteActivity.createIntent(RuntimeEnvironment.getApplication(), fragment);
        intent.putExtra("app_type", appType);
        intent.putExtra("app_range", "2");
        FragmentActivity activity = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        // The same one-pass wait as ok() gives elsewhere, run before the activity is handed back.
        StandIn.idleUntil(ok(), 100);
        return activity;
    }

    /** The screen the activity started last, for a result. */
    private static FragmentActivity next(FragmentActivity activity) {
        // getNextStartedActivityForResult takes the intent off the queue, so each call returns the
        // screen started after the last one taken.
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        FragmentActivity started = Robolectric.buildActivity(RouteActivity.class, next).setup().get();
        StandIn.idleUntil(ok(), 100);
        return started;
    }

    /**
     * Both JSON strings are parsed by Gson into GroupInfo and wrapped in GroupWrapper, as a
     * picker's answer would carry them.
     */
    static final String SCHOOL_100 = "{\"groupNo\":\"100\",\"name\":\"Maple Grove Primary School\",\"type\":\"3\",\"schoolId\":\"1\"}";
    static final String CLASS_101 = "{\"groupNo\":\"101\",\"name\":\"Class 1, Grade 3\",\"type\":\"2\",\"schoolId\":\"1\"}";

    /** The send-to row's answer (SendToGroupFragment's result "a_group_list"): Class 1, Grade 3. */
    private static void chooseClass(FragmentActivity activity, Fragment publish) {
        choose(activity, publish, CLASS_101);
    }

    private static void choose(FragmentActivity activity, Fragment publish, String group) {
        // The send_to tap must start a screen for a result, but that screen is never built: the
        // answer is handed to the form directly.
        activity.findViewById(R.id.send_to).performClick();
        // Taking the started intent off the queue here means that a later next() sees the screen
        // started after this one.
        assertNotNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult());
        ArrayList<AGroup> groups = new ArrayList<>();
        groups.add(new GroupWrapper(new Gson().fromJson(group, GroupInfo.class)));
        Intent result = new Intent();
        IntentExtras.put(result, "a_group_list", groups);
        // The chosen groups travel under the "a_group_list" key, written with IntentExtras so that
        // the form can read them back the same way.
        publish.onActivityResult(1, Activity.RESULT_OK, result);
    }

    /**
     * The school's "Publish" sheet (1033), the form that the given type opens, sent to the school
     * with the text but no column: refused with "No type".
     */
    private static <T extends SchoolColumnPublishFragment> T refusedWithoutAColumn(int type, Class<T> form, String text) {
        // The school group is passed into the intent itself, and app_type is set to the school
        // column's type.
        Intent intent = PublishScreenFragment.createIntent(RuntimeEnvironment.getApplication(),
                new GroupWrapper(new Gson().fromJson(SCHOOL_100, GroupInfo.class)));
        intent.putExtra("app_type", "1033");
        FragmentActivity screen = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        StandIn.idleUntil(ok(), 100);
        screen.findViewById(type).performClick();
        FragmentActivity activity = next(screen);
        T f = find(activity, form);
        // The school, not a class, is chosen as the target, which the column forms expect.
        choose(activity, f, SCHOOL_100);
        f.contentEdit.setText(text);
        activity.findViewById(R.id.title_bar_right_btn).performClick();
        StandIn.idleUntil(ok(), 100);
        // The text and target are set but no column is, so the expected refusal is the
        // missing-column toast.
        assertEquals(f.getString(R.string.school_column_no_type), ShadowToast.getTextOfLatestToast());
        return f;
    }

    /** The type row's second column, then the place row's picker answered with all its places. */
    private static void pickColumnAndAllPlaces(FragmentActivity activity, Fragment publish) {
        // The type row starts the column list for a result, and next() builds that list from the
        // started intent.
        activity.findViewById(R.id.type).performClick();
        FragmentActivity columns = next(activity);
        final SchoolColumnFragment c = find(columns, SchoolColumnFragment.class);
        // StandIn is expected to serve two columns; the click below chooses the one at index 1.
        StandIn.idleUntil(() -> c.adapter.getData().size() == 2, 10000);
        c.onItemClick3(c.recyclerView, null, 1);
        // The column screen's own result intent is passed on to the form under request code 36865;
        // the place answer below uses 36866.
        publish.onActivityResult(36865, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(columns).getResultIntent());
        activity.findViewById(R.id.place).performClick();
        FragmentActivity places = next(activity);
        final TeacherDemeanorSelectFragment t = find(places, TeacherDemeanorSelectFragment.class);
        // Waits until the place picker has loaded its items, since confirming an empty list would
        // send no places.
        StandIn.idleUntil(() -> t.allItems != null && !t.allItems.isEmpty(), 10000);
        // Confirming the picker without selecting anything is expected to answer with every place,
        // as the count of two checked in the tests shows.
        places.findViewById(R.id.title_bar_right_btn).performClick();
        publish.onActivityResult(36866, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(places).getResultIntent());
    }

    /** A small PNG in the album stand-in's place. */
    public static java.io.File picture() throws Exception {
        // A new temp file is made on every call; its path is what the tests put in
        // easyphotos.files.
        java.io.File file = java.io.File.createTempFile("album", ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // An 8 by 8 ARGB bitmap is written as a PNG, so the file holds a real, decodable
            // picture.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * A condition that is true at once, for waits that do not depend on the state of a screen.
     */
    private static Callable<Boolean> ok() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        };
    }

    private static Callable<Boolean> finished(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The forms finish their activity after a successful send, which makes isFinishing
                // the end condition of those waits.
                return activity.isFinishing();
            }
        };
    }

    /** Tab 0's query (/message/query/list) as the parent of a pupil of Class 1, Grade 3. */
    private JsonArray feedOfParent() throws Exception {
        return feedOf("13800000002", "Parent@2026");
    }

    private JsonArray feedOf(String account, String password) throws Exception {
        // Posts an empty JSON object to the list endpoint as the given account and returns the
        // response's "messages" array.
        return StandIn.post(account, password, "message/query/list", "{}").getAsJsonArray("messages");
    }

    private JsonObject findInParentFeed(String content) throws Exception {
        return findInFeed("13800000002", "Parent@2026", content);
    }

    private JsonObject findInFeed(String account, String password, String content) throws Exception {
        // Returns the first message whose content matches exactly; messages without a content
        // field are skipped.
        for (JsonElement e : feedOf(account, password)) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("content") && content.equals(m.get("content").getAsString())) {
                return m;
            }
        }
        // Fails the test with the account and the text it looked for, instead of returning null.
        throw new AssertionError("not in the feed of " + account + ": " + content);
    }
}
