/*
 * Launches the app under Robolectric from its launcher activity, then opens each screen the
 * current one starts until none starts for 2.5 seconds. When the cxiao.login property is set and
 * that screen has a login button, it fills the account and password fields, taps login and follows
 * the started screens again. After a further 1.5 seconds of looper time it prints the screen's
 * class, texts and latest toast, then writes the decor view as a PNG. The helpers share no fields;
 * they depend on settle running the main looper, because posted work and activity starts only show
 * up after an idle.
 */
package com.lorrevia.cxiao;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.lorrevia.cxiao.rel.R;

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
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Starts the program under Robolectric: the server stand-in on a loopback port, then the app from
 * its launcher (CXApp, SplashActivity) through every screen it opens by itself. Prints the visible
 * texts of the screen it arrives at and writes a PNG screenshot of it under target/.
 *
 * <pre>
 * mvn -B test -Dtest=StartApp                                              (the login screen)
 * mvn -B test -Dtest=StartApp -Dcxiao.login=13800000001 -Dcxiao.password=Teach@2026   (main)
 * </pre>
 * -Dcxiao.screenshot=PATH names the PNG (default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CXApp.class, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Reset comes before the address is printed and before the launch, so both follow it.
        StandIn.reset();
        System.out.println("server stand-in at " + StandIn.server().baseUrl());

        Application app = RuntimeEnvironment.getApplication();
        // The package manager supplies whichever activity the manifest marks as launcher; it
        // returns null when there is none, which the assert reports.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", launch);
        // follow is needed even for the first screen, because an activity that starts another
        // during setup would otherwise be the one inspected.
        Activity screen = follow(open(launch));

        String account = System.getProperty("cxiao.login");
        // The login step runs only when the property is non-empty and the arrived screen has
        // R.id.login; on any other screen the property is ignored, and a missing password property
        // becomes an empty string.
        if (account != null && !account.isEmpty() && screen.findViewById(R.id.login) != null) {
            System.out.println("logging in as " + account);
            ((EditText) screen.findViewById(R.id.account)).setText(account);
            ((EditText) screen.findViewById(R.id.password)).setText(System.getProperty("cxiao.password", ""));
            // performClick runs the handler synchronously; any screen it starts is queued on the
            // shadow activity for follow to pick up.
            screen.findViewById(R.id.login).performClick();
            screen = follow(screen);
        }
        // Let the screen's own loads (lists, panels) arrive.
        settle(1500);

        // The decor view covers the whole window, so both the texts and the screenshot include the
        // title bar as well as the content.
        View root = screen.getWindow().getDecorView();
        List<String> texts = StandIn.texts(root);
        System.out.println("screen: " + screen.getClass().getName());
        for (String t : texts) {
            System.out.println("  | " + t);
        }
        // getLatestToast is null when no toast was shown, so the text is read only after that
        // check.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // A relative path resolves against the working directory; screenshot creates any missing
        // parent directories.
        File png = new File(System.getProperty("cxiao.screenshot", "target/screen.png"));
        screenshot(root, png);
        System.out.println("screenshot: " + png.getAbsolutePath());
        // The assert comes after the PNG is written, so a screen without text still leaves its
        // screenshot behind.
        assertTrue("the screen shows no text", !texts.isEmpty());
    }

    /**
     * Each opened activity is identified by its intent's explicit component class name; follow
     * skips intents without a component, which would otherwise fail here.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("open " + cls.getSimpleName());
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views exist and its first loads have been posted.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens each screen the current one starts, until one starts none for a while. */
    private static Activity follow(Activity current) throws ClassNotFoundException {
        // The quiet window restarts each time a screen opens. For example, with starts at 0.3 s
        // and 1.0 s, follow returns at about 3.5 s.
        long quietUntil = System.currentTimeMillis() + 2500;
        while (System.currentTimeMillis() < quietUntil) {
            settle(50);
            // getNextStartedActivity removes the intent from the queue; only starts made by the
            // current activity are seen, and implicit intents are consumed and dropped.
            Intent next = Shadows.shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = open(next);
                quietUntil = System.currentTimeMillis() + 2500;
            }
        }
        return current;
    }

    /**
     * Idles the main looper about every 20 ms until the time is up, so replies posted from
     * background threads during the sleeps are run. The looper is idled at least twice, even when
     * ms is 0. An interrupt restores the flag and returns early, skipping the final idle.
     */
    private static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void screenshot(View root, File png) throws IOException {
        // Measuring at the current exact size and then laying out applies any pending view changes
        // before drawing. A zero width or height makes createBitmap throw.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // getAbsoluteFile is needed because a bare name such as screen.png has no parent of its
        // own.
        File dir = png.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
