package com.lorrevia.cxiao.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.feed.GroupMemberWrapper;
import com.lorrevia.cxiao.model.entity.GroupUser;
import com.lorrevia.cxiao.model.UserRepository;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.MainTabActivity;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.PersonsAvatarBar;
import com.lorrevia.cxiao.ui.viewmodel.GroupMemberViewModel2;
import com.lorrevia.cxiao.ui.viewmodel.LoginViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Jobs 49-51: my profile and avatar (tab 3 MainTabMoreFragment, the album stand-in, UploadManager,
 * /user/modify/info), another person's profile (PersonInfoFragment) and a parent's child, whose
 * avatar the parent changes on the child's card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CXApp.class)
public class ProfileJobsTest {

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
        File photo = File.createTempFile("avatar", ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("easyphotos.files", photo.getPath());
    }

    @After
    public void tearDown() {
        StandIn.settle();
        System.clearProperty("easyphotos.files");
    }

    /** Logs in as LoginFragment does (LoginViewModel, then onLoginSuccess). */
    static void logIn(String account, String password) {
        final Object[] result = new Object[1];
        new LoginViewModel().login(account, password).getLiveData().observeForever(r -> result[0] = r.getData());
        StandIn.idleUntil(() -> result[0] != null, 10000);
        assertEquals(1, ((UserRepository.LoginResult) result[0]).getStatus());
        AppComponent.get().onLoginSuccess();
    }

    static <T extends Fragment> T fragmentOf(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The main screen on tab 3, once it shows the account's profile. */
    static MainTabMoreFragment openTab3() {
        Intent intent = AppComponent.get().createMainIntent(RuntimeEnvironment.getApplication());
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        StandIn.idleUntil(() -> fragmentOf(main, MainTabMoreFragment.class) != null
                && fragmentOf(main, MainTabMoreFragment.class).subtitleText.length() > 0, 10000);
        return fragmentOf(main, MainTabMoreFragment.class);
    }

    /** The avatar tab 3 shows, once the server's copy has arrived. */
    public static String avatarOnTab3() {
        MainTabMoreFragment more = openTab3();
        StandIn.settle();
        return more.avatarUrl;
    }

    static void waitForToast(int text) {
        StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null, 20000);
        assertEquals(RuntimeEnvironment.getApplication().getString(text), ShadowToast.getTextOfLatestToast());
    }

    /** Under native graphics, as StartApp draws, the album stand-in reads the picture's size. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myAvatar_isSaved_andShows() {
        logIn("13800000001", "Teach@2026");
        MainTabMoreFragment more = openTab3();
        assertEquals("Chen Jing", more.subtitleText.getText().toString());
        // A small avatar above the name, not one over the whole tab.
        assertTrue(more.avatar.getHeight() < more.getView().getHeight() / 4);
        assertEquals("avatar-default", more.avatarUrl); // the stand-in's default one

        ShadowToast.reset();
        more.avatar.performClick();
        waitForToast(R.string.action_succeed);
        String url = more.avatarUrl;
        assertNotNull(url);

        // Saved on the stand-in: the tab opened again shows it. A tab loads its cached copy and the
        // server's at once, the last to arrive shown; once one tab's server load has refreshed the
        // cached copy, both carry it.
        openTab3();
        StandIn.settle();
        MainTabMoreFragment again = openTab3();
        StandIn.idleUntil(() -> url.equals(again.avatarUrl), 10000);
    }

    /** The parent's app rows name homework (its class offers it): the tab shows the homework card. */
    @Test
    public void parentsTab_showsTheHomeworkCard() {
        logIn("13800000002", "Parent@2026");
        MainTabMoreFragment more = openTab3();
        StandIn.idleUntil(() -> more.getView().findViewById(R.id.my_homework) != null, 10000);
    }

    /**
     * A "mine" card of tab 3 lists the account's messages of its app: the homework the teacher gave,
     * and, for the parent, the homework sent to the child's class.
     */
    @Test
    public void myHomework_listsTheHomeworkIGave_andTheParentGot() throws Exception {
        StandIn.post("13800000001", "Teach@2026", "message/create", "{\"type\":\"1006\",\"content\":\"Read chapter 3 aloud.\","
                + "\"sendGroups\":[{\"groupNo\":\"101\"}]}");
        for (String[] account : new String[][]{{"13800000001", "Teach@2026"}, {"13800000002", "Parent@2026"}}) {
            logIn(account[0], account[1]);
            MainTabMoreFragment more = openTab3();
            StandIn.idleUntil(() -> more.getView().findViewById(R.id.my_homework) != null, 10000);
            more.getView().findViewById(R.id.my_homework).performClick();
            CertificateFeedFragment mine = GroupsJobTest.open(Shadows.shadowOf(more.requireActivity()).getNextStartedActivity(),
                    CertificateFeedFragment.class);
            StandIn.idleUntil(() -> StandIn.texts(mine.recyclerView).contains("Read chapter 3 aloud."), 10000);
        }
    }

    @Test
    public void anotherPersonsProfile_opens() {
        logIn("13800000001", "Teach@2026");
        GroupUser user = new GroupUser();
        user.setUserId("10002");
        user.setUserType("3");
        AGroupMember parent = new GroupMemberWrapper(user);
        Intent intent = PersonInfoFragment.newIntent(RuntimeEnvironment.getApplication(), "101", parent);
        RouteActivity card = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> fragmentOf(card, PersonInfoFragment.class) != null
                && StandIn.texts(fragmentOf(card, PersonInfoFragment.class).getView()).contains("13800000002"), 10000);
        PersonInfoFragment person = fragmentOf(card, PersonInfoFragment.class);
        assertEquals("Zhao Lei", person.subtitleText.getText().toString());
    }

    /** Tab 3's "My posts" lists the teacher's own posts. */
    @Test
    public void myPosts_listMyPosts() {
        logIn("13800000001", "Teach@2026");
        MainTabMoreFragment more = openTab3();
        assertPostsShow(more, "msg-0001", "msg-0003");
    }

    /** Another person's "Posts" (the share bar of their card) lists that person's posts. */
    @Test
    public void anotherPersonsPosts_listTheirPosts() {
        logIn("13800000001", "Teach@2026");
        GroupUser user = new GroupUser();
        user.setUserId("10004");
        user.setUserType("2");
        Intent intent = PersonInfoFragment.newIntent(RuntimeEnvironment.getApplication(), "101", new GroupMemberWrapper(user));
        RouteActivity card = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> fragmentOf(card, PersonInfoFragment.class) != null
                && fragmentOf(card, PersonInfoFragment.class).getView().findViewWithTag("share") != null, 10000);
        assertPostsShow(fragmentOf(card, PersonInfoFragment.class), "msg-0004", "msg-0005");
    }

    /** Taps the screen's share bar; the posts screen it opens shows the cards of both feeds. */
    private static void assertPostsShow(Fragment screen, String feedId, String otherFeedId) {
        screen.getView().findViewWithTag("share").performClick();
        Intent intent = Shadows.shadowOf(screen.requireActivity()).getNextStartedActivity();
        assertEquals(TimeRangeFragment.class.getName(), intent.getStringExtra("route_fragment"));
        TimeRangeFragment posts = fragmentOf(StandIn.open(intent), TimeRangeFragment.class);
        StandIn.idleUntil(() -> StandIn.cardOf(posts.recyclerView, feedId) != null
                && StandIn.cardOf(posts.recyclerView, otherFeedId) != null, 10000);
    }

    @Test
    public void parent_seesTheChild_andChangesItsAvatar() {
        logIn("13800000002", "Parent@2026");
        MainTabMoreFragment more = openTab3();
        StandIn.idleUntil(() -> more.getView().findViewById(R.id.persons_avatar_bar) != null
                && ((PersonsAvatarBar) more.getView().findViewById(R.id.persons_avatar_bar)).getChildCount() > 0, 10000);
        PersonsAvatarBar children = more.getView().findViewById(R.id.persons_avatar_bar);
        children.getChildAt(0).performClick();
        Intent intent = Shadows.shadowOf(more.requireActivity()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(PersonInfoFragment.class.getName(), intent.getStringExtra("route_fragment"));

        RouteActivity card = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        // The card is complete once the stand-in named the child's parents.
        StandIn.idleUntil(() -> fragmentOf(card, PersonInfoFragment.class) != null
                && fragmentOf(card, PersonInfoFragment.class).member.getParents() != null, 10000);
        PersonInfoFragment child = fragmentOf(card, PersonInfoFragment.class);
        assertEquals("Zhao Xiaoyu", child.subtitleText.getText().toString());

        ShadowToast.reset();
        child.avatar.performClick();
        waitForToast(R.string.action_succeed);
        String url = child.avatarUrl;
        assertNotNull(url);

        // The parent's tab hears CHANGE_AVATAR_OF_MY_CHILD and reloads the child from the stand-in
        // (300 ms later).
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StandIn.idleUntil(() -> {
            Resource<AGroupMember> me = more.getViewModel(GroupMemberViewModel2.class).loadMember(true)
                    .getLiveData().getValue();
            return me != null && me.getData() != null && url.equals(me.getData().getChildren().get(0).getUserAvatar());
        }, 10000);
    }
}
