package com.google.cache;

import com.google.predict.core.util.proto.Event;
import java.util.Calendar;

/** 
 * Predictor that simply compares based on the type of day.
 */
public class WeekendPredictor extends DayOfWeekPredictor {
  @Override
  public final int contextOf(Event features) {
  	int day = TimeUtils.dayOfWeek(features);
    // Context 1 for Saturday or Sunday and 0 otherwise, so only two bins.
    return day == Calendar.SATURDAY || day == Calendar.SUNDAY ? 1 : 0;
  }
}
