package com.google.android.apps.gsa.legacyui;

import android.content.Context;

import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.legacyui.actioncards.ActionCardsSettings;
import com.google.android.apps.gsa.legacyui.actioncards.CardFactoryHolder;
import com.google.android.apps.gsa.legacyui.actioncards.SearchConfigHolder;
import com.google.android.apps.gsa.legacyui.actioncards.VelvetPresenter;
import com.google.android.apps.gsa.reminders.ReminderSettings;
import com.google.android.apps.gsa.search.core.DisambiguationHandler;
import com.google.android.apps.gsa.search.core.SearchEnablement;
import com.google.android.apps.gsa.search.core.config.ConfigStore;
import com.google.android.apps.gsa.search.core.google.SearchResultsController;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.SearchboxClientUi;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.SessionTimingStats;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.TypingStatsLogWriter;
import com.google.android.apps.gsa.shared.ui.SearchboxCallback;
import com.google.android.apps.gsa.speech.clientinfo.DeviceInfoImpl;
import com.google.android.apps.gsa.sidekick.main.entries.EntriesRefresher;
import com.google.android.libraries.clock.Clock;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

/**
 * The search screen's graph, built from the app's core graph: it makes the screen's presenter
 * once, with the screen's own objects (its searchbox and its stats, the results controller, the
 * drawer settings, the settings stores) and the app-wide ones the core graph hands out. Each
 * dependency is resolved on first use.
 */
final class CardOptionsImpl implements CardOptions {
    private final CoreComponent core;
    private final VelvetActivity activity;
    private final ClientConfig clientConfig;
    private VelvetPresenter presenter;

    CardOptionsImpl(LocationOracle builder) {
        this.core = builder.coreComponent;
        this.activity = builder.activityModule.activity;
        this.clientConfig = builder.clientConfigService.provideClientConfig();
    }

    @Override
    public VelvetPresenter getVelvetPresenter() {
        if (this.presenter == null) {
            this.presenter = createPresenter();
        }
        return this.presenter;
    }

    private static <T> Lazy<T> lazy(javax.inject.Provider<T> provider) {
        return DoubleCheck.lazy(provider);
    }

    private VelvetPresenter createPresenter() {
        final CoreComponent core = this.core;
        final Context context = this.activity;
        final Clock clock = core.getLibraryClock();
        // The drawer settings are made anew for each drawer, as a Provider.
        javax.inject.Provider<ActionCardsSettings> drawerSettings = () -> new ActionCardsSettings(
                lazy(core::getNowOptInSettings),
                lazy(() -> new ReminderSettings(core.getSharedPreferences())));
        // The shared logger is static only, so the presenter is given none. The server, voice and
        // logo providers and the settings delegate are kept by the presenter but never read.
        return new VelvetPresenter(context, this.activity, this.clientConfig,
                core.getExecutorService(), null, createCardFactoryHolder(), core.dumpableRegistry(),
                null,
                lazy(core::getHandlerFactory),
                lazy(() -> new EntriesRefresher(core.getSidekickClient())),
                lazy(() -> new SearchboxClientUi(context, clock, null, null, null)),
                lazy(TypingStatsLogWriter::new),
                lazy(() -> new SessionTimingStats(clock)),
                lazy(SearchResultsController::new),
                lazy(core::gsaConfigFlags),
                null,
                lazy(core::getGateway),
                lazy(core::getTasks),
                lazy(core::getLibraryClock),
                lazy(() -> new SearchEnablement(core.getSearchDelegate(), core.searchDomainProperties())),
                lazy(core::getRecentRequests),
                lazy(core::getGaiaAccountManager),
                drawerSettings,
                new SearchConfigHolder(core::getSearchContext),
                lazy(() -> new ConfigStore(core.getSharedPreferences(), null, core.getTimeSource())),
                null,
                null,
                core.getSidekickClient());
    }

    /**
     * The holder of what the action cards and the search plate are built with. Its providers that
     * only the actionsui jar resolves (the jar's own factories and sources) are left empty.
     */
    private CardFactoryHolder createCardFactoryHolder() {
        final CoreComponent core = this.core;
        // The device (queryStateProvider), the search stats (searchSessionProvider), the session's
        // disambiguation choices (sessionProvider) and the language packs go to the action cards'
        // controllers and their factory.
        final Context context = this.activity;
        CardFactoryHolder holder = new CardFactoryHolder(this.activity,
                null,
                lazy(core::getInjectionRegistry),
                null,
                lazy(() -> new DeviceInfoImpl(android.os.Build.VERSION.SDK_INT, context,
                        () -> java.util.Locale.getDefault().toLanguageTag(), core.getServerConfig(),
                        core.getSearchPreferences())),
                lazy(core::searchStats),
                core.getSidekickReceiver(),
                lazy(core::getGateway),
                lazy(core::getEventLogger),
                lazy(core::gsaConfigFlags),
                null,
                lazy(core::getConfigFlags),
                null,
                lazy(core::getInjector),
                lazy(core::getFileStore),
                null,
                null,
                lazy(DisambiguationHandler::new),
                lazy(core::getExecutorService),
                lazy(core::getTaskRunnerUi),
                lazy(core::getSearchState),
                lazy(core::getLanguagePackManager),
                null,
                core.getCancellationPolicy(),
                lazy(core::getLibraryClock));
        // The plate's searchbox is attached to the suggestions content, not to this container, so
        // the plate only ever detaches it from there.
        final SearchboxCallback plateContainer = new SearchboxCallback() {};
        holder.setPlateDependencies(() -> plateContainer, lazy(() -> core.getSearchState().speechSettings));
        return holder;
    }
}
