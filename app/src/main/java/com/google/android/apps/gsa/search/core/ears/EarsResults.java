package com.google.android.apps.gsa.search.core.ears;

import com.google.audio.ears.proto.nano.EarsResult;

/** Picks results out of what the sound search recognizer reports. */
public final class EarsResults {
    private EarsResults() {
    }

    /** The first result that holds a match, or null. */
    public static EarsResult findMatch(EarsResult[] results) {
        if (results != null) {
            for (EarsResult result : results) {
                if (result != null && result.match != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /** The first result that tells how the search went (its status), or null. */
    public static EarsResult findFailure(EarsResult[] results) {
        if (results != null) {
            for (EarsResult result : results) {
                if (result != null && result.resultStatus != null) {
                    return result;
                }
            }
        }
        return null;
    }
}
