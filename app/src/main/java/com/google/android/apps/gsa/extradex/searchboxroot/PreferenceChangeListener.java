/*
 * Restarts the searchbox root session, through the worker's UI task runner, when a changed shared
 * preference key is in SearchboxWorkerImpl.searchConfigKeys; changes to other keys are ignored.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import android.content.SharedPreferences;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

  final SearchboxWorkerImpl root;

  PreferenceChangeListener(SearchboxWorkerImpl root) {
    super();
    this.root = root;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    if (SearchboxWorkerImpl.searchConfigKeys.contains(key)) {
      this.root.taskRunner.runUiTask(
          new SessionResetRunnable(this.root, "RestartRootOnSharedPreferencesChange"));
    }
  }
}
