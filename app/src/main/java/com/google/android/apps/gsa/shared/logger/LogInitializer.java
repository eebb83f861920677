package com.google.android.apps.gsa.shared.logger;

import com.google.android.apps.gsa.shared.util.common.Logger2;

/**
 * Sets up logging for a process entry point that runs before injection: from then on an uncaught
 * exception on any thread is logged before the previous handler sees it. Later calls do nothing.
 */
public final class LogInitializer {
    private static boolean initialized;

    private LogInitializer() {
    }

    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Logger2.e("LogInitializer", e, "Uncaught exception on thread %s", thread.getName());
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}
