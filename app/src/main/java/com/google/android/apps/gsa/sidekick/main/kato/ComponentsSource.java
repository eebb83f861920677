package com.google.android.apps.gsa.sidekick.main.kato;

import android.content.Intent;

/**
 * The Kato module's power event handler; PowerEventReceiver hands it each broadcast off the main
 * thread.
 */
public interface ComponentsSource {
    void handleIntent(Intent intent);
}
