package com.google.android.apps.gsa.search.shared.actions.util;

import com.android.calendarcommon2.a_2;
import com.google.proto.actions.recurrence.SearchboxConfig2;
import com.google.proto.actions.recurrence.WeekOfMonthRule;
import com.google.proto.actions.recurrence.WeekdayRule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Recurrence rules against event times, and rules back into the recurrence proto that
 * RecurrenceRuleConverter reads.
 */
public final class RecurrenceUtil {
    /** The day bits of a_2 for weekdays 1 (Monday) to 7 (Sunday), as RecurrenceRuleConverter maps them. */
    private static final int[] WEEKDAY_MASKS =
            {0x20000, 0x40000, 0x80000, 0x100000, 0x200000, 0x400000, 0x10000};

    private RecurrenceUtil() {
    }

    /**
     * Whether the event time falls before the rule starts. A rule (RRULE) has no start of its
     * own: it starts at the event it repeats, so no event time falls before it.
     */
    public static boolean isBeforeStart(long eventTimeMillis, a_2 rule) {
        return false;
    }

    /** Whether the event time falls after the rule's UNTIL; a rule without one never ends. */
    public static boolean isAfterEnd(long eventTimeMillis, a_2 rule) {
        if (rule == null || rule.until == null) {
            return false;
        }
        long until = parseUntil(rule.until, null);
        return until != -1 && eventTimeMillis > until;
    }

    /**
     * The rule as a recurrence proto starting at eventTimeMillis; UNTIL without a zone is read in
     * timeZone (the default one when null). Null for no rule, or a frequency the proto cannot hold.
     */
    public static SearchboxConfig2 toRecurrenceProto(a_2 rule, long eventTimeMillis, TimeZone timeZone) {
        if (rule == null) {
            return null;
        }
        SearchboxConfig2 config = new SearchboxConfig2();
        switch (rule.um) {
            case a_2.DAILY:
                config.frequency = 0;
                break;
            case a_2.WEEKLY:
                config.frequency = 1;
                if (rule.uy > 0) {
                    config.weekdayRule = new WeekdayRule();
                    config.weekdayRule.weekdays = new int[rule.uy];
                    for (int i = 0; i < rule.uy; i++) {
                        config.weekdayRule.weekdays[i] = toWeekday(rule.uw[i]);
                    }
                }
                break;
            case a_2.MONTHLY:
                config.frequency = 2;
                if (rule.uy > 0) {
                    WeekOfMonthRule monthly = new WeekOfMonthRule();
                    monthly.weekday = toWeekday(rule.uw[0]);
                    monthly.bitField0 |= 2;
                    int week = rule.ux == null || rule.ux.length == 0 ? 0 : rule.ux[0];
                    if (week == -1) {
                        monthly.last = true;
                        monthly.bitField0 |= 4;
                    } else {
                        monthly.weekOfMonth = week;
                        monthly.bitField0 |= 1;
                    }
                    config.monthlyRule = monthly;
                } else if (rule.uA > 0) {
                    WeekOfMonthRule monthly = new WeekOfMonthRule();
                    monthly.monthDays = java.util.Arrays.copyOf(rule.uz, rule.uA);
                    config.monthlyRule = monthly;
                }
                break;
            case a_2.YEARLY:
                config.frequency = 3;
                break;
            default:
                return null;
        }
        config.bitField0 |= 1;
        if (rule.interval != 0) {
            config.interval = rule.interval;
            config.bitField0 |= 2;
        }
        config.startMillis = eventTimeMillis;
        config.bitField0 |= 4;
        if (rule.until != null) {
            long until = parseUntil(rule.until, timeZone);
            if (until != -1) {
                config.endMillis = until;
                config.bitField0 |= 8;
            }
        }
        return config;
    }

    private static int toWeekday(int mask) {
        for (int i = 0; i < WEEKDAY_MASKS.length; i++) {
            if (WEEKDAY_MASKS[i] == mask) {
                return i + 1;
            }
        }
        return 0;
    }

    /** UNTIL (yyyyMMdd, or yyyyMMdd'T'HHmmss with an optional Z for UTC) in milliseconds, or -1. */
    private static long parseUntil(String until, TimeZone timeZone) {
        boolean utc = until.endsWith("Z");
        String text = utc ? until.substring(0, until.length() - 1) : until;
        SimpleDateFormat format = new SimpleDateFormat(
                text.length() == 8 ? "yyyyMMdd" : "yyyyMMdd'T'HHmmss", Locale.US);
        format.setLenient(false);
        format.setTimeZone(utc ? TimeZone.getTimeZone("UTC")
                : timeZone != null ? timeZone : TimeZone.getDefault());
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
