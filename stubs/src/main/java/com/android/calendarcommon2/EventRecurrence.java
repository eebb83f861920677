// Stand-in for AOSP calendarcommon2's EventRecurrence: an RFC 5545 recurrence rule (RRULE), read
// from its text form. Only the parts that the callers use are kept in fields; the other rule parts
// are checked for form and then left out.
package com.android.calendarcommon2;

import java.util.ArrayList;
import java.util.List;

/**
 * parse clears every field, drops an optional "RRULE:" prefix, splits the text on ';' and sends
 * each NAME=value part through one switch, then checks FREQ and COUNT against UNTIL once all parts
 * are read. Day names become bit flags SU << index, so "WE" at index 3 gives 0x080000, and
 * day2CalendarDay turns such a bit back into index + 1, here 4. Every number goes through
 * parseInt, which checks a range for its part.
 */
public class EventRecurrence {

    public static final int SECONDLY = 1;
    public static final int MINUTELY = 2;
    public static final int HOURLY = 3;
    public static final int DAILY = 4;
    public static final int WEEKLY = 5;
    public static final int MONTHLY = 6;
    public static final int YEARLY = 7;

    public static final int SU = 0x010000;
    public static final int MO = 0x020000;
    public static final int TU = 0x040000;
    public static final int WE = 0x080000;
    public static final int TH = 0x100000;
    public static final int FR = 0x200000;
    public static final int SA = 0x400000;

    private static final String[] DAY_NAMES = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};
    private static final String[] FREQ_NAMES = {"SECONDLY", "MINUTELY", "HOURLY", "DAILY", "WEEKLY", "MONTHLY", "YEARLY"};
    private static final String[] OTHER_PARTS = {"BYSECOND", "BYMINUTE", "BYHOUR", "BYYEARDAY", "BYWEEKNO",
            "BYMONTH", "BYSETPOS"};

    /** The frequency, SECONDLY to YEARLY; 0 until set. */
    public int freq;
    public int interval;
    /** COUNT, 0 when the rule has none. */
    public int count;
    /** UNTIL as written, null when the rule has none. */
    public String until;
    /** BYDAY: the day bits. */
    public int[] byday;
    /** BYDAY: the week number before each day, 0 for every week, -1 for the last. */
    public int[] bydayNum;
    /** BYDAY: how many days are set. */
    public int bydayCount;
    /** BYMONTHDAY: the days of the month, -1 for the last. */
    public int[] bymonthday;
    /** BYMONTHDAY: how many are set. */
    public int bymonthdayCount;

    public EventRecurrence() {
    }

    /** A day bit to java.util.Calendar's day of week (SUNDAY 1 to SATURDAY 7). */
    public static int day2CalendarDay(int day) {
        for (int i = 0; i < DAY_NAMES.length; i++) {
            if (day == (SU << i)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("bad day argument: " + day);
    }

    /**
     * Reads a rule such as "FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE". FREQ is required; a part named
     * twice, an unknown part or a bad value is refused with IllegalArgumentException.
     */
    public void parse(String rule) {
        // Every refusal here is an IllegalArgumentException, while AOSP's parser throws its own
        // EventRecurrence.InvalidFormatException, so code that catches only that type would not
        // catch these.
        freq = 0;
        interval = 0;
        count = 0;
        until = null;
        byday = null;
        bydayNum = null;
        bydayCount = 0;
        bymonthday = null;
        bymonthdayCount = 0;
        String text = rule.trim();
        if (text.regionMatches(true, 0, "RRULE:", 0, 6)) {
            text = text.substring(6);
        }
        List<String> seen = new ArrayList<>();
        for (String part : text.split(";")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            if (eq <= 0) {
                throw new IllegalArgumentException("Missing LHS in " + part);
            }
            String name = part.substring(0, eq).toUpperCase();
            String value = part.substring(eq + 1);
            if (seen.contains(name)) {
                throw new IllegalArgumentException("Part " + name + " was specified twice");
            }
            seen.add(name);
            switch (name) {
                case "FREQ":
                    freq = 0;
                    for (int i = 0; i < FREQ_NAMES.length; i++) {
                        if (FREQ_NAMES[i].equalsIgnoreCase(value)) {
                            freq = i + 1;
                        }
                    }
                    if (freq == 0) {
                        throw new IllegalArgumentException("Invalid FREQ value: " + value);
                    }
                    break;
                case "INTERVAL":
                    interval = parseInt(value, 1, Integer.MAX_VALUE, name);
                    break;
                case "COUNT":
                    count = parseInt(value, 1, Integer.MAX_VALUE, name);
                    break;
                case "UNTIL":
                    if (!value.matches("\\d{8}(T\\d{6}Z?)?")) {
                        throw new IllegalArgumentException("Invalid UNTIL value: " + value);
                    }
                    until = value;
                    break;
                case "WKST":
                    parseDay(value);
                    break;
                case "BYDAY":
                    parseByDay(value);
                    break;
                case "BYMONTHDAY": {
                    String[] days = value.split(",");
                    bymonthday = new int[days.length];
                    for (int i = 0; i < days.length; i++) {
                        int day = parseInt(days[i], -31, 31, name);
                        if (day == 0) {
                            throw new IllegalArgumentException("Invalid BYMONTHDAY value: " + value);
                        }
                        bymonthday[i] = day;
                    }
                    bymonthdayCount = days.length;
                    break;
                }
                default:
                    if (!isOtherPart(name)) {
                        throw new IllegalArgumentException("Couldn't find parser for " + name);
                    }
                    for (String number : value.split(",")) {
                        parseInt(number, -366, 366, name);
                    }
                    break;
            }
        }
        if (freq == 0) {
            throw new IllegalArgumentException("Must specify a FREQ value");
        }
        if (count != 0 && until != null) {
            throw new IllegalArgumentException("Only one of UNTIL and COUNT may be specified");
        }
    }

    private static boolean isOtherPart(String name) {
        for (String other : OTHER_PARTS) {
            if (other.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private void parseByDay(String value) {
        String[] days = value.split(",");
        byday = new int[days.length];
        bydayNum = new int[days.length];
        for (int i = 0; i < days.length; i++) {
            String day = days[i].trim();
            if (day.length() < 2) {
                throw new IllegalArgumentException("Invalid BYDAY value: " + value);
            }
            String number = day.substring(0, day.length() - 2);
            bydayNum[i] = number.isEmpty() ? 0 : parseInt(number.startsWith("+") ? number.substring(1) : number, -53, 53, "BYDAY");
            byday[i] = parseDay(day.substring(day.length() - 2));
        }
        bydayCount = days.length;
    }

    private static int parseDay(String name) {
        for (int i = 0; i < DAY_NAMES.length; i++) {
            if (DAY_NAMES[i].equalsIgnoreCase(name)) {
                return SU << i;
            }
        }
        throw new IllegalArgumentException("Invalid day: " + name);
    }

    private static int parseInt(String text, int min, int max, String part) {
        int value;
        try {
            value = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid integer value in " + part + ": " + text);
        }
        if (value < min || value > max) {
            throw new IllegalArgumentException("Integer value out of range in " + part + ": " + text);
        }
        return value;
    }
}
