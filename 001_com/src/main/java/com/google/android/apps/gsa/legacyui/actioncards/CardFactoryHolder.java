package com.google.android.apps.gsa.legacyui.actioncards;

import android.content.Context;

import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.sidekick.main.entry.EntryController;
import com.google.common.base.Function;
import com.google.common.base.Supplier;

import dagger.Lazy;

/**
 * Holds the dependencies handed to the actions UI module's factory methods. Almost all are Lazy,
 * so nothing is resolved until one of the functions that receive an ActionsUiFactory actually
 * runs.
 */
public class CardFactoryHolder {
    final Context context;
    final Lazy clockProvider;
    final Lazy searchBoxProvider;
    final Lazy suggestionSource;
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
    final Lazy configFlags;
    final Lazy ioProvider;
    final Lazy dataProvider;
    final Lazy stateProvider;
    final Lazy resourceProvider;
    final Lazy clientConfigProvider;
    final Lazy uiRunnerProvider;
    final Lazy prefsProvider;

    /**
     * Parameter order differs from field order. CardFactoryHolderProvider passes its arguments by
     * position, and most share the type Lazy, so a reordering here still compiles but silently
     * swaps dependencies unless it is mirrored there.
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
        // The supplier checks the module state on every get, so it can return null at first and a
        // result later.
        return new CardFactoryHolder$5(this, function, obj);
    }

    /**
     * Each call returns a new wrapper that holds no value of its own; every get goes back to
     * searchSessionProvider.
     */
    final Lazy getSearchSessionSupplier() {
        return new CardFactoryHolder$3(this);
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
}
