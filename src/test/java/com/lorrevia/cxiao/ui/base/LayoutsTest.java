/*
 * Checks layouts and view binders without running any screen. One test inflates every XML file in
 * src/main/res/layout into a FrameLayout under AppTheme and records the root cause of each
 * failure. The other test runs each binder that IntentExtras registered for a concrete
 * BaseFragment against that fragment's inflated layout, using a Probe root. Probe notes every id a
 * lookup could not find, so the report names the fragment, its layout and the missing ids. Both
 * tests gather failures into a list and compare its joined text with the empty string, so every
 * problem shows in one message.
 */
package com.lorrevia.cxiao.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.fragment.PublishFeedFragment2;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Wraps the application in AppTheme so theme attributes in the layouts resolve against it.
     */
    private static Context themed() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    private static <T extends FrameLayout> T inflate(T parent, int layoutId) {
        // attachToRoot is true, so the inflated views join the parent and lookups on the parent
        // reach them. The parent is returned so the call can be chained.
        LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, true);
        return parent;
    }

    /** A root that records each id a binder looks up and the layout lacks. */
    static final class Probe extends FrameLayout {
        /**
         * A TreeSet keeps the names sorted and drops repeats, so an id that is looked up twice is
         * reported once.
         */
        final Set<String> missing = new TreeSet<>();

        Probe(Context context) {
            super(context);
        }

        @Override
        protected <T extends View> T findViewTraversal(int id) {
            // findViewById on this root ends in findViewTraversal, so every lookup made from the
            // root passes through here. A null result means the inflated tree lacks that id.
            T view = super.findViewTraversal(id);
            if (view == null) {
                // The entry name is stored instead of the int id so the report is readable.
                missing.add(getResources().getResourceEntryName(id));
            }
            return view;
        }
    }

    private static String rootCause(Throwable e) {
        // Follows the cause chain to its end, so wrapped reflection and inflation errors are
        // reported by their innermost cause. The self check stops a cause that points back to
        // itself.
        while (e.getCause() != null && e.getCause() != e) {
            e = e.getCause();
        }
        return e.toString();
    }

    /** The project's own layouts (those in src/main/res/layout) all inflate under the app theme. */
    @Test
    public void everyLayoutInflates() throws Exception {
        Context context = themed();
        List<String> failed = new ArrayList<>();
        // The path is relative to the working directory, so the test expects to run from the
        // module folder.
        String[] files = new File("src/main/res/layout").list();
        for (String file : files) {
            // Drops the .xml suffix to get the field name, so activity_main.xml gives
            // activity_main.
            String name = file.substring(0, file.length() - ".xml".length());
            try {
                // Looks up the layout id by reflection on the static field with that name.
                inflate(new FrameLayout(context), R.layout.class.getField(name).getInt(null));
            } catch (RuntimeException e) {
                failed.add(name + ": " + rootCause(e));
            }
        }
        // Makes sure an empty folder cannot pass with nothing checked.
        assertTrue(files.length > 0);
        assertEquals("", String.join("\n", failed));
    }

    /**
     * Each registered fragment binder casts the views of the layout its fragment inflates (all
     * binders of the class chain, as BaseFragment runs them), and finds every view it looks up.
     */
    @Test
    public void fragmentBindersFindTheirViews() throws Exception {
        Context context = themed();
        List<String> failed = new ArrayList<>();
        int bound = 0;
        // Copying into a TreeMap orders the entries by target class name, so failures are listed
        // in the same order on every run. Each key is a target class and each value is its binder
        // class.
        for (Map.Entry<String, String> entry : new TreeMap<>(IntentExtras.registered()).entrySet()) {
            Class<?> target = Class.forName(entry.getKey());
            // Only concrete fragments can be built and inflated, so every other registered target
            // is skipped.
            if (!BaseFragment.class.isAssignableFrom(target) || Modifier.isAbstract(target.getModifiers())) {
                continue;
            }
            try {
                // A fragment without a reachable no-argument constructor ends in the catch below
                // and is reported rather than skipped.
                BaseFragment fragment = (BaseFragment) target.getDeclaredConstructor().newInstance();
                int layoutId = fragment.getLayoutId2();
                // Fragments whose layout id is undefine have no layout to check.
                if (layoutId == R.layout.undefine) {
                    continue;
                }
                Probe root = new Probe(context);
                if (fragment instanceof PublishFeedFragment2) {
                    // PublishFeedFragment2.inflateContent puts the layout into its frame's scroll view.
                    inflate(root, R.layout.fragment_publish_feed_frame);
                    inflate((FrameLayout) root.findViewById(R.id.content_scroll_view), layoutId);
                } else {
                    inflate(root, layoutId);
                }
                // Runs the binders of the whole class chain first, then clears missing so that
                // only the lookups of this entry's own binder are reported.
                IntentExtras.bind(fragment, root);
                root.missing.clear();
                ((ArgumentBinder) Class.forName(entry.getValue()).newInstance()).bindViews(fragment, root);
                // Names the fragment, the entry name of its layout and the sorted missing ids.
                if (!root.missing.isEmpty()) {
                    failed.add(entry.getKey() + " " + context.getResources().getResourceEntryName(layoutId)
                            + " lacks " + root.missing);
                }
                bound++;
            } catch (Exception e) {
                failed.add(entry.getKey() + " / " + entry.getValue() + ": " + rootCause(e));
            }
        }
        // Makes sure an empty registry cannot pass with nothing bound.
        assertTrue(bound > 0);
        assertEquals("", String.join("\n", failed));
    }
}
