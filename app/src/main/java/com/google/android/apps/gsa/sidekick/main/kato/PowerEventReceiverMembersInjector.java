/*
 * Sets PowerEventReceiver's two injected fields from two Providers. Each provider is called once
 * per injection, moduleLoader first and then nonUiTaskRunner. The Providers are raw, so the casts
 * are checked only at run time.
 */
package com.google.android.apps.gsa.sidekick.main.kato;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import dagger.MembersInjector;
import javax.inject.Provider;

/** Fills PowerEventReceiver's fields from the app graph, as RootComponents2.inject does. */
public final class PowerEventReceiverMembersInjector implements MembersInjector {
    private final Provider moduleLoaderProvider;
    private final Provider nonUiTaskRunnerProvider;

    public PowerEventReceiverMembersInjector(Provider moduleLoaderProvider, Provider nonUiTaskRunnerProvider) {
        this.moduleLoaderProvider = moduleLoaderProvider;
        this.nonUiTaskRunnerProvider = nonUiTaskRunnerProvider;
    }

    @Override
    public final void injectMembers(Object instance) {
        // A null receiver fails here, before either provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A ClassCastException follows if the instance is not a PowerEventReceiver, before any
        // field is set.
        PowerEventReceiver target = (PowerEventReceiver) instance;
        target.moduleLoader = (ExtraDexRegistry) this.moduleLoaderProvider.get();
        target.nonUiTaskRunner = (TaskRunnerNonUi) this.nonUiTaskRunnerProvider.get();
    }
}
