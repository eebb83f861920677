/*
 * Injects an EventLoggerService's eleven dependency fields from eleven providers held since
 * construction. injectMembers casts and null-checks the target, then sets the clock from one
 * immediate provider call and each other field to a DoubleCheck.lazy wrapper, so those providers
 * run only when that field's Lazy is first read. The injector keeps no other state, so one
 * instance can inject many targets in turn.
 */
package com.google.android.apps.gsa.eventlogger;

import dagger.MembersInjector;
import com.google.android.libraries.clock.Clock;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Fields are paired with providers by position in an, not by name: clientProvider fills
 * gsaVersionCode and clockProvider fills accountState. Constructor arguments must come in that
 * same order.
 */
public final class EventLoggerServiceMembersInjector implements MembersInjector {
    /**
     * The only provider that injectMembers calls right away; its value is cast to Clock, so a
     * provider yielding another type throws ClassCastException during injection rather than later.
     */
    private final Provider contextProvider;
    private final Provider clientProvider;
    private final Provider configProvider;
    private final Provider statsProvider;
    private final Provider flagsProvider;
    private final Provider queueProvider;
    private final Provider storageProvider;
    private final Provider clockProvider;
    private final Provider executorProvider;
    private final Provider senderProvider;
    private final Provider loggerProvider;

    @Override
    public final void injectMembers(Object target) {
        // A target of another type throws ClassCastException here. Null passes the cast and is
        // rejected just below.
        EventLoggerService eventLoggerService = (EventLoggerService) target;
        if (eventLoggerService == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Only clock takes a direct get; every other field goes through DoubleCheck.lazy.
        eventLoggerService.clock = (Clock) this.contextProvider.get();
        // Each injectMembers call builds a new Lazy for every field, so the value one target's
        // Lazy caches after its first get is not shared with another target's Lazy.
        eventLoggerService.gsaVersionCode = DoubleCheck.lazy(this.clientProvider);
        eventLoggerService.clientVersionName = DoubleCheck.lazy(this.configProvider);
        eventLoggerService.eventProcessors = DoubleCheck.lazy(this.statsProvider);
        eventLoggerService.configFlags = DoubleCheck.lazy(this.flagsProvider);
        eventLoggerService.httpClient = DoubleCheck.lazy(this.queueProvider);
        eventLoggerService.requestBuilder = DoubleCheck.lazy(this.storageProvider);
        eventLoggerService.accountState = DoubleCheck.lazy(this.clockProvider);
        eventLoggerService.configSupplier = DoubleCheck.lazy(this.executorProvider);
        eventLoggerService.errorReporter = DoubleCheck.lazy(this.senderProvider);
        eventLoggerService.logListeners = DoubleCheck.lazy(this.loggerProvider);
    }

    /**
     * Only stores the providers; none is queried until injectMembers runs, so building this
     * injector creates no dependencies.
     */
    public EventLoggerServiceMembersInjector(Provider contextProvider, Provider clientProvider, Provider configProvider, Provider statsProvider, Provider flagsProvider, Provider queueProvider, Provider storageProvider, Provider clockProvider, Provider executorProvider, Provider senderProvider, Provider loggerProvider) {
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
        this.statsProvider = statsProvider;
        this.flagsProvider = flagsProvider;
        this.queueProvider = queueProvider;
        this.storageProvider = storageProvider;
        this.clockProvider = clockProvider;
        this.executorProvider = executorProvider;
        this.senderProvider = senderProvider;
        this.loggerProvider = loggerProvider;
    }
}
