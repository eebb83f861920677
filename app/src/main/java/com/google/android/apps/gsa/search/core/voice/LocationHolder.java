package com.google.android.apps.gsa.search.core.voice;

/**
 * Holds a shared instance of this class.
 */
public class LocationHolder {
  /**
   * Starts as null, so readers must check for null before use.
   */
  public static LocationHolder instance = null;
}
