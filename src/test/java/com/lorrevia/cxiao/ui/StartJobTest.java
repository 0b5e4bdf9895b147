/*
 * Checks the launch path twice in one test: from a fresh state the splash screen starts
 * LoginActivity and finishes, and after a login through LoginJobTest.login a second splash goes
 * straight to MainTabActivity. nextScreen waits until an activity has started another screen and
 * returns that Intent.
 */
package com.lorrevia.cxiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.fragment.LoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Job 1, start: the launcher SplashActivity asks StartupViewModel for the first screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CXApp.class)
public class StartJobTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @After
    public void settle() {
        StandIn.settle();
    }

    static Intent nextScreen(Activity activity) {
        final Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the Intent, since getNextStartedActivity removes
        // it from Robolectric's queue.
        StandIn.idleUntil(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    @Test
    public void freshInstall_opensLogin_thenSavedLogin_opensMain() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextScreen(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen finishes itself after routing, so back does not return to it.
        assertTrue(splash.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        StandIn.idleUntil(() -> login.findViewById(R.id.login) != null, 5000);
        // LoginActivity hosts LoginFragment in content_frame.
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LoginFragment);

        // Logging in saves the session that the second splash finds.
        Intent main = LoginJobTest.login(login, "13800000001", "Teach@2026");
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());

        // The next start finds the saved login.
        Activity splash2 = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainTabActivity.class.getName(), nextScreen(splash2).getComponent().getClassName());
    }
}
