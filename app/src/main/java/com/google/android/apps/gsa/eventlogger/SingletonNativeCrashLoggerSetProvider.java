/*
 * Dagger factory that wraps the NativeCrashLogger from its provider in an immutable single-element
 * set, asking the provider again on every get() call.
 */
package com.google.android.apps.gsa.eventlogger;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SingletonNativeCrashLoggerSetProvider implements Factory {
    private final Provider provider;

    @Override
    public final Object get() {
        return Collections.singleton((NativeCrashLogger) this.provider.get());
    }

    public SingletonNativeCrashLoggerSetProvider(Provider provider) {
        this.provider = provider;
    }
}
