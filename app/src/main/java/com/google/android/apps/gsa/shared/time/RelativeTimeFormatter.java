package com.google.android.apps.gsa.shared.time;

import android.content.Context;
import android.text.format.DateUtils;

/** Puts a time span, such as how old the shown cards are, into a format string as relative text. */
public final class RelativeTimeFormatter {
    private RelativeTimeFormatter() {
    }

    /**
     * Formats the span of ageMillis as "5 minutes ago" (or, with abbreviated, "5 min. ago") into
     * the string resource formatResId, whose first argument takes it.
     */
    public static String format(Context context, int formatResId, long ageMillis, boolean abbreviated) {
        long now = System.currentTimeMillis();
        CharSequence span = DateUtils.getRelativeTimeSpanString(now - ageMillis, now,
                DateUtils.MINUTE_IN_MILLIS, abbreviated ? DateUtils.FORMAT_ABBREV_RELATIVE : 0);
        return context.getString(formatResId, span);
    }
}
