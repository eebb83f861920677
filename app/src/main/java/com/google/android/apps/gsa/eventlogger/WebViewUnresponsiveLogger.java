/*
 * Reports two counters stored under the webview_unresponsive keys in the injected shared
 * preferences. Nothing is read or reset while flag 971 is off.
 */
package com.google.android.apps.gsa.eventlogger;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.libraries.clock.Clock;
import dagger.Lazy;

public class WebViewUnresponsiveLogger extends CounterLogger {
    private Clock clock;
    private Lazy configFlags;
    private Lazy preferencesProvider;

    /**
     * Takes lazy providers, so the flags and preferences are resolved only when accept runs.
     */
    public WebViewUnresponsiveLogger(Clock audioEventBus, Lazy configFlags, Lazy preferencesProvider) {
        this.clock = audioEventBus;
        this.configFlags = configFlags;
        this.preferencesProvider = preferencesProvider;
    }

    @Override // com.google.android.apps.gsa.eventlogger.BuilderCallback
    public final void accept(ClientLogsBuilder clientLogsBuilder) {
        if (((GsaConfigFlags) this.configFlags.get()).getBoolean(971)) {
            // Both counters share event code 211 and are told apart only by their experiment ids,
            // 851979 and 851980.
            logCountFromPreferences(this.clock, clientLogsBuilder, 211, 851979, (SharedPreferences) this.preferencesProvider.get(), "webview_unresponsive");
            logCountFromPreferences(this.clock, clientLogsBuilder, 211, 851980, (SharedPreferences) this.preferencesProvider.get(), "webview_repeated_unresponsive");
        }
    }
}
