/*
 * Holds the seven values it is built with: a context, an entry point name and code, the
 * ClientConfig, a TaskExecutor, an EventLogger2 and a WorkDataConnection. Each field is final and
 * set only in the constructor. The class declares no method that reads them, and OverlayManager
 * asks for none.
 */
package com.google.android.apps.gsa.search.shared.overlay;

import android.content.Context;

import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;

/**
 * The overlay client that OverlayClientConfigProvider builds for the app graph: its entry point,
 * the client config it connects with, and what it runs and logs with.
 */
public class LocationOracleCore implements OverlayManager {
    private final Context context;
    private final String entryPointName;
    private final String entryPointCode;
    private final ClientConfig clientConfig;
    private final TaskExecutor taskExecutor;
    private final EventLogger2 eventLogger;
    private final WorkDataConnection workDataConnection;

    /**
     * Each argument is stored as given, with no null checks and no copying.
     */
    public LocationOracleCore(Context context, String entryPointName, String entryPointCode,
            ClientConfig clientConfig, TaskExecutor taskExecutor, EventLogger2 eventLogger,
            WorkDataConnection workDataConnection) {
        this.context = context;
        this.entryPointName = entryPointName;
        this.entryPointCode = entryPointCode;
        this.clientConfig = clientConfig;
        this.taskExecutor = taskExecutor;
        this.eventLogger = eventLogger;
        this.workDataConnection = workDataConnection;
    }
}
