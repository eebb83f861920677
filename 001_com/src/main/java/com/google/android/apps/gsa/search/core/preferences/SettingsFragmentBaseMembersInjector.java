package com.google.android.apps.gsa.search.core.preferences;

import a.b_2;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;

import d.a.a_2;

/**
 * Sets only extraDexRegistry and taskRunnerUi, and configProvider must yield an ExtraDexRegistry.
 */
public final class SettingsFragmentBaseMembersInjector implements b_2 {
    private final a_2 configProvider;
    private final a_2 taskRunnerUiProvider;

    @Override
    public final void an(Object instance) {
        SettingsFragmentBase settingsFragmentBase = (SettingsFragmentBase) instance;
        // Null is rejected before either field is set.
        if (settingsFragmentBase == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        settingsFragmentBase.extraDexRegistry = (ExtraDexRegistry) this.configProvider.get();
        settingsFragmentBase.taskRunnerUi = (TaskRunnerUi) this.taskRunnerUiProvider.get();
    }

    public SettingsFragmentBaseMembersInjector(a_2 configProvider, a_2 taskRunnerUiProvider) {
        this.configProvider = configProvider;
        this.taskRunnerUiProvider = taskRunnerUiProvider;
    }
}
