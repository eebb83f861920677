package com.google.android.apps.gsa.search.core.state;

import a.b_2;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.speech.config.HotwordFlagReader;
import com.google.android.apps.gsa.shared.audio.AudioPreferences;
import com.google.android.libraries.time.AudioEventBus;

/**
 * Builds a new HotwordController on every get call. Its providers are held as given and resolved
 * only inside get.
 */
public final class MicroDetectionStateFactory implements a.a.d_2 {
    private final d.a.a_2 activeSessionProvider;
    private final d.a.a_2 actionStateProvider;
    private final d.a.a_2 applicationStateProvider;
    private final d.a.a_2 audioRouterProvider;
    private final d.a.a_2 audioStateProvider;
    private final d.a.a_2 clockProvider;
    private final d.a.a_2 configFlagsProvider;
    private final d.a.a_2 hotwordFlagsProvider;
    private final d.a.a_2 hotwordStatsProvider;
    private final b_2 moduleProvider;
    private final d.a.a_2 preferencesProvider;
    private final d.a.a_2 searchPlateProvider;
    private final d.a.a_2 searchStateProvider;
    private final d.a.a_2 mediaPlayerProvider;
    private final d.a.a_2 settingsProvider;

    @Override
    public final Object get() {
        // Argument order must match HotwordController's constructor one to one: the tts provider
        // fills the mediaPlayerState slot. Config flags, hotword flags, clock, preferences and
        // audio router are resolved with get here. The rest go through a.a.c_2.d.
        return (HotwordController) a.a.i_2.a(this.moduleProvider, new HotwordController(a.a.c_2.d(this.applicationStateProvider), a.a.c_2.d(this.settingsProvider), a.a.c_2.d(this.audioStateProvider), a.a.c_2.d(this.activeSessionProvider), a.a.c_2.d(this.searchStateProvider), a.a.c_2.d(this.searchPlateProvider), a.a.c_2.d(this.actionStateProvider), a.a.c_2.d(this.mediaPlayerProvider), (GsaConfigFlags) this.configFlagsProvider.get(), (HotwordFlagReader) this.hotwordFlagsProvider.get(), (AudioEventBus) this.clockProvider.get(), (SharedPreferences) this.preferencesProvider.get(), a.a.c_2.d(this.hotwordStatsProvider), (AudioPreferences) this.audioRouterProvider.get()));
    }

    /**
     * moduleProvider is kept apart from the fourteen providers that feed the controller's
     * constructor.
     */
    public MicroDetectionStateFactory(b_2 module, d.a.a_2 application, d.a.a_2 settings, d.a.a_2 audio, d.a.a_2 activeSession, d.a.a_2 search, d.a.a_2 plate, d.a.a_2 actionState, d.a.a_2 tts, d.a.a_2 configFlags, d.a.a_2 hotwordFlags, d.a.a_2 clock, d.a.a_2 preferences, d.a.a_2 hotwordStats, d.a.a_2 audioRouter) {
        this.moduleProvider = module;
        this.applicationStateProvider = application;
        this.settingsProvider = settings;
        this.audioStateProvider = audio;
        this.activeSessionProvider = activeSession;
        this.searchStateProvider = search;
        this.searchPlateProvider = plate;
        this.actionStateProvider = actionState;
        this.mediaPlayerProvider = tts;
        this.configFlagsProvider = configFlags;
        this.hotwordFlagsProvider = hotwordFlags;
        this.clockProvider = clock;
        this.preferencesProvider = preferences;
        this.hotwordStatsProvider = hotwordStats;
        this.audioRouterProvider = audioRouter;
    }
}
