/*
 * Robolectric tests for the class feed: its tab 0 list, detail screen, comments, likes, pinning,
 * video playback, pull-to-refresh and search by type. setUp resets StandIn, logs a teacher in and
 * publishes one text feed to group 101, keeping its msgUuid in feedId for the tests. Each test
 * drives the UI, waits with StandIn's idle poll, and then checks the result both on the screen and
 * in the message list that find reads back through the teacher's /message/query/list. The helpers
 * at the end locate child fragments, rows and adapter data, and wrap StandIn.post with the
 * teacher's login.
 */
package com.lorrevia.cxiao.ui.fragment;

import static com.lorrevia.cxiao.StandIn.tapSheetItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lorrevia.cxiao.StandIn.cardOf;
import static com.lorrevia.cxiao.StandIn.idle;
import static com.lorrevia.cxiao.StandIn.login;
import static com.lorrevia.cxiao.StandIn.tab0;
import static com.lorrevia.cxiao.ui.fragment.GroupsJobTest.open;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.bean.base.AComment;
import com.lorrevia.cxiao.bean.base.AFavor;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 6-9: the class feed in tab 0, a feed's detail, its comments and likes, pinning and reading
 * it - a teacher logged in on the stand-in, a feed published there through its /message/create.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    /**
     * The same text is published in setUp and searched for on the cards, so the two must match.
     */
    private static final String CONTENT = "Our tulips came up today.";
    /**
     * Set anew in setUp for every test, from the create response's message.msgUuid.
     */
    private String feedId;

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
        login("13800000001", "Teach@2026");
        // The body is built by string concatenation, so CONTENT must contain no quotes or
        // backslashes.
        JsonObject body = post("message/create", "{\"type\":\"1002\",\"content\":\"" + CONTENT
                + "\",\"sendGroups\":[{\"groupNo\":\"101\"}]}");
        feedId = body.getAsJsonObject("message").get("msgUuid").getAsString();
    }

    @After
    public void settle() {
        StandIn.settle();
    }

    /** Job 6: tab 0 lists the published feed as a card, with its author's name. */
    @Test
    public void feedShowsInTab0() {
        final FeedsFragment feeds = tab0();
        // The card shows only after tab 0 has loaded its data, so cardOf is polled until it finds
        // one.
        idle(() -> cardOf(feeds.recyclerView, feedId) != null);
        View card = cardOf(feeds.recyclerView, feedId);
        assertTrue(StandIn.texts(card).contains(CONTENT));
        assertTrue(StandIn.texts(card).contains("Class 1, Grade 3"));
        assertTrue(StandIn.texts(card).contains("Chen Jing"));
    }

    /** Job 7: the detail screen shows the feed, and opening it marks it read on the stand-in. */
    @Test
    public void detailShowsTheFeedAndReadsIt() throws Exception {
        JsonObject seed = find("msg-0004");
        // The seeded message starts unread, so the later count of 1 comes only from opening the
        // detail.
        assertEquals(0, seed.get("readNum").getAsInt());
        Intent intent = RouteActivity.createIntent(RuntimeEnvironment.getApplication(), FeedDetailFragment.class);
        intent.putExtra("feed_id", "msg-0004");
        final FeedDetailFragment detail = open(intent, FeedDetailFragment.class);
        // The detail root becomes visible only once the feed has loaded, so both conditions are
        // awaited.
        idle(() -> detail.rootView.getVisibility() == View.VISIBLE
                && StandIn.texts(detail.rootView).contains(seed.get("content").getAsString()));
        assertEquals(1, find("msg-0004").get("readNum").getAsInt());
    }

    /** Job 8: a comment sent and a like given show in the two tabs and on the stand-in; an empty comment is refused. */
    @Test
    public void commentAndLikeShowInTheirLists() throws Exception {
        Intent intent = RouteActivity.createIntent(RuntimeEnvironment.getApplication(), InteractiveTabsFragment.class);
        intent.putExtra("feed_id", feedId);
        intent.putExtra("group_no", "101");
        intent.putExtra("selected_tab", 2);
        InteractiveTabsFragment tabs = open(intent, InteractiveTabsFragment.class);
        // The comment list is a child fragment of the tabs page and is looked up in its child
        // fragment manager.
        final InteractiveCommentFragment comments = child(tabs, InteractiveCommentFragment.class);
        assertEquals(View.GONE, tabs.searchBar.getVisibility()); // the page searches nothing, so shows no search field

        // Whitespace only counts as empty, so the send must be refused with a toast and store no
        // comment.
        comments.footerBar.getEditText().setText("   ");
        comments.footerBar.getSendButton().performClick();
        assertEquals(comments.getString(R.string.feed_interactive_tab_comment_err_empty_content),
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, find(feedId).getAsJsonArray("comments").size());

        // The keyboard opens (the page shrinks) and Send shows, whole on the screen beside the text.
        View page = comments.keyboardDetector;
        // The page is measured at half its height, as an open keyboard would shrink it; this
        // change is what should bring up the Send button.
        page.measure(View.MeasureSpec.makeMeasureSpec(page.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(page.getHeight() / 2, View.MeasureSpec.EXACTLY));
        idle(() -> comments.footerBar.getSendButton().getVisibility() == View.VISIBLE);
        comments.footerBar.getEditText().setText("Lovely!");
        View send = comments.footerBar.getSendButton();
        // A condition that is always true just runs pending main-thread work, so the send button
        // is laid out before it is measured.
        idle(() -> true);
        android.graphics.Rect shown = new android.graphics.Rect();
        // A visible rect as wide as the button means no part of Send is clipped off the screen.
        assertTrue(send.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.width() == send.getWidth());
        send.performClick();
        idle(() -> shownComments(comments).size() == 1
                && "Lovely!".equals(shownComments(comments).get(0).getContent()));
        JsonObject c = find(feedId).getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("Lovely!", c.get("content").getAsString());
        assertEquals("10001", c.get("fromUserId").getAsString());

        // Deleting it (the delete dialog's confirm) takes it off the list and the stand-in.
        comments.commentPresenter.deleteComment(feedId, c.get("commentUuid").getAsString());
        // Both the list and the stored commentNum must drop back to zero.
        idle(() -> shownComments(comments).isEmpty() && find(feedId).get("commentNum").getAsInt() == 0);

        // The like: the favour icon of the feed's card in tab 0, which shows, and looks liked after.
        final FeedsFragment feeds = tab0();
        idle(() -> cardOf(feeds.recyclerView, feedId) != null);
        android.widget.ImageView favor = cardOf(feeds.recyclerView, feedId).findViewById(R.id.favor_icon);
        assertTrue(favor.getWidth() > 0 && favor.getHeight() > 0);
        // The drawable's current constant state before the like is kept, to prove that the icon's
        // image changes afterwards.
        Object unliked = favor.getDrawable().getCurrent().getConstantState();
        favor.performClick();
        idle(() -> find(feedId).get("agreeNum").getAsInt() == 1);
        // cardOf is looked up again because the card may be rebound after the like.
        idle(() -> cardOf(feeds.recyclerView, feedId).findViewById(R.id.favor_icon).isSelected());
        assertNotEquals(unliked, ((android.widget.ImageView) cardOf(feeds.recyclerView, feedId)
                .findViewById(R.id.favor_icon)).getDrawable().getCurrent().getConstantState());

        // The same intent opens a second tabs page, whose like list loads after the like was
        // given.
        final FavorListFragment favors = child(open(intent, InteractiveTabsFragment.class), FavorListFragment.class);
        idle(() -> favors.recyclerView.getAdapter() != null && favors.recyclerView.getItemAt(0) instanceof AFavor);
        // 10001 is the id stored as the comment's author above, so the like is the same teacher's.
        assertEquals("10001", ((AFavor) favors.recyclerView.getItemAt(0)).getUserId());
    }

    /** Job 8: a like given while the feed's like list is open shows in that list. */
    @Test
    public void aLikeShowsInTheOpenLikeList() throws Exception {
        // No tab is chosen here; the like list is taken from the page's child fragments all the
        // same.
        Intent intent = RouteActivity.createIntent(RuntimeEnvironment.getApplication(), InteractiveTabsFragment.class);
        intent.putExtra("feed_id", feedId);
        intent.putExtra("group_no", "101");
        final FavorListFragment favors = child(open(intent, InteractiveTabsFragment.class), FavorListFragment.class);
        idle(() -> favors.recyclerView.getAdapter() != null);
        final FeedsFragment feeds = tab0();
        idle(() -> cardOf(feeds.recyclerView, feedId) != null);
        // The like is given on tab 0 while the like list opened above is still alive.
        cardOf(feeds.recyclerView, feedId).findViewById(R.id.favor_icon).performClick();
        // No reopen follows, so the open list must update on its own.
        idle(() -> favors.recyclerView.getItemAt(0) instanceof AFavor);
    }

    /** Job 9: pinning from the card's options sheet pins it on the stand-in and shows the pin; the sheet then unpins. */
    @Test
    public void pinFromTheCard() throws Exception {
        final FeedsFragment feeds = tab0();
        idle(() -> cardOf(feeds.recyclerView, feedId) != null);
        cardOf(feeds.recyclerView, feedId).findViewById(R.id.options).performClick();
        // The first sheet item opens the pin choices; the second pins with no end time.
        tapSheetItem(feeds.getString(R.string.feed_topping));
        tapSheetItem(feeds.getString(R.string.feed_topping_always));
        // gmtSetTop appears in the stored message only when it is pinned.
        idle(() -> find(feedId).has("gmtSetTop"));
        idle(() -> cardOf(feeds.recyclerView, feedId) != null
                && cardOf(feeds.recyclerView, feedId).findViewById(R.id.message_topping_icon).getVisibility() == View.VISIBLE);
        // A pinned feed is sorted to the head of the list, at index 0.
        assertEquals(feedId, ((AFeed) feeds.recyclerView.getItemAt(0)).getFeedId());

        cardOf(feeds.recyclerView, feedId).findViewById(R.id.options).performClick();
        tapSheetItem(feeds.getString(R.string.feed_cancel_topping));
        idle(() -> !find(feedId).has("gmtSetTop"));
    }

    /** Job 55: a video card in tab 0 opens the player screen, which plays the uploaded file. */
    @Test
    public void aVideoCardOpensThePlayer() throws Exception {
        String fileId = com.lorrevia.cxiao.ui.MediaFilesJobsTest.upload(RuntimeEnvironment.getApplication());
        // The media remark is itself a JSON string, so its quotes are escaped once for that string
        // and once more for the Java literal.
        String video = post("message/create", "{\"type\":\"1033\",\"categoryId\":\"1-4\",\"title\":\"Sports day\","
                + "\"sendGroups\":[{\"groupNo\":\"101\"}],\"medias\":[{\"fileId\":\"" + fileId + "\",\"type\":\"video\","
                + "\"remark\":\"{\\\"width\\\":1920,\\\"height\\\":1080,\\\"playTime\\\":\\\"00:10\\\"}\"}]}")
                .getAsJsonObject("message").get("msgUuid").getAsString();
        final FeedsFragment feeds = tab0();
        idle(() -> cardOf(feeds.recyclerView, video) != null);
        View player = cardOf(feeds.recyclerView, video).findViewById(R.id.show_video_layout);
        assertEquals(View.VISIBLE, player.getVisibility());
        player.performClick();
        // The player is started as a plain activity, and route_fragment names the fragment it
        // hosts.
        Intent next = shadowOf(feeds.getActivity()).getNextStartedActivity();
        assertEquals(VideoFragment.class.getName(), next.getStringExtra("route_fragment"));
        VideoFragment screen = open(next, VideoFragment.class);
        com.google.android.exoplayer2.ui.PlayerView view = screen.getActivity().findViewById(R.id.player_view);
        // Playback is requested as soon as the screen opens; the ready state then follows once the
        // uploaded file has loaded.
        assertTrue(view.getPlayer().getPlayWhenReady());
        idle(() -> view.getPlayer().getPlaybackState() == com.google.android.exoplayer2.Player.STATE_READY);
        assertTrue(screen.landscape);
        // Its close button shows, and closes the player.
        assertTrue(screen.topImage.getDrawable() != null && screen.topImage.getHeight() > 0);
        screen.topImage.performClick();
        assertTrue(screen.getActivity().isFinishing());
    }

    /** Tab 0: another user's new post shows after a pull on the list. */
    @Test
    public void aPullShowsANewPost() throws Exception {
        FeedsFragment feeds = tab0();
        idle(() -> cardOf(feeds.recyclerView, feedId) != null);
        // Another user posts to group 100, so the new card can show in tab 0 only after a refresh.
        String news = StandIn.post("13800000006", "Head@2026", "message/create", "{\"type\":\"1002\",\"content\":\"Choir at noon.\","
                + "\"sendGroups\":[{\"groupNo\":\"100\"}]}").getAsJsonObject("message").get("msgUuid").getAsString();
        // The RecyclerView's parent handles the pull, so the drag gesture goes to it.
        View layout = (View) feeds.recyclerView.getParent();
        long t = android.os.SystemClock.uptimeMillis();
        // Down at y = 10, move to y = 300, then up at y = 2000: a downward drag from the top,
        // which starts a refresh.
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 100, 2000, 0));
        idle(() -> cardOf(feeds.recyclerView, news) != null);
    }

    /** Tab 0's search by type: "Notice" lists the teacher's notices, not the share, and no divider crosses the last row. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn pixels, for the divider
    public void searchByTypeListsTheNotices() {
        FeedsFragment feeds = tab0();
        feeds.getView().findViewById(R.id.title_bar_right_img_btn).performClick();
        // StandIn.open builds the activity from the intent that the search button started.
        androidx.fragment.app.FragmentActivity by = StandIn.open(shadowOf(feeds.getActivity()).getNextStartedActivity());
        by.findViewById(R.id.by_app_type).performClick();
        // The type chooser was started for a result from the search screen, so it is opened
        // through forResult.
        AppSearchFragment types = GroupsJobTest.find(StandIn.forResult(by), AppSearchFragment.class);
        idle(() -> rowOf(types.recyclerView, "Notice") != null);
        rowOf(types.recyclerView, "Notice").performClick();
        types.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        FeedFragment found = open(shadowOf(types.getActivity()).getNextStartedActivity(), FeedFragment.class);
        // The two notices must both appear, and the teacher's share from setUp must not.
        idle(() -> cardOf(found.recyclerView, "msg-0001") != null && cardOf(found.recyclerView, "msg-0003") != null);
        assertNull(cardOf(found.recyclerView, feedId));
        View last = found.recyclerView.getChildAt(found.recyclerView.getChildCount() - 1);
        Bitmap drawn = Bitmap.createBitmap(found.recyclerView.getWidth(), found.recyclerView.getHeight(), Bitmap.Config.ARGB_8888);
        found.recyclerView.draw(new Canvas(drawn));
        // The sampled pixel is 5 px in from the last row's right edge and 2 px above its bottom,
        // where a divider under that row would be drawn.
        assertNotEquals(0xFFF2F3F5, drawn.getPixel(last.getRight() - 5, last.getBottom() - 2)); // feeds_list_item_divider
    }

    // ---- helpers ----

    /** The laid-out row of the list that shows the text, or null. */
    private static View rowOf(com.lorrevia.cxiao.ui.view.CXRecyclerView list, String text) {
        // A list without an adapter has no rows yet, so callers polling with idle simply retry.
        if (list.getAdapter() == null) {
            return null;
        }
        // Layout makes the rows children of the list; only those children are searched.
        StandIn.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StandIn.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static <F extends androidx.fragment.app.Fragment> F child(androidx.fragment.app.Fragment parent, Class<F> type) {
        // The first fragment of the type wins; none found fails the test at once.
        for (androidx.fragment.app.Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<AComment> shownComments(InteractiveCommentFragment f) {
        // The cast is unchecked, and getData returns the adapter's own list, read just as the
        // adapter holds it.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<AComment, ?>) f.recyclerView.getAdapter()).getData();
    }

    /** The message as the teacher's feed query lists it on the stand-in. */
    private JsonObject find(String msgUuid) throws Exception {
        // Every call queries again as the teacher, so it reflects the latest stored state; a
        // missing message fails the test.
        for (JsonElement e : post("message/query/list", "{}").getAsJsonArray("messages")) {
            if (msgUuid.equals(e.getAsJsonObject().get("msgUuid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("not in the feed: " + msgUuid);
    }

    private JsonObject post(String path, String json) throws Exception {
        // Each request is made with the teacher's login, the same account setUp used.
        return StandIn.post("13800000001", "Teach@2026", path, json);
    }
}
