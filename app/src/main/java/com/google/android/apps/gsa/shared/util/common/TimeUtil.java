package com.google.android.apps.gsa.shared.util.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time formatting for logs and dumps. */
public class TimeUtil {
    private TimeUtil() {
    }

    /** The date and local time to the millisecond, e.g. "2016-03-01 14:05:09.123". */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(date);
    }

    /** The same as formatDate, for a time in milliseconds since the epoch. */
    public static String formatTime(long millis) {
        return formatDate(new Date(millis));
    }
}
