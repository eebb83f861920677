/*
 * Adapts a PreferencesEditor from the PreferencesWrapper state store to the
 * CustomTabsPreferencesEditor interface, forwarding each put unchanged. It never commits;
 * CustomTabsSyncTask.save commits the editor after saveState, in the second of its two writes.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import com.google.android.apps.gsa.search.core.preferences.PreferencesEditor;
import com.google.android.apps.gsa.shared.customtabs.CustomTabsPreferencesEditor;

/**
 * Proxies writes of the custom tabs state to a state store editor.
 */
public class StatePreferencesWriter implements CustomTabsPreferencesEditor {

  private final PreferencesEditor stateEditor;

  public StatePreferencesWriter(PreferencesEditor stateEditor) {
    this.stateEditor = stateEditor;
  }

  @Override
  public final void putBoolean(String key, boolean value) {
    stateEditor.putBoolean(key, value);
  }

  @Override
  public final void putString(String key, String value) {
    stateEditor.putString(key, value);
  }

  @Override
  public final void putInt(String key, int value) {
    stateEditor.putInt(key, value);
  }
}
