/*
 * Adapts a SharedPreferences.Editor to the CustomTabsPreferencesEditor interface by forwarding
 * each put unchanged. It never commits or applies; CustomTabsSyncTask.save commits the editor
 * after the integration has written its state.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.shared.customtabs.CustomTabsPreferencesEditor;

/**
 * Proxies writes of the custom tabs state to a SharedPreferences editor.
 */
public class CustomTabsPreferencesWriter implements CustomTabsPreferencesEditor {

  private final SharedPreferences.Editor editor;

  public CustomTabsPreferencesWriter(SharedPreferences.Editor editor) {
    this.editor = editor;
  }

  @Override
  public final void putBoolean(String key, boolean value) {
    editor.putBoolean(key, value);
  }

  @Override
  public final void putString(String key, String value) {
    editor.putString(key, value);
  }

  @Override
  public final void putInt(String key, int value) {
    editor.putInt(key, value);
  }
}
