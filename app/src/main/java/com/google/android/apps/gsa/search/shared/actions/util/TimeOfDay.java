/*
 * Pairs each time of day with a default hour and a numeric code; fromCode scans the values
 * linearly and returns null when no constant has that code.
 */
package com.google.android.apps.gsa.search.shared.actions.util;

public enum TimeOfDay {

  MORNING(9, 0),
  AFTERNOON(13, 1),
  EVENING(18, 2),
  NIGHT(20, 3),
  TIME_UNSPECIFIED(9, 4);

  public final int code;
  public final int hour;

  /**
   * Arguments are hour then code, so EVENING(18, 2) means hour 18, code 2.
   */
  private TimeOfDay(int hour, int code) {
    this.hour = hour;
    this.code = code;
  }

  public static TimeOfDay fromCode(int code) {
    TimeOfDay[] timesOfDay = values();
    for (TimeOfDay timeOfDay : timesOfDay) {
      if (timeOfDay.code == code) {
        return timeOfDay;
      }
    }
    return null;
  }
}
