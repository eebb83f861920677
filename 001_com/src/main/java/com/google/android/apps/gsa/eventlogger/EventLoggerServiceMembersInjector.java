package com.google.android.apps.gsa.eventlogger;

import a.b_2;
import com.google.android.libraries.audio.AudioEventBus;

/**
 * Fields are paired with providers by position in an, not by name: clientProvider fills
 * gsaVersionCode and clockProvider fills accountState. Constructor arguments must come in that
 * same order.
 */
public final class EventLoggerServiceMembersInjector implements b_2 {
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 clientProvider;
    private final d.a.a_2 configProvider;
    private final d.a.a_2 statsProvider;
    private final d.a.a_2 flagsProvider;
    private final d.a.a_2 queueProvider;
    private final d.a.a_2 storageProvider;
    private final d.a.a_2 clockProvider;
    private final d.a.a_2 executorProvider;
    private final d.a.a_2 senderProvider;
    private final d.a.a_2 loggerProvider;

    @Override
    public final void an(Object target) {
        // A target of another type throws ClassCastException here. Null passes the cast and is
        // rejected just below.
        EventLoggerService eventLoggerService = (EventLoggerService) target;
        if (eventLoggerService == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Only clock takes a direct get; every other field goes through a.a.c_2.d.
        eventLoggerService.clock = (AudioEventBus) this.contextProvider.get();
        eventLoggerService.gsaVersionCode = a.a.c_2.d(this.clientProvider);
        eventLoggerService.clientVersionName = a.a.c_2.d(this.configProvider);
        eventLoggerService.eventProcessors = a.a.c_2.d(this.statsProvider);
        eventLoggerService.configFlags = a.a.c_2.d(this.flagsProvider);
        eventLoggerService.httpClient = a.a.c_2.d(this.queueProvider);
        eventLoggerService.requestBuilder = a.a.c_2.d(this.storageProvider);
        eventLoggerService.accountState = a.a.c_2.d(this.clockProvider);
        eventLoggerService.configSupplier = a.a.c_2.d(this.executorProvider);
        eventLoggerService.errorReporter = a.a.c_2.d(this.senderProvider);
        eventLoggerService.logListeners = a.a.c_2.d(this.loggerProvider);
    }

    public EventLoggerServiceMembersInjector(d.a.a_2 contextProvider, d.a.a_2 clientProvider, d.a.a_2 configProvider, d.a.a_2 statsProvider, d.a.a_2 flagsProvider, d.a.a_2 queueProvider, d.a.a_2 storageProvider, d.a.a_2 clockProvider, d.a.a_2 executorProvider, d.a.a_2 senderProvider, d.a.a_2 loggerProvider) {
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
