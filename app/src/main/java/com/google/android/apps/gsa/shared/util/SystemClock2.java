package com.google.android.apps.gsa.shared.util;

import com.google.android.libraries.clock.impl.SystemClock;

/** The app's system clock under the name some callers use. */
public class SystemClock2 extends SystemClock {
    /**
     * Whether a launch must not offer the Now opt-in: it comes back from the opt-in screen itself
     * (which asks not to be sent on, or reports its result).
     */
    public static boolean shouldSkipOptIn(android.content.Intent intent) {
        return intent.getBooleanExtra("skip_launch_velvet", false) || intent.hasExtra("opt_in_result");
    }

    /** Whether the intent hands over a search session (see HandoverUtil). */
    public static boolean isHandoverIntent(android.content.Intent intent) {
        return HandoverUtil.isHandoverIntent(intent);
    }
}
