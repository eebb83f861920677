package com.google.android.apps.gsa.search.core;

/** An account-level setting that features depend on, each with the id that intents carry. */
public enum FeatureFlag {
  DEVICE_STATE_AND_CONTENT(1),
  LOCATION_HISTORY_AND_REPORTING(2),
  WEB_AND_APP_HISTORY(3),
  AUDIO_HISTORY(4),
  NOW_CARDS(5);

  public final int id;

  FeatureFlag(int id) {
    this.id = id;
  }

  /** The flag with that id; an unknown id throws IllegalArgumentException. */
  public static FeatureFlag fromId(int id) {
    for (FeatureFlag flag : values()) {
      if (flag.id == id) {
        return flag;
      }
    }
    throw new IllegalArgumentException("Unknown feature flag: " + id);
  }
}
