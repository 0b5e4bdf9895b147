/*
 * Opens web pages from the more tab and from the lesson-replacement entry, and checks what the
 * StandIn server returns at the URL each web view loaded. Robolectric's WebView does not render
 * pages, so each test reads the last loaded URL from the shadow of the platform WebView inside the
 * R.id.webview container and fetches it over HttpURLConnection. openCard and fetch both require
 * that URL to lie under the h5/ path of the server's base URL. Login, tab lookup, card clicks and
 * activity start come from CardTopUpJobTest.
 */
package com.lorrevia.cxiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.model.UserRepository;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.fragment.MainTabMoreFragment;
import com.lorrevia.cxiao.ui.fragment.WebPageFragment;
import com.lorrevia.cxiao.ui.fragment.WebViewFragment;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Job 54, web pages: the web cards of tab 3 (class schedule, library, prize shop, student analysis)
 * -> WebPageFragment, whose X5 web view loads the page from the h5Server the login named (the
 * server stand-in, which makes each page from its state).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CXApp.class)
public class WebPagesJobTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @After
    public void settle() {
        StandIn.settle();
    }

    @Test
    public void eachWebCard_opensItsPageFromTheStandIn() throws Exception {
        // A teacher's session; the student case below uses another account.
        CardTopUpJobTest.logIn();
        MainTabMoreFragment more = CardTopUpJobTest.moreTab();

        // Every page must be served under this prefix.
        String h5 = StandIn.server().baseUrl() + "h5/";
        assertTrue(openCard(CardTopUpJobTest.clickCard(more, R.id.class_schedule), h5).contains("Class schedule"));
        String library = openCard(CardTopUpJobTest.clickCard(more, R.id.book_lending), h5);
        assertTrue(library, library.contains("<h1>Library</h1>") && library.contains("Chen Jing"));
    }

    @Test
    public void aStudentsCards_openTheirPages() throws Exception {
        final Object[] result = new Object[1];
        // The student logs in through LoginViewModel directly; observeForever is used because no
        // lifecycle owner exists here.
        new LoginViewModel().login("13800000003", "Study@2026").getLiveData()
                .observeForever(r -> result[0] = r.getData());
        StandIn.idleUntil(() -> result[0] != null, 10000);
        // Status 1 is a successful login.
        assertEquals(1, ((UserRepository.LoginResult) result[0]).getStatus());
        // Called by hand because no login screen ran to do the after-login work.
        AppComponent.get().onLoginSuccess();
        MainTabMoreFragment more = CardTopUpJobTest.moreTab();

        String h5 = StandIn.server().baseUrl() + "h5/";
        String radar = openCard(CardTopUpJobTest.clickCard(more, R.id.student_analysis), h5);
        assertTrue(radar, radar.contains("Student analysis") && radar.contains("Zhao Xiaoyu")
                && radar.contains("Class 1, Grade 3"));
        String shop = openCard(CardTopUpJobTest.clickCard(more, R.id.prize_exchange), h5);
        assertTrue(shop, shop.contains("Prize shop") && shop.contains("Zhao Xiaoyu"));
    }

    @Test
    public void aLessonPage_opensWithTheAppBridge() throws Exception {
        CardTopUpJobTest.logIn();
        // The main screen is only a host activity for startReplaceLesson.
        Activity host = Robolectric.buildActivity(MainTabActivity.class,
                AppComponent.get().createMainIntent(RuntimeEnvironment.getApplication())).setup().get();
        com.lorrevia.cxiao.feed.GroupDetail group = new com.lorrevia.cxiao.feed.GroupDetail();
        group.setGroupNo("101");
        // As the course adjustment list (ChooseAGroupListFragment) starts it.
        WebViewFragment.startReplaceLesson(host, group);
        // startReplaceLesson records the started Intent on the host, which is then launched.
        Activity page = CardTopUpJobTest.start(Shadows.shadowOf(host).getNextStartedActivity());
        CardTopUpJobTest.fragmentOf(page, WebViewFragment.class);
        ViewGroup x5 = page.findViewById(R.id.webview);
        // The X5 container's first child is read as the platform WebView, whose shadow keeps the
        // interfaces and URLs.
        android.webkit.WebView web = (android.webkit.WebView) x5.getChildAt(0);
        // The page must have a JavaScript interface under the name "app".
        assertTrue(Shadows.shadowOf(web).getJavascriptInterface("app") != null);
        String html = fetch(Shadows.shadowOf(web).getLastLoadedUrl(), StandIn.server().baseUrl() + "h5/");
        assertTrue(html, html.contains("Replace a lesson") && html.contains("Class 1, Grade 3"));
    }

    /** Answers what the stand-in serves at the URL of the page a card started. */
    private static String openCard(Activity page, String h5) throws Exception {
        // Makes sure the started activity shows WebPageFragment before its web view is read.
        CardTopUpJobTest.fragmentOf(page, WebPageFragment.class);
        ViewGroup x5 = page.findViewById(R.id.webview);
        return fetch(Shadows.shadowOf((android.webkit.WebView) x5.getChildAt(0)).getLastLoadedUrl(), h5);
    }

    /** What the stand-in serves at a page URL under h5. */
    private static String fetch(String url, String h5) throws Exception {
        // The URL is the assert message, so a page loaded from elsewhere shows its address in the
        // failure.
        assertTrue(url, url.startsWith(h5));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Any status but 200 fails before the body is read.
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads in 4096-byte chunks until read returns -1.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // The body is decoded as UTF-8 before the text checks.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
