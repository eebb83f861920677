/*
 * Usage model whose context is the day of the week: each observed event is counted under its day,
 * and a place seen again on the same day within a 24-hour span is counted only once.
 */
package com.google.cache;

import com.google.predict.core.util.proto.Event;

public class DayOfWeekPredictor extends UsageModel {
	@Override
public final void observe(Event features) {
    int dayOfWeek = TimeUtils.dayOfWeek(features);
    record(dayOfWeek, features);
  }

	@Override
public int contextOf(Event features) {
    return TimeUtils.dayOfWeek(features);
  }

	@Override
public final long periodMillis() {
    // 24 hours in milliseconds.
    return 86400000;
  }
}
