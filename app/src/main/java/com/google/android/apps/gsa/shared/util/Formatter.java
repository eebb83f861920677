package com.google.android.apps.gsa.shared.util;

import android.content.Context;
import android.text.format.DateUtils;

/** Formats times for the cards, in the device's locale and 12/24-hour setting. */
public class Formatter {
  /** The time of day of the given moment, with the date when it is not today. */
  public CharSequence formatTime(Context context, long millis) {
    int flags = DateUtils.FORMAT_SHOW_TIME;
    if (!DateUtils.isToday(millis)) {
      flags |= DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH;
    }
    return DateUtils.formatDateTime(context, millis, flags);
  }
}
