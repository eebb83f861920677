/*
 * Fills the package-private fields of a VoiceInputMethodService from nine providers given at
 * construction. injectMembers casts the target, rejects null, and then calls get() on eight
 * providers in field order, storing each result with a cast. A provider that returns the wrong
 * type fails at its own line with a ClassCastException, which leaves the earlier fields set and
 * the later ones null. The service reads these fields in loadVoiceInputManager, which onCreate
 * calls right after attachService.
 */
package com.google.android.apps.gsa.voiceime;

import dagger.MembersInjector;

import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.settings.SearchSettings;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.alternates.AlternatesProvider;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class VoiceImeMembersInjector implements MembersInjector {
    /**
     * Each provider feeds exactly one field, matched only by its position in the constructor.
     */
    private final Provider dynamicLoaderProvider;
    private final Provider speechConfigProvider;
    private final Provider taskRunnerProvider;
    private final Provider gaiaAccountsProvider;
    private final Provider searchConfigProvider;
    private final Provider settingsProvider;
    private final Provider alternatesProvider;
    private final Provider speechLevelProvider;
    private final Provider errorReporterProvider;

    @Override
    public final void injectMembers(Object instance) {
        VoiceInputMethodService target = (VoiceInputMethodService) instance;
        // Casting null succeeds, so this check after the cast still catches a null target before
        // any provider is touched.
        if (target == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called once per injection; whether it gives a new or a shared instance is up to
        // the provider.
        target.dynamicLoader = (ExtraDexRegistry)this.dynamicLoaderProvider.get();
        target.speechConfig = (HotwordFlagReader)this.speechConfigProvider.get();
        target.taskRunner = (TaskRunner)this.taskRunnerProvider.get();
        target.gaiaAccounts = (AccountProvider)this.gaiaAccountsProvider.get();
        target.searchConfig = (SearchSettings)this.searchConfigProvider.get();
        target.settings = (AudioSessionConfig)this.settingsProvider.get();
        target.alternatesProvider = (AlternatesProvider)this.alternatesProvider.get();
        target.mSpeechLevelSource = (SpeechLevelSource)this.speechLevelProvider.get();
        // The error reporter is not fetched here. It is wrapped by DoubleCheck.lazy, and the service
        // calls get() on it only in the error path of onDestroy.
        target.errorReporter = DoubleCheck.lazy(this.errorReporterProvider);
    }

    /**
     * Every parameter has the same type, so swapped arguments still compile. Most swaps would show
     * up only as a ClassCastException in injectMembers().
     */
    public VoiceImeMembersInjector(Provider dynamicLoaderProvider, Provider speechConfigProvider, Provider taskRunnerProvider, Provider gaiaAccountsProvider, Provider searchConfigProvider, Provider settingsProvider, Provider alternatesProvider, Provider speechLevelProvider, Provider errorReporterProvider) {
        this.dynamicLoaderProvider = dynamicLoaderProvider;
        this.speechConfigProvider = speechConfigProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.gaiaAccountsProvider = gaiaAccountsProvider;
        this.searchConfigProvider = searchConfigProvider;
        this.settingsProvider = settingsProvider;
        this.alternatesProvider = alternatesProvider;
        this.speechLevelProvider = speechLevelProvider;
        this.errorReporterProvider = errorReporterProvider;
    }
}
