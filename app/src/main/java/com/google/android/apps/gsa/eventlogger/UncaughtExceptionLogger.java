/*
 * Reports three crash counters kept in shared preferences, each under its own event code, and
 * resets each counter to 0 after logging it.
 */
package com.google.android.apps.gsa.eventlogger;

import android.content.Context;

import com.google.android.libraries.clock.Clock;

public class UncaughtExceptionLogger extends CounterLogger {
    private Context mContext;
    private Clock clock;

    protected UncaughtExceptionLogger(Context context, Clock clock) {
        this.mContext = context;
        this.clock = clock;
    }

    @Override // com.google.android.apps.gsa.eventlogger.BuilderCallback
    public final void accept(ClientLogsBuilder clientLogsBuilder) {
        logStat(clientLogsBuilder, 394, "uncaught_exception_handler_stats", "search_process_crash_count");
        logStat(clientLogsBuilder, 506, "default_process_uncaught_exception_handler_stats", "default_process_crash_count");
        // Reads the same preferences file as the first call, but a different key.
        logStat(clientLogsBuilder, 554, "uncaught_exception_handler_stats", "known_crash_count");
    }

    private final void logStat(ClientLogsBuilder clientLogsBuilder, int eventCode, String preferencesName, String key) {
        // No experiment id is attached, and the preferences file is opened by name on each call.
        logCountFromPreferences(this.clock, clientLogsBuilder, eventCode, 0, this.mContext.getSharedPreferences(preferencesName, 4), key);
    }
}
