package com.google.android.apps.gsa.search.core.service;

import android.content.ContentResolver;
import android.content.Context;

import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.search.core.ActionsConfig;
import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.QueryHelper;
import com.google.android.apps.gsa.search.core.SearchSettings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.GaiaAccountHelper;
import com.google.android.apps.gsa.search.shared.multiuser.MultiUserHelper;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.tasks.TaskRegistry;
import com.google.android.apps.gsa.shared.util.DeviceInfo;
import com.google.android.apps.gsa.shared.util.audio.AudioRouter;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.network.NetworkMonitor;
import com.google.android.apps.gsa.speech.audio2.AudioController;
import com.google.android.libraries.audio.AudioEventBus;

/**
 * Builds the task registry from twenty-one injected sources. Each get() reads every source once
 * and constructs a new SearchServiceModule$1.
 */
public final class TaskFactory implements a.a.d_2 {
    private final d.a.a_2 configProvider;
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 resolverProvider;
    private final d.a.a_2 taskRunnerProvider;
    private final d.a.a_2 executorProvider;
    private final d.a.a_2 settingsProvider;
    private final d.a.a_2 coreProvider;
    private final d.a.a_2 userProvider;
    private final d.a.a_2 intProvider;
    private final d.a.a_2 networkProvider;
    private final d.a.a_2 utilProvider;
    private final d.a.a_2 voiceProvider;
    private final d.a.a_2 flagsProvider;
    private final d.a.a_2 gaiaProvider;
    private final d.a.a_2 accountProvider;
    private final d.a.a_2 clockProvider;
    private final d.a.a_2 searchProvider;
    private final d.a.a_2 actionsProvider;
    private final d.a.a_2 queryProvider;
    private final d.a.a_2 audioProvider;
    private final d.a.a_2 speechProvider;

    /**
     * Parameters are positional and all share one type, so swapping two of them still compiles and
     * only fails at the matching cast in get().
     */
    public TaskFactory(d.a.a_2 configProvider, d.a.a_2 contextProvider, d.a.a_2 resolverProvider, d.a.a_2 taskRunnerProvider, d.a.a_2 executorProvider, d.a.a_2 settingsProvider, d.a.a_2 coreProvider, d.a.a_2 userProvider, d.a.a_2 intProvider, d.a.a_2 networkProvider, d.a.a_2 utilProvider, d.a.a_2 voiceProvider, d.a.a_2 flagsProvider, d.a.a_2 gaiaProvider, d.a.a_2 accountProvider, d.a.a_2 clockProvider, d.a.a_2 searchProvider, d.a.a_2 actionsProvider, d.a.a_2 queryProvider, d.a.a_2 audioProvider, d.a.a_2 speechProvider) {
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
        this.resolverProvider = resolverProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.executorProvider = executorProvider;
        this.settingsProvider = settingsProvider;
        this.coreProvider = coreProvider;
        this.userProvider = userProvider;
        this.intProvider = intProvider;
        this.networkProvider = networkProvider;
        this.utilProvider = utilProvider;
        this.voiceProvider = voiceProvider;
        this.flagsProvider = flagsProvider;
        this.gaiaProvider = gaiaProvider;
        this.accountProvider = accountProvider;
        this.clockProvider = clockProvider;
        this.searchProvider = searchProvider;
        this.actionsProvider = actionsProvider;
        this.queryProvider = queryProvider;
        this.audioProvider = audioProvider;
        this.speechProvider = speechProvider;
    }

    @Override
    public final Object get() {
        // Each cast needs its source to yield exactly that type, or get() throws
        // ClassCastException. The field names do not match the types: executorProvider yields
        // AudioEventBus, settingsProvider AudioSessionConfig and coreProvider OptInStrings.
        ExtraDexRegistry registry = (ExtraDexRegistry) configProvider.get();
        Context context = (Context) contextProvider.get();
        ContentResolver resolver = (ContentResolver) resolverProvider.get();
        TaskRunner runner = (TaskRunner) taskRunnerProvider.get();
        AudioEventBus audioEventBus = (AudioEventBus) executorProvider.get();
        AudioSessionConfig audioSessionConfig = (AudioSessionConfig) settingsProvider.get();
        OptInStrings optInStrings = (OptInStrings) coreProvider.get();
        MultiUserHelper multiUserHelper = (MultiUserHelper) userProvider.get();
        // Unboxing to int throws NullPointerException if this source yields null.
        int intValue = (Integer) intProvider.get();
        NetworkMonitor networkMonitor = (NetworkMonitor) networkProvider.get();
        DeviceInfo deviceInfo = (DeviceInfo) utilProvider.get();
        // The voice, gaia and clock sources are not read here. Each is wrapped with a.a.c_2.d, and
        // the wrapped value is passed on as is.
        a.a_2 voiceLazy = a.a.c_2.d(voiceProvider);
        GsaConfigFlags flags = (GsaConfigFlags) flagsProvider.get();
        a.a_2 gaiaLazy = a.a.c_2.d(gaiaProvider);
        GaiaAccountHelper accountHelper = (GaiaAccountHelper) accountProvider.get();
        a.a_2 clockLazy = a.a.c_2.d(clockProvider);
        SearchSettings searchSettings = (SearchSettings) searchProvider.get();
        ActionsConfig actionsConfig = (ActionsConfig) actionsProvider.get();
        QueryHelper queryHelper = (QueryHelper) queryProvider.get();
        AudioRouter audioRouter = (AudioRouter) audioProvider.get();
        AudioController audioController = (AudioController) speechProvider.get();
        // Arguments follow the SearchServiceModule$1 constructor order, not the field order above.
        // The string passed alongside is the message for returning null from a non-@Nullable
        // @Provides method.
        return (TaskRegistry) a.a.k_2.b(new SearchServiceModule$1(registry, context, optInStrings, actionsConfig, runner,
                audioController, gaiaLazy, resolver, deviceInfo, flags, voiceLazy, accountHelper, audioRouter, intValue,
                queryHelper, searchSettings, clockLazy, audioSessionConfig, audioEventBus, multiUserHelper, networkMonitor),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
