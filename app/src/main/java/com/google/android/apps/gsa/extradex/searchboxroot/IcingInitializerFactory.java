/*
 * Dagger factory that resolves five providers and builds an IcingInitializer from their values.
 * Each get call resolves every provider again and constructs a new initializer, so two calls
 * return distinct instances.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import android.content.Context;

import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.speech.settings.SpeechSettings;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class IcingInitializerFactory implements Factory {
    private final Provider speechProvider;
    private final Provider taskRunnerProvider;
    private final Provider configProvider;
    private final Provider searchCoreProvider;
    private final Provider contextProvider;

    @Override
    public final Object get() {
        PhenotypeSettings config = (PhenotypeSettings) this.configProvider.get();
        OptInStrings searchCore = (OptInStrings) this.searchCoreProvider.get();
        TaskRunnerNonUi taskRunner = (TaskRunnerNonUi) this.taskRunnerProvider.get();
        SpeechSettings speech = (SpeechSettings) this.speechProvider.get();
        Context context = (Context) this.contextProvider.get();
        return new IcingInitializer(config, searchCore, taskRunner, speech, context);
    }

    /**
     * Argument order matters: the first provider supplies config, followed by search core, task
     * runner, speech settings and context, matching the order of the IcingInitializer constructor.
     */
    public IcingInitializerFactory(Provider provider, Provider provider2, Provider provider3,
                                   Provider provider4, Provider provider5) {
        this.configProvider = provider;
        this.searchCoreProvider = provider2;
        this.taskRunnerProvider = provider3;
        this.speechProvider = provider4;
        this.contextProvider = provider5;
    }
}
