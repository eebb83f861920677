/*
 * Dagger factory that builds a new GmsActivityDetector from five providers on each get and then
 * applies the members injector to it. Nothing is cached, so each call creates another detector,
 * and each detector registers another listener with the location settings.
 */
package com.google.android.apps.gsa.search.core.location;

import dagger.MembersInjector;

import android.content.Context;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class GmsActivityDetectorProvider implements Factory
{
    private final MembersInjector membersInjector;
    private final Provider contextProvider;
    private final Provider taskRunnerProvider;
    private final Provider networkStatusProvider;
    private final Provider searchSettingsProvider;
    private final Provider configFlagsProvider;

    @Override
    public final Object get()
    {
        // The new detector is passed together with membersInjector to MembersInjectors.injectMembers, and the result of
        // that call is returned.
        return MembersInjectors.injectMembers(
                membersInjector, new GmsActivityDetector((Context) contextProvider.get(),
                        (TaskRunner) taskRunnerProvider.get(),
                        (LocationSettings) networkStatusProvider.get(),
                        (NowOptInSettings) searchSettingsProvider.get(),
                        (GsaConfigFlags) configFlagsProvider.get()));
    }

    /**
     * The parameters map onto fields with different names: componentScope goes to membersInjector,
     * locationSettingProvider to networkStatusProvider, nowOptInSettingsProvider to
     * searchSettingsProvider and gsaConfigFlagsProvider to configFlagsProvider.
     */
    public GmsActivityDetectorProvider(MembersInjector componentScope,
            Provider contextProvider, Provider taskRunnerProvider, Provider locationSettingProvider,
            Provider nowOptInSettingsProvider, Provider gsaConfigFlagsProvider)
    {
        this.membersInjector = componentScope;
        this.contextProvider = contextProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.networkStatusProvider = locationSettingProvider;
        this.searchSettingsProvider = nowOptInSettingsProvider;
        this.configFlagsProvider = gsaConfigFlagsProvider;
    }
}
