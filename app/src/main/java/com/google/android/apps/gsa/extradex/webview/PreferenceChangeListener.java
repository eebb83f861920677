/*
 * Construction registers the listener on the controller's preferences, and each change posts a
 * reload through the controller's task runner. reset removes that registration; until then every
 * change keeps reaching the listener.
 */
package com.google.android.apps.gsa.extradex.webview;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.webview.WebViewController;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

/**
 * Reloads the results page when a search preference changes, so the page follows the user's
 * settings; reset stops listening.
 */
public class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final Context context;
    final WebViewController controller;
    private final SharedPreferences preferences;

    public PreferenceChangeListener(Context context, WebViewController controller) {
        this.context = context;
        this.controller = controller;
        // The same SharedPreferences instance is kept so reset unregisters from the object it
        // registered on.
        this.preferences = controller.searchConfig.preferenceController.getPreferences();
        this.preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key is never read, so a change to any key of these preferences leads to a reload,
        // queued as a named UI task rather than run inline.
        this.controller.taskRunner.runUiTask(new NamedUiRunnable("Preference changed") {
            @Override
            public void run() {
                // Skips the reload while the controller has no WebView wrapper.
                if (PreferenceChangeListener.this.controller.webViewWrapper != null) {
                    PreferenceChangeListener.this.controller.reload();
                }
            }
        });
    }

    public void reset() {
        this.preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
