package com.google.android.apps.gsa.search.shared.actions.util;

import com.google.k.a.a.ep;

/** Checks the Majel (action) responses that arrive in the recognizer's stream. */
public final class MajelResponseChecker {
    private MajelResponseChecker() {
    }

    /** A response is expected when there is one and it carries content; an empty one is not. */
    public static boolean isExpected(ep response) {
        return response != null && response.getSerializedSize() > 0;
    }
}
