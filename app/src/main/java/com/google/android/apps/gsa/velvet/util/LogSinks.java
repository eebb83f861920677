package com.google.android.apps.gsa.velvet.util;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.logger.ClearcutEventLogger;
import com.google.android.gms.clearcut.ClearcutLogger;

/**
 * The Clearcut logs that the asynchronous event queue sends to: the default log and the
 * high-priority one (and an auxiliary client). Each is made on first use and kept; the session tag
 * goes with every event.
 */
class LogSinks {
    final Context context;
    final GsaConfigFlags flags;
    final String sessionTag;
    ClearcutLogger defaultClearcut;
    ClearcutLogger auxiliaryClearcut;
    ClearcutLogger highPriorityClearcut;
    ClearcutEventLogger defaultLogger;
    ClearcutEventLogger highPriorityLogger;

    LogSinks(Context context, GsaConfigFlags flags, String sessionTag) {
        this.context = context;
        this.flags = flags;
        this.sessionTag = sessionTag;
    }
}
