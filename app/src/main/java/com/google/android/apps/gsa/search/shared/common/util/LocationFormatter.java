package com.google.android.apps.gsa.search.shared.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.protos.actions.model.ResolvedLocation;

/** Puts a location into words: its name and its address, whichever it has. */
public final class LocationFormatter {
    private LocationFormatter() {
    }

    public static String format(ResolvedLocation location, Context context) {
        if (TextUtils.isEmpty(location.name)) {
            return location.address;
        }
        if (TextUtils.isEmpty(location.address)) {
            return location.name;
        }
        return location.name + ", " + location.address;
    }
}
