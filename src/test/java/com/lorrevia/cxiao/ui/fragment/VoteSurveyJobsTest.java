/*
 * Drives vote and survey publishing, answering and counting under Robolectric across several
 * logged-in accounts. Each test picks class 101 from the group picker for an app type and fills
 * the publish screen through sub-editors, feeding their results back with onActivityResult request
 * 261. It then sets a next-day deadline and publishes. Next it fetches the newest message of that
 * type for its msgUuid and logs in as members, who open the message from their feed card and
 * answer. Finally the result web page is downloaded with OkHttp and its HTML text is checked.
 * Screens are built as RouteActivity from the intents Robolectric records.
 */
package com.lorrevia.cxiao.ui.fragment;

import static com.lorrevia.cxiao.ui.fragment.GroupsJobTest.find;
import static com.lorrevia.cxiao.StandIn.login;
import static com.lorrevia.cxiao.StandIn.cardOf;
import static com.lorrevia.cxiao.StandIn.idle;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.FeedPage;
import com.lorrevia.cxiao.feed.FeedPublishInfo;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.MainTabActivity;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.picker.CountPicker;
import com.lorrevia.cxiao.ui.view.picker.DateHourMinutePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A teacher creates a vote and a survey for Class 1, Grade 3 from the "+" panel's
 * group picker; members vote and answer from the feed card, and the result page counts them.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteSurveyJobsTest {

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

    /**
     * A vote with no filled option, or fewer options than choices, is refused; one with two
     * options goes to the class (its range picker lists the class's five members), and the
     * votes of a parent and the teacher are counted on its result page.
     */
    @Test
    public void voteIsCreatedCastByTwoMembersAndCounted() throws Exception {
        // login is statically imported from StandIn; later steps switch accounts simply by calling
        // it again.
        login("13800000001", "Teach@2026");
        // The app type passed decides which publisher the picker opens; this test expects
        // VotePublishFragment on the returned screen.
        FragmentActivity publish = pickClass("1023");
        VotePublishFragment f = find(publish, VotePublishFragment.class);
        f.contentEdit.setText("Where shall the class trip go?");

        tap(publish.findViewById(R.id.add_vote));
        FragmentActivity add = next(publish);
        VoteAddFragment editor = find(add, VoteAddFragment.class);
        ((android.widget.EditText) add.findViewById(R.id.feed_content)).setText("Choose one place");
        // Confirming before any option has a title must be refused with the vote_option_is_null
        // toast; idle polls for that text rather than checking once.
        editor.onClicked(editor.getString(R.string.ok), null);
        idle(() -> editor.getString(R.string.vote_option_is_null).equals(ShadowToast.getTextOfLatestToast()));
        // With only one titled option and multi choice selected, the choice count exceeds the
        // filled options, so the next OK is refused with the other toast and the editor stays
        // open.
        editor.getOptions().get(0).setTitle("Zoo");
        tap(add.findViewById(R.id.pref_vote_pattern));
        tapSheetItem(editor.getString(R.string.vote_multi));
        editor.onClicked(editor.getString(R.string.ok), null);
        idle(() -> editor.getString(R.string.vote_can_select_option_cnt_more_than_option_cnt)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!add.isFinishing());
        // Choose 3 on the count picker, then single and multi again: the row shows the count kept (2).
        com.lorrevia.cxiao.ui.view.PrefItemView count = add.findViewById(R.id.pref_vote_item_count);
        // The count row's picker is expected as the first child the editor adds to
        // pickerContainer, which the cast below relies on.
        tap(count);
        com.lorrevia.cxiao.ui.view.picker.CountPicker picker =
                (com.lorrevia.cxiao.ui.view.picker.CountPicker) editor.pickerContainer.getChildAt(0);
        // Moving the wheel from index 0 to 1 and pressing ok stores a count other than 2, as the
        // assertion checks.
        picker.onWheelChanged(null, 0, 1);
        picker.findViewById(R.id.ok).performClick();
        assertTrue(count.getValue(), !"2".equals(count.getValue()));
        tap(add.findViewById(R.id.pref_vote_pattern));
        tapSheetItem(editor.getString(R.string.vote_single));
        tap(add.findViewById(R.id.pref_vote_pattern));
        tapSheetItem(editor.getString(R.string.vote_multi));
        // After switching to single and back to multi, the row must show 2 again rather than the
        // count picked above.
        assertTrue(count.getValue(), "2".equals(count.getValue()));

        tap(add.findViewById(R.id.pref_vote_pattern));
        tapSheetItem(editor.getString(R.string.vote_single));
        // Back on single choice and with a second option titled Museum, the editor now accepts and
        // finishes.
        FeedPublishInfo.PublishSection second = new FeedPublishInfo.PublishSection();
        second.setTitle("Museum");
        editor.getOptions().add(second);
        editor.onClicked(editor.getString(R.string.ok), null);
        idle(() -> add.isFinishing());
        // The editor's result reaches the publish fragment with request code 261, the code every
        // sub-editor's result uses in this class; the option list must then hold one entry.
        f.onActivityResult(261, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        idle(() -> f.optionAdapter.getData().size() == 1);

        tap(publish.findViewById(R.id.pref_voter_range));
        FragmentActivity range = next(publish);
        final VoterSelectFragment voters = find(range, VoterSelectFragment.class);
        // selectedMembers starts null while loading; waiting for five means the whole class is
        // selected before OK is pressed.
        idle(() -> voters.selectedMembers != null && voters.selectedMembers.size() == 5);
        range.findViewById(R.id.title_bar_right_btn).performClick();
        idle(() -> range.isFinishing());

        // The deadline is set before publishing; setDeadline moves the date wheel on by one day
        // and confirms.
        setDeadline(publish, f, R.id.pref_vote_time_limit);
        publish.findViewById(R.id.title_bar_right_btn).performClick();
        idle(() -> publish.isFinishing());
        // The first message listed for this type in the teacher's feed is taken to be the vote
        // just published.
        String msgUuid = newest("13800000001", "Teach@2026", "1023").get("msgUuid").getAsString();

        // A parent and the teacher each log in and both choose Museum, so the page must report 2
        // voted, 0 for Zoo and both voters by name.
        vote("13800000002", "Parent@2026", msgUuid, "Museum");
        vote("13800000001", "Teach@2026", msgUuid, "Museum");
        String page = resultPage("13800000001", msgUuid);
        assertTrue(page, page.contains("<p>2 voted</p>"));
        assertTrue(page, page.contains("Zoo: 0</li>"));
        assertTrue(page, page.contains("Museum: 2 (Zhao Lei, Chen Jing)"));
    }

    /** A survey with a choice, an open and a rating question is answered by a parent; its result lists the answers. */
    @Test
    public void surveyIsCreatedAnsweredAndItsResultShown() throws Exception {
        login("13800000001", "Teach@2026");
        // This app type opens the survey publisher, VotePublishFragment2, instead.
        FragmentActivity publish = pickClass("1025");
        VotePublishFragment2 f = find(publish, VotePublishFragment2.class);
        f.contentEdit.setText("Lunch survey");

        // Each question type is added through the same add_vote button and the sheet row carrying
        // that type's string, then edited in its own screen.
        FragmentActivity choice = addQuestion(publish, R.string.survey_choice_question);
        QuestionFragment q = find(choice, QuestionFragment.class);
        ((android.widget.EditText) choice.findViewById(R.id.feed_content)).setText("Which lunch do you like?");
        // The choice editor starts with a section, which is titled here; a second one is appended
        // to the same list, giving two options.
        FeedPage.Section rice = q.survey.getSections().get(0);
        rice.setTitle("Rice");
        FeedPage.Section noodles = new FeedPage.Section();
        noodles.setTitle("Noodles");
        q.survey.getSections().add(noodles);
        q.onClicked(q.getString(R.string.ok), null);
        idle(() -> choice.isFinishing());
        // As with the vote, each question screen's result reaches the publisher via request 261;
        // after all three, the question list must hold 3.
        f.onActivityResult(261, Activity.RESULT_OK, shadowOf(choice).getResultIntent());

        FragmentActivity open = addQuestion(publish, R.string.survey_answer_question);
        SurveyAnswerFragment a = find(open, SurveyAnswerFragment.class);
        a.contentEdit.setText("What should we add?");
        a.onClicked(a.getString(R.string.ok), null);
        idle(() -> open.isFinishing());
        f.onActivityResult(261, Activity.RESULT_OK, shadowOf(open).getResultIntent());

        FragmentActivity rating = addQuestion(publish, R.string.survey_rating_question);
        SurveyRatingFragment s = find(rating, SurveyRatingFragment.class);
        s.contentEdit.setText("How tasty is it?");
        // Bounds 1 and 5 are picked with the count picker; the parent's later rating of 4 lies
        // inside them.
        pickCount(rating, s, R.id.pref_lower_limit, 1);
        pickCount(rating, s, R.id.pref_upper_limit, 5);
        s.onClicked(s.getString(R.string.ok), null);
        idle(() -> rating.isFinishing());
        f.onActivityResult(261, Activity.RESULT_OK, shadowOf(rating).getResultIntent());
        idle(() -> f.questionAdapter.getData().size() == 3);

        setDeadline(publish, f, R.id.pref_vote_time_limit);
        publish.findViewById(R.id.title_bar_right_btn).performClick();
        idle(() -> publish.isFinishing());
        String msgUuid = newest("13800000001", "Teach@2026", "1025").get("msgUuid").getAsString();

        // From here the parent account answers, opening the survey from its own feed card.
        login("13800000002", "Parent@2026");
        FragmentActivity answer = fromCard(msgUuid, R.id.approver_txt);
        SurveyFragment sf = find(answer, SurveyFragment.class);
        // The loop below works on whatever rows are present once at least eight are listed.
        idle(() -> sf.recyclerView.getAdapter() != null && sf.recyclerView.getAdapter().getItemCount() >= 8);
        // Rows are matched by class: the Noodles option is toggled, the open answer gets its text,
        // and each rating row's picker is set to 4 and confirmed through onConfirm.
        for (Object row : rows(sf.recyclerView)) {
            if (row instanceof SurveyFragment.ChoiceOption
                    && "Noodles".equals(((SurveyFragment.ChoiceOption) row).getSection().getTitle())) {
                ((SurveyFragment.ChoiceOption) row).toggle();
            } else if (row instanceof SurveyFragment.AnswerItem) {
                ((SurveyFragment.AnswerItem) row).getAnswerText().set("Soup, please");
            } else if (row instanceof SurveyFragment.RatingItem) {
                SurveyFragment.RatingItem item = (SurveyFragment.RatingItem) row;
                item.openPicker();
                // The cast assumes openPicker has put a CountPicker as the container's first
                // child.
                CountPicker picker = (CountPicker) sf.pickerContainer.getChildAt(0);
                picker.setSelecteValue(4);
                picker.show();
                item.onConfirm(picker);
            }
        }
        answer.findViewById(R.id.title_bar_right_btn).performClick();
        // The answer counts as sent once the screen is finishing; the result page is read only
        // after that.
        idle(() -> answer.isFinishing());

        // Read as the teacher; each expected line names the parent account's user and that user's
        // answer.
        String page = resultPage("13800000001", msgUuid);
        assertTrue(page, page.contains("<p>1 answered</p>"));
        assertTrue(page, page.contains("Noodles: 1 (Zhao Lei)"));
        assertTrue(page, page.contains("Zhao Lei: Soup, please"));
        assertTrue(page, page.contains("Zhao Lei: 4</li>"));
    }

    // ---- helpers ----

    /** "+" for the app type: the group picker lists the groups offering it; Class 1, Grade 3 opens the publish screen. */
    private static FragmentActivity pickClass(String appType) {
        // The picker is built straight from a RouteActivity intent for
        // SelectSingleGroupToSendFragment, with the app type as a string extra.
        Intent intent = RouteActivity.createIntent(RuntimeEnvironment.getApplication(), SelectSingleGroupToSendFragment.class);
        intent.putExtra("app_type", appType);
        FragmentActivity picker = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        final SelectSingleGroupToSendFragment p = find(picker, SelectSingleGroupToSendFragment.class);
        // The adapter is null or empty until the groups load, so the scan waits for both.
        idle(() -> p.adapter != null && !p.adapter.getData().isEmpty());
        List<AGroup> groups = p.adapter.getData();
        // The loop keeps the last index whose groupNo is 101; -1 stays when the class is not
        // offered, which the assertion turns into a failure.
        int position = -1;
        for (int i = 0; i < groups.size(); i++) {
            position = "101".equals(groups.get(i).getGroupNo()) ? i : position;
        }
        assertTrue("class 101 not offered", position >= 0);
        // The row click with null parent and view starts the publish screen; its recorded intent
        // is built into a new RouteActivity and the idle lets first loads run.
        p.onItemClick3(null, null, position);
        Intent started = shadowOf(picker).getNextStartedActivity();
        FragmentActivity publish = Robolectric.buildActivity(RouteActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return publish;
    }

    /**
     * Opens the add sheet, taps the row showing the question type's string and returns the screen
     * started for a result.
     */
    private static FragmentActivity addQuestion(FragmentActivity publish, int type) throws InterruptedException {
        tap(publish.findViewById(R.id.add_vote));
        tapSheetItem(publish.getString(type));
        return next(publish);
    }

    /** Taps the row of the showing action sheet that carries the text. */
    private static void tapSheetItem(String text) {
        // Idles first so a sheet opened by the previous click is showing before dialogs are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Dialogs are searched newest first and the search stops at the first one with a match, so
        // an older sheet holding the same text is not used.
        for (int i = shown.size() - 1; i >= 0 && found.isEmpty(); i--) {
            if (shown.get(i).isShowing()) {
                collectText(shown.get(i).getWindow().getDecorView(), text, found);
            }
        }
        assertTrue("no sheet item " + text, !found.isEmpty());
        View row = found.get(0);
        // The match is the TextView itself; walking up its parents reaches the row with id
        // action_sheet_item, which takes the click.
        while (row.getId() != R.id.action_sheet_item) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click on a row that takes one click per 500 ms (UiUtils.setThrottledClickListener, on the real clock). */
    private static void tap(View v) throws InterruptedException {
        // The throttle reads the real clock, not Robolectric's looper clock, so only a real sleep
        // passes it; 600 ms leaves a 100 ms margin over the 500 ms window.
        Thread.sleep(600);
        v.performClick();
    }

    private static void collectText(View v, String text, List<View> found) {
        // Depth-first walk of the view tree collecting every TextView whose whole text equals the
        // string; contentEquals compares against the CharSequence, so styled text matches too.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            found.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectText(((android.view.ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    /** The deadline row's picker, moved on to the next day, confirmed. */
    private static void setDeadline(FragmentActivity activity, PublishFeedFragment2 f, int row) throws InterruptedException {
        tap(activity.findViewById(row));
        // The cast assumes obtainPicker returns the date-hour-minute picker; moving its date wheel
        // from 0 to 1 gives the next day, and the fragment confirms it as its PickerCallback.
        DateHourMinutePicker picker = (DateHourMinutePicker) f.obtainPicker(R.layout.date_hour_minute_picker);
        picker.onWheelChanged((com.lorrevia.cxiao.ui.view.wheelview.WheelView) picker.findViewById(R.id.date_and_week), 0, 1);
        ((com.lorrevia.cxiao.ui.view.picker.PickerCallback) f).onConfirm(picker);
    }

    /** A rating limit row: its count picker set to the value and confirmed. */
    private static void pickCount(FragmentActivity activity, SurveyRatingFragment s, int row, int value) throws InterruptedException {
        tap(activity.findViewById(row));
        // The picker is the container's first child; setSelecteValue and show fix the value before
        // onConfirm reads it.
        CountPicker picker = (CountPicker) s.pickerContainer.getChildAt(0);
        picker.setSelecteValue(value);
        picker.show();
        s.onConfirm(picker);
    }

    /** The member votes from the vote's feed card: the option with the text, then OK. */
    private static void vote(String account, String password, String msgUuid, String option) {
        login(account, password);
        FragmentActivity activity = fromCard(msgUuid, R.id.approver_txt);
        final VoteFragment v = find(activity, VoteFragment.class);
        // At least four rows are waited for; if no option's text equals the given one, nothing is
        // selected before submitting.
        idle(() -> v.recyclerView.getAdapter() != null && v.recyclerView.getAdapter().getItemCount() >= 4);
        for (Object row : rows(v.recyclerView)) {
            if (row instanceof VoteFragment.VoteOption && option.equals(((VoteFragment.VoteOption) row).getText())) {
                ((VoteFragment.VoteOption) row).onSelect();
            }
        }
        activity.findViewById(R.id.title_bar_right_btn).performClick();
        idle(() -> activity.isFinishing());
    }

    /** The teacher's feed card of the message: its result link opens the web page; the page as the stand-in serves it. */
    private static String resultPage(String account, String msgUuid) throws Exception {
        // The password is always the teacher's, so account must be a teacher account; the
        // view_detail link starts a screen whose url extra is the page address.
        login(account, "Teach@2026");
        FragmentActivity web = fromCard(msgUuid, R.id.view_detail);
        String url = web.getIntent().getStringExtra("url");
        assertNotNull(url);
        // A plain OkHttpClient makes a blocking GET; try-with-resources closes the response once
        // the body has been read in full.
        try (okhttp3.Response resp = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return resp.body().string();
        }
    }

    /** Tab 0 of the logged-in user; the feed's card; a tap on the view; the screen it starts. */
    private static FragmentActivity fromCard(String msgUuid, int viewId) {
        // A new MainTabActivity is built on each call, after the caller's login, and its
        // FeedsFragment supplies the card.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
        final FeedsFragment feeds = find(main, FeedsFragment.class);
        // Waits until the card for msgUuid is bound and the wanted view on it is visible; cardOf
        // is called again for the click.
        idle(() -> cardOf(feeds.recyclerView, msgUuid) != null
                && cardOf(feeds.recyclerView, msgUuid).findViewById(viewId).getVisibility() == View.VISIBLE);
        cardOf(feeds.recyclerView, msgUuid).findViewById(viewId).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        FragmentActivity activity = Robolectric.buildActivity(RouteActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads every adapter item through getItemAt so the callers can test each row's class.
     */
    private static List<Object> rows(CXRecyclerView list) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.getItemAt(i));
        }
        return rows;
    }

    private static FragmentActivity next(FragmentActivity activity) {
        // Takes the intent started for a result, whose result the caller later passes to
        // onActivityResult, and builds it as a RouteActivity.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        FragmentActivity started = Robolectric.buildActivity(RouteActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /** The newest message of the type in the user's feed, as the stand-in lists it. */
    private JsonObject newest(String account, String password, String type) throws Exception {
        // The type goes into the JSON filter as a string; the loop returns the first message
        // listed, which the caller treats as the newest.
        JsonObject page = StandIn.post(account, password, "message/query/list", "{\"type\":\"" + type + "\"}");
        for (JsonElement e : page.getAsJsonArray("messages")) {
            return e.getAsJsonObject();
        }
        // Reached only when the messages array is empty.
        throw new AssertionError("no message of type " + type);
    }
}
