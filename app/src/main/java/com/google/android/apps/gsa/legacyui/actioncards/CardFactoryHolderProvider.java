/*
 * Dagger factory that builds a new CardFactoryHolder on each get(). The context, the entry
 * controller and the audio preferences are resolved from their providers at that moment. Each of
 * the other twenty-two providers is wrapped with DoubleCheck.lazy, so it is resolved at most once
 * per holder and only when the holder's code first asks for it.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.content.Context;

import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.sidekick.main.entry.EntryController;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardFactoryHolderProvider implements Factory {
    /**
     * The field names here do not line up with the holder's fields; only argument position in
     * get() sets the mapping between them.
     */
    private final Provider clockProvider2;
    private final Provider searchBoxProvider2;
    private final Provider suggestionProvider;
    private final Provider settingsProvider;
    private final Provider actionRegistryProvider;
    private final Provider historyProvider;
    private final Provider localeProvider2;
    private final Provider serviceProvider;
    private final Provider sessionProvider2;
    private final Provider flagsProvider;
    private final Provider cardCacheProvider;
    private final Provider queryStateProvider2;
    private final Provider configFlagsProvider;
    private final Provider entryStoreProvider;
    private final Provider scopeProvider;
    private final Provider loggerProvider2;
    private final Provider appContextProvider;
    private final Provider locationProvider;
    private final Provider resourcesProvider;
    /**
     * Like appContextProvider and entryStoreProvider, this is read directly in get() with no lazy
     * wrapper, so its value is obtained as the holder is built.
     */
    private final Provider sharedProvider;
    private final Provider review;
    private final Provider cacheProvider;
    private final Provider dispatcherProvider;
    private final Provider userStateProvider;
    private final Provider threadPoolProvider;

    @Override
    public final Object get() {
        // The arguments go to the holder's constructor in the same order this factory's
        // constructor takes its providers. For example, the ninth, threadPoolProvider, becomes the
        // holder's loggerProvider, which ControllerFactoryCreator casts to EventLogger2. The
        // eighth, loggerProvider2, becomes futureManager, which is read as the ExtraDexRegistry
        // that loads the actions module. Each get() makes new Lazy wrappers, so two holders never
        // share memoized values through these wrappers.
        return new CardFactoryHolder((Context) this.appContextProvider.get(), DoubleCheck.lazy(this.flagsProvider), DoubleCheck.lazy(this.clockProvider2), DoubleCheck.lazy(this.searchBoxProvider2), DoubleCheck.lazy(this.scopeProvider), DoubleCheck.lazy(this.resourcesProvider), (EntryController) this.entryStoreProvider.get(), DoubleCheck.lazy(this.loggerProvider2), DoubleCheck.lazy(this.threadPoolProvider), DoubleCheck.lazy(this.configFlagsProvider), DoubleCheck.lazy(this.userStateProvider), DoubleCheck.lazy(this.cacheProvider), DoubleCheck.lazy(this.dispatcherProvider), DoubleCheck.lazy(this.locationProvider), DoubleCheck.lazy(this.historyProvider), DoubleCheck.lazy(this.actionRegistryProvider), DoubleCheck.lazy(this.queryStateProvider2), DoubleCheck.lazy(this.suggestionProvider), DoubleCheck.lazy(this.cardCacheProvider), DoubleCheck.lazy(this.settingsProvider), DoubleCheck.lazy(this.sessionProvider2), DoubleCheck.lazy(this.serviceProvider), DoubleCheck.lazy(this.localeProvider2), (AudioPreferences) this.sharedProvider.get(), DoubleCheck.lazy(this.review));
    }

    /**
     * get() follows this parameter order. Moving a parameter here without moving its argument
     * there hands a different dependency to that holder slot.
     */
    public CardFactoryHolderProvider(Provider appContextProvider, Provider flagsProvider, Provider clockProvider2, Provider searchBoxProvider2, Provider scopeProvider, Provider resourcesProvider, Provider entryStoreProvider, Provider loggerProvider2, Provider threadPoolProvider, Provider configFlagsProvider, Provider userStateProvider, Provider cacheProvider, Provider dispatcherProvider, Provider locationProvider, Provider historyProvider, Provider actionRegistryProvider, Provider queryStateProvider2, Provider suggestionProvider, Provider cardCacheProvider, Provider settingsProvider, Provider sessionProvider2, Provider serviceProvider, Provider localeProvider2, Provider sharedProvider, Provider review) {
        this.appContextProvider = appContextProvider;
        this.flagsProvider = flagsProvider;
        this.clockProvider2 = clockProvider2;
        this.searchBoxProvider2 = searchBoxProvider2;
        this.scopeProvider = scopeProvider;
        this.resourcesProvider = resourcesProvider;
        this.entryStoreProvider = entryStoreProvider;
        this.loggerProvider2 = loggerProvider2;
        this.threadPoolProvider = threadPoolProvider;
        this.configFlagsProvider = configFlagsProvider;
        this.userStateProvider = userStateProvider;
        this.cacheProvider = cacheProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.locationProvider = locationProvider;
        this.historyProvider = historyProvider;
        this.actionRegistryProvider = actionRegistryProvider;
        this.queryStateProvider2 = queryStateProvider2;
        this.suggestionProvider = suggestionProvider;
        this.cardCacheProvider = cardCacheProvider;
        this.settingsProvider = settingsProvider;
        this.sessionProvider2 = sessionProvider2;
        this.serviceProvider = serviceProvider;
        this.localeProvider2 = localeProvider2;
        this.sharedProvider = sharedProvider;
        this.review = review;
    }
}
