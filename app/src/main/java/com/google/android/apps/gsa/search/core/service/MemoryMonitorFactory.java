/*
 * A Dagger factory that builds a MemoryMonitor from a Context, that context's ActivityManager and
 * the opt-in strings, pulling both inputs from providers.
 */
package com.google.android.apps.gsa.search.core.service;

import android.app.ActivityManager;
import android.content.Context;

import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.discourse.MemoryMonitor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MemoryMonitorFactory implements Factory {
    private final Provider contextProvider;
    private final Provider optInStringsProvider;

    @Override
    public final Object get() {
        // Each call to get builds a new MemoryMonitor. The "activity" lookup returns the
        // ActivityManager system service of the provided context.
        Context context = (Context) this.contextProvider.get();
        OptInStrings optInStrings = (OptInStrings) this.optInStringsProvider.get();
        MemoryMonitor monitor = new MemoryMonitor(context,
                (ActivityManager) context.getSystemService("activity"), optInStrings);
        return Preconditions.checkNotNull(monitor,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public MemoryMonitorFactory(Provider contextProvider, Provider optInStringsProvider) {
        this.contextProvider = contextProvider;
        this.optInStringsProvider = optInStringsProvider;
    }
}
