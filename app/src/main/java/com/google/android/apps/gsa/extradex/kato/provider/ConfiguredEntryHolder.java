/*
 * Declares a constructor-only subclass of EntryProvider, so an instance behaves exactly as
 * EntryProvider does with the twenty-five dependencies it is built from, and nothing is stored or
 * checked in between.
 */
package com.google.android.apps.gsa.extradex.kato.provider;

import android.content.Context;

import com.google.android.apps.gsa.filestore.FileStore;
import com.google.android.apps.gsa.location.LocationProvider;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.config.ConfigManager;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.preferences.AccountConfigStore;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.experiments.FeatureTracker;
import com.google.android.apps.gsa.sidekick.main.entry.ScheduleConfig;
import com.google.android.apps.gsa.sidekick.main.entry.EntryVisibilityFilter;
import com.google.android.apps.gsa.sidekick.main.updates.RefreshCoordinator;
import com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore;
import com.google.android.apps.gsa.sidekick.main.kato.KatoFlags;
import com.google.android.apps.gsa.sidekick.main.kato.sync.SyncManager;
import com.google.android.apps.gsa.sidekick.main.kato.tree.Component;
import com.google.android.apps.gsa.sidekick.main.notifications.TrackerStore;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerRefreshRequester;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerScheduler;
import com.google.android.libraries.clock.Clock;

import javax.inject.Provider;

/**
 * Subclass of EntryProvider with no members of its own. Every dependency is passed unchanged to
 * the superclass constructor.
 */
public class ConfiguredEntryHolder extends EntryProvider {
    /**
     * Each of the twenty-five parameters goes to the superclass in the same position, and none is
     * checked for null here. The declared types, not the names, show what each argument is;
     * eventBus, for example, is a Clock. The final holderExecutor parameter is typed as Component,
     * the interface that EntryHolder in this program implements, so an EntryHolder can be passed
     * there.
     */
    public ConfiguredEntryHolder(Clock eventBus,
                                 Context context,
                                 FileStore geofenceHelper,
                                 TrackerStore notificationHelper,
                                 LocationProvider locationSource,
                                 ConfigManager gsaConfig,
                                 TaskRunner taskRunner,
                                 AccountConfigStore accountPreferences,
                                 FutureSource futureCache,
                                 TriggerScheduler triggerHandler,
                                 EntryVisibilityFilter entryVisibilityFilter,
                                 Provider clock,
                                 TriggerRefreshRequester corpusConfig,
                                 ScheduleConfig entryFactory,
                                 ExtraDexRegistry extraDexRegistry,
                                 GsaConfigFlags gsaConfigFlags,
                                 KatoFlags katoHelper,
                                 FeatureTracker timeSource,
                                 ExecutedUserActionStore executorTags,
                                 RefreshCoordinator conditionEvaluator,
                                 NowOptInSettings nowOptInSettings,
                                 Provider searchSettings,
                                 Provider calendarVariantsHandlerService,
                                 SyncManager syncCoordinator,
                                 Component holderExecutor) {
        // Arguments must stay in EntryProvider's order. clock, searchSettings and
        // calendarVariantsHandlerService are all raw Providers, so swapping them still compiles.
        super(eventBus,
                context,
                geofenceHelper,
                notificationHelper,
                locationSource,
                gsaConfig,
                taskRunner,
                accountPreferences,
                futureCache,
                triggerHandler,
                entryVisibilityFilter,
                clock,
                corpusConfig,
                entryFactory,
                extraDexRegistry,
                gsaConfigFlags,
                katoHelper,
                timeSource,
                executorTags,
                conditionEvaluator,
                nowOptInSettings,
                searchSettings,
                calendarVariantsHandlerService,
                syncCoordinator,
                holderExecutor);
    }
}
