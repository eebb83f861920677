package com.google.android.apps.gsa.search.core.preferences;

import android.preference.PreferenceFragment;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;

/**
 * The base of the app's settings pages: what every page is handed by its injector
 * (SettingsFragmentBaseMembersInjector).
 */
public class SettingsFragmentBase extends PreferenceFragment {
    ExtraDexRegistry extraDexRegistry;
    TaskRunnerUi taskRunnerUi;
}
