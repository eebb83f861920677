package com.google.android.apps.gsa.sidekick.shared.util;

/** Times of sidekick entries. */
public final class TimeUtil {
  private TimeUtil() {}

  /**
   * The time an entry is about in milliseconds: its time data (seconds since the epoch), or now
   * when it carries none.
   */
  public static long getTimestamp(long timeDataSeconds, long nowMillis) {
    return timeDataSeconds != 0L ? timeDataSeconds * 1000L : nowMillis;
  }
}
