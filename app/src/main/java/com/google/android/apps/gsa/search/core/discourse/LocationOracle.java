package com.google.android.apps.gsa.search.core.discourse;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiAsyncFunction;
import com.google.android.gms.appdatasearch.GetRecentContextCall;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.discourse.proto.context.AppReference;
import com.google.discourse.proto.context.ContextEntry;

/**
 * Fetches the user's recent contexts (the pages and apps recently looked at) through the
 * app-data search client, and turns each response into context entries (RecentContextResponseFunction).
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

    /**
     * Turns a recent-context response into context entries, one a recent page or app (its URL, app
     * and time in microseconds), and logs the response (event 402) with the request's id, so that it
     * can be matched to the request (event 401).
     */
    static class RecentContextResponseFunction implements NonUiAsyncFunction<GetRecentContextCall.Response, ImmutableList<ContextEntry>> {
        final LocationOracle oracle;
        private final String name;
        private final int taskPriority;
        private final int resourcePermissions;
        final long requestId;

        RecentContextResponseFunction(LocationOracle oracle, String name, int taskPriority, int resourcePermissions, long requestId) {
            this.oracle = oracle;
            this.name = name;
            this.taskPriority = taskPriority;
            this.resourcePermissions = resourcePermissions;
            this.requestId = requestId;
        }

        @Override
        public ListenableFuture<ImmutableList<ContextEntry>> apply(GetRecentContextCall.Response response) {
            ImmutableList.Builder<ContextEntry> entries = ImmutableList.builder();
            for (GetRecentContextCall.RecentContext recent : response.contexts) {
                ContextEntry entry = new ContextEntry();
                if (recent.uri != null) {
                    entry.setUrl(recent.uri);
                }
                entry.setTimestampMicros(recent.timestampMillis * 1000L);
                if (recent.packageName != null) {
                    entry.appReference = new AppReference().setPackageName(recent.packageName);
                }
                entries.add(entry);
            }
            ImmutableList<ContextEntry> list = entries.build();
            EventLogger.logEvent(EventLogger.createEvent(402).bE(this.requestId).nz(list.size()));
            return Futures.immediateFuture(list);
        }

        @Override
        public int getTaskPriority() {
            return this.taskPriority;
        }

        @Override
        public int getResourcePermissions() {
            return this.resourcePermissions;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
}
