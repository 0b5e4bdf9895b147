/*
 * Drives the app's instant-messaging screens under Robolectric. Each test logs in through
 * LoginActivity, waits until RongIMClient reports the expected user id, and builds MainTabActivity
 * from the intent the login screen started. It then delivers messages through ImServer or taps
 * rows, following each started intent into ConversationActivity, a RouteActivity-hosted fragment
 * or the feed detail. StandIn and ImServer are reset before every test, and StandIn.settle runs
 * after it, so no test sees another's server state. Waiting is done by idling the main looper or
 * by StandIn.idleUntil with a time limit, so each assertion runs only after its condition has been
 * reached.
 */
package com.lorrevia.cxiao.ui.fragment;

import static com.lorrevia.cxiao.ui.fragment.GroupsJobTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.ConversationActivity;
import com.lorrevia.cxiao.ui.LoginActivity;
import com.lorrevia.cxiao.ui.MainTabActivity;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.UnreadIndicatorView;
import com.lorrevia.cxiao.ui.view.adapter.CXBindRecyclerAdapter;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushNotificationMessage;
import io.rong.stub.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The IM jobs (jobs.md rows 46-48 and the push click): chat with the unread badge of tab 1, a
 * refused IM token, a system message stream and a push-notification click, each from the screen
 * the program starts it from, against the server stand-in and the RongCloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CXApp.class)
public class ImJobsTest {

    @Before
    public void setUp() {
        // Both resets run before each test, so messages, tokens and logins left by an earlier test
        // cannot reach the next one.
        StandIn.reset();
        ImServer.reset();
    }

    @After
    public void settle() {
        // JUnit calls @After methods even when the test's assertions fail, so settling happens on
        // every path.
        StandIn.settle();
    }

    /** Row 46 + 48: a parent's text reaches the teacher's list with a badge that clears on opening. */
    @Test
    public void chat_textMessageShowsWithABadge_thatClearsWhenOpened() {
        MainTabActivity main = loginAsTeacher();
        UnreadIndicatorView badge = tabItem(main, 1).findViewById(R.id.unread_indicator);
        // The badge starts hidden, so its later visibility can only come from the message sent
        // below.
        assertEquals(View.GONE, badge.getVisibility());

        // The parent, connected elsewhere, writes to the teacher.
        ImServer.sendMessage("rc_u10002", Conversation.ConversationType.PRIVATE, "rc_u10001",
                TextMessage.obtain("Please call me after school."));
        // The message arrives asynchronously, so the test idles until the tab badge turns visible,
        // for up to 5000.
        StandIn.idleUntil(() -> badge.getVisibility() == View.VISIBLE, 5000);
        // One unread text gives the count "1" on the badge.
        assertEquals("1", badge.getText().toString());

        ListView conversations = messagesTab(main);
        // The first row is built straight from the adapter, so the check does not depend on the
        // ListView having laid the row out.
        View row = conversations.getAdapter().getView(0, null, conversations);
        assertTrue(StandIn.texts(row).contains("Please call me after school."));
        assertEquals("1", ((TextView) row.findViewById(R.id.unread)).getText().toString());
        // The click must start an activity, otherwise clickFirst fails here.
        Intent open = clickFirst(conversations);
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(open, 0).activityInfo.name); // the kit's rong:// intent
        // Robolectric only records started intents and does not launch them, so the chat screen is
        // built by hand from the recorded intent.
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        assertEquals("rc_u10002", ((TextView) chat.findViewById(R.id.title_text)).getText().toString());
        // Opening the conversation marks it read, so the tab badge must hide again.
        StandIn.idleUntil(() -> badge.getVisibility() == View.GONE, 5000);
        // The chat frame shows each message prefixed by its sender id and a colon.
        assertTrue(StandIn.texts(chat.findViewById(R.id.content_frame)).contains("rc_u10002: Please call me after school."));
    }

    /** Rows 50 + 46: a parent taps the teacher's name on a feed card, then chat; messages go both ways. */
    @Test
    public void parent_chatsWithTheTeacher_fromHerProfile() {
        MainTabActivity main = loginAs("13800000002", "Parent@2026", "rc_u10002");
        FeedsFragment feeds = ProfileJobsTest.fragmentOf(main, FeedsFragment.class);
        // The feed loads asynchronously, so the test waits until the card for msg-0001 is bound
        // before tapping the name on it.
        StandIn.idleUntil(() -> StandIn.cardOf(feeds.recyclerView, "msg-0001") != null, 10000);
        StandIn.cardOf(feeds.recyclerView, "msg-0001").findViewById(R.id.name).performClick();
        // open from GroupsJobTest builds the activity the tap started and returns the fragment of
        // the given class shown in it.
        PersonInfoFragment teacher = open(shadowOf(main).getNextStartedActivity(), PersonInfoFragment.class);
        // The profile is loaded once it shows the member's phone number.
        StandIn.idleUntil(() -> StandIn.texts(teacher.getView()).contains("13800000001"), 10000);
        // A view that is GONE or not laid out has width 0, so a positive width shows the chat
        // button is on screen.
        assertTrue("no chat button to tap", teacher.sendImView.getWidth() > 0);
        teacher.sendImView.performClick();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(teacher.getActivity()).getNextStartedActivity()).setup().get();
        ConversationFragment2 shown = (ConversationFragment2) chat.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The input row is the second child of the root view of the conversation's first child
        // fragment: an EditText at index 0 and the send button at index 1.
        ViewGroup inputRow = (ViewGroup) ((ViewGroup) shown.getChildFragmentManager().getFragments().get(0).getView()).getChildAt(1);
        ((EditText) inputRow.getChildAt(0)).setText("Can we meet on Friday?");
        inputRow.getChildAt(1).performClick();
        // The teacher answers from elsewhere, so the chat must show a sent and a received message.
        ImServer.sendMessage("rc_u10001", Conversation.ConversationType.PRIVATE, "rc_u10002",
                TextMessage.obtain("Yes, at four."));
        // The regex requires the sent text to appear before the reply in the frame's collected
        // text.
        StandIn.idleUntil(() -> StandIn.texts(chat.findViewById(R.id.content_frame)).toString()
                .matches(".*Can we meet on Friday\\?.*Yes, at four\\..*"), 5000);
        // The server must hold both messages, the one sent from the app and the reply, for this
        // private pair.
        assertEquals(2, ImServer.getMessages("rc_u10001", Conversation.ConversationType.PRIVATE, "rc_u10002").size());
    }

    /** Rows 41 + 50 + 46: a teacher chats with Liu Yang, who has no avatar yet, from the class directory. */
    @Test
    public void teacher_chatsWithAMemberWithoutAnAvatar_fromTheClassDirectory() {
        MainTabManageFragment tab = GroupsJobTest.loginToTab2("13800000001", "Teach@2026");
        // The chat opened at the end sends as this IM user, so the test first waits until the
        // client is connected as it.
        awaitConnectedAs("rc_u10001");
        // The wait for at least three groups makes sure the list is loaded before the scan below
        // reads positions from it.
        StandIn.idleUntil(() -> GroupsJobTest.groups(tab.recyclerView).size() >= 3, 10000);
        // Scans positions from 0 until the item's group number is "101".
        int classAt = 0;
        while (!"101".equals(((com.lorrevia.cxiao.bean.base.AGroup) tab.recyclerView.getItemAt(classAt)).getGroupNo())) {
            classAt++;
        }
        // The item click handler is called directly with a null view and the found position.
        tab.onItemClick3(tab.recyclerView, null, classAt);
        GroupDirectoryFragment dir = open(shadowOf(tab.getActivity()).getNextStartedActivity(), GroupDirectoryFragment.class);
        dir.groupInfoHeader.performClick();
        GroupMemberListFragment members = open(shadowOf(dir.getActivity()).getNextStartedActivity(), GroupMemberListFragment.class);
        // The pager adapter is set only once the member data has loaded.
        StandIn.idleUntil(() -> members.viewPager.getAdapter() != null, 10000);
        GroupMemberTabFragment teachers = (GroupMemberTabFragment) ((com.lorrevia.cxiao.ui.base.TabPagerAdapter)
                members.viewPager.getAdapter()).getItem(0);
        // StandIn.member gives the member's position in the list, and a value of 0 or more means
        // the member is listed.
        StandIn.idleUntil(() -> StandIn.member(teachers.recyclerView, "Liu Yang") >= 0, 10000);
        teachers.onItemClick3(teachers.recyclerView, null, StandIn.member(teachers.recyclerView, "Liu Yang"));
        PersonInfoFragment liu = open(shadowOf(members.getActivity()).getNextStartedActivity(), PersonInfoFragment.class);
        StandIn.idleUntil(() -> StandIn.texts(liu.getView()).contains("13800000004"), 10000);
        liu.sendImView.performClick();
        Intent open = shadowOf(liu.getActivity()).getNextStartedActivity();
        // A member with no avatar must still open a chat when the button is tapped.
        assertNotNull("no chat opened", open);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        ConversationFragment2 shown = (ConversationFragment2) chat.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ViewGroup inputRow = (ViewGroup) ((ViewGroup) shown.getChildFragmentManager().getFragments().get(0).getView()).getChildAt(1);
        ((EditText) inputRow.getChildAt(0)).setText("Welcome to Class 1, Grade 3.");
        inputRow.getChildAt(1).performClick();
        // Exactly one message must reach the server for the new member's private conversation with
        // the teacher.
        StandIn.idleUntil(() -> ImServer.getMessages("rc_u10004", Conversation.ConversationType.PRIVATE, "rc_u10001").size() == 1, 5000);
    }

    /** The IM server refuses a token it did not issue; the app drops it and connects with a new one. */
    @Test
    public void refusedToken_isDroppedAndANewOneFetched() {
        loginAsTeacher();
        ImServer.reset(); // the IM server forgets the app's cached token
        AppComponent.get().onLoginSuccess(); // as at the next start with a saved login
        // Idling runs the connection attempt with the cached token, which the reset server
        // refuses.
        shadowOf(Looper.getMainLooper()).idle();
        // After the refusal no IM user is connected.
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        // The refused token is dropped from preferences, which leaves an empty string.
        assertEquals("", AppComponent.get().getServices().getPreferences().getPushToken());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the scheduled retry
        // The retry fetches a new token and connects again as the teacher.
        awaitConnectedAs("rc_u10001");
    }

    /** Row 47: a system stream ("TK:...") opens its message list, and a message its feed and is read. */
    @Test
    public void systemStream_opensItsListAndTheFeed() {
        MainTabActivity main = loginAsTeacher();
        TextMessage notice = TextMessage.obtain("Library week");
        // The extra's body names feed msg-0004 as parentUuid, which assertFeedDetailOpens later
        // expects to be the opened feed.
        notice.setExtra("{\"pushUuid\":\"push-1\",\"type\":\"1003\",\"title\":\"Library week\","
                + "\"content\":\"Library week starts on Monday.\",\"body\":{\"parentUuid\":\"msg-0004\",\"groupNo\":\"100\"}}");
        // The message goes to a SYSTEM conversation whose target id starts with "TK:", the form
        // this test uses for a system stream.
        ImServer.sendMessage("TK:notice", Conversation.ConversationType.SYSTEM, "rc_u10001", notice);
        UnreadIndicatorView badge = tabItem(main, 1).findViewById(R.id.unread_indicator);
        StandIn.idleUntil(() -> badge.getVisibility() == View.VISIBLE, 5000);

        Intent stream = clickFirst(messagesTab(main));
        // A system stream opens through RouteActivity, not through the chat screen.
        assertEquals(RouteActivity.class.getName(), stream.getComponent().getClassName());
        MessageListFragment2 list = open(stream, MessageListFragment2.class);
        // The list's adapter is set asynchronously, so the test waits until the adapter exists and
        // holds exactly one row.
        StandIn.idleUntil(() -> list.recyclerView.getAdapter() != null
                && ((CXBindRecyclerAdapter) list.recyclerView.getAdapter()).getData().size() == 1, 5000);
        CXBindRecyclerAdapter rows = (CXBindRecyclerAdapter) list.recyclerView.getAdapter();
        // Header rows come before the data rows, so the first data row sits at the header count.
        View row = list.recyclerView.findViewHolderForAdapterPosition(rows.getHeaderLayoutCount()).itemView;
        // The row's collected texts are passed as the failure message, so a failing run shows what
        // the row held.
        assertTrue(StandIn.texts(row).toString(), StandIn.texts(row).contains("Library week"));
        row.performClick();
        Intent detail = shadowOf(list.getActivity()).getNextStartedActivity();
        assertNotNull(detail);
        assertFeedDetailOpens(detail);
        // Reading the only unread message leaves nothing to count, so the badge hides.
        StandIn.idleUntil(() -> badge.getVisibility() == View.GONE, 5000); // the message is read
    }

    /** Push click: the receiver declared in the manifest opens the pushed feed's detail; tab 0 keeps its cards. */
    @Test
    public void pushClick_opensTheFeedDetail() {
        FeedsFragment feeds = ProfileJobsTest.fragmentOf(loginAsTeacher(), FeedsFragment.class);
        // Waiting for card msg-0002 makes sure tab 0 has loaded before the push arrives, so the
        // final check compares against a loaded list.
        StandIn.idleUntil(() -> StandIn.cardOf(feeds.recyclerView, "msg-0002") != null, 10000);
        PushNotificationMessage push = new PushNotificationMessage();
        // The push data's "extra" is itself a JSON string, hence the doubly escaped quotes; its
        // body points at feed msg-0004.
        push.setPushData("{\"content\":\"Library week\",\"extra\":\"{\\\"pushUuid\\\":\\\"push-1\\\","
                + "\\\"body\\\":{\\\"parentUuid\\\":\\\"msg-0004\\\"}}\"}");
        Intent click = new Intent("io.rong.push.intent.MESSAGE_CLICKED");
        // Setting the package limits the broadcast to this app, where the manifest's receiver
        // picks it up.
        click.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        click.putExtra("message", push);
        RuntimeEnvironment.getApplication().sendBroadcast(click);
        // Robolectric delivers broadcasts when the main looper runs, so it is idled before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(detail);
        assertFeedDetailOpens(detail);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list reloads 300 ms after a change
        StandIn.settle();
        // The feed card loaded before the push is still present after the list reloads.
        assertNotNull(StandIn.cardOf(feeds.recyclerView, "msg-0002"));
    }

    private static MainTabActivity loginAsTeacher() {
        return loginAs("13800000001", "Teach@2026", "rc_u10001");
    }

    /**
     * Logs in through the real login screen and returns the main screen only after the IM client
     * is connected as imUserId.
     */
    private static MainTabActivity loginAs(String account, String password, String imUserId) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login button is waited for before the fields are filled.
        StandIn.idleUntil(() -> login.findViewById(R.id.login) != null, 5000);
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        // A lambda can only capture effectively final locals, so a one-element array carries the
        // intent out of the condition.
        final Intent[] main = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is stored in the same step
        // as the null check.
        StandIn.idleUntil(() -> (main[0] = shadowOf(login).getNextStartedActivity()) != null, 10000);
        awaitConnectedAs(imUserId);
        return Robolectric.buildActivity(MainTabActivity.class, main[0]).setup().get();
    }

    private static void awaitConnectedAs(String imUserId) {
        // Calling equals on imUserId keeps a null current user id a plain false, so the wait
        // simply continues.
        StandIn.idleUntil(() -> imUserId.equals(RongIMClient.getInstance().getCurrentUserId()), 10000);
    }

    /** The tab item of the given pager position. */
    private static View tabItem(MainTabActivity main, int index) {
        // The tab items are the children of the parent of the view with this id.
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tab_tab_layout_item).getParent();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab carries its pager position as an Integer tag; comparing through
            // Integer.valueOf also handles a tab with no tag.
            if (Integer.valueOf(index).equals(tabs.getChildAt(i).getTag(R.id.tag_index))) {
                return tabs.getChildAt(i);
            }
        }
        // An unknown position fails the test instead of returning null.
        throw new AssertionError("no tab " + index);
    }

    /** Taps tab 1 and returns its conversation list once it lists a conversation. */
    private static ListView messagesTab(MainTabActivity main) {
        tabItem(main, 1).performClick();
        // Idling lets the tab switch take effect before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.rc_list);
        // The footer counts as an adapter entry, so an empty list still reports 1.
        StandIn.idleUntil(() -> list.getAdapter().getCount() > 1, 5000); // a row and the footer
        return list;
    }

    private static Intent clickFirst(ListView list) {
        // The click uses a freshly built row view at position 0 with id 0, so the list's
        // OnItemClickListener runs without layout.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** The feed detail screen opens on the pushed feed and shows its text. */
    private static void assertFeedDetailOpens(Intent detail) {
        // The detail intent names the fragment to show in its "route_fragment" extra.
        assertEquals(FeedDetailFragment.class.getName(), detail.getStringExtra("route_fragment"));
        FeedDetailFragment feed = open(detail, FeedDetailFragment.class);
        assertEquals("msg-0004", feed.feedId);
        // The detail is loaded once its root view is visible and shows the feed's full content
        // text.
        StandIn.idleUntil(() -> feed.rootView.getVisibility() == View.VISIBLE && StandIn.texts(feed.rootView)
                .contains("Library week starts on Monday: every class visits the library once."), 10000);
    }
}
