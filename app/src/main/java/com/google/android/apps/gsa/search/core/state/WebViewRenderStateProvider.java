package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.libraries.clock.Clock;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() constructs a new WebViewRenderState and hands it with the scope to MembersInjectors.injectMembers, whose
 * result is cast back.
 */
public final class WebViewRenderStateProvider implements Factory {
    private final MembersInjector scope;
    private final Provider baseProvider;
    private final Provider webViewProvider;
    private final Provider experimentsProvider;
    private final Provider searchStateProvider;
    private final Provider sessionProvider;
    private final Provider timingProvider;
    private final Provider clockProvider;
    private final Provider flagsProvider;
    private final Provider taskRunnerProvider;
    private final Provider webViewServiceProvider;

    @Override
    public final Object get() {
        // The clock, flags and task runner are fetched here. The remaining providers are passed
        // through DoubleCheck.lazy instead of being fetched.
        return MembersInjectors.injectMembers(this.scope, new WebViewRenderState(DoubleCheck.lazy(this.baseProvider), DoubleCheck.lazy(this.webViewProvider), DoubleCheck.lazy(this.experimentsProvider), DoubleCheck.lazy(this.searchStateProvider), DoubleCheck.lazy(this.sessionProvider), DoubleCheck.lazy(this.timingProvider), (Clock) this.clockProvider.get(), (GsaConfigFlags) this.flagsProvider.get(), (TaskRunnerNonUi) this.taskRunnerProvider.get(), DoubleCheck.lazy(this.webViewServiceProvider)));
    }

    /**
     * All providers share type Provider, so swapping two of them still compiles. Keep the order aligned
     * with the WebViewRenderState constructor.
     */
    public WebViewRenderStateProvider(MembersInjector scope, Provider baseProvider, Provider webViewProvider, Provider experimentsProvider, Provider searchStateProvider, Provider sessionProvider, Provider timingProvider, Provider clockProvider, Provider flagsProvider, Provider taskRunnerProvider, Provider webViewServiceProvider) {
        this.scope = scope;
        this.baseProvider = baseProvider;
        this.webViewProvider = webViewProvider;
        this.experimentsProvider = experimentsProvider;
        this.searchStateProvider = searchStateProvider;
        this.sessionProvider = sessionProvider;
        this.timingProvider = timingProvider;
        this.clockProvider = clockProvider;
        this.flagsProvider = flagsProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.webViewServiceProvider = webViewServiceProvider;
    }
}
