package com.google.android.apps.gsa.search.shared.actions.util;

import com.android.calendarcommon2.EventRecurrence;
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
    /** The day bits of EventRecurrence for weekdays 1 (Monday) to 7 (Sunday), as RecurrenceRuleConverter maps them. */
    private static final int[] WEEKDAY_MASKS =
            {EventRecurrence.MO, EventRecurrence.TU, EventRecurrence.WE, EventRecurrence.TH, EventRecurrence.FR,
             EventRecurrence.SA, EventRecurrence.SU};

    private RecurrenceUtil() {
    }

    /**
     * Whether the event time falls before the rule starts. A rule (RRULE) has no start of its
     * own: it starts at the event it repeats, so no event time falls before it.
     */
    public static boolean isBeforeStart(long eventTimeMillis, EventRecurrence rule) {
        return false;
    }

    /** Whether the event time falls after the rule's UNTIL; a rule without one never ends. */
    public static boolean isAfterEnd(long eventTimeMillis, EventRecurrence rule) {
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
    public static SearchboxConfig2 toRecurrenceProto(EventRecurrence rule, long eventTimeMillis, TimeZone timeZone) {
        if (rule == null) {
            return null;
        }
        SearchboxConfig2 config = new SearchboxConfig2();
        switch (rule.freq) {
            case EventRecurrence.DAILY:
                config.frequency = 0;
                break;
            case EventRecurrence.WEEKLY:
                config.frequency = 1;
                if (rule.bydayCount > 0) {
                    config.weekdayRule = new WeekdayRule();
                    config.weekdayRule.weekdays = new int[rule.bydayCount];
                    for (int i = 0; i < rule.bydayCount; i++) {
                        config.weekdayRule.weekdays[i] = toWeekday(rule.byday[i]);
                    }
                }
                break;
            case EventRecurrence.MONTHLY:
                config.frequency = 2;
                if (rule.bydayCount > 0) {
                    WeekOfMonthRule monthly = new WeekOfMonthRule();
                    monthly.weekday = toWeekday(rule.byday[0]);
                    monthly.bitField0 |= 2;
                    int week = rule.bydayNum == null || rule.bydayNum.length == 0 ? 0 : rule.bydayNum[0];
                    if (week == -1) {
                        monthly.last = true;
                        monthly.bitField0 |= 4;
                    } else {
                        monthly.weekOfMonth = week;
                        monthly.bitField0 |= 1;
                    }
                    config.monthlyRule = monthly;
                } else if (rule.bymonthdayCount > 0) {
                    WeekOfMonthRule monthly = new WeekOfMonthRule();
                    monthly.monthDays = java.util.Arrays.copyOf(rule.bymonthday, rule.bymonthdayCount);
                    config.monthlyRule = monthly;
                }
                break;
            case EventRecurrence.YEARLY:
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
