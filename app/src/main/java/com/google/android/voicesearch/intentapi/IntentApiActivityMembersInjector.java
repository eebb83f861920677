/*
 * Copies one value from each of six providers into an IntentApiActivity's package-private fields;
 * the activity requests this from its onCreate through the injector component. The registry,
 * opt-in strings, hotword flags, task runner and audio settings are fetched at injection time. The
 * account is wrapped instead, so it is looked up only when it is first needed and is then reused.
 */
package com.google.android.voicesearch.intentapi;

import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills what IntentApiActivity hands the intent API plug-in: the extra-dex registry that loads it,
 * the opt-in strings, the hotword flags, the account (lazily), the UI task runner and the spoken
 * language settings.
 */
public final class IntentApiActivityMembersInjector implements MembersInjector {
    private final Provider extraDexRegistryProvider;
    private final Provider optInStringsProvider;
    private final Provider hotwordFlagReaderProvider;
    private final Provider accountProvider;
    private final Provider taskRunnerProvider;
    private final Provider audioSessionConfigProvider;

    /**
     * The constructor only stores the providers and calls none of them, so nothing is created
     * until injectMembers runs.
     */
    public IntentApiActivityMembersInjector(Provider extraDexRegistryProvider, Provider optInStringsProvider,
            Provider hotwordFlagReaderProvider, Provider accountProvider, Provider taskRunnerProvider,
            Provider audioSessionConfigProvider) {
        this.extraDexRegistryProvider = extraDexRegistryProvider;
        this.optInStringsProvider = optInStringsProvider;
        this.hotwordFlagReaderProvider = hotwordFlagReaderProvider;
        this.accountProvider = accountProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.audioSessionConfigProvider = audioSessionConfigProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // The cast runs before the null check. A null instance passes the cast and then reaches
        // the check, while an object of any other type fails with a ClassCastException.
        IntentApiActivity activity = (IntentApiActivity) instance;
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        activity.extraDexRegistry = (ExtraDexRegistry) this.extraDexRegistryProvider.get();
        activity.optInStrings = (OptInStrings) this.optInStringsProvider.get();
        activity.hotwordFlagReader = (HotwordFlagReader) this.hotwordFlagReaderProvider.get();
        // DoubleCheck.lazy returns a Lazy that calls the provider at most once, on its first get,
        // and returns that same value afterwards. The same Lazy fills all three account slots that
        // onCreate passes to the factory.
        activity.accountProvider = DoubleCheck.lazy(this.accountProvider);
        activity.taskRunner = (TaskRunnerUi) this.taskRunnerProvider.get();
        activity.audioSessionConfig = (AudioSessionConfig) this.audioSessionConfigProvider.get();
    }
}
