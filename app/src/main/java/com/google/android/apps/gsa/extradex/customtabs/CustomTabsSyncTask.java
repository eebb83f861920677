/*
 * Background task that starts the custom tabs integration and saves the integration's state to two
 * stores for each result it reports. The same saveState call writes once through a
 * SharedPreferences editor and once through the PreferencesWrapper editor, and each is committed
 * before the next write starts.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.preferences.PreferencesEditor;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.shared.customtabs.CustomTabsIntegration;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

/**
 * Serializes configuration state from a {@link CustomTabsIntegration}.
 */
public class CustomTabsSyncTask extends NamedRunnable {

  private final CustomTabsIntegration integration;
  private final PreferencesWrapper stateStore;
  private final SharedPreferences preferences;

  public CustomTabsSyncTask(CustomTabsIntegration integration, SharedPreferences preferences,
      PreferencesWrapper stateStore) {
    super("CustomTabsSyncTask", 2, 8);
    this.integration = integration;
    this.stateStore = stateStore;
    this.preferences = preferences;
  }

  @Override
  public void run() {
    // The listener is registered before onStart, so any result reported after start already
    // reaches save.
    integration.addListener(new SyncTaskListener(this));
    integration.onStart();
  }

  final void save() {
    SharedPreferences.Editor editor = preferences.edit();
    integration.saveState(new CustomTabsPreferencesWriter(editor));
    editor.commit();

    PreferencesEditor stateEditor = stateStore.edit();
    integration.saveState(new StatePreferencesWriter(stateEditor));
    stateEditor.commit();
  }
}
