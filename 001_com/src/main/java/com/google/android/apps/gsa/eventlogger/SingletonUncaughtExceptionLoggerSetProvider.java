package com.google.android.apps.gsa.eventlogger;

import java.util.Collections;

/**
 * Each get call asks the provider again and returns a new immutable one-element set.
 */
public final class SingletonUncaughtExceptionLoggerSetProvider implements a.a.d_2 {
    private final d.a.a_2 provider;

    @Override
    public final Object get() {
        return Collections.singleton((UncaughtExceptionLogger) this.provider.get());
    }

    public SingletonUncaughtExceptionLoggerSetProvider(d.a.a_2 provider) {
        this.provider = provider;
    }
}
