/*
 * Builds one log event for a topdeck impression and hands it to EventLogger. The five arguments
 * are copied into fields of the event's detail object.
 */
package com.google.android.apps.gsa.extradex.searchwidget.topdeck;

import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.common.e.a.dg;
import com.google.common.e.a.dj;

public class TopdeckLogger {
    /**
     * BigSmallTopdeckRenderer passes the topdeck's loggingId, the entry type, 0 or 1 for the small
     * or big layout, the widget layout id and the app widget id, in that order.
     */
    static void logTopdeckEvent(int signature, int elementType, int elementSubType, int impression, int appWidgetId) {
        dg log = new dg();
        log.nq(501);
        dj details = new dj();
        details.hTz = signature;
        details.UN |= 4;
        details.hTA = elementType;
        details.UN |= 16;
        details.hTx = elementSubType;
        details.UN |= 1;
        details.hTy = impression;
        details.UN |= 2;
        details.hPC = appWidgetId;
        details.UN |= 8;
        log.hSJ = details;
        EventLogger.logEvent(log);
    }
}
