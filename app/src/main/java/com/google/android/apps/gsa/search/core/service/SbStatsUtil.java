package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.e.a.ce;

/**
 * Utility class to parse serialized UiStats.
 */
public class SbStatsUtil {

    private static final String TAG = "sb.s.SbStatsUtil";

    /**
     * Parses queryState. Returns null if it can't be parsed.
     */
    public static ce parseQueryState(byte[] queryState) {
        // Stays null when parsing throws, so callers must handle a null result. Only
        // InvalidProtocolBufferNanoException is caught and logged; other exceptions propagate.
        ce uiStats = null;
        try {
            uiStats = com.google.protobuf.nano.MessageNano.mergeFrom(new ce(), queryState);
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            Logger2.logError(TAG, e, "UiStats is not parsable.", new Object[0]);
        }
        return uiStats;
    }
}
