package com.google.android.apps.gsa.search.shared.actions.util;

import com.android.calendarcommon2.a_2;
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
  public static a_2 toRecurrence(SearchboxConfig2 config) {
    // No rule when the config is missing or has no recurrence set.
    if (config == null || (config.bitField0 & 1) == 0) {
      return null;
    }
    a_2 recurrenceRule = new a_2();

    // Sets frequency and the frequency-specific fields.
    switch (config.frequency) {
      case 0:
        recurrenceRule.um = 4;
        break;
      case 1:
        recurrenceRule.um = 5;
        if (config != null && recurrenceRule != null) {
          int frequency = config.frequency;
          if (frequency == 1 && config.weekdayRule != null
              && config.weekdayRule.weekdays.length != 0) {
            recurrenceRule.uy = config.weekdayRule.weekdays.length;
            recurrenceRule.uw = new int[recurrenceRule.uy];
            recurrenceRule.ux = new int[recurrenceRule.uy];
            for (int i = 0; i < config.weekdayRule.weekdays.length; i++) {
              int weekday = config.weekdayRule.weekdays[i];
              int bitmask = getWeekdayMask(weekday);
              // An unmapped weekday leaves its slot at 0; the arrays keep the full weekday count.
              if (bitmask > 0) {
                recurrenceRule.uw[i] = bitmask;
              }
            }
          }
        }
        break;
      case 2:
        recurrenceRule.um = 6;
        WeekOfMonthRule weekOfMonthRule = config.monthlyRule;
        if (weekOfMonthRule != null) {
          // Weekday is set: repeats on the n-th (or last) given weekday of the month.
          if ((weekOfMonthRule.bitField0 & 2) != 0) {
            int weekday = weekOfMonthRule.weekday;
            int bitmask = getWeekdayMask(weekday);
            if (bitmask > 0) {
              recurrenceRule.uy = 1;
              recurrenceRule.uw = new int[] { bitmask };
              // A fifth week is treated the same as the last week, and both give -1.
              if (weekOfMonthRule.last || weekOfMonthRule.weekOfMonth == 5) {
                recurrenceRule.ux = new int[] { -1 };
              } else if (weekOfMonthRule.weekOfMonth > 5 || weekOfMonthRule.weekOfMonth <= 0) {
                recurrenceRule.uy = 0;
              } else {
                recurrenceRule.uy = 1;
                recurrenceRule.ux = new int[] { weekOfMonthRule.weekOfMonth };
              }
            }
          } else { // No weekday set. Only the last day of the month is supported.
            // Only the first entry of monthDays is checked, so a -1 later in the array is ignored.
            if (weekOfMonthRule.monthDays.length > 0 && weekOfMonthRule.monthDays[0] == -1) {
              recurrenceRule.uA = 1;
              recurrenceRule.uz = new int[] { -1 };
            }
          }
        }
        break;
      case 3:
        recurrenceRule.um = 7;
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
   * Maps weekdays 1 to 6 onto single bits 0x20000 through 0x400000, and 7 onto the lowest bit
   * 0x10000. Any other value gives -1, so callers test for a positive mask.
   */
  private static int getWeekdayMask(int weekday) {
    int bitmask = -1;
    switch (weekday) {
      case 1:
        bitmask = 0x20000;
        break;
      case 2:
        bitmask = 0x40000;
        break;
      case 3:
        bitmask = 0x80000;
        break;
      case 4:
        bitmask = 0x100000;
        break;
      case 5:
        bitmask = 0x200000;
        break;
      case 6:
        bitmask = 0x400000;
        break;
      case 7:
        bitmask = 0x10000;
        break;
    }
    return bitmask;
  }
}
