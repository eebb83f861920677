/*
 * Fills the two injected fields of a SettingsFragmentBase from two providers, calling get() on
 * each afresh at every injectMembers call.
 */
package com.google.android.apps.gsa.search.core.preferences;

import dagger.MembersInjector;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;

import javax.inject.Provider;

/**
 * Sets only extraDexRegistry and taskRunnerUi, and configProvider must yield an ExtraDexRegistry.
 */
public final class SettingsFragmentBaseMembersInjector implements MembersInjector {
    private final Provider configProvider;
    private final Provider taskRunnerUiProvider;

    @Override
    public final void injectMembers(Object instance) {
        // The cast runs before the null check, so a wrong type throws ClassCastException while
        // null passes the cast and reaches the check.
        SettingsFragmentBase settingsFragmentBase = (SettingsFragmentBase) instance;
        // Null is rejected before either field is set.
        if (settingsFragmentBase == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        settingsFragmentBase.extraDexRegistry = (ExtraDexRegistry) this.configProvider.get();
        // A non-TaskRunnerUi value fails this cast after extraDexRegistry is already set, leaving
        // the fragment partly filled.
        settingsFragmentBase.taskRunnerUi = (TaskRunnerUi) this.taskRunnerUiProvider.get();
    }

    /**
     * Providers are stored unchecked, so a null one fails only later, inside injectMembers, with
     * NullPointerException.
     */
    public SettingsFragmentBaseMembersInjector(Provider configProvider, Provider taskRunnerUiProvider) {
        this.configProvider = configProvider;
        this.taskRunnerUiProvider = taskRunnerUiProvider;
    }
}
