/*
 * Builds a HotwordController for Dagger. get wraps most providers in DoubleCheck.lazy, so each
 * dependency is created on first use and then reused. It passes the rest as already resolved
 * values and runs the members injector on the new instance before returning it.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.libraries.clock.Clock;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class MicroDetectionStateFactory implements Factory {
    private final Provider activeSessionProvider;
    private final Provider actionStateProvider;
    private final Provider applicationStateProvider;
    private final Provider audioRouterProvider;
    private final Provider audioStateProvider;
    private final Provider clockProvider;
    private final Provider configFlagsProvider;
    private final Provider hotwordFlagsProvider;
    private final Provider hotwordStatsProvider;
    /**
     * Holds a MembersInjector, not a Provider; get applies it to each new controller after
     * construction.
     */
    private final MembersInjector moduleProvider;
    private final Provider preferencesProvider;
    private final Provider searchPlateProvider;
    private final Provider searchStateProvider;
    /**
     * Supplies the object HotwordController keeps as mediaPlayerState and casts to TtsState.
     */
    private final Provider mediaPlayerProvider;
    private final Provider settingsProvider;

    /**
     * Each call builds a fresh controller with fresh Lazy wrappers, so the memoising holds per
     * instance, not across calls.
     */
    @Override
    public final Object get() {
        // Argument order must match HotwordController's constructor one to one: the tts provider
        // fills the mediaPlayerState slot. Config flags, hotword flags, clock, preferences and
        // audio router are resolved with get here. The rest go through DoubleCheck.lazy.
        return MembersInjectors.injectMembers(this.moduleProvider, new HotwordController(DoubleCheck.lazy(this.applicationStateProvider), DoubleCheck.lazy(this.settingsProvider), DoubleCheck.lazy(this.audioStateProvider), DoubleCheck.lazy(this.activeSessionProvider), DoubleCheck.lazy(this.searchStateProvider), DoubleCheck.lazy(this.searchPlateProvider), DoubleCheck.lazy(this.actionStateProvider), DoubleCheck.lazy(this.mediaPlayerProvider), (GsaConfigFlags) this.configFlagsProvider.get(), (HotwordFlagReader) this.hotwordFlagsProvider.get(), (Clock) this.clockProvider.get(), (SharedPreferences) this.preferencesProvider.get(), DoubleCheck.lazy(this.hotwordStatsProvider), (AudioPreferences) this.audioRouterProvider.get()));
    }

    /**
     * Stores each provider for get; the parameter order mirrors HotwordController's constructor,
     * with module first as the injector applied afterwards.
     */
    public MicroDetectionStateFactory(MembersInjector module, Provider application, Provider settings, Provider audio, Provider activeSession, Provider search, Provider plate, Provider actionState, Provider tts, Provider configFlags, Provider hotwordFlags, Provider clock, Provider preferences, Provider hotwordStats, Provider audioRouter) {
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
