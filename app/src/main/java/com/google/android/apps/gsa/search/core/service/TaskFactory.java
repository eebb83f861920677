/*
 * Supplies a TaskRegistry on demand as a dagger Factory. The constructor only stores Provider
 * references and fetches nothing. Each get() call fetches eighteen values eagerly, wraps the other
 * three providers in DoubleCheck.lazy and passes all of them into the
 * SearchServiceModule.SearchTaskRegistry constructor. It returns the result typed as TaskRegistry.
 * The factory keeps no other state, so separate calls share only what the providers themselves
 * cache.
 */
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
import com.google.android.apps.gsa.tasks.TaskRegistry;
import com.google.android.apps.gsa.shared.util.DeviceInfo;
import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.io.NetworkMonitor;
import com.google.android.apps.gsa.speech.audio2.AudioControl;
import com.google.android.libraries.clock.Clock;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the task registry from twenty-one injected sources. Each get() reads every source once
 * and constructs a new SearchServiceModule.SearchTaskRegistry.
 */
public final class TaskFactory implements Factory {
    /**
     * Yields the ExtraDexRegistry, which becomes the first constructor argument despite this
     * field's name.
     */
    private final Provider configProvider;
    private final Provider contextProvider;
    private final Provider resolverProvider;
    private final Provider taskRunnerProvider;
    private final Provider executorProvider;
    private final Provider settingsProvider;
    private final Provider coreProvider;
    private final Provider userProvider;
    private final Provider intProvider;
    private final Provider networkProvider;
    private final Provider utilProvider;
    /**
     * voiceProvider, gaiaProvider and clockProvider are never called by get() directly. Only their
     * DoubleCheck wrappers reach the registry, so each provider runs only when get() is called on
     * its Lazy, and then at most once per wrapper.
     */
    private final Provider voiceProvider;
    private final Provider flagsProvider;
    private final Provider gaiaProvider;
    private final Provider accountProvider;
    private final Provider clockProvider;
    private final Provider searchProvider;
    private final Provider actionsProvider;
    private final Provider queryProvider;
    /**
     * Yields the AudioRouter, while speechProvider below yields the AudioControl that get() names
     * audioController.
     */
    private final Provider audioProvider;
    private final Provider speechProvider;

    /**
     * Stores each Provider without checking it, so a null one fails only when get() uses it.
     * Parameters follow the field order, not the registry's argument order.
     */
    public TaskFactory(Provider configProvider, Provider contextProvider, Provider resolverProvider, Provider taskRunnerProvider, Provider executorProvider, Provider settingsProvider, Provider coreProvider, Provider userProvider, Provider intProvider, Provider networkProvider, Provider utilProvider, Provider voiceProvider, Provider flagsProvider, Provider gaiaProvider, Provider accountProvider, Provider clockProvider, Provider searchProvider, Provider actionsProvider, Provider queryProvider, Provider audioProvider, Provider speechProvider) {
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

    /**
     * Nothing is cached here. Two calls build two registries with two separate sets of DoubleCheck
     * wrappers, so a lazily made value is shared within one registry but not across registries.
     */
    @Override
    public final Object get() {
        // Each cast needs its source to yield exactly that type, or get() throws
        // ClassCastException. The field names do not match the types: executorProvider yields
        // Clock, settingsProvider AudioSessionConfig and coreProvider OptInStrings.
        ExtraDexRegistry registry = (ExtraDexRegistry) configProvider.get();
        Context context = (Context) contextProvider.get();
        ContentResolver resolver = (ContentResolver) resolverProvider.get();
        TaskRunner runner = (TaskRunner) taskRunnerProvider.get();
        Clock audioEventBus = (Clock) executorProvider.get();
        AudioSessionConfig audioSessionConfig = (AudioSessionConfig) settingsProvider.get();
        OptInStrings optInStrings = (OptInStrings) coreProvider.get();
        MultiUserHelper multiUserHelper = (MultiUserHelper) userProvider.get();
        // The Integer is unboxed, so a provider returning null throws NullPointerException here,
        // before any registry is built.
        int intValue = (Integer) intProvider.get();
        NetworkMonitor networkMonitor = (NetworkMonitor) networkProvider.get();
        DeviceInfo deviceInfo = (DeviceInfo) utilProvider.get();
        // The voice, gaia and clock sources are not read here. Each is wrapped with DoubleCheck.lazy, and
        // the wrapped value is passed on as is.
        Lazy voiceLazy = DoubleCheck.lazy(voiceProvider);
        GsaConfigFlags flags = (GsaConfigFlags) flagsProvider.get();
        Lazy gaiaLazy = DoubleCheck.lazy(gaiaProvider);
        GaiaAccountHelper accountHelper = (GaiaAccountHelper) accountProvider.get();
        Lazy clockLazy = DoubleCheck.lazy(clockProvider);
        SearchSettings searchSettings = (SearchSettings) searchProvider.get();
        ActionsConfig actionsConfig = (ActionsConfig) actionsProvider.get();
        QueryHelper queryHelper = (QueryHelper) queryProvider.get();
        AudioRouter audioRouter = (AudioRouter) audioProvider.get();
        // An exception from any provider call above leaves get() before the registry is
        // constructed, and the Lazy wrappers made so far are discarded.
        AudioControl audioController = (AudioControl) speechProvider.get();
        // Arguments follow the SearchServiceModule.SearchTaskRegistry constructor order, not the field order above.
        // The string passed alongside is the message for returning null from a non-@Nullable
        // @Provides method.
        return (TaskRegistry) Preconditions.checkNotNull(new SearchServiceModule.SearchTaskRegistry(registry, context, optInStrings, actionsConfig, runner,
                audioController, gaiaLazy, resolver, deviceInfo, flags, voiceLazy, accountHelper, audioRouter, intValue,
                queryHelper, searchSettings, clockLazy, audioSessionConfig, audioEventBus, multiUserHelper, networkMonitor),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
