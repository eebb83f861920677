/*
 * Supplies WebViewUnresponsiveLogger instances to dependency injection: the clock is resolved at
 * once, while config flags and preferences are wrapped as Lazy values that resolve on their first
 * get() call.
 */
package com.google.android.apps.gsa.eventlogger;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import com.google.android.libraries.clock.Clock;
import dagger.internal.DoubleCheck;

/**
 * Each get() builds a new logger. The config and preferences providers go through DoubleCheck.lazy to fit
 * the constructor's Lazy parameters.
 */
public final class WebViewUnresponsiveLoggerFactory implements Factory {
    private final MembersInjector componentScope;
    private final Provider clockProvider;
    private final Provider configFlagsProvider;
    private final Provider preferencesProvider;

    @Override
    public final Object get() {
        // Because each DoubleCheck Lazy keeps its first value, both preference reads in the
        // logger's accept use one SharedPreferences instance, and when flag 971 is off the
        // preferences provider is never called.
        return MembersInjectors.injectMembers(this.componentScope, new WebViewUnresponsiveLogger((Clock) this.clockProvider.get(), DoubleCheck.lazy(this.configFlagsProvider), DoubleCheck.lazy(this.preferencesProvider)));
    }

    public WebViewUnresponsiveLoggerFactory(MembersInjector componentScope, Provider clockProvider, Provider configFlagsProvider, Provider preferencesProvider) {
        this.componentScope = componentScope;
        this.clockProvider = clockProvider;
        this.configFlagsProvider = configFlagsProvider;
        this.preferencesProvider = preferencesProvider;
    }
}
