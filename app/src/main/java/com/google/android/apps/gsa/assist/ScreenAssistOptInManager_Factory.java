/*
 * Dagger factory that builds a ScreenAssistOptInManager from eight providers. Seven dependencies
 * are fetched at the moment get() runs. Nothing is cached here, so every get() returns a new
 * manager built from fresh provider lookups.
 */
package com.google.android.apps.gsa.assist;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import android.content.Context;

import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;

import javax.inject.Provider;

public final class ScreenAssistOptInManager_Factory implements Factory
{
    private final Provider accountProviderProvider;
    private final Provider configProviderProvider;
    private final Provider flagReaderProvider;
    private final Provider extraDexRegistryProvider;
    private final Provider taskRunnerUiProvider;
    private final Provider contextProvider;
    private final Provider gsaConfigFlagsProvider;
    /**
     * This provider is never called directly in get(); it is only wrapped.
     */
    private final Provider componentProvider;
    
    @Override
    public final Object get() {
        // DoubleCheck.lazy wraps the component provider so that it is resolved at most once per
        // manager, on first use of the Lazy. The other seven dependencies are resolved eagerly, in
        // argument order.
        return new ScreenAssistOptInManager((AccountProvider)this.accountProviderProvider.get(), (ConfigProvider)this.configProviderProvider.get(), (FlagReader)this.flagReaderProvider.get(), (ExtraDexRegistry)this.extraDexRegistryProvider.get(), (TaskRunnerUi)this.taskRunnerUiProvider.get(), (Context)this.contextProvider.get(), (GsaConfigFlags)this.gsaConfigFlagsProvider.get(), DoubleCheck.lazy(this.componentProvider));
    }
    
    /**
     * Stores the providers as given; nothing is resolved until get() runs.
     */
    public ScreenAssistOptInManager_Factory(final Provider accountProviderProvider, final Provider configProviderProvider, final Provider flagReaderProvider, final Provider extraDexRegistryProvider, final Provider taskRunnerUiProvider, final Provider contextProvider, final Provider gsaConfigFlagsProvider, final Provider componentProvider) {
        this.accountProviderProvider = accountProviderProvider;
        this.configProviderProvider = configProviderProvider;
        this.flagReaderProvider = flagReaderProvider;
        this.extraDexRegistryProvider = extraDexRegistryProvider;
        this.taskRunnerUiProvider = taskRunnerUiProvider;
        this.contextProvider = contextProvider;
        this.gsaConfigFlagsProvider = gsaConfigFlagsProvider;
        this.componentProvider = componentProvider;
    }
}
