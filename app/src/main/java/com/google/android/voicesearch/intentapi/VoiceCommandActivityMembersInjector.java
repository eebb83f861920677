/*
 * Sets the five injectable fields of a VoiceCommandActivity from four providers. The account
 * provider is used twice. It is called at once for the direct AccountProvider field, and it is
 * also wrapped in a Lazy that calls it again on first use and caches that result. Whether the two
 * give the same object depends on how that provider is scoped.
 */
package com.google.android.voicesearch.intentapi;

import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills what VoiceCommandActivity hands the intent API plug-in: the extra-dex registry that loads
 * it, the hotword flags, the account (at once and lazily) and the spoken language settings.
 */
public final class VoiceCommandActivityMembersInjector implements MembersInjector {
    private final Provider extraDexRegistryProvider;
    private final Provider hotwordFlagReaderProvider;
    private final Provider accountProvider;
    private final Provider audioSessionConfigProvider;

    public VoiceCommandActivityMembersInjector(Provider extraDexRegistryProvider, Provider hotwordFlagReaderProvider,
            Provider accountProvider, Provider audioSessionConfigProvider) {
        this.extraDexRegistryProvider = extraDexRegistryProvider;
        this.hotwordFlagReaderProvider = hotwordFlagReaderProvider;
        this.accountProvider = accountProvider;
        this.audioSessionConfigProvider = audioSessionConfigProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // A null instance passes the cast and is then rejected by the check below. An object of
        // another type fails the cast first.
        VoiceCommandActivity activity = (VoiceCommandActivity) instance;
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        activity.extraDexRegistry = (ExtraDexRegistry) this.extraDexRegistryProvider.get();
        activity.hotwordFlagReader = (HotwordFlagReader) this.hotwordFlagReaderProvider.get();
        activity.accountProvider = (AccountProvider) this.accountProvider.get();
        // DoubleCheck.lazy puts the provider call off until the first get and returns the cached
        // value afterwards.
        activity.accountProviderLazy = DoubleCheck.lazy(this.accountProvider);
        activity.audioSessionConfig = (AudioSessionConfig) this.audioSessionConfigProvider.get();
    }
}
