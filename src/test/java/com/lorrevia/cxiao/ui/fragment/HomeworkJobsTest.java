/*
 * Robolectric tests of homework end to end against the StandIn server: a teacher publishes it to
 * class 101, a parent hands in text and a voice clip, and the teacher grades the answer the parent
 * then sees. Accounts log in through StandIn.login, not the login screen; tab0 builds a fresh main
 * screen and keeps it in the static main, which nextStarted reads, so tapLink must run before
 * nextStarted. Screens open by building RouteActivity from the intents that taps start, and
 * results go back by calling onActivityResult on the form directly. Server state is checked
 * through StandIn.post queries. Recording reads from the Microphone source set on
 * ShadowAudioRecord, cleared after each test.
 */
package com.lorrevia.cxiao.ui.fragment;

import static com.lorrevia.cxiao.StandIn.login;
import static com.lorrevia.cxiao.StandIn.cardOf;
import static com.lorrevia.cxiao.StandIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.MainTabActivity;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.span.TagSpan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Jobs 14-16, homework: a teacher publishes it to a class; a parent hands in an answer with text
 * and a voice clip (recorded from Robolectric's microphone stand-in, encoded to MP3 by native-lib),
 * an empty one refused; the teacher sees the count and grades it, and the parent sees the grade.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobsTest {

    private static final String TEACHER = "13800000001";
    private static final String PARENT = "13800000002";

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @After
    public void tearDown() {
        StandIn.settle();
        // Removes the tone source so a later test does not record from it.
        ShadowAudioRecord.clearSource();
    }

    /** Job 14: "+" Homework lists the school that offers it, opens the form; sent to the class, it reaches the class. */
    @Test
    public void teacherPublishesHomeworkToTheClass() throws Exception {
        login(TEACHER, "Teach@2026");
        tab0();
        // The intent the "+" menu would start: app_type 1006 is the homework type, the same that
        // publish posts and homeworkIn looks for.
        Intent plus = RouteActivity.createIntent(RuntimeEnvironment.getApplication(), GroupSelectFragment2.class);
        plus.putExtra("app_type", "1006");
        plus.putExtra("app_range", "2");
        final FragmentActivity picker = Robolectric.buildActivity(RouteActivity.class, plus).setup().get();
        final Intent[] next = new Intent[1];
        // The picker starts the form by itself, so its intent is polled for.
        idle(() -> (next[0] = shadowOf(picker).getNextStartedActivity()) != null);
        FragmentActivity form = Robolectric.buildActivity(RouteActivity.class, next[0]).setup().get();
        StudentWorkCreateFragment f = find(form, StudentWorkCreateFragment.class);
        // The form takes the school the picker chose.
        assertEquals("1", f.schoolId);

        form.findViewById(R.id.subject).performClick();
        // The subject tap starts a list for a result; that request's intent opens it.
        FragmentActivity subjects = Robolectric.buildActivity(RouteActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
        final SubjectSelectFragment s = find(subjects, SubjectSelectFragment.class);
        idle(() -> StandIn.texts(s.getView()).contains("Mathematics"));
        s.onItemSelected(item(s, "Mathematics"));
        // The picked subject is handed back as the form's result for request code 6.
        f.onActivityResult(6, Activity.RESULT_OK, shadowOf(subjects).getResultIntent());

        // "Send to" lists the school's groups that offer homework; the class is ticked.
        form.findViewById(R.id.send_to).performClick();
        FragmentActivity sendTo = StandIn.forResult(form);
        final SendToGroupFragment to = find(sendTo, SendToGroupFragment.class);
        idle(() -> StandIn.texts(to.recyclerView).contains("Class 1, Grade 3"));
        ArrayList<View> rows = new ArrayList<>();
        to.recyclerView.findViewsWithText(rows, "Class 1, Grade 3", View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        // Climbs from the matched text to the row that is a direct child of the list, the view
        // that takes the click.
        while (row.getParent() != to.recyclerView) {
            row = (View) row.getParent();
        }
        row.performClick();
        sendTo.findViewById(R.id.title_bar_right_btn).performClick();
        // The ticked group comes back as the result for request code 1.
        f.onActivityResult(1, Activity.RESULT_OK, shadowOf(sendTo).getResultIntent());
        f.contentEdit.setText("Read chapter 3 aloud.");
        form.findViewById(R.id.title_bar_right_btn).performClick();
        // The form finishing means the send succeeded; the homework is then looked for in the
        // parent's own message list.
        idle(form::isFinishing);

        JsonObject work = homeworkIn(PARENT, "Parent@2026");
        assertEquals("Read chapter 3 aloud.", work.get("content").getAsString());
        assertEquals("Mathematics", work.getAsJsonObject("msgJson").get("subject").getAsString());
        assertTrue(work.get("belowContent").getAsString().contains("parsingHomeWorkCommit"));
    }

    /** Job 15: the parent hands in from the card for the child; empty is refused, text and a voice clip go. */
    @Test
    public void parentHandsInTextAndAVoiceClip() throws Exception {
        String workId = publish();
        login(PARENT, "Parent@2026");
        tapLink(workId, "Hand in");
        FragmentActivity list = Robolectric.buildActivity(RouteActivity.class, nextStarted()).setup().get();
        final HomeworkListFragment children = find(list, HomeworkListFragment.class);
        idle(() -> StandIn.texts(children.getView()).contains("Zhao Xiaoyu"));
        // Choosing the child opens the answer form.
        children.onItemSelected(member(children, "Zhao Xiaoyu"));
        FragmentActivity form = Robolectric.buildActivity(RouteActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().get();
        HomeworkCommitFragment f = find(form, HomeworkCommitFragment.class);

        // One idle pass lets the empty send run; the toast and the empty answer list show it
        // stopped before any request.
        form.findViewById(R.id.title_bar_right_btn).performClick();
        idle(() -> true);
        assertEquals(f.getString(R.string.publish_feed_err_empty_content_and_medias), ShadowToast.getTextOfLatestToast());
        assertEquals(0, answers(workId).size());

        // Recording now reads the 440 Hz tone.
        ShadowAudioRecord.setSource(new Microphone());
        form.findViewById(R.id.add_voice).performClick();
        idle(() -> form.findViewById(R.id.start_record_image_view) != null);
        form.findViewById(R.id.start_record_image_view).performClick();
        // The microphone delivers in real time, so this wait gives the recorder about 0.6 s of
        // samples, about 26,460 frames.
        Thread.sleep(600);
        final ImageView recordingPicture = form.findViewById(R.id.record_anim_image_view);
        // While recording, the picture shows an animated GIF.
        idle(() -> recordingPicture.getVisibility() == View.VISIBLE && recordingPicture.getDrawable() instanceof GifDrawable);
        idle(() -> recordingPicture.getWidth() > 0 && recordingPicture.getHeight() > 0); // a finger can reach it
        // The tap on the recording picture is followed by waiting for the footer's recorded list
        // to fill.
        recordingPicture.performClick();
        idle(() -> f.footerLayout.getRecordAudioList() != null && !f.footerLayout.getRecordAudioList().isEmpty());
        // The entry's name is the file path, read back to check the MP3 header.
        String mp3 = f.footerLayout.getRecordAudioList().get(0).getName();
        assertTrue(mp3, mp3.endsWith(".mp3") && isMp3(readAll(mp3)));

        f.contentEdit.setText("Done, she read it twice.");
        form.findViewById(R.id.title_bar_right_btn).performClick();
        idle(form::isFinishing);
        JsonObject answer = answers(workId).get(0).getAsJsonObject();
        assertEquals("Done, she read it twice.", answer.get("content").getAsString());
        // The answer is tied to the child's user id.
        assertEquals("u10003", answer.getAsJsonObject("msgJson").getAsJsonObject("groupUser").get("userUniqueId").getAsString());
        JsonObject clip = answer.getAsJsonArray("medias").get(0).getAsJsonObject();
        assertEquals("sound", clip.get("type").getAsString());
        // The uploaded clip is fetched from its URL and checked as MP3 too.
        try (okhttp3.Response file = new OkHttpClient().newCall(new Request.Builder().url(clip.get("url").getAsString()).build()).execute()) {
            assertTrue(isMp3(file.body().bytes()));
        }
    }

    /** Job 16: the teacher sees 1 of 2 handed in (and who) and grades it; the parent's results show the grade. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real fonts, for the grade choice's text width
    public void teacherGradesAndParentSeesTheGrade() throws Exception {
        // The answer is posted as type 10061 with the homework's msgUuid, which links it to that
        // homework, for the listed child.
        String workId = publish();
        StandIn.post(PARENT, "Parent@2026", "message/create", "{\"type\":\"10061\",\"msgUuid\":\"" + workId
                + "\",\"studentUserUniqueId\":\"u10003\",\"content\":\"Done.\"}");

        login(TEACHER, "Teach@2026");
        // With one of two students answered, the card's link reads "Answers 1/2".
        tapLink(workId, "Answers 1/2");
        FragmentActivity check = Robolectric.buildActivity(RouteActivity.class, nextStarted()).setup().get();
        final HomeworkCheckFragment c = find(check, HomeworkCheckFragment.class);
        idle(() -> StandIn.texts(c.commitStatusItem).contains("1/2"));
        c.commitStatusItem.performClick();
        FragmentActivity status = Robolectric.buildActivity(RouteActivity.class, shadowOf(check).getNextStartedActivity())
                .setup().get();
        final StudentWorkCommitFragment st = find(status, StudentWorkCommitFragment.class);
        idle(() -> StandIn.texts(st.getView()).containsAll(java.util.Arrays.asList("Handed in (1)", "Zhao Xiaoyu", "Not handed in (1)", "Wang Hao")));
        idle(() -> StandIn.texts(c.getView()).containsAll(java.util.Arrays.asList("Zhao Xiaoyu", "Done.", "Excellent")));
        ArrayList<View> grades = new ArrayList<>();
        c.getView().findViewsWithText(grades, "Excellent", View.FIND_VIEWS_WITH_TEXT);
        // The choice is wide enough for its word on one line.
        android.widget.TextView excellent = (android.widget.TextView) grades.get(0);
        // With native graphics the paint measures the word with a real font, and that width must
        // fit the choice's fixed width.
        assertTrue(excellent.getPaint().measureText("Excellent") <= excellent.getLayoutParams().width);
        grades.get(0).performClick();
        idle(() -> "Excellent".equals(gradeOf(workId)));

        // The parent's card shows the same link, which opens the results screen.
        login(PARENT, "Parent@2026");
        tapLink(workId, "Answers 1/2");
        FragmentActivity results = Robolectric.buildActivity(RouteActivity.class, nextStarted()).setup().get();
        final HomeworkResultFragment r = find(results, HomeworkResultFragment.class);
        idle(() -> StandIn.texts(r.getView()).contains("Excellent"));
    }

    // ---- helpers ----

    private static MainTabActivity main;

    /** The teacher's homework to Class 1, Grade 3 on the stand-in; its msgUuid. */
    private String publish() throws Exception {
        // Posts homework of type 1006 to group 101 and returns its msgUuid from the response.
        return StandIn.post(TEACHER, "Teach@2026", "message/create", "{\"type\":\"1006\",\"content\":\"Read chapter 3 aloud.\","
                + "\"sendGroups\":[{\"groupNo\":\"101\"}],\"msgJson\":{\"type\":\"0\",\"subject\":\"Mathematics\"}}")
                .getAsJsonObject("message").get("msgUuid").getAsString();
    }

    /** Taps the link with the text under the homework's card in tab 0. */
    private static void tapLink(final String workId, String text) {
        // Each call builds a new main screen, so cards reflect the account logged in last.
        final FeedsFragment feeds = tab0();
        idle(() -> cardOf(feeds.recyclerView, workId) != null);
        TextView after = cardOf(feeds.recyclerView, workId).findViewById(R.id.after_content);
        Spanned spanned = (Spanned) after.getText();
        // Finds the TagSpan whose covered text equals the link text and fires its click on the
        // text view, as a tap there would.
        for (TagSpan span : spanned.getSpans(0, spanned.length(), TagSpan.class)) {
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(text)) {
                span.onClick(after);
                return;
            }
        }
        // No span had that text.
        throw new AssertionError("no link " + text + " in " + spanned);
    }

    private static Intent nextStarted() {
        // Reads the intent started by the main screen that tab0 built last; assertNotNull fails if
        // none was started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static FeedsFragment tab0() {
        // A fresh main activity per call; idling runs the transaction that adds the feeds fragment
        // of tab 0.
        main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return find(main, FeedsFragment.class);
    }

    private static <F extends Fragment> F find(FragmentActivity activity, Class<F> type) {
        // Unlike the shared find, this one idles first, so callers can pass a just-built activity.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Returns the first NameWrapper row with that name, for calling the list's selection handler.
     */
    private static Object item(BaseSimpleItemFragment f, String name) {
        for (Object o : f.adapter.getData()) {
            if (o instanceof com.lorrevia.cxiao.feed.NameWrapper && name.equals(((com.lorrevia.cxiao.feed.NameWrapper) o).getName())) {
                return o;
            }
        }
        throw new AssertionError("no item " + name);
    }

    /**
     * Same search, over group members by user name.
     */
    private static Object member(BaseSimpleItemFragment f, String name) {
        for (Object o : f.adapter.getData()) {
            if (o instanceof com.lorrevia.cxiao.bean.base.AGroupMember
                    && name.equals(((com.lorrevia.cxiao.bean.base.AGroupMember) o).getUserName())) {
                return o;
            }
        }
        throw new AssertionError("no member " + name);
    }

    /** The microphone: a 440 Hz tone, delivered at the pace a real one would (44.1 kHz, 16-bit mono). */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * The frame count persists across reads, so the sine continues without a jump between
         * buffers.
         */
        private long frame;

        @Override
        public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
            // Writes one 16-bit sample per two bytes, low byte first; for an odd size the last
            // byte is left as it was. Example: frame 25 gives sin(2π·440·25/44100) ≈ 0.99999, v =
            // 7999 (0x1F3F), stored as 0x3F then 0x1F.
            for (int i = offset; i + 1 < offset + size; i += 2, frame++) {
                // The amplitude 8000 stays well inside the short range.
                short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * frame / 44100.0));
                buffer[i] = (byte) v;
                buffer[i + 1] = (byte) (v >> 8);
            }
            try {
                // 88,200 bytes per second is 44,100 frames of two bytes; a 4096-byte read waits
                // 4096·1000/88200 = 46 ms, never under 1 ms.
                Thread.sleep(Math.max(1, size * 1000L / 88200));
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the recording thread can still see it.
                Thread.currentThread().interrupt();
            }
            // Reports the whole request as filled, including an odd trailing byte.
            return size;
        }
    }

    /** An MPEG audio frame sync or an ID3 tag at the start. */
    private static boolean isMp3(byte[] b) {
        // Needs at least four bytes, then either "ID3" or the 11-bit frame sync: 0xFF followed by
        // a byte whose top three bits are set.
        return b != null && b.length > 3 && ((b[0] == 'I' && b[1] == 'D' && b[2] == '3')
                || ((b[0] & 0xFF) == 0xFF && (b[1] & 0xE0) == 0xE0));
    }

    private static byte[] readAll(String path) throws Exception {
        try (InputStream in = new FileInputStream(path)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies until read returns 0 or -1.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The answers of the homework, as the teacher's answer list on the stand-in gives them. */
    private com.google.gson.JsonArray answers(String workId) throws Exception {
        // Queries the answers (type 10061) of one homework as the teacher; the array is empty when
        // none were handed in.
        return StandIn.post(TEACHER, "Teach@2026", "message/query/specify/list",
                "{\"appType\":\"10061\",\"msgUuid\":\"" + workId + "\"}").getAsJsonArray("messages");
    }

    /** The grade of the first answer of the homework. */
    private String gradeOf(String workId) throws Exception {
        // Null until the answer carries a grade; fails if there is no answer.
        JsonObject json = answers(workId).get(0).getAsJsonObject().getAsJsonObject("msgJson");
        return json.has("appraiseScoreSetup") ? json.getAsJsonObject("appraiseScoreSetup").get("name").getAsString() : null;
    }

    private JsonObject homeworkIn(String account, String password) throws Exception {
        // Returns the first message of type 1006 in the account's list, or throws if there is
        // none.
        for (JsonElement e : StandIn.post(account, password, "message/query/list", "{}").getAsJsonArray("messages")) {
            if ("1006".equals(e.getAsJsonObject().get("type").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no homework in the feed of " + account);
    }
}
