package com.google.android.apps.gsa.voiceime;

import a.b_2;

import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.settings.SearchSettings;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.alternates.AlternatesProvider;
import com.google.android.apps.gsa.speech.settings.HotwordFlagReader;

/**
 * Fills the package-private fields of VoiceInputMethodService from providers.
 */
public final class VoiceImeMembersInjector implements b_2 {
    private final d.a.a_2 dynamicLoaderProvider;
    private final d.a.a_2 speechConfigProvider;
    private final d.a.a_2 taskRunnerProvider;
    private final d.a.a_2 gaiaAccountsProvider;
    private final d.a.a_2 searchConfigProvider;
    private final d.a.a_2 settingsProvider;
    private final d.a.a_2 alternatesProvider;
    private final d.a.a_2 speechLevelProvider;
    private final d.a.a_2 errorReporterProvider;

    @Override
    public final void an(Object instance) {
        VoiceInputMethodService target = (VoiceInputMethodService) instance;
        if (target == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider's get() is called once per injection, in field order.
        target.dynamicLoader = (ExtraDexRegistry)this.dynamicLoaderProvider.get();
        target.speechConfig = (HotwordFlagReader)this.speechConfigProvider.get();
        target.taskRunner = (TaskRunner)this.taskRunnerProvider.get();
        target.gaiaAccounts = (AccountProvider)this.gaiaAccountsProvider.get();
        target.searchConfig = (SearchSettings)this.searchConfigProvider.get();
        target.settings = (AudioSessionConfig)this.settingsProvider.get();
        target.alternatesProvider = (AlternatesProvider)this.alternatesProvider.get();
        target.mSpeechLevelSource = (SpeechLevelSource)this.speechLevelProvider.get();
        // The error reporter is not fetched here. It is wrapped by a.a.c_2.d, and the service
        // calls get() on it only in the error path of onDestroy.
        target.errorReporter = a.a.c_2.d(this.errorReporterProvider);
    }

    /**
     * Every parameter has the same type, so swapped arguments still compile. Most swaps would show
     * up only as a ClassCastException in an().
     */
    public VoiceImeMembersInjector(d.a.a_2 dynamicLoaderProvider, d.a.a_2 speechConfigProvider, d.a.a_2 taskRunnerProvider, d.a.a_2 gaiaAccountsProvider, d.a.a_2 searchConfigProvider, d.a.a_2 settingsProvider, d.a.a_2 alternatesProvider, d.a.a_2 speechLevelProvider, d.a.a_2 errorReporterProvider) {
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
