/*
 * Checks that SearchWidgetImpl's deletion and update-all handlers do their preference work through
 * the non-UI task runner. Each test builds a widget over a private preferences file, with a proxy
 * runner that records each task and runs it inline. Because of that the test can count the tasks
 * and read the preferences right after the call returns.
 */
package com.google.android.apps.gsa.extradex.searchwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.common.util.concurrent.Futures;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchWidgetImplTest {
    private Context context;
    private SharedPreferences prefs;
    /**
     * Names of the tasks the runner ran, in order; the tests count them to tell whether work was
     * posted.
     */
    private final List<String> tasks = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("search_widget_test", Context.MODE_PRIVATE);
    }

    /** Runs each background task at once, recording its name. */
    private TaskRunnerNonUi inlineRunner() {
        // A dynamic proxy. runNonUiTask records its argument's toString, runs it as a Runnable on
        // the calling thread, and returns a completed future. Any other runner method throws,
        // which fails the test.
        return (TaskRunnerNonUi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TaskRunnerNonUi.class}, (proxy, method, args) -> {
                    if (method.getName().equals("runNonUiTask")) {
                        tasks.add(args[0].toString());
                        ((Runnable) args[0]).run();
                        return Futures.immediateFuture(null);
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
    }

    private SearchWidgetImpl widget() {
        // A new widget per call over the same preferences; only the runner and preferences are
        // supplied, and the rest are null.
        return new SearchWidgetImpl(inlineRunner(), null, prefs, null, null, null, null, null, null);
    }

    /** Deleting the last search widget clears the record that one is placed. */
    @Test
    public void deletingTheLastWidgetClearsWidgetPresent() {
        prefs.edit().putBoolean("search_widget_present", true).commit();

        widget().onWidgetsDeleted(context, new int[] {7}, null);

        // One task ran for the single deleted id 7, and it wrote false or removed the key, since
        // otherwise the default true would be read back.
        assertEquals(1, tasks.size());
        assertFalse(prefs.getBoolean("search_widget_present", true));
    }

    /** Without a stored record nothing is written, and the deletion is still handled off the UI thread. */
    @Test
    public void deletingWithoutRecordLeavesPreferencesAlone() {
        widget().onWidgetsDeleted(context, new int[] {3}, null);

        assertEquals(1, tasks.size());
        assertFalse(prefs.contains("search_widget_present"));
    }

    /** Updating all widgets hides no topdeck when no signature is stored. */
    @Test
    public void updateAllPostsNoClearWithoutSignature() {
        widget().onUpdateAll();
        // No signature is stored, so nothing is posted.
        assertTrue(tasks.isEmpty());

        prefs.edit().putString("topdeck_signature", "abc").commit();
        widget().onUpdateAll();
        assertEquals(1, tasks.size());
        // Once one is stored, a single task runs and removes it.
        assertFalse(prefs.contains("topdeck_signature"));
    }
}
