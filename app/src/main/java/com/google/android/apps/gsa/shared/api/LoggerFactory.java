/*
 * Passes factory creation straight to LoggerModule.provideLogger, whose factory returns a new
 * Logger on each get; the private constructor keeps it from being instantiated.
 */
package com.google.android.apps.gsa.shared.api;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Binds a plug-in's logger, as LoggerModule does. */
public final class LoggerFactory {
    private LoggerFactory() {}

    public static Factory create(Provider sourceProvider) {
        return com.google.android.apps.gsa.shared.api.LoggerModule.provideLogger(sourceProvider);
    }
}
