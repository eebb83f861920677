/*
 * Builds SearchboxState instances for the injection graph. Each get() wraps five providers as
 * caching lazy handles and resolves the clock, config flags and accessibility manager at once. It
 * then constructs the state and runs the members injector on it before returning it. The
 * constructor reads the resolved clock's uptime, so each instance takes its own validity timestamp
 * at the moment get() runs.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;

import android.view.accessibility.AccessibilityManager;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Creates a new SearchboxState on every get() and passes it to MembersInjectors.injectMembers together with
 * factoryScope.
 */
public final class SearchboxStateFactory implements Factory {
    private final Provider gateProvider;
    private final Provider queryProvider;
    private final Provider searchStateProvider;
    private final Provider suggestStateProvider;
    private final Provider clockProvider;
    private final Provider clockHolder;
    private final Provider flagsProvider;
    private final Provider accessibilityProvider;
    private final MembersInjector factoryScope;
    
    /**
     * Arguments bind to the constructor by position, not by name: gateProvider fills its
     * appContext slot, queryProvider its gateProvider slot, and so on down to clockProvider, which
     * fills suggestStateProvider.
     */
    @Override
    public final Object get() {
        // The first five providers are passed through DoubleCheck.lazy. clockHolder, flags and
        // accessibility are resolved with get() at construction time.
        return MembersInjectors.injectMembers(this.factoryScope, new SearchboxState(DoubleCheck.lazy(this.gateProvider), DoubleCheck.lazy(this.queryProvider), DoubleCheck.lazy(this.searchStateProvider), DoubleCheck.lazy(this.suggestStateProvider), DoubleCheck.lazy(this.clockProvider), (com.google.android.libraries.clock.Clock) this.clockHolder.get(), (GsaConfigFlags) this.flagsProvider.get(), (AccessibilityManager) this.accessibilityProvider.get()));
    }
    
    /**
     * Only stores the injector and providers. No provider is called here.
     */
    public SearchboxStateFactory(final MembersInjector factoryScope, final Provider gateProvider, final Provider queryProvider, final Provider searchStateProvider, final Provider suggestStateProvider, final Provider clockProvider, final Provider clockHolder, final Provider flagsProvider, final Provider accessibilityProvider) {
        this.factoryScope = factoryScope;
        this.gateProvider = gateProvider;
        this.queryProvider = queryProvider;
        this.searchStateProvider = searchStateProvider;
        this.suggestStateProvider = suggestStateProvider;
        this.clockProvider = clockProvider;
        this.clockHolder = clockHolder;
        this.flagsProvider = flagsProvider;
        this.accessibilityProvider = accessibilityProvider;
    }
}
