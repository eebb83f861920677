package com.google.android.apps.gsa.search.core.preferences;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;

/**
 * The settings page of the search language, with what its injector
 * (SearchLanguageSettingsFragmentMembersInjector) hands it.
 */
public class SearchLanguageSettingsFragment extends SettingsFragmentBase {
    AudioSessionConfig audioSessionConfig;
    SharedPreferences sharedPreferences;
    TaskRunner taskRunner;
    EventLogger2 eventLogger;
    AccountProvider accountProvider;
    NowOptInSettings nowOptInSettings;
}
