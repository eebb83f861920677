package com.google.android.apps.gsa.speech.util;

import com.google.protos.speech.languages.config.LanguageConfig;

/**
 * Matches spoken-language tags (BCP-47, such as "en-US") against the languages that a
 * LanguageConfig lists, and finds the one that goes with a device locale.
 */
public final class SpokenLanguageUtils {
  private SpokenLanguageUtils() {
  }

  /** True when the config lists the tag, compared without regard to case. */
  public static boolean isLanguageSupported(LanguageConfig config, String tag) {
    if (config == null || tag == null) {
      return false;
    }
    for (String supported : config.bcp47Locale) {
      if (tag.equalsIgnoreCase(supported)) {
        return true;
      }
    }
    return false;
  }

  /**
   * The config's language for a locale given as Locale.toString() ("en_US") or as a tag: the
   * exact language and region first, else the first listed language of the same language code,
   * else null.
   */
  public static String getDefaultLanguageTag(String locale, LanguageConfig config) {
    if (config == null || locale == null || locale.isEmpty()) {
      return null;
    }
    String tag = locale.replace('_', '-');
    for (String supported : config.bcp47Locale) {
      if (tag.equalsIgnoreCase(supported)) {
        return supported;
      }
    }
    String language = getLanguageCode(tag);
    for (String supported : config.bcp47Locale) {
      if (supported != null && language.equalsIgnoreCase(getLanguageCode(supported))) {
        return supported;
      }
    }
    return null;
  }

  private static String getLanguageCode(String tag) {
    int dash = tag.indexOf('-');
    return dash < 0 ? tag : tag.substring(0, dash);
  }
}
