/*
 * Parses the prober's crop, sizing and throttling settings from a map of flag strings. Each key
 * that is absent or not a valid integer falls back to a fixed default.
 */
package com.google.android.apps.gsa.extradex.webview;

import java.util.Map;

class ProberConfig {
  final int size;
  final int top;
  final int height;
  final int left;
  final int width;
  final int frequency;
  final int minuteWindow;

  ProberConfig(Map flagParams) {
    // top, height, left and width are percentages of the view's dimensions, while size is the
    // pixel budget used to downscale the snapshot.
    size = parseIntParam(flagParams, "size", 2048);
    top = parseIntParam(flagParams, "top", 50);
    height = parseIntParam(flagParams, "height", 5);
    left = parseIntParam(flagParams, "left", 0);
    width = parseIntParam(flagParams, "width", 35);
    frequency = parseIntParam(flagParams, "frequency", 5);
    minuteWindow = parseIntParam(flagParams, "minute", 10);
  }

  private static int parseIntParam(Map flagParams, String key, int def) {
    try {
      String paramValue = (String) flagParams.get(key);
      return paramValue == null ? def : Integer.parseInt(paramValue);
    } catch (NumberFormatException e) {
      return def;
    }
  }
}
