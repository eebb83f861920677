package com.google.android.apps.gsa.sidekick.shared.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.cards.CommuteEntry;
import com.google.protos.sidekick.cards.Destination;
import com.google.protos.sidekick.cards.Entry;

/** Reads the commute content of a card entry. */
public class CommuteUtil {
    private CommuteUtil() {}

    /** The entry's commute content; an empty one (no destination, no routes) when it has none. */
    public static CommuteEntry getCommuteEntry(Entry entry) {
        return entry.commute != null ? entry.commute : new CommuteEntry();
    }

    public static CommuteEntry getCommuteEntry(com.google.protos.sidekick.entries.Entry entry) {
        return entry.commute != null ? entry.commute : new CommuteEntry();
    }

    /** The destination's name, else its address, else "your destination"; escaped for HTML text. */
    public static String getDestinationName(Context context, Destination destination) {
        String name = null;
        if (destination != null && destination.location != null) {
            name = !TextUtils.isEmpty(destination.location.name) ? destination.location.name : destination.location.address;
        }
        if (TextUtils.isEmpty(name)) {
            return context.getString(R.string.travel_time_unknown_destination);
        }
        return TextUtils.htmlEncode(name);
    }

    /**
     * A short label of the destination: "Home" or "Work" for those places, else its name, else
     * defaultLabel.
     */
    public static String getDestinationLabel(Context context, Destination destination, String defaultLabel) {
        if (destination == null || destination.location == null) {
            return defaultLabel;
        }
        if (destination.location.hasType()) {
            switch (destination.location.type) {
                case 1:
                    return context.getString(R.string.home);
                case 2:
                    return context.getString(R.string.work);
                default:
                    break;
            }
        }
        return !TextUtils.isEmpty(destination.location.name) ? destination.location.name : defaultLabel;
    }
}
