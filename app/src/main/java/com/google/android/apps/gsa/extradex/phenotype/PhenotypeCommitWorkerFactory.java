/*
 * Builds a new PhenotypeCommitWorker from twelve stored providers and one members injector each
 * time get() is called, with no caching, so every call yields a separate worker. Eight providers
 * are resolved on the spot and cast to the constructor's parameter types, while four are wrapped
 * as lazies. The new worker then passes through the members injector before it is returned, so
 * field injection runs only after the constructor has finished.
 */
package com.google.android.apps.gsa.extradex.phenotype;

import dagger.MembersInjector;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.search.core.state.PhenotypeState;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Creates PhenotypeCommitWorker instances from injected providers. Four dependencies go through
 * DoubleCheck.lazy instead of being resolved here. The worker calls get() on the auth and io ones only
 * inside commit().
 */
public final class PhenotypeCommitWorkerFactory implements Factory {
    /**
     * Applied after construction by MembersInjectors.injectMembers, which returns the same
     * instance it was given.
     */
    private final MembersInjector scope;
    private final Provider contextProvider;
    private final Provider flagsProvider;
    private final Provider preferencesProvider;
    private final Provider nonUiRunnerProvider;
    private final Provider uiRunnerProvider;
    private final Provider gaiaProvider;
    private final Provider phenotypeStateProvider;
    /**
     * Not resolved in get(); each new worker receives its own DoubleCheck lazy around this
     * provider, which resolves at most once and then reuses that value within that worker.
     */
    private final Provider authProvider;
    private final Provider ioProvider;
    private final Provider clearcutApiProvider;
    private final Provider pseudonymousApiProvider;
    /**
     * Resolved eagerly and passed as the final constructor argument, although it is declared after
     * the four lazily wrapped providers.
     */
    private final Provider phenotypeConfigProvider;

    /**
     * The casts assume each provider yields the matching type; a wrong binding fails with a
     * ClassCastException here, before the worker is constructed.
     */
    @Override
    public final Object get() {
        // Every new worker runs its constructor side effects: it adds a flags listener and may
        // request registration, unregistration or a pending config.
        return MembersInjectors.injectMembers(this.scope, new PhenotypeCommitWorker((Context) this.contextProvider.get(), (GsaConfigFlags) this.flagsProvider.get(), (PreferencesWrapper) this.preferencesProvider.get(), (TaskRunnerNonUi) this.nonUiRunnerProvider.get(), (TaskRunnerUi) this.uiRunnerProvider.get(), (AccountProvider) this.gaiaProvider.get(), (PhenotypeState) this.phenotypeStateProvider.get(), DoubleCheck.lazy(this.authProvider), DoubleCheck.lazy(this.ioProvider), DoubleCheck.lazy(this.clearcutApiProvider), DoubleCheck.lazy(this.pseudonymousApiProvider), (PhenotypeSettings) this.phenotypeConfigProvider.get()));
    }

    /**
     * Parameter order mirrors the worker's constructor, with the settings provider last.
     */
    public PhenotypeCommitWorkerFactory(MembersInjector scope, Provider contextProvider, Provider flagsProvider, Provider preferencesProvider, Provider nonUiRunnerProvider, Provider uiRunnerProvider, Provider gaiaProvider, Provider phenotypeStateProvider, Provider authProvider, Provider ioProvider, Provider clearcutApiProvider, Provider pseudonymousApiProvider, Provider phenotypeConfigProvider) {
        // Only stores the providers; nothing is resolved until get() runs.
        this.scope = scope;
        this.contextProvider = contextProvider;
        this.flagsProvider = flagsProvider;
        this.preferencesProvider = preferencesProvider;
        this.nonUiRunnerProvider = nonUiRunnerProvider;
        this.uiRunnerProvider = uiRunnerProvider;
        this.gaiaProvider = gaiaProvider;
        this.phenotypeStateProvider = phenotypeStateProvider;
        this.authProvider = authProvider;
        this.ioProvider = ioProvider;
        this.clearcutApiProvider = clearcutApiProvider;
        this.pseudonymousApiProvider = pseudonymousApiProvider;
        this.phenotypeConfigProvider = phenotypeConfigProvider;
    }
}
