/*
 * Robolectric tests for CustomTabsWorker as the custom tabs EntryPoint builds it from a service
 * component. The setup wires a fake browser into the package manager, a CustomTabsState backed by
 * test preferences, and a paused StateEventBus that holds events instead of dispatching them. It
 * then builds the worker through a proxy component that returns hand-set members. The worker
 * registers an intent interceptor on the IntentStarter, so links started there become custom tabs.
 * The first test checks the one-time first-run toast and its saved flag. The second checks that
 * turning off use_custom_tabs clears the state and, once the raised event is handed back,
 * unregisters the interceptor.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.state.CustomTabsState;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.shared.customtabs.CustomTabsCallback;
import com.google.android.apps.gsa.shared.customtabs.CustomTabsSession;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;
import com.google.android.libraries.clock.impl.SystemClock;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The custom tabs worker: the user's preference and the first custom tab it opens. */
@RunWith(RobolectricTestRunner.class)
public class CustomTabsWorkerTest {
    private static final String BROWSER = "com.android.chrome";
    /**
     * A single bit, 1L << 24, that the second test looks for among the flags of the bus's pending
     * event after the preference changes.
     */
    private static final long CUSTOM_TABS_FLAG = 16777216L;

    private Application context;
    private SharedPreferences preferences;
    private StateEventBus bus;
    private CustomTabsState state;
    private IntentStarter starter;
    private CustomTabsWorker worker;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = BROWSER;
        browser.activityInfo.name = BROWSER + ".Main";
        browser.match = 1;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(link(), browser);
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = BROWSER;
        service.serviceInfo.name = BROWSER + ".CustomTabsService";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.support.customtabs.action.CustomTabsService"), service);

        TaskDispatcher runner = TaskDispatcher.createDefault(new SystemClock(context), Looper.getMainLooper().getQueue());
        GsaConfigFlags flags = new GsaConfigFlags(new ConfigProvider(context, runner, null, null), Collections.emptySet(), runner);
        preferences = context.getSharedPreferences("custom_tabs_worker_test", Context.MODE_PRIVATE);
        // The lambda reads the bus field when it is called, not now, which is what lets the state
        // be built before the bus that takes it in its set.
        state = new CustomTabsState(() -> bus, null, null, null, preferences, flags);
        bus = new StateEventBus(new SystemClock(context), flags, Set.of(state), null, null);
        // A paused bus keeps the raised flags as its pending event, which is what the test reads.
        bus.paused = true;

        // The browser's first run is done, so links become custom tabs.
        preferences.edit().putString("custom_tabs_browser_package", BROWSER)
                .putBoolean("custom_tabs_browser_fre_done", true)
                .putInt("custom_tabs_private_api_version", 5).commit();
        // The worker installs its interceptor into this starter, and the tests start links through
        // it to see whether they are intercepted.
        starter = new IntentStarter(context);
        // As when flag 846 was on: custom tabs are required and wanted, so the worker restores the
        // browser from the preferences and registers its interceptor.
        state.customTabsRequired = true;
        state.shouldRegisterIntentInterceptor = true;
        // Keys are the names of the SearchServiceComponent methods that the entry point calls;
        // component() throws for any other.
        Map<String, Object> members = new HashMap<>();
        members.put("context", context);
        // Session whose package name is an account string; no callback it is given is ever
        // invoked.
        members.put("customTabsSession", new OneAccount());
        members.put("customTabsState", state);
        members.put("intentDispatcher", starter);
        members.put("gsaConfigFlags", flags);
        members.put("sharedPreferences", preferences);
        // The host builds the worker through the jar's entry point, handing it the service component.
        worker = (CustomTabsWorker) new EntryPoint().createWorker(component(members));
        // Restoring the browser while the worker is built raises the state's change; each test
        // starts from a bus with nothing pending.
        bus.pendingEvent = null;
    }

    /** The service component, answering only the members that the entry point reads. */
    static SearchServiceComponent component(Map<String, Object> members) {
        // The dynamic proxy's handler looks only at the method name and ignores arguments; a call
        // the map lacks fails with UnsupportedOperationException naming the method, so a failing
        // test shows which member the entry point wanted.
        return (SearchServiceComponent) Proxy.newProxyInstance(SearchServiceComponent.class.getClassLoader(),
                new Class<?>[] {SearchServiceComponent.class}, (proxy, method, args) -> {
                    // containsKey rather than a null check, so a member mapped to null is returned
                    // as null instead of refused.
                    if (!members.containsKey(method.getName())) {
                        throw new UnsupportedOperationException(method.getName());
                    }
                    return members.get(method.getName());
                });
    }

    /**
     * Session stub with a version code of 1, handed to the worker through the component map.
     */
    private static final class OneAccount implements CustomTabsSession {
        @Override
        public String getPackageName() {
            return "someone@example.com";
        }

        @Override
        public int getVersionCode() {
            return 1;
        }

        @Override
        public void registerCallback(CustomTabsCallback callback) {
        }

        @Override
        public void dump(Dumper dumper) {
        }
    }

    /**
     * A fresh intent on every call, since starting or rewriting it can change the intent's package
     * and extras.
     */
    private static Intent link() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a"));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        return intent;
    }

    @Test
    public void firstCustomTabShowsTheFirstRunToastOnce() {
        // Setup already registered the interceptor, because the state asked for it before the
        // worker was built.
        assertTrue(state.intentInterceptorRegistered);
        // The intercepted link still reports as started, and this first custom tab shows the
        // toast.
        assertTrue(starter.startIntent(link()));
        assertEquals(1, ShadowToast.shownToastCount());
        // The shown flag is set both in the state and under its preferences key.
        assertTrue(state.customTabsFirstRunShown);
        assertTrue(preferences.getBoolean("has_custom_tabs_first_run_experience_shown", false));

        // A second link shows no further toast: the count stays at 1.
        starter.startIntent(link());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void turningThePreferenceOffUnregistersTheInterceptor() {
        // The same value again changes nothing and raises nothing.
        worker.onLegacyEvent("use_custom_tabs");
        assertEquals(null, bus.pendingEvent);

        // Committing first matters: onLegacyEvent gets only the key name and reads the new value
        // from preferences.
        preferences.edit().putBoolean("use_custom_tabs", false).commit();
        worker.onLegacyEvent("use_custom_tabs");
        assertFalse(state.customTabsEnabled);
        assertFalse(state.shouldRegisterIntentInterceptor);
        // Because the bus is paused, the raised change is held as pendingEvent, which must carry
        // the custom tabs bit.
        assertNotNull(bus.pendingEvent);
        assertTrue(bus.pendingEvent.hasAnyFlag(CUSTOM_TABS_FLAG));

        // Handing the held event back to the worker is what makes it act on
        // shouldRegisterIntentInterceptor being false and remove the interceptor.
        worker.onStateAdded(bus.pendingEvent);
        assertFalse(state.intentInterceptorRegistered);
        // Links now start as they are, with no toast.
        assertTrue(starter.startIntent(link()));
        assertEquals(0, ShadowToast.shownToastCount());
        assertNotNull(shadowOf(context).getNextStartedActivity());
    }
}
