/*
 * Dagger factory that builds a NativeSrpState on each get. It wraps eight providers in DoubleCheck
 * lazies, so each dependency is resolved on first use and cached after that. It fetches the config
 * flags, the shared preferences and the clock eagerly, passes everything to the constructor in
 * that constructor's parameter order, and then runs the members injector on the result.
 */
package com.google.android.apps.gsa.search.core.state;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.libraries.clock.Clock;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NativeSrpStateProvider implements Factory {
    private final MembersInjector tag;
    private final Provider baseProvider;
    private final Provider actionStateProvider;
    private final Provider serviceStateProvider;
    private final Provider ttsStateProvider;
    private final Provider searchPlateStateProvider;
    private final Provider moduleStateProvider;
    private final Provider searchStateProvider;
    private final Provider velourManagerProvider;
    private final Provider configFlagsProvider;
    private final Provider preferencesProvider;
    private final Provider clockProvider;

    @Override
    public final Object get() {
        MembersInjector injector = this.tag;
        // Each lazy defers creating its state until NativeSrpState first calls get, and
        // DoubleCheck returns the same instance on every later call.
        Lazy baseLazy = DoubleCheck.lazy(this.baseProvider);
        Lazy actionStateLazy = DoubleCheck.lazy(this.actionStateProvider);
        Lazy serviceStateLazy = DoubleCheck.lazy(this.serviceStateProvider);
        Lazy ttsStateLazy = DoubleCheck.lazy(this.ttsStateProvider);
        Lazy searchPlateStateLazy = DoubleCheck.lazy(this.searchPlateStateProvider);
        Lazy moduleStateLazy = DoubleCheck.lazy(this.moduleStateProvider);
        Lazy searchStateLazy = DoubleCheck.lazy(this.searchStateProvider);
        Lazy velourManagerLazy = DoubleCheck.lazy(this.velourManagerProvider);
        // Config flags are needed eagerly because the NativeSrpState constructor reads two flag
        // values.
        GsaConfigFlags gsaConfigFlags = (GsaConfigFlags) this.configFlagsProvider.get();
        SharedPreferences sharedPreferences = (SharedPreferences) this.preferencesProvider.get();
        // The argument order must match the NativeSrpState constructor exactly, since every lazy
        // has the same raw type and a swap would only fail at the cast inside the state.
        return MembersInjectors.injectMembers(injector, new NativeSrpState(baseLazy, actionStateLazy, serviceStateLazy, ttsStateLazy, searchPlateStateLazy, moduleStateLazy, searchStateLazy, velourManagerLazy, gsaConfigFlags, sharedPreferences, (Clock) this.clockProvider.get()));
    }

    /**
     * Stores providers only; nothing is resolved until get is called.
     */
    public NativeSrpStateProvider(MembersInjector membersInjector, Provider baseProvider, Provider actionStateProvider, Provider serviceStateProvider, Provider ttsStateProvider, Provider searchPlateStateProvider, Provider moduleStateProvider, Provider searchStateProvider, Provider velourManagerProvider, Provider configFlagsProvider, Provider preferencesProvider, Provider clockProvider) {
        this.tag = membersInjector;
        this.baseProvider = baseProvider;
        this.actionStateProvider = actionStateProvider;
        this.serviceStateProvider = serviceStateProvider;
        this.ttsStateProvider = ttsStateProvider;
        this.searchPlateStateProvider = searchPlateStateProvider;
        this.moduleStateProvider = moduleStateProvider;
        this.searchStateProvider = searchStateProvider;
        this.velourManagerProvider = velourManagerProvider;
        this.configFlagsProvider = configFlagsProvider;
        this.preferencesProvider = preferencesProvider;
        this.clockProvider = clockProvider;
    }
}
