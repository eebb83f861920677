/*
 * Supplies new ServiceState instances for dependency injection. The constructor only stores the
 * member injector and twenty-four providers, and no provider is resolved until get() runs. Each
 * get() call resolves eight providers at once: the account config, speech flags, config flags, the
 * headless-hotword Boolean, device state, network-type source, clock and preferences. It wraps the
 * other sixteen in DoubleCheck.lazy, so each of those dependencies is created only when
 * ServiceState first calls get() on it, and is then reused by that instance. Every get() builds
 * fresh wrappers, so separate ServiceState instances never share a Lazy.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.device.DeviceLockState;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.libraries.clock.Clock;

/**
 * Builds a ServiceState from injected providers; each call to get() constructs a new ServiceState
 * and passes it with the scope to MembersInjectors.injectMembers.
 */
public final class ServiceStateFactory implements Factory {
    /**
     * Applied only after the ServiceState constructor returns, so anything this injector sets is
     * not yet available while that constructor runs.
     */
    private final MembersInjector scope;
    /**
     * Passed as ServiceState's first argument, which that constructor hands on to State's
     * constructor along with its own flag value.
     */
    private final Provider contextProvider;
    private final Provider actionStateProvider;
    private final Provider hotwordProvider;
    private final Provider pendingActionProvider;
    private final Provider hotwordSettingsProvider;
    private final Provider dialogStateProvider;
    private final Provider searchStateProvider;
    private final Provider audioStateProvider;
    private final Provider mediaPlayerProvider;
    private final Provider cardStateProvider;
    private final Provider conversationStateProvider;
    private final Provider reminderStateProvider;
    private final Provider dictationStateProvider;
    private final Provider accountInfoProvider;
    /**
     * Resolved on every get() and used as ServiceState's AccountConfig, which supplies the account
     * name and the stored counts per context hash.
     */
    private final Provider configProvider;
    private final Provider speechSettingsProvider;
    private final Provider configFlagsProvider;
    /**
     * Its value is cast to Boolean and unboxed, so a provider returning null makes get() throw
     * NullPointerException before any ServiceState exists.
     */
    private final Provider headlessAllowedProvider;
    private final Provider deviceStateProvider;
    /**
     * Supplies the FileStore that ServiceState falls back on for the network type until
     * setNetworkType has been called.
     */
    private final Provider networkTypeProvider;
    private final Provider clientStateProvider;
    /**
     * Resolved at once as a Clock, unlike contextProvider, which ServiceState receives only as a
     * Lazy.
     */
    private final Provider lifecycleProvider;
    private final Provider preferencesProvider;
    /**
     * Wrapped lazily, and ServiceState uses it only in getNetworkType, so the ErrorReporter is
     * created only when no network type has been set yet.
     */
    private final Provider errorReporterProvider;

    /**
     * The ServiceState constructor reads lock, screen and battery state from the resolved
     * DeviceLockState during this call, so those starting values reflect the moment get() runs.
     */
    @Override
    public final Object get() {
        // Arguments must follow ServiceState's parameter order exactly. Most are the same raw
        // Provider type, so a swap still compiles but wires the wrong dependency.
        return MembersInjectors.injectMembers(this.scope, new ServiceState(DoubleCheck.lazy(this.contextProvider), DoubleCheck.lazy(this.actionStateProvider), DoubleCheck.lazy(this.hotwordProvider), DoubleCheck.lazy(this.pendingActionProvider), DoubleCheck.lazy(this.hotwordSettingsProvider), DoubleCheck.lazy(this.dialogStateProvider), DoubleCheck.lazy(this.searchStateProvider), DoubleCheck.lazy(this.audioStateProvider), DoubleCheck.lazy(this.mediaPlayerProvider), DoubleCheck.lazy(this.cardStateProvider), DoubleCheck.lazy(this.conversationStateProvider), DoubleCheck.lazy(this.reminderStateProvider), DoubleCheck.lazy(this.dictationStateProvider), DoubleCheck.lazy(this.accountInfoProvider), (AccountConfig) this.configProvider.get(), (HotwordFlagReader) this.speechSettingsProvider.get(), (GsaConfigFlags) this.configFlagsProvider.get(), ((Boolean) this.headlessAllowedProvider.get()).booleanValue(), (DeviceLockState) this.deviceStateProvider.get(), (FileStore) this.networkTypeProvider.get(), DoubleCheck.lazy(this.clientStateProvider), (Clock) this.lifecycleProvider.get(), (ConfigProvider) this.preferencesProvider.get(), DoubleCheck.lazy(this.errorReporterProvider)));
    }

    /**
     * Only stores its arguments; no provider is called here.
     */
    public ServiceStateFactory(MembersInjector scope, Provider contextProvider, Provider actionStateProvider, Provider hotwordProvider, Provider pendingActionProvider, Provider hotwordSettingsProvider, Provider dialogStateProvider, Provider searchStateProvider, Provider audioStateProvider, Provider mediaPlayerProvider, Provider cardStateProvider, Provider conversationStateProvider, Provider reminderStateProvider, Provider dictationStateProvider, Provider accountInfoProvider, Provider configProvider, Provider speechSettingsProvider, Provider configFlagsProvider, Provider headlessAllowedProvider, Provider deviceStateProvider, Provider networkTypeProvider, Provider clientStateProvider, Provider lifecycleProvider, Provider preferencesProvider, Provider errorReporterProvider) {
        this.scope = scope;
        this.contextProvider = contextProvider;
        this.actionStateProvider = actionStateProvider;
        this.hotwordProvider = hotwordProvider;
        this.pendingActionProvider = pendingActionProvider;
        this.hotwordSettingsProvider = hotwordSettingsProvider;
        this.dialogStateProvider = dialogStateProvider;
        this.searchStateProvider = searchStateProvider;
        this.audioStateProvider = audioStateProvider;
        this.mediaPlayerProvider = mediaPlayerProvider;
        this.cardStateProvider = cardStateProvider;
        this.conversationStateProvider = conversationStateProvider;
        this.reminderStateProvider = reminderStateProvider;
        this.dictationStateProvider = dictationStateProvider;
        this.accountInfoProvider = accountInfoProvider;
        this.configProvider = configProvider;
        this.speechSettingsProvider = speechSettingsProvider;
        this.configFlagsProvider = configFlagsProvider;
        this.headlessAllowedProvider = headlessAllowedProvider;
        this.deviceStateProvider = deviceStateProvider;
        this.networkTypeProvider = networkTypeProvider;
        this.clientStateProvider = clientStateProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.preferencesProvider = preferencesProvider;
        this.errorReporterProvider = errorReporterProvider;
    }
}
