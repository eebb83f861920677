/*
 * Declares a single method that injects dependencies into a SettingsFragmentBase.
 */
package com.google.android.apps.gsa.search.core.preferences;

public interface SettingsFragmentBaseInjector {
    void inject(SettingsFragmentBase settingsFragmentBase);
}
