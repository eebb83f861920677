package com.google.android.apps.gsa.extradex.searchboxroot;

import android.content.SharedPreferences;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

  final RootComponents2 root;

  PreferenceChangeListener(RootComponents2 root) {
    super();
    this.root = root;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Only keys in searchConfigKeys trigger a restart, and the restart is posted to the UI task
    // runner.
    if (RootComponents2.searchConfigKeys.contains(key)) {
      this.root.taskRunner.runUiTask(
          root.new RestartRootOnSharedPreferencesChange("RestartRootOnSharedPreferencesChange"));
    }
  }
}
