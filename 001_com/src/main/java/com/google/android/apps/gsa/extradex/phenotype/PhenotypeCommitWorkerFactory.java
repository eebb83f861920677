package com.google.android.apps.gsa.extradex.phenotype;

import a.b_2;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.search.core.state.PhenotypeState;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;

/**
 * Creates PhenotypeCommitWorker instances from injected providers. Four dependencies go through
 * a.a.c_2.d instead of being resolved here. The worker calls get() on the auth and io ones only
 * inside commit().
 */
public final class PhenotypeCommitWorkerFactory implements a.a.d_2 {
    private final b_2 scope;
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 flagsProvider;
    private final d.a.a_2 preferencesProvider;
    private final d.a.a_2 nonUiRunnerProvider;
    private final d.a.a_2 uiRunnerProvider;
    private final d.a.a_2 gaiaProvider;
    private final d.a.a_2 phenotypeStateProvider;
    private final d.a.a_2 authProvider;
    private final d.a.a_2 ioProvider;
    private final d.a.a_2 clearcutApiProvider;
    private final d.a.a_2 pseudonymousApiProvider;
    private final d.a.a_2 phenotypeConfigProvider;

    @Override
    public final Object get() {
        // Every new worker runs its constructor side effects: it adds a flags listener and may
        // request registration, unregistration or a pending config.
        return (PhenotypeCommitWorker) a.a.i_2.a(this.scope, new PhenotypeCommitWorker((Context) this.contextProvider.get(), (GsaConfigFlags) this.flagsProvider.get(), (PreferencesWrapper) this.preferencesProvider.get(), (TaskRunnerNonUi) this.nonUiRunnerProvider.get(), (TaskRunnerUi) this.uiRunnerProvider.get(), (AccountProvider) this.gaiaProvider.get(), (PhenotypeState) this.phenotypeStateProvider.get(), a.a.c_2.d(this.authProvider), a.a.c_2.d(this.ioProvider), a.a.c_2.d(this.clearcutApiProvider), a.a.c_2.d(this.pseudonymousApiProvider), (PhenotypeSettings) this.phenotypeConfigProvider.get()));
    }

    /**
     * Parameter order mirrors the worker's constructor, with the settings provider last.
     */
    public PhenotypeCommitWorkerFactory(b_2 scope, d.a.a_2 contextProvider, d.a.a_2 flagsProvider, d.a.a_2 preferencesProvider, d.a.a_2 nonUiRunnerProvider, d.a.a_2 uiRunnerProvider, d.a.a_2 gaiaProvider, d.a.a_2 phenotypeStateProvider, d.a.a_2 authProvider, d.a.a_2 ioProvider, d.a.a_2 clearcutApiProvider, d.a.a_2 pseudonymousApiProvider, d.a.a_2 phenotypeConfigProvider) {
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
