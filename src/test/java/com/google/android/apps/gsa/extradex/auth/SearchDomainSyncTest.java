/*
 * Drives SearchDomainSync against real config, search state and event bus objects. The signed-in
 * and web view accounts are written to preferences, and the scheduler only records task names.
 * Building the sync starts it. When the stored account matches the web view's, it claims the
 * domain in SearchCoreState and an event with flag 1 is raised on the bus; when they differ, it
 * leaves the domain free and schedules a refresh. Later refresh requests arrive through
 * onStateAdded with StateManager.refreshPending set, and after dispose the claim is released and
 * such requests schedule nothing.
 */
package com.google.android.apps.gsa.extradex.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Looper;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.domain.SearchDomainListener;
import com.google.android.apps.gsa.search.core.state.SearchCoreState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.search.core.state.StateManager;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search domain follows the account that the web view is signed in with. */
@RunWith(RobolectricTestRunner.class)
public class SearchDomainSyncTest {
    /**
     * The event passed to onStateAdded in the refresh test, sent both with and without
     * refreshPending set.
     */
    private static final long SESSION_EVENT = 2199023255552L;

    /**
     * Names of every task handed to the scheduler, in order.
     */
    private final List<String> tasks = new ArrayList<>();
    private final SearchDomainListener other = () -> { };
    private ConfigProvider provider;
    private SearchCoreState registry;
    private StateEventBus bus;
    private SearchState searchState;
    private StateManager session;

    private final BackgroundTaskScheduler scheduler = new BackgroundTaskScheduler() {
        @Override
        public void recordLaunch() {
        }

        @Override
        public void rescheduleAll() {
        }

        @Override
        public ListenableFuture runNow(String taskName) {
            tasks.add(taskName);
            return Futures.immediateFuture(null);
        }

        @Override
        public ListenableFuture runLater(String taskName) {
            // runLater and runAfter both fall through to runNow, so delays are ignored and each
            // scheduled task lands in tasks at once.
            return runNow(taskName);
        }

        @Override
        public ListenableFuture runAfter(String taskName, long delayMillis) {
            return runNow(taskName);
        }
    };

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        TaskDispatcher runner = TaskDispatcher.createDefault(new SystemClock(context), Looper.getMainLooper().getQueue());
        provider = new ConfigProvider(context, runner, null, null);
        GsaConfigFlags flags = new GsaConfigFlags(provider, Collections.emptySet(), runner);
        // The bus is passed as a supplier because it is built on the next line with searchState in
        // its set; the lambda reads the field only when it is called.
        searchState = new SearchState(() -> bus, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, flags, null);
        bus = new StateEventBus(new SystemClock(context), flags, Collections.singleton(searchState), null, null);
        // The bus keeps what the search state raises as its pending event.
        bus.paused = true;
        // A registry local to each test, so no listener holds the domain at the start; the last
        // test swaps in another one.
        registry = new SearchCoreState();
        session = new StateManager();
    }

    private SearchDomainSync start() {
        // The scheduler supplier returns the recording scheduler above; constructing the sync
        // already acts on the stored accounts, as the checks right after start() show.
        return new SearchDomainSync(new AccountConfig(provider), registry, searchState, session, () -> scheduler);
    }

    private void signIn(String account, String webViewAccount) {
        // commit writes synchronously, so start() sees both values.
        provider.getPreferences().edit().putString("google_account", account)
                .putString("webview_logged_in_account", webViewAccount).commit();
    }

    /** The same account (or none stored for the web view) claims the domain and marks it active. */
    @Test
    public void claimsTheDomainForTheSameAccount() {
        signIn("a@example.com", "a@example.com");
        SearchDomainSync worker = start();
        // The raised event is held on the paused bus, and it carries flag 1.
        assertNotNull(bus.pendingEvent);
        assertTrue(bus.pendingEvent.hasAnyFlag(1L));
        // The worker holds the domain, so another listener's claim fails.
        assertFalse(registry.claim(other));

        worker.dispose();
        // After dispose another listener can claim the domain, and no refresh task was scheduled
        // at any point.
        assertTrue(registry.claim(other));
        assertTrue(tasks.isEmpty());
    }

    /** Another account in the web view gives the domain up and refreshes it, once per request. */
    @Test
    public void refreshesWhenTheWebViewAccountDiffers() {
        signIn("a@example.com", "b@example.com");
        SearchDomainSync worker = start();
        // Exactly one refresh task, scheduled during construction.
        assertEquals(Collections.singletonList("refresh_search_domain_then_send_gsa_home_request"), tasks);
        assertTrue(registry.claim(other));
        // The test's own claim is undone so that it does not affect the steps that follow.
        registry.release(other);

        // refreshPending is false here, so this event schedules nothing.
        worker.onStateAdded(new StateEvent(SESSION_EVENT));
        assertEquals(1, tasks.size());
        session.refreshPending = true;
        worker.onStateAdded(new StateEvent(SESSION_EVENT));
        // With refreshPending set, the event schedules one more refresh and clears the flag, so
        // the same request is not served twice.
        assertEquals(2, tasks.size());
        assertFalse(session.refreshPending);

        // After dispose, late requests do nothing.
        worker.dispose();
        session.refreshPending = true;
        // Even with refreshPending set, a disposed worker schedules nothing, and the count stays
        // at 2.
        worker.onStateAdded(new StateEvent(SESSION_EVENT));
        assertEquals(2, tasks.size());
    }

    /** While another holder has the domain, the worker's search runs without it. */
    @Test
    public void staysInactiveWhileAnotherHolderHasTheDomain() {
        signIn("a@example.com", "");
        // other takes the domain before the worker exists, so the worker starts inactive.
        assertTrue(registry.claim(other));
        SearchDomainSync worker = start();
        // No change from the inactive start: nothing is raised.
        assertEquals(null, bus.pendingEvent);
        worker.dispose();
    }

    /** A new signed-in account that the web view is not signed in with gives the domain up. */
    @Test
    public void refreshesWhenTheSignedInAccountChanges() {
        Context app = RuntimeEnvironment.getApplication();
        CoreComponent core = ComponentLocator.get(app, CoreComponent.class);
        // Swaps in the SearchCoreState from the app's CoreComponent in place of the local one
        // created in setUp.
        registry = core.getSearchCoreState();
        signIn("a@example.com", "a@example.com");
        SearchDomainSync worker = start();
        assertTrue(tasks.isEmpty());

        // The stored account left the device, so the app signs in with the device's account.
        shadowOf(AccountManager.get(app)).addAccount(new Account("b@example.com", "com.google"));
        // The account manager already reports the new device account before the main looper runs.
        assertEquals("b@example.com", core.getGaiaAccountManager().getCurrentAccountName());
        shadowOf(Looper.getMainLooper()).idle();
        // The refresh task appears only after the main looper has been idled.
        assertEquals(Collections.singletonList("refresh_search_domain_then_send_gsa_home_request"), tasks);
        worker.dispose();
    }
}
