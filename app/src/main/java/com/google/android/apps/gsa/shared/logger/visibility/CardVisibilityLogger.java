package com.google.android.apps.gsa.shared.logger.visibility;

import android.view.View;

import com.google.android.apps.gsa.shared.logger.context.LoggingContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs that cards were seen: the first time a container is shown with a record, the action's
 * "visible" loggable event (2) is recorded in the record's logging state. Hiding the container
 * lets its next showing count again.
 */
public class CardVisibilityLogger implements LoggingContext {
    static final int LOGGABLE_VISIBLE = 2;

    private final Map<View, VisibilityLogRecord> shownRecords = new HashMap<>();

    public void logShown(View container, VisibilityLogRecord record) {
        if (this.shownRecords.containsKey(container)) {
            return;
        }
        this.shownRecords.put(container, record);
        if (record.actionData != null && record.loggingState != null) {
            record.loggingState.recordEvent(record.actionData, LOGGABLE_VISIBLE);
        }
    }

    public void logHidden(View container) {
        this.shownRecords.remove(container);
    }
}
