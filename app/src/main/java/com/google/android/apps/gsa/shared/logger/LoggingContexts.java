package com.google.android.apps.gsa.shared.logger;

import android.app.Activity;
import android.content.Intent;

import com.google.android.apps.gsa.shared.util.HandoverUtil;

/** Logging codes that tie a host's overlay events to the search session it shows. */
public final class LoggingContexts {
    private LoggingContexts() {
    }

    /** The session id the activity's intent hands over; 0 when it carries none. */
    public static long fromActivity(Activity activity) {
        Intent intent = activity.getIntent();
        return intent != null ? intent.getLongExtra(HandoverUtil.EXTRA_HANDOVER_SESSION_ID, 0L) : 0L;
    }
}
