package com.google.android.apps.gsa.shared.customtabs;

import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;

/**
 * Lifecycle calls, listeners and preference checks for one custom tabs integration.
 */
public interface CustomTabsIntegration extends Dumpable {
    void addListener(LaunchListener launchListener);

    void removeListener(LaunchListener launchListener);

    boolean restoreState(CustomTabsPreferencesReader sharedPreferences);

    boolean isBrowserChanged(CustomTabsPreferencesReader sharedPreferences);

    int getIntentSource(Intent intent);

    boolean isAllowedUri(Uri uri);

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    /**
     * Writes the state through the editor and reports whether there was state to write.
     */
    boolean saveState(CustomTabsPreferencesEditor sharedPreferencesEditor);

    void setEnabled(boolean z);

    /** Turns the integration on, once custom tabs are warmed up and allowed. */
    default void activate() {
        setEnabled(true);
    }

    /** The listener that hears how custom tab launches go. */
    default void setLaunchListener(LaunchListener launchListener) {
        addListener(launchListener);
    }

    /** Restores the integration's state from the preferences it starts with. */
    default void setStartupPreferencesReader(CustomTabsPreferencesReader reader) {
        restoreState(reader);
    }
}
