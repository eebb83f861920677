package com.google.android.apps.gsa.search.core.location;

import a.b_2;

import android.content.Context;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

/**
 * Builds a new GmsActivityDetector on every get(), so each call registers another connectivity
 * callback.
 */
public final class GmsActivityDetectorProvider implements a.a.d_2
{
    private final b_2 membersInjector;
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 taskRunnerProvider;
    private final d.a.a_2 networkStatusProvider;
    private final d.a.a_2 searchSettingsProvider;
    private final d.a.a_2 configFlagsProvider;

    @Override
    public final Object get()
    {
        // The new detector is passed together with membersInjector to a.a.i_2.a, and the result of
        // that call is returned.
        return (GmsActivityDetector) a.a.i_2.a(
                membersInjector, new GmsActivityDetector((Context) contextProvider.get(),
                        (TaskRunner) taskRunnerProvider.get(),
                        (LocationSettings) networkStatusProvider.get(),
                        (NowOptInSettings) searchSettingsProvider.get(),
                        (GsaConfigFlags) configFlagsProvider.get()));
    }

    /**
     * After the scope, callers must pass the context, task runner, location settings, opt-in
     * settings and config flags in that order.
     */
    public GmsActivityDetectorProvider(b_2 componentScope,
            d.a.a_2 contextProvider, d.a.a_2 taskRunnerProvider, d.a.a_2 locationSettingProvider,
            d.a.a_2 nowOptInSettingsProvider, d.a.a_2 gsaConfigFlagsProvider)
    {
        this.membersInjector = componentScope;
        this.contextProvider = contextProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.networkStatusProvider = locationSettingProvider;
        this.searchSettingsProvider = nowOptInSettingsProvider;
        this.configFlagsProvider = gsaConfigFlagsProvider;
    }
}
