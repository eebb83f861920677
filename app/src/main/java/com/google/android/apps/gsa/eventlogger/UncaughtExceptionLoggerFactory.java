/*
 * Supplies UncaughtExceptionLogger instances to dependency injection, passing the provided context
 * and clock to its protected constructor, which this same-package factory is able to call.
 */
package com.google.android.apps.gsa.eventlogger;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import android.content.Context;

import com.google.android.libraries.clock.Clock;

/**
 * Each get() builds a new UncaughtExceptionLogger from the provider values and injects its members
 * before returning it.
 */
public final class UncaughtExceptionLoggerFactory implements Factory {
    private final MembersInjector componentScope;
    private final Provider contextProvider;
    private final Provider clockProvider;

    @Override
    public final Object get() {
        // The logger's accept later opens its three crash-counter preference files through this
        // context, so the context must be able to reach them.
        return MembersInjectors.injectMembers(this.componentScope, new UncaughtExceptionLogger((Context) this.contextProvider.get(), (Clock) this.clockProvider.get()));
    }

    /**
     * Nothing is read from the providers here.
     */
    public UncaughtExceptionLoggerFactory(MembersInjector componentScope, Provider contextProvider, Provider clockProvider) {
        this.componentScope = componentScope;
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
    }
}
