// Stand-in for AOSP's recurrence picker text helper (obfuscated there as
// com.android.recurrencepicker.d_2): says a recurrence rule in words, such as "Every 2 weeks on
// Monday, Wednesday". Day names follow the resources' locale; the other words are English.
package com.android.recurrencepicker;

import android.content.res.Resources;

import com.android.calendarcommon2.a_2;

import java.text.DateFormatSymbols;
import java.util.Locale;

public final class d_2 {

    private d_2() {
    }

    /**
     * The rule in words, using the caller's own strings for a plain daily and a plain weekly rule;
     * null for a rule it cannot say.
     */
    public static String a(a_2 rule, Resources res, int everyDayRes, int everyWeekRes) {
        int interval = Math.max(1, rule.interval);
        if (rule.um == a_2.DAILY && interval == 1) {
            return res.getString(everyDayRes);
        }
        if (rule.um == a_2.WEEKLY && interval == 1 && rule.uy == 0) {
            return res.getString(everyWeekRes);
        }
        return a(res, rule, true, true);
    }

    /**
     * The rule in words: its frequency, with the interval when withInterval and it is above one,
     * then its days, named in full when fullDayNames; null for a rule it cannot say.
     */
    public static String a(Resources res, a_2 rule, boolean fullDayNames, boolean withInterval) {
        Locale locale = res.getConfiguration().getLocales().get(0);
        int interval = withInterval ? Math.max(1, rule.interval) : 1;
        StringBuilder text = new StringBuilder();
        switch (rule.um) {
            case a_2.DAILY:
                text.append(interval == 1 ? "Daily" : "Every " + interval + " days");
                break;
            case a_2.WEEKLY:
                text.append(interval == 1 ? "Weekly" : "Every " + interval + " weeks");
                if (rule.uy > 0) {
                    text.append(" on ").append(dayList(rule, locale, fullDayNames));
                }
                break;
            case a_2.MONTHLY:
                text.append(interval == 1 ? "Monthly" : "Every " + interval + " months");
                if (rule.uy > 0) {
                    text.append(" on ");
                    for (int i = 0; i < rule.uy; i++) {
                        if (i > 0) {
                            text.append(", ");
                        }
                        int week = rule.ux == null ? 0 : rule.ux[i];
                        if (week != 0) {
                            text.append(ordinal(week)).append(' ');
                        }
                        text.append(dayName(rule.uw[i], locale, fullDayNames));
                    }
                } else if (rule.uA > 0) {
                    text.append(" on day ");
                    for (int i = 0; i < rule.uA; i++) {
                        if (i > 0) {
                            text.append(", ");
                        }
                        text.append(rule.uz[i] == -1 ? "last" : String.valueOf(rule.uz[i]));
                    }
                }
                break;
            case a_2.YEARLY:
                text.append(interval == 1 ? "Yearly" : "Every " + interval + " years");
                break;
            default:
                return null;
        }
        return text.toString();
    }

    private static String dayList(a_2 rule, Locale locale, boolean fullDayNames) {
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < rule.uy; i++) {
            if (i > 0) {
                days.append(", ");
            }
            days.append(dayName(rule.uw[i], locale, fullDayNames));
        }
        return days.toString();
    }

    private static String dayName(int day, Locale locale, boolean full) {
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(locale);
        String[] names = full ? symbols.getWeekdays() : symbols.getShortWeekdays();
        return names[a_2.an(day)];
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
