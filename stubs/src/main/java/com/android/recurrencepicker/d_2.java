// Stand-in for AOSP's recurrence picker text helper (obfuscated there as
// com.android.recurrencepicker.d_2): says a recurrence rule in words, such as "Every 2 weeks on
// Monday, Wednesday". Day names follow the resources' locale; the other words are English.
package com.android.recurrencepicker;

import android.content.res.Resources;

import com.android.calendarcommon2.EventRecurrence;

import java.text.DateFormatSymbols;
import java.util.Locale;

public final class d_2 {

    private d_2() {
    }

    /**
     * The rule in words, using the caller's own strings for a plain daily and a plain weekly rule;
     * null for a rule it cannot say.
     */
    public static String a(EventRecurrence rule, Resources res, int everyDayRes, int everyWeekRes) {
        int interval = Math.max(1, rule.interval);
        if (rule.freq == EventRecurrence.DAILY && interval == 1) {
            return res.getString(everyDayRes);
        }
        if (rule.freq == EventRecurrence.WEEKLY && interval == 1 && rule.bydayCount == 0) {
            return res.getString(everyWeekRes);
        }
        return a(res, rule, true, true);
    }

    /**
     * The rule in words: its frequency, with the interval when withInterval and it is above one,
     * then its days, named in full when fullDayNames; null for a rule it cannot say.
     */
    public static String a(Resources res, EventRecurrence rule, boolean fullDayNames, boolean withInterval) {
        Locale locale = res.getConfiguration().getLocales().get(0);
        int interval = withInterval ? Math.max(1, rule.interval) : 1;
        StringBuilder text = new StringBuilder();
        switch (rule.freq) {
            case EventRecurrence.DAILY:
                text.append(interval == 1 ? "Daily" : "Every " + interval + " days");
                break;
            case EventRecurrence.WEEKLY:
                text.append(interval == 1 ? "Weekly" : "Every " + interval + " weeks");
                if (rule.bydayCount > 0) {
                    text.append(" on ").append(dayList(rule, locale, fullDayNames));
                }
                break;
            case EventRecurrence.MONTHLY:
                text.append(interval == 1 ? "Monthly" : "Every " + interval + " months");
                if (rule.bydayCount > 0) {
                    text.append(" on ");
                    for (int i = 0; i < rule.bydayCount; i++) {
                        if (i > 0) {
                            text.append(", ");
                        }
                        int week = rule.bydayNum == null ? 0 : rule.bydayNum[i];
                        if (week != 0) {
                            text.append(ordinal(week)).append(' ');
                        }
                        text.append(dayName(rule.byday[i], locale, fullDayNames));
                    }
                } else if (rule.bymonthdayCount > 0) {
                    text.append(" on day ");
                    for (int i = 0; i < rule.bymonthdayCount; i++) {
                        if (i > 0) {
                            text.append(", ");
                        }
                        text.append(rule.bymonthday[i] == -1 ? "last" : String.valueOf(rule.bymonthday[i]));
                    }
                }
                break;
            case EventRecurrence.YEARLY:
                text.append(interval == 1 ? "Yearly" : "Every " + interval + " years");
                break;
            default:
                return null;
        }
        return text.toString();
    }

    private static String dayList(EventRecurrence rule, Locale locale, boolean fullDayNames) {
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < rule.bydayCount; i++) {
            if (i > 0) {
                days.append(", ");
            }
            days.append(dayName(rule.byday[i], locale, fullDayNames));
        }
        return days.toString();
    }

    private static String dayName(int day, Locale locale, boolean full) {
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(locale);
        String[] names = full ? symbols.getWeekdays() : symbols.getShortWeekdays();
        return names[EventRecurrence.day2CalendarDay(day)];
    }

    private static String ordinal(int week) {
        switch (week) {
            case -1:
                return "last";
            case 1:
                return "first";
            case 2:
                return "second";
            case 3:
                return "third";
            case 4:
                return "fourth";
            default:
                return week + "th";
        }
    }
}
