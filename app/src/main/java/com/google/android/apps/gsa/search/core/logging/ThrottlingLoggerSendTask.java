/*
 * Wraps ClearcutLogger.send as a named runnable for a task runner. Each run sends, and then
 * clears, every event queued up to that moment.
 */
package com.google.android.apps.gsa.search.core.logging;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

/** The "throttling_logger_send_to_clearcut" task: sends the events the throttled logger holds. */
public class ThrottlingLoggerSendTask extends NamedRunnable {
    private final ClearcutLogger logger;

    public ThrottlingLoggerSendTask(ClearcutLogger logger) {
        super("throttling_logger_send_to_clearcut", 2, 4);
        this.logger = logger;
    }

    @Override
    public void run() {
        this.logger.send();
    }
}
