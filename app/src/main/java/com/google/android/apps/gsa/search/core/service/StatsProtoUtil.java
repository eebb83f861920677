package com.google.android.apps.gsa.search.core.service;

import com.google.common.e.a.ce;

/** Reads the searchbox stats that clients send as bytes. */
public final class StatsProtoUtil {
    private StatsProtoUtil() {
    }

    /** The stats, or null when there are no bytes or they do not parse. */
    public static ce parseStats(byte[] bytes) {
        return LogStateCodec.decode(bytes);
    }
}
