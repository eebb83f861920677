package com.google.android.apps.gsa.search.core.state;

import a.b_2;
import d.a.a_2;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.libraries.common.AudioEventBus;

/**
 * Each get() constructs a new WebViewRenderState and hands it with the scope to a.a.i_2.a, whose
 * result is cast back.
 */
public final class WebViewRenderStateProvider implements a.a.d_2 {
    private final b_2 scope;
    private final a_2 baseProvider;
    private final a_2 webViewProvider;
    private final a_2 experimentsProvider;
    private final a_2 searchStateProvider;
    private final a_2 sessionProvider;
    private final a_2 timingProvider;
    private final a_2 clockProvider;
    private final a_2 flagsProvider;
    private final a_2 taskRunnerProvider;
    private final a_2 webViewServiceProvider;

    @Override
    public final Object get() {
        // The clock, flags and task runner are fetched here. The remaining providers are passed
        // through a.a.c_2.d instead of being fetched.
        return (WebViewRenderState) a.a.i_2.a(this.scope, new WebViewRenderState(a.a.c_2.d(this.baseProvider), a.a.c_2.d(this.webViewProvider), a.a.c_2.d(this.experimentsProvider), a.a.c_2.d(this.searchStateProvider), a.a.c_2.d(this.sessionProvider), a.a.c_2.d(this.timingProvider), (AudioEventBus) this.clockProvider.get(), (GsaConfigFlags) this.flagsProvider.get(), (TaskRunnerNonUi) this.taskRunnerProvider.get(), a.a.c_2.d(this.webViewServiceProvider)));
    }

    /**
     * All providers share type a_2, so swapping two of them still compiles. Keep the order aligned
     * with the WebViewRenderState constructor.
     */
    public WebViewRenderStateProvider(b_2 scope, a_2 baseProvider, a_2 webViewProvider, a_2 experimentsProvider, a_2 searchStateProvider, a_2 sessionProvider, a_2 timingProvider, a_2 clockProvider, a_2 flagsProvider, a_2 taskRunnerProvider, a_2 webViewServiceProvider) {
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
