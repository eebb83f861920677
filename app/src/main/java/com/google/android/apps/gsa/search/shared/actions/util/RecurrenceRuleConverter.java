package com.google.android.apps.gsa.search.shared.actions.util;

import com.android.calendarcommon2.EventRecurrence;
import com.google.proto.actions.recurrence.SearchboxConfig2;
import com.google.proto.actions.recurrence.WeekOfMonthRule;

public class RecurrenceRuleConverter {

  /**
   * Converts a {@code SearchboxConfig2} object to a recurrence rule object, if possible,
   * returns null otherwise.
   *
   * @param config a {@code SearchboxConfig2} object to convert.
   * @return a recurrence rule object converted from the {@code SearchboxConfig2} object, or
   *         null if not possible.
   */
  public static EventRecurrence toRecurrence(SearchboxConfig2 config) {
    // No rule when the config is missing or has no recurrence set.
    if (config == null || (config.bitField0 & 1) == 0) {
      return null;
    }
    EventRecurrence recurrenceRule = new EventRecurrence();

    // Sets frequency and the frequency-specific fields.
    switch (config.frequency) {
      case 0:
        recurrenceRule.freq = EventRecurrence.DAILY;
        break;
      case 1:
        recurrenceRule.freq = EventRecurrence.WEEKLY;
        if (config != null && recurrenceRule != null) {
          int frequency = config.frequency;
          if (frequency == 1 && config.weekdayRule != null
              && config.weekdayRule.weekdays.length != 0) {
            recurrenceRule.bydayCount = config.weekdayRule.weekdays.length;
            recurrenceRule.byday = new int[recurrenceRule.bydayCount];
            recurrenceRule.bydayNum = new int[recurrenceRule.bydayCount];
            for (int i = 0; i < config.weekdayRule.weekdays.length; i++) {
              int weekday = config.weekdayRule.weekdays[i];
              int bitmask = getWeekdayMask(weekday);
              // An unmapped weekday leaves its slot at 0; the arrays keep the full weekday count.
              if (bitmask > 0) {
                recurrenceRule.byday[i] = bitmask;
              }
            }
          }
        }
        break;
      case 2:
        recurrenceRule.freq = EventRecurrence.MONTHLY;
        WeekOfMonthRule weekOfMonthRule = config.monthlyRule;
        if (weekOfMonthRule != null) {
          // Weekday is set: repeats on the n-th (or last) given weekday of the month.
          if ((weekOfMonthRule.bitField0 & 2) != 0) {
            int weekday = weekOfMonthRule.weekday;
            int bitmask = getWeekdayMask(weekday);
            if (bitmask > 0) {
              recurrenceRule.bydayCount = 1;
              recurrenceRule.byday = new int[] { bitmask };
              // A fifth week is treated the same as the last week, and both give -1.
              if (weekOfMonthRule.last || weekOfMonthRule.weekOfMonth == 5) {
                recurrenceRule.bydayNum = new int[] { -1 };
              } else if (weekOfMonthRule.weekOfMonth > 5 || weekOfMonthRule.weekOfMonth <= 0) {
                recurrenceRule.bydayCount = 0;
              } else {
                recurrenceRule.bydayCount = 1;
                recurrenceRule.bydayNum = new int[] { weekOfMonthRule.weekOfMonth };
              }
            }
          } else { // No weekday set. Only the last day of the month is supported.
            // Only the first entry of monthDays is checked, so a -1 later in the array is ignored.
            if (weekOfMonthRule.monthDays.length > 0 && weekOfMonthRule.monthDays[0] == -1) {
              recurrenceRule.bymonthdayCount = 1;
              recurrenceRule.bymonthday = new int[] { -1 };
            }
          }
        }
        break;
      case 3:
        recurrenceRule.freq = EventRecurrence.YEARLY;
        break;
      default:
        // An unknown frequency gives null even when the recurrence bit is set.
        return null;
    }
    // Without this bit, interval keeps the value it had after construction.
    if ((config.bitField0 & 2) != 0) {
      recurrenceRule.interval = config.interval;
    }
    return recurrenceRule;
  }

  /**
   * Maps weekdays 1 to 6 onto the day bits EventRecurrence.MO through SA, and 7 onto the lowest
   * bit, SU. Any other value gives -1, so callers test for a positive mask.
   */
  private static int getWeekdayMask(int weekday) {
    int bitmask = -1;
    switch (weekday) {
      case 1:
        bitmask = EventRecurrence.MO;
        break;
      case 2:
        bitmask = EventRecurrence.TU;
        break;
      case 3:
        bitmask = EventRecurrence.WE;
        break;
      case 4:
        bitmask = EventRecurrence.TH;
        break;
      case 5:
        bitmask = EventRecurrence.FR;
        break;
      case 6:
        bitmask = EventRecurrence.SA;
        break;
      case 7:
        bitmask = EventRecurrence.SU;
        break;
    }
    return bitmask;
  }
}
