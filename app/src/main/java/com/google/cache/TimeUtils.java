package com.google.cache;

import com.google.predict.core.util.proto.Event;

import java.util.Calendar;

/**
 * Times of events, read in the device's time zone.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static Calendar calendarOf(Event event) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(event.time);
        return calendar;
    }

    /** Calendar.SUNDAY (1) to Calendar.SATURDAY (7). */
    public static int dayOfWeek(Event event) {
        return calendarOf(event).get(Calendar.DAY_OF_WEEK);
    }

    /** 0 to 23. */
    public static int hourOfDay(Event event) {
        return calendarOf(event).get(Calendar.HOUR_OF_DAY);
    }

    /** How long before {@code later} {@code earlier} happened, in milliseconds. */
    public static long timeDifference(Event earlier, Event later) throws TimeException {
        if (earlier.time <= 0 || later.time <= 0) {
            throw new TimeException("event without a time");
        }
        return later.time - earlier.time;
    }
}
