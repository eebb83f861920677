/*
 * Dagger factory that builds a new IdlePredictor on each get. It pulls the config, the
 * SidekickState and the Clock from their providers right away, but wraps the preferences provider
 * in a Lazy.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.sidekick.main.SidekickState;
import com.google.android.libraries.clock.Clock;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class IdlePredictorFactory implements Factory {
    private final Provider prefsProvider;
    private final Provider configProvider;
    private final Provider stateProvider;
    private final Provider clockProvider;

    @Override
    public final Object get() {
        // DoubleCheck.lazy defers the preferences fetch until the predictor first uses it, then
        // reuses that one instance for this predictor.
        Lazy prefs = DoubleCheck.lazy(prefsProvider);

        return new IdlePredictor(prefs,
                (PhenotypeSettings) configProvider.get(),
                (SidekickState) stateProvider.get(),
                (Clock) clockProvider.get());
    }

    public IdlePredictorFactory(Provider prefsProvider, Provider configProvider, Provider stateProvider, Provider clockProvider) {
        this.prefsProvider = prefsProvider;
        this.configProvider = configProvider;
        this.stateProvider = stateProvider;
        this.clockProvider = clockProvider;
    }
}
