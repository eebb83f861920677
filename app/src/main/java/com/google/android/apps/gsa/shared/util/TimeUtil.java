package com.google.android.apps.gsa.shared.util;

import com.google.protos.datetime.nano.TimeOfDay;

/** Time-of-day arithmetic for the times that actions are set for. */
public final class TimeUtil {
    private static final long MINUTE_MILLIS = 60000L;

    private TimeUtil() {
    }

    /**
     * Moves the time forward by the lead, in whole minutes (a part of a minute counts as one),
     * past midnight where it must: 23:59 with a lead of one minute becomes 0:00.
     */
    public static void adjust(TimeOfDay time, long minLeadMillis) {
        int leadMinutes = (int) ((minLeadMillis + MINUTE_MILLIS - 1) / MINUTE_MILLIS);
        int minutes = (time.hour * 60 + time.minute + leadMinutes) % (24 * 60);
        time.setHour(minutes / 60).setMinute(minutes % 60);
    }
}
