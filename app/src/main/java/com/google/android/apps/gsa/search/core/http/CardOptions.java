/*
 * Bundles the non-UI task runner, config flags and event logger that HttpFetchTask passes to the
 * stream processor when it starts reading a response body.
 */
package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

class CardOptions {
    TaskRunnerNonUi taskRunner;
    GsaConfigFlags configFlags;
    EventLogger logger;

    CardOptions(TaskRunnerNonUi taskRunner, GsaConfigFlags gsaConfigFlags, EventLogger logger) {
        this.taskRunner = taskRunner;
        this.configFlags = gsaConfigFlags;
        this.logger = logger;
    }
}
