/*
 * Forwards service lifecycle events to a named map of service workers, on top of the inherited
 * search controller. Workers come in through registerWorker, which wraps and initializes each one.
 * State changes, preference changes and memory trims then fan out to every registered worker, with
 * the primary and secondary workers handled around them. The inherited disposed flag gates
 * preference handling and makes dispose run its teardown only once.
 */
package com.google.android.apps.gsa.search.core.service;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.cache.HistogramCache;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.RlzController;
import com.google.android.apps.gsa.search.core.http.PrefetchThrottle;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.State;
import com.google.android.apps.gsa.search.core.state.HotwordController;
import com.google.android.apps.gsa.search.core.state.ModuleState;
import com.google.android.apps.gsa.search.core.state.PreferenceFilter;
import com.google.android.apps.gsa.search.core.state.SearchPlateState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.search.core.state.WebAppState;
import com.google.android.apps.gsa.search.core.tasks.TaskHelper;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.libraries.clock.Clock;

import dagger.Lazy;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class ComponentsSource extends LegacySearchController {
    public ComponentsSource(SearchService service, StateEventBus stateEventBus, HotwordController hotwordController,
                            ModuleState moduleState, SearchState searchState, SearchPlateState searchPlateState,
                            ServiceState serviceState, WebAppState webAppState, PreferenceFilter preferenceFilter,
                            ServiceWorker primaryWorker, ServiceWorker searchBoxRootWorker,
                            TaskRunner taskRunner, Clock audioEventBus, GsaConfigFlags flags,
                            ConfigProvider configProvider, ErrorReporter reporter, Lazy firstAuxProvider,
                            Lazy secondAuxProvider, Lazy thirdAuxProvider, AtomicReference reference,
                            Lazy fourthAuxProvider, TaskHelper helper, HistogramCache histogramCache) {
        super(service, stateEventBus, hotwordController, moduleState, searchState, searchPlateState,
                serviceState, webAppState, preferenceFilter, primaryWorker, searchBoxRootWorker,
                taskRunner, audioEventBus, flags, configProvider, reporter, firstAuxProvider,
                secondAuxProvider, thirdAuxProvider, reference, fourthAuxProvider, helper, histogramCache);
    }

    @Override
    public final void registerWorker(String name, ServiceWorker worker) {
        // The worker registered under "searchboxroot" is also kept as searchBoxView, and the cast
        // throws ClassCastException if that worker is not a SearchBoxView.
        if (name.equals("searchboxroot")) {
            searchBoxView = (SearchBoxView) worker;
        }

        // The wrapped worker, not the one passed in, is what gets stored and initialized, so every
        // later fan-out reaches the worker through its wrapper.
        ServiceWorker wrapped = wrapWorker(worker);
        workers.put(name, wrapped);
        initWorker(wrapped);
    }

    @Override
    public final void onStateChanged(StateEvent stateChange) {
        // Initialization is attempted on every state change, before any worker sees the event.
        initializeIfReady();

        primaryWorker.onStateChanged(stateChange);

        // Two separate passes mean every registered worker gets onStateAdded before any of them
        // gets onStateChanged; the primary worker runs before both passes and the secondary worker
        // after them.
        Iterator i = workers.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            ((ServiceWorker) entry.getValue()).onStateAdded(stateChange);
        }

        i = workers.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            ((ServiceWorker) entry.getValue()).onStateChanged(stateChange);
        }

        secondaryWorker.onStateChanged(stateChange);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // After dispose this method does nothing, so neither states nor workers hear of preference
        // changes.
        if (!disposed) {
            // Only states listed under this key are told of it, and a key with no list is skipped
            // here, but the workers below still get every key.
            List preferenceTypes = (List) preferenceListeners.get(key);
            if (preferenceTypes != null) {
                for (Object t : preferenceTypes) {
                    ((State) t).onQueryChanged(key);
                }
            }

            Iterator i = workers.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry) i.next();
                ((ServiceWorker) entry.getValue()).onLegacyEvent(key);
            }

            // Keys in the reset set trigger a reset once the controller is initialized.
            if (PreferenceFilter.RESET_KEYS.contains(key)) {
                // Before mInitialized is set, a reset key causes nothing in this method.
                if (mInitialized) {
                    periodicState.resetPreloadIfIdle();
                    clearCachesAndReset();
                }
            }
        }
    }

    @Override
    public final void dispose() {
        // The disposed guard makes a second call do nothing. Registered workers are disposed
        // first, then the primary and secondary workers, then searchBoxRootWorker only when it is
        // not null.
        if (!disposed) {
            Iterator i = workers.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry) i.next();
                ((ServiceWorker) entry.getValue()).dispose();
            }

            primaryWorker.dispose();
            secondaryWorker.dispose();
            if (searchBoxRootWorker != null) {
                searchBoxRootWorker.dispose();
            }

            // The HTTP cache flush is handed to the task runner as a non-UI task, so it may still
            // run after dispose has returned.
            taskRunner.runNonUiTask(new NamedRunnable("LegacySearchController", "flush HTTP cache", 2, 0) {
                @Override
                public void run() {
                    ((RoutingHttpEngine) pendingProvider.get()).clearCaches();
                }
            });
            stateManager.removeObserver(this);
            disposed = true;
            configManager.removeListener(this);
            ((RlzController) appObserverProvider.get()).stop();
        }
    }

    @Override
    public final void onTrimMemory() {
        // Unlike preference handling, this does not check disposed, so it still reaches the
        // workers and the prefetch throttle after dispose.
        Iterator i = workers.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            ((ServiceWorker) entry.getValue()).onTrimMemory();
        }

        ((PrefetchThrottle) imageCacheProvider.get()).onTrimMemory();
    }

    @Override
    public void dump(Dumper dumper) {
        // The base controller's state is dumped before this class's title is written.
        super.dump(dumper);
        dumper.dumpTitle("SearchController");
    }
}
