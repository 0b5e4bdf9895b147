/*
 * Drives WeChat login end to end under Robolectric. A com.tencent.mm package is installed so the
 * SDK sends its auth request, the login button is tapped, and a SendAuth.Resp carrying a code
 * minted by the StandInServer is handed to WXEntryActivity. The wechatLogin helper returns
 * whichever activity the login screen starts next, so each test only checks where it leads. A
 * bound identity lands on MainTabActivity. An unbound one is routed to BindPhoneFragment, where
 * the SMS code the server recorded is read back, wrong codes are refused by the bind button and by
 * the Done key, and after binding a second login goes straight in.
 */
package com.lorrevia.cxiao.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.rel.wxapi.WXEntryActivity;
import com.lorrevia.cxiao.server.StandInServer;
import com.lorrevia.cxiao.ui.LoginActivity;
import com.lorrevia.cxiao.ui.MainTabActivity;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.fragment.BindPhoneFragment;
import com.lorrevia.cxiao.ui.view.CXAlertDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Job 3, WeChat login and phone binding: LoginFragment "wechat_login" -> the WeChat SDK's auth
 * request -> WeChat's answer (a SendAuth.Resp) delivered to WXEntryActivity -> login on the
 * stand-in; a WeChat account bound to no user goes to BindPhoneFragment, which binds it to a
 * mobile with the SMS code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CXApp.class)
public class WechatLoginJobTest {

    /**
     * Rebuilt for each test by StandIn.reset(). It mints the WeChat auth codes and records the SMS
     * codes that the bind test reads back.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.reset();
        // The SDK looks for an installed com.tencent.mm carrying the certificate it checks, so
        // this must run before any test taps the login button.
        installWechat();
    }

    @After
    public void settle() {
        // As an @After method, this runs after every test, whether it passes or fails.
        StandIn.settle();
    }

    /** WeChat as the SDK finds it installed: package com.tencent.mm with the certificate it checks. */
    private static void installWechat() throws Exception {
        // The certificate is taken from the bytes of the SDK's own WXApiImplComm class file,
        // loaded as a plain resource through the SDK's class loader.
        InputStream in = SendAuth.class.getClassLoader()
                .getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies the whole stream. read returns -1 at the end, so the > 0 test stops the loop
        // there.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        // ISO-8859-1 maps each byte to exactly one char. String offsets therefore equal byte
        // offsets, and any hex text inside the class comes through unchanged.
        String text = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        // The signature is the run of hex digits that begins at the first occurrence of this
        // prefix.
        int start = text.indexOf("308202");
        int end = start;
        // Moves end past every following hex digit. It stops at the first char for which
        // Character.digit returns -1, or at the end of the text.
        while (end < text.length() && Character.digit(text.charAt(end), 16) >= 0) {
            end++;
        }
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The Signature(String) constructor takes hex text, so the run found above is passed to it
        // as found.
        wechat.signatures = new Signature[]{new Signature(text.substring(start, end))};
        // Registers the package with Robolectric's package manager, so package lookups made by the
        // app find it installed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** Taps "wechat_login", allows it, and answers the SDK's auth request with WeChat's code. */
    private Intent wechatLogin(String authCode) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity login = controller.get();
        // The tap first shows a CXAlertDialog. Login only goes on once its positive button is
        // clicked, and the cast below assumes that dialog is the latest one shown.
        login.findViewById(R.id.wechat_login).performClick();
        ((CXAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work so the SDK's request to WeChat is recorded before it is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started activities instead of launching them. This takes the intent
        // meant for WeChat.
        Intent toWechat = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the SDK asked WeChat for nothing", toWechat);
        // Rebuilding the request from the intent's extras recovers the state value the SDK sent.
        SendAuth.Req req = new SendAuth.Req(toWechat.getExtras());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = SendAuth.Resp.ErrCode.ERR_OK;
        resp.code = authCode;
        // Copying the request's state into the answer lets an app that compares the two accept the
        // answer.
        resp.state = req.state;
        // The answer reaches a fresh WXEntryActivity through a direct onResp call rather than
        // through an intent.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());

        final Intent[] next = new Intent[1];
        // Waits, with a limit of 10000, until login has started its next screen. The one-element
        // array lets the lambda hand out the intent it found, since a lambda cannot assign a
        // local.
        StandIn.idleUntil(() -> (next[0] = Shadows.shadowOf(login).getNextStartedActivity()) != null, 10000);
        assertTrue(login.isFinishing());
        // Destroying the controller lets the helper run again within the same test, as the unbound
        // test does.
        controller.destroy();
        return next[0];
    }

    @Test
    public void boundWechat_logsIn() {
        // The auth code is tied to an identity that is already bound to a user, so login goes
        // straight to the main tabs.
        Intent next = wechatLogin(server.wechatAuthCode("wx-union-chen-jing"));
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unboundWechat_bindsPhone_withTheSmsCode() throws Exception {
        // This identity belongs to no user, so the app routes to phone binding instead.
        Intent next = wechatLogin(server.wechatAuthCode("wx-union-new"));
        assertEquals(RouteActivity.class.getName(), next.getComponent().getClassName());
        // RouteActivity chooses the fragment to show from the route_fragment extra.
        assertEquals(BindPhoneFragment.class.getName(), next.getStringExtra("route_fragment"));

        // The routed intent is only recorded, so the test builds the activity from it by hand.
        Activity bind = Robolectric.buildActivity(RouteActivity.class, next).setup().get();
        StandIn.idleUntil(() -> bind.findViewById(R.id.phone) != null, 5000);
        ((EditText) bind.findViewById(R.id.phone)).setText("13800000002");
        // Requesting a code makes the server record one for this number.
        bind.findViewById(R.id.txt_get_verification).performClick();
        // Waits both for the recorded code and for the latest dialog to close, so the following
        // taps reach the screen.
        StandIn.idleUntil(() -> server.smsCode("13800000002") != null
                && !ShadowDialog.getLatestDialog().isShowing(), 10000);
        // The real code is read back so that a wrong one can be built from it. The wrong one is
        // 000000, or 111111 when the real code is 000000, so the entry always differs.
        String code = server.smsCode("13800000002");

        // A wrong code is refused on the screen, before any request.
        ((EditText) bind.findViewById(R.id.verification)).setText(code.equals("000000") ? "111111" : "000000");
        // Clearing toasts first means the wait below ends only on a toast from this tap.
        ShadowToast.reset();
        bind.findViewById(R.id.bind).performClick();
        StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null, 5000);
        // The refusal shows the app's verification_error text.
        assertEquals(bind.getString(R.string.verification_error), ShadowToast.getTextOfLatestToast());

        // The keyboard's Done key on the code field checks it too.
        ShadowToast.reset();
        Thread.sleep(600); // the button takes one tap per 500 ms
        ((EditText) bind.findViewById(R.id.verification)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The Done key yields the same refusal as the bind button.
        StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null, 5000);
        assertEquals(bind.getString(R.string.verification_error), ShadowToast.getTextOfLatestToast());

        ((EditText) bind.findViewById(R.id.verification)).setText(code);
        Thread.sleep(600); // the button takes one tap per 500 ms
        // With the right code, binding succeeds and the bind screen starts the main tabs.
        bind.findViewById(R.id.bind).performClick();
        final Intent[] main = new Intent[1];
        StandIn.idleUntil(() -> (main[0] = Shadows.shadowOf(bind).getNextStartedActivity()) != null, 10000);
        assertEquals(MainTabActivity.class.getName(), main[0].getComponent().getClassName());

        // The WeChat account is bound now: the next WeChat login goes straight in.
        Intent next2 = wechatLogin(server.wechatAuthCode("wx-union-new"));
        // Same identity as before; this time login lands on the main tabs, which shows the binding
        // was stored by the server.
        assertEquals(MainTabActivity.class.getName(), next2.getComponent().getClassName());
    }
}
