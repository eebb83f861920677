/*
 * Sets RequestScheduleEvaluatorService's configFlags and moduleLoader from two raw Providers, in
 * that order, calling each provider once per injection. The casts to GsaConfigFlags and
 * ExtraDexRegistry are checked at run time.
 */
package com.google.android.apps.gsa.sidekick.main.kato;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import dagger.MembersInjector;
import javax.inject.Provider;

/** Fills RequestScheduleEvaluatorService's fields, as PreferenceChangeListener.inject does. */
public final class RequestScheduleEvaluatorServiceMembersInjector implements MembersInjector {
    private final Provider configFlagsProvider;
    private final Provider moduleLoaderProvider;

    public RequestScheduleEvaluatorServiceMembersInjector(Provider configFlagsProvider, Provider moduleLoaderProvider) {
        this.configFlagsProvider = configFlagsProvider;
        this.moduleLoaderProvider = moduleLoaderProvider;
    }

    @Override
    public final void injectMembers(Object instance) {
        // Null fails here, before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RequestScheduleEvaluatorService target = (RequestScheduleEvaluatorService) instance;
        // If configFlagsProvider throws, moduleLoader is left unset, because the assignments run
        // in sequence.
        target.configFlags = (GsaConfigFlags) this.configFlagsProvider.get();
        target.moduleLoader = (ExtraDexRegistry) this.moduleLoaderProvider.get();
    }
}
