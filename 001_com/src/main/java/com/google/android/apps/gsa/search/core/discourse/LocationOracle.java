package com.google.android.apps.gsa.search.core.discourse;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

/**
 * Fetches the user's recent contexts (the pages and apps recently looked at) through the
 * app-data search client, and turns each response into context entries (LocationOracle$2).
 * responseCallback runs once each fetch has ended.
 */
public class LocationOracle {
    public final RecentContextClient contextClient;
    public final TaskRunner taskRunner;
    public final NonUiRunnable responseCallback = new NonUiRunnable() {
        @Override
        public void run() {
            Logger2.logInfo("LocationOracle", "Recent context fetch ended.");
        }

        @Override
        public int getTaskPriority() {
            return 1;
        }

        @Override
        public int getResourcePermissions() {
            return 0;
        }
    };

    public LocationOracle(RecentContextClient contextClient, TaskRunner taskRunner) {
        this.contextClient = contextClient;
        this.taskRunner = taskRunner;
    }
}
