/*
 * Keeps the dependencies of the actions UI and turns them into functions that build objects from
 * the actions UI module once that module has loaded. CardFactoryCreator, CardControllerCreator and
 * ControllerFactoryCreator each take the loaded ActionsUiFactory as apply's argument. They read
 * the holder's Lazy fields only at that moment, so no dependency is resolved before a module is on
 * hand. createFallbackSupplier wraps such a function in LoadedModuleSupplier, which asks the
 * ExtraDexRegistry held in futureManager for the module's future and applies the function only
 * when that future is done. The plate fields are filled later through setPlateDependencies.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.content.Context;

import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.sidekick.main.entry.EntryController;
import com.google.common.base.Function;
import com.google.common.base.Supplier;

import dagger.Lazy;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.ActionsUiFactory;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.libraries.velour.ClassLoaderContext;
import com.google.android.apps.gsa.search.core.SearchSettings;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.service.ServiceClient;
import com.google.android.apps.gsa.shared.logger.source.LogSource;
import com.google.android.apps.gsa.shared.ui.MainContentPresenter;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;
import com.google.android.apps.gsa.languagepack.LanguagePackHelper;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.util.DeviceInfo;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.main.entryactions.EntryActionLauncher;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.common.util.concurrent.ListenableFuture;

public class CardFactoryHolder {
    final Context context;
    final Lazy clockProvider;
    final Lazy searchBoxProvider;
    final Lazy suggestionSource;
    /**
     * Only this field and sharedObjectProvider arrive already resolved. Every other dependency is
     * a Lazy that the creators below call get() on at apply time, each cast to the type that call
     * site expects.
     */
    final EntryController entryStore;
    final Lazy localeProvider;
    final Lazy taskRunnerProvider;
    final Lazy sessionProvider;
    final Lazy searchSessionProvider;
    final Lazy futureManager;
    final Lazy actionFactoryProvider;
    final Lazy cardStateProvider;
    final Lazy queryStateProvider;
    final Lazy loggerProvider;
    final AudioPreferences sharedObjectProvider;
    final Lazy languagePackProvider;
    final Lazy appConfigProvider;
    /**
     * All three creators read this and cast it to GsaConfigFlags each time, so one value serves
     * the card factory, the card controller and the controller factory.
     */
    final Lazy configFlags;
    final Lazy ioProvider;
    final Lazy dataProvider;
    final Lazy stateProvider;
    final Lazy resourceProvider;
    final Lazy clientConfigProvider;
    final Lazy uiRunnerProvider;
    final Lazy prefsProvider;

    /**
     * The parameters come in a different order from the fields. CardFactoryHolderProvider passes
     * its arguments by position, so any change to this list must be made there in the same slot.
     */
    public CardFactoryHolder(Context context, Lazy actionFactoryProvider, Lazy clockProvider, Lazy cardStateProvider, Lazy queryStateProvider, Lazy searchSessionProvider, EntryController entryStore, Lazy futureManager, Lazy loggerProvider, Lazy configFlags, Lazy clientConfigProvider, Lazy appConfigProvider, Lazy suggestionSource, Lazy stateProvider, Lazy ioProvider, Lazy localeProvider, Lazy searchBoxProvider, Lazy sessionProvider, Lazy taskRunnerProvider, Lazy uiRunnerProvider, Lazy resourceProvider, Lazy languagePackProvider, Lazy dataProvider, AudioPreferences sharedObjectProvider, Lazy prefsProvider) {
        this.context = context;
        this.actionFactoryProvider = actionFactoryProvider;
        this.clockProvider = clockProvider;
        this.cardStateProvider = cardStateProvider;
        this.queryStateProvider = queryStateProvider;
        this.searchSessionProvider = searchSessionProvider;
        this.entryStore = entryStore;
        this.futureManager = futureManager;
        this.loggerProvider = loggerProvider;
        this.configFlags = configFlags;
        this.clientConfigProvider = clientConfigProvider;
        this.appConfigProvider = appConfigProvider;
        this.suggestionSource = suggestionSource;
        this.stateProvider = stateProvider;
        this.ioProvider = ioProvider;
        this.localeProvider = localeProvider;
        this.searchBoxProvider = searchBoxProvider;
        this.sessionProvider = sessionProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.uiRunnerProvider = uiRunnerProvider;
        this.resourceProvider = resourceProvider;
        this.languagePackProvider = languagePackProvider;
        this.dataProvider = dataProvider;
        this.sharedObjectProvider = sharedObjectProvider;
        this.prefsProvider = prefsProvider;
    }

    /**
     * Applies the function to the actions UI module once it is loaded; yields null while it is
     * still loading and the fallback if loading failed.
     */
    public final Supplier createFallbackSupplier(final Function function, final Object obj) {
        // Each call builds a new supplier that caches nothing. Every get() on it checks the module
        // again and, once the module is loaded, runs the function anew, so each call yields a
        // fresh object.
        return new LoadedModuleSupplier(this, function, obj);
    }

    final Lazy getSearchSessionSupplier() {
        // Returns a new wrapper on each call. It resolves searchSessionProvider only when its own
        // get() runs, so the card controller receives the stats without forcing them at creation.
        return new SearchStatsLazy(this);
    }

    /**
     * What the search plate is built with, set by the activity's graph after construction: the
     * searchbox callback, the speech settings and the shared options.
     */
    Lazy uiFactoryProvider;
    Lazy speechSettingsProvider;
    com.google.android.apps.gsa.shared.options.SharedOptions speechConfig;

    /** Sets what the search plate is built with (see uiFactoryProvider). */
    public final void setPlateDependencies(Lazy uiFactoryProvider, Lazy speechSettingsProvider) {
        this.uiFactoryProvider = uiFactoryProvider;
        this.speechSettingsProvider = speechSettingsProvider;
    }

    /**
     * Builds the card factory from the loaded module, using the context captured at construction
     * rather than the holder's.
     */
    static class CardFactoryCreator implements Function {
        final CardFactoryHolder cardFactoryHolder;
        final Context context;

        CardFactoryCreator(CardFactoryHolder cardFactoryHolder, Context context) {
            this.cardFactoryHolder = cardFactoryHolder;
            this.context = context;
        }

        @Override
        public Object apply(Object obj) {
            ActionsUiFactory actionsUiFactory = (ActionsUiFactory) obj;
            // Wraps the context with the class loader that loaded the factory's class, so the
            // module's own loader travels with it to createCardFactory.
            ClassLoaderContext loaderContext = new ClassLoaderContext(this.context, actionsUiFactory.getClass().getClassLoader());
            GsaConfigFlags gsaConfigFlags = (GsaConfigFlags) this.cardFactoryHolder.configFlags.get();
            AudioSessionConfig audioSessionConfig = (AudioSessionConfig) this.cardFactoryHolder.resourceProvider.get();
            CardFactoryHolder cardFactoryHolder = this.cardFactoryHolder;
            // appConfigProvider is resolved and getConfig() is called on every apply, while
            // dataProvider is handed over unresolved as a Lazy.
            return actionsUiFactory.createCardFactory(loaderContext, gsaConfigFlags, audioSessionConfig, ((ConfigProvider) cardFactoryHolder.appConfigProvider.get()).getConfig(), (FileStore) cardFactoryHolder.ioProvider.get(), cardFactoryHolder.dataProvider);
        }
    }

    static class CardControllerCreator implements Function {
        /**
         * The state bus, content presenter, action data, intent dispatcher and service client are
         * fixed per creator; everything else is taken from the holder when apply runs.
         */
        CardControllerCreator(CardFactoryHolder cardFactoryHolder, StateEventBus stateEventBus, MainContentPresenter uiContainer, ActionData actionData, IntentDispatcher intentDispatcher, ServiceClient callback) {
            this.cardFactoryHolder = cardFactoryHolder;
            this.eventBus = stateEventBus;
            this.uiContainer = uiContainer;
            this.actionData = actionData;
            this.intentDispatcher = intentDispatcher;
            this.callback = callback;
        }

        @Override
        public Object apply(Object obj) {
            ActionsUiFactory actionsUiFactory = (ActionsUiFactory) obj;
            // The same taskRunnerProvider is cast to TaskRunner in ControllerFactoryCreator, so its value
            // must implement both types or one of the casts throws ClassCastException.
            TaskRunnerUi taskRunnerUi = (TaskRunnerUi) this.cardFactoryHolder.taskRunnerProvider.get();
            StateEventBus stateEventBus = this.eventBus;
            Lazy searchSessionSupplier = this.cardFactoryHolder.getSearchSessionSupplier();
            MainContentPresenter uiContainer = this.uiContainer;
            ActionData actionData = this.actionData;
            IntentDispatcher intentDispatcher = this.intentDispatcher;
            GsaConfigFlags gsaConfigFlags = (GsaConfigFlags) this.cardFactoryHolder.configFlags.get();
            SearchSettings searchSession = (SearchSettings) this.cardFactoryHolder.sessionProvider.get();
            CardFactoryHolder cardFactoryHolder = this.cardFactoryHolder;
            // The log source here is always CARD_CONTROLLER, and suggestionSource is passed as the
            // Lazy itself rather than its value.
            return actionsUiFactory.createCardController(taskRunnerUi, stateEventBus, searchSessionSupplier, uiContainer, actionData, LogSource.CARD_CONTROLLER, intentDispatcher, gsaConfigFlags, searchSession, cardFactoryHolder.suggestionSource, this.callback);
        }

        final CardFactoryHolder cardFactoryHolder;

        final StateEventBus eventBus;

        final MainContentPresenter uiContainer;

        final ActionData actionData;

        final IntentDispatcher intentDispatcher;

        final ServiceClient callback;
    }

    /**
     * Adapts searchSessionProvider to a Lazy whose get() casts to SearchStats. A value of another
     * type throws ClassCastException at the point of use, not at construction.
     */
    static class SearchStatsLazy implements Lazy {
        final CardFactoryHolder cardFactoryHolder;

        SearchStatsLazy(CardFactoryHolder cardFactoryHolder) {
            this.cardFactoryHolder = cardFactoryHolder;
        }

        @Override
        public final Object get() {
            return (SearchStats) this.cardFactoryHolder.searchSessionProvider.get();
        }
    }

    static class ControllerFactoryCreator implements Function {
        /**
         * Keeps the device info and entry action launcher for one factory; createControllerFactory
         * receives them along with values resolved from the holder.
         */
        ControllerFactoryCreator(CardFactoryHolder cardFactoryHolder, DeviceInfo dependency, EntryActionLauncher entryActionLauncher) {
            this.cardFactoryHolder = cardFactoryHolder;
            this.dependency = dependency;
            this.launcher = entryActionLauncher;
        }

        @Override
        public Object apply(Object obj) {
            // The argument must be an ActionsUiFactory, as in the other two creators; anything
            // else makes this cast throw ClassCastException.
            ActionsUiFactory actionsUiFactory = (ActionsUiFactory) obj;
            // Uses the holder's context, where CardFactoryCreator uses one captured at construction;
            // both are paired with the module's class loader.
            ClassLoaderContext loaderContext = new ClassLoaderContext(this.cardFactoryHolder.context, actionsUiFactory.getClass().getClassLoader());
            DeviceInfo dependency = this.dependency;
            EntryActionLauncher entryActionLauncher = this.launcher;
            TaskRunner taskRunner = (TaskRunner) this.cardFactoryHolder.taskRunnerProvider.get();
            EventLogger2 eventLogger2 = (EventLogger2) this.cardFactoryHolder.loggerProvider.get();
            // futureManager is cast to ExtraDexRegistry here as in LoadedModuleSupplier, where the same
            // registry is used to load the module.
            ExtraDexRegistry extraDexRegistry = (ExtraDexRegistry) this.cardFactoryHolder.futureManager.get();
            CardFactoryHolder cardFactoryHolder = this.cardFactoryHolder;
            // The last four dependencies go in still as Lazy. The clock is the one that the entry
            // action launcher gets (prefsProvider); clockProvider holds the executed-action store.
            return actionsUiFactory.createControllerFactory(loaderContext, dependency, entryActionLauncher, taskRunner, eventLogger2, extraDexRegistry, ((ConfigProvider) cardFactoryHolder.appConfigProvider.get()).getConfig(), (Clock) cardFactoryHolder.prefsProvider.get(), (GsaConfigFlags) cardFactoryHolder.configFlags.get(), (LanguagePackHelper) cardFactoryHolder.languagePackProvider.get(), cardFactoryHolder.actionFactoryProvider, cardFactoryHolder.cardStateProvider, cardFactoryHolder.localeProvider, cardFactoryHolder.searchBoxProvider);
        }

        final CardFactoryHolder cardFactoryHolder;

        final DeviceInfo dependency;

        final EntryActionLauncher launcher;
    }

    /**
     * The function, the fallback and the holder are fixed when the supplier is made, and each
     * get() starts from the current state of the module's future.
     */
    static class LoadedModuleSupplier implements Supplier {
        final CardFactoryHolder cardFactoryHolder;
        final Function function;
        final Object obj;

        LoadedModuleSupplier(CardFactoryHolder cardFactoryHolder, Function function, Object obj) {
            this.cardFactoryHolder = cardFactoryHolder;
            this.function = function;
            this.obj = obj;
        }

        @Override
        public Object get() {
            try {
                // The registry comes from futureManager, and the feature requested is always
                // actionsUiModule, whatever the function.
                ListenableFuture<?> featureFuture = ((ExtraDexRegistry) this.cardFactoryHolder.futureManager.get()).getFeatureFuture(ActionsUiFactory.actionsUiModule);
                // A future that failed also counts as done, so a failed load goes on to
                // awaitFuture. A pending future returns null at once without blocking, and the
                // caller has to ask again later.
                if (featureFuture.isDone()) {
                    // Only StorageException is caught below; any other exception from the registry
                    // or from the function itself reaches the caller.
                    return this.function.apply((ActionsUiFactory) ExtraDexRegistry.awaitFuture(featureFuture, false));
                }
                return null;
            } catch (StorageException e) {
                // For example, createFallbackSupplier(f, null) after a StorageException throws
                // NullPointerException. A non-null fallback is returned as it is, without passing
                // through the function.
                if (this.obj != null) {
                    return this.obj;
                }
                throw new NullPointerException("Actions dex failed loading, and there is no fallback.");
            }
        }
    }
}
