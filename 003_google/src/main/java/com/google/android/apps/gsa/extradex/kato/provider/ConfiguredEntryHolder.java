package com.google.android.apps.gsa.extradex.kato.provider;

import android.content.Context;

import com.google.android.apps.gsa.geofence.GeofenceHelper;
import com.google.android.apps.gsa.location.LocationSource;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.config.ConfigReader;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.preferences.AccountConfigStore;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.time.TimeSource;
import com.google.android.apps.gsa.sidekick.main.entry.EntryFactory;
import com.google.android.apps.gsa.sidekick.main.entry.EntryVisibilityFilter;
import com.google.android.apps.gsa.sidekick.main.features.FeatureLoader;
import com.google.android.apps.gsa.sidekick.main.inject.ExecutorTags;
import com.google.android.apps.gsa.sidekick.main.kato.KatoHelper;
import com.google.android.apps.gsa.sidekick.main.kato.sync.SyncCoordinator;
import com.google.android.apps.gsa.sidekick.main.kato.tree.Component;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationHelper;
import com.google.android.apps.gsa.sidekick.main.trigger.CorpusConfig;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerHandler;
import com.google.android.libraries.clock.Clock;

import javax.inject.Provider;

/**
 * Subclass of EntryProvider with no members of its own. Every dependency is passed unchanged to
 * the superclass constructor.
 */
public class ConfiguredEntryHolder extends EntryProvider {
    public ConfiguredEntryHolder(Clock eventBus,
                                 Context context,
                                 GeofenceHelper geofenceHelper,
                                 NotificationHelper notificationHelper,
                                 LocationSource locationSource,
                                 ConfigReader gsaConfig,
                                 TaskRunner taskRunner,
                                 AccountConfigStore accountPreferences,
                                 FutureSource futureCache,
                                 TriggerHandler triggerHandler,
                                 EntryVisibilityFilter entryVisibilityFilter,
                                 Provider clock,
                                 CorpusConfig corpusConfig,
                                 EntryFactory entryFactory,
                                 ExtraDexRegistry extraDexRegistry,
                                 GsaConfigFlags gsaConfigFlags,
                                 KatoHelper katoHelper,
                                 TimeSource timeSource,
                                 ExecutorTags executorTags,
                                 FeatureLoader conditionEvaluator,
                                 NowOptInSettings nowOptInSettings,
                                 Provider searchSettings,
                                 Provider calendarVariantsHandlerService,
                                 SyncCoordinator syncCoordinator,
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
