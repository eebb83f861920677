/*
 * Fills the dependency fields of a SearchLanguageSettingsFragment from seven providers given to
 * the constructor. The constructor stores each provider, and injectMembers then calls get() on
 * every provider once and assigns the cast result to a fragment field, so those fields must be
 * reachable from this package. Nothing is cached between calls, so each injection asks the
 * providers again.
 */
package com.google.android.apps.gsa.search.core.preferences;

import dagger.MembersInjector;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;

import javax.inject.Provider;

public final class SearchLanguageSettingsFragmentMembersInjector implements MembersInjector {
    private final Provider gaiaProvider;
    private final Provider loggerProvider;
    private final Provider searchProvider;
    private final Provider settingsProvider;
    private final Provider settingsProvider2;
    private final Provider sharedPreferencesProvider;
    private final Provider taskRunnerProvider;

    public SearchLanguageSettingsFragmentMembersInjector(Provider settingsProvider, Provider sharedPreferencesProvider, Provider settingsProvider2, Provider taskRunnerProvider, Provider loggerProvider, Provider gaiaProvider, Provider searchProvider) {
        this.settingsProvider = settingsProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.settingsProvider2 = settingsProvider2;
        this.taskRunnerProvider = taskRunnerProvider;
        this.loggerProvider = loggerProvider;
        this.gaiaProvider = gaiaProvider;
        this.searchProvider = searchProvider;
    }

    @Override
    public final void injectMembers(Object instance) {
        // The cast comes before the null check. A null reference casts without error and is caught
        // below, but an object of another class throws ClassCastException here.
        SearchLanguageSettingsFragment searchLanguageSettingsFragment = (SearchLanguageSettingsFragment) instance;
        if (searchLanguageSettingsFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider's value is cast to its field's type, so a provider that yields another
        // type throws ClassCastException. Because the fields are set in order, a failure leaves
        // the earlier fields already assigned. Note that settingsProvider supplies the
        // AudioSessionConfig and settingsProvider2 supplies the ExtraDexRegistry.
        searchLanguageSettingsFragment.audioSessionConfig = (AudioSessionConfig) this.settingsProvider.get();
        searchLanguageSettingsFragment.sharedPreferences = (SharedPreferences) this.sharedPreferencesProvider.get();
        searchLanguageSettingsFragment.extraDexRegistry = (ExtraDexRegistry) this.settingsProvider2.get();
        searchLanguageSettingsFragment.taskRunner = (TaskRunner) this.taskRunnerProvider.get();
        searchLanguageSettingsFragment.eventLogger = (EventLogger2) this.loggerProvider.get();
        searchLanguageSettingsFragment.accountProvider = (AccountProvider) this.gaiaProvider.get();
        searchLanguageSettingsFragment.nowOptInSettings = (NowOptInSettings) this.searchProvider.get();
    }
}
