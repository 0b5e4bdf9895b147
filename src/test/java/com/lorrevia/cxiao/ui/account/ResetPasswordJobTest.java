/*
 * Covers two flows reached from the login screen. The forgotten-password test asks for an SMS
 * code, reads it back from the StandInServer, tries a wrong code and then the right one, sets a
 * new password and checks that only the new password logs in. The agreement test checks that the
 * web page loads the URL from its Intent and that the server answers it. tapAndWaitForScreen taps
 * a view and returns the Intent it starts, and each RouteActivity is built from that Intent, whose
 * route_fragment extra names the fragment shown.
 */
package com.lorrevia.cxiao.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.server.StandInServer;
import com.lorrevia.cxiao.ui.LoginActivity;
import com.lorrevia.cxiao.ui.MainTabActivity;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.fragment.ResetPwdFragment;
import com.lorrevia.cxiao.ui.fragment.WebPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Jobs 4 and 5 from the login screen: a forgotten password is reset with the SMS code the stand-in
 * issues (ResetPwdFragment, two steps), and the user agreement opens in WebPageFragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CXApp.class)
public class ResetPasswordJobTest {

    /**
     * The server returned by reset, used to read the SMS code it issued.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.reset();
    }

    @After
    public void settle() {
        StandIn.settle();
    }

    private static Intent tapAndWaitForScreen(Activity activity, int id) {
        activity.findViewById(id).performClick();
        final Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the Intent, since the shadow removes it once
        // returned.
        StandIn.idleUntil(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void forgottenPassword_isResetWithTheSmsCode() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent step1 = tapAndWaitForScreen(login, R.id.reset_pwd);
        // RouteActivity picks its fragment from the class name in this extra.
        assertEquals(ResetPwdFragment.class.getName(), step1.getStringExtra("route_fragment"));

        Activity reset = Robolectric.buildActivity(RouteActivity.class, step1).setup().get();
        type(reset, R.id.edit_input_mobile_number, "13800000001");
        reset.findViewById(R.id.txt_get_verification).performClick();
        // Waits until the server has recorded a code for the number.
        StandIn.idleUntil(() -> server.smsCode("13800000001") != null, 10000);
        String code = server.smsCode("13800000001");
        Thread.sleep(1000); // the answer with the code reaches the screen

        // A wrong code is refused on the screen.
        type(reset, R.id.edit_input_personal_verification_number, code.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        reset.findViewById(R.id.title_bar_right_btn).performClick();
        StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null, 5000);
        assertEquals(reset.getString(R.string.verification_error), ShadowToast.getTextOfLatestToast());

        type(reset, R.id.edit_input_personal_verification_number, code);
        Thread.sleep(600); // one tap per 500 ms
        Intent step2 = tapAndWaitForScreen(reset, R.id.title_bar_right_btn);
        // The second step is the same fragment, marked by the change_pwd extra.
        assertTrue(step2.getBooleanExtra("change_pwd", false));

        Activity change = Robolectric.buildActivity(RouteActivity.class, step2).setup().get();
        // In the change step the same field ids take the new password and its repeat.
        type(change, R.id.edit_input_mobile_number, "New@2027");
        type(change, R.id.edit_input_personal_verification_number, "New@2027");
        Intent back = tapAndWaitForScreen(change, R.id.title_bar_right_btn);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());

        // The old password is refused, the new one logs in.
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.account, "13800000001");
        type(again, R.id.password, "Teach@2026");
        ShadowToast.reset();
        again.findViewById(R.id.login).performClick();
        StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000);
        // The old password must now be refused with the usual message.
        assertEquals(again.getString(R.string.login_invalid_account_or_password), ShadowToast.getTextOfLatestToast());
        type(again, R.id.password, "New@2027");
        Thread.sleep(600); // one tap per 500 ms
        Intent main = tapAndWaitForScreen(again, R.id.login);
        // The new password leads to MainTabActivity.
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void agreement_opensInTheWebPage() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = tapAndWaitForScreen(login, R.id.agreement);
        assertEquals(WebPageFragment.class.getName(), next.getStringExtra("route_fragment"));

        RouteActivity page = Robolectric.buildActivity(RouteActivity.class, next).setup().get();
        StandIn.idleUntil(() -> page.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null, 5000);
        WebPageFragment fragment = (WebPageFragment) page.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The fragment's web view is the X5 WebView class, not the platform one.
        com.tencent.smtt.sdk.WebView web = fragment.getView().findViewById(R.id.webview);
        assertNotNull(web);
        String url = next.getStringExtra("url");
        // The loaded URL must equal the one passed in the Intent.
        assertEquals(url, web.getUrl());

        // The stand-in's H5 server answers that address with the agreement.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        // The "\\A" delimiter makes the Scanner return the whole stream as one token.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            assertTrue(s.next().contains("User agreement"));
        }
    }
}
