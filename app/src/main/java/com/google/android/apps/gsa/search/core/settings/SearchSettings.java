package com.google.android.apps.gsa.search.core.settings;

import android.content.SharedPreferences;

/**
 * The user's search settings, read from the app's shared preferences on every call so that a
 * change made in the settings screen takes effect at once.
 */
public class SearchSettings {
  /** Whether the personalised voice features (speaker verification, the recognizer's use of it) are on. */
  static final String KEY_ENABLED = "personalized_voice_enabled";
  /** Shared with ServiceState and MicroDetectionWorker, which read the same preference. */
  static final String KEY_LOCK_SCREEN = "hotword_from_lock_screen";

  private final SharedPreferences preferences;

  public SearchSettings(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  /** True unless the user has turned the personalised voice features off. */
  public boolean isEnabled() {
    return preferences.getBoolean(KEY_ENABLED, true);
  }

  /**
   * The settings that a recognition request carries for the user's personalised voice features,
   * or null when the user has turned them off.
   */
  public SearchSettings getUserSettings() {
    return isEnabled() ? this : null;
  }

  /** True when the user allows the hotword on the lock screen; off until the user turns it on. */
  public boolean isLockScreenEnabled() {
    return preferences.getBoolean(KEY_LOCK_SCREEN, false);
  }
}
