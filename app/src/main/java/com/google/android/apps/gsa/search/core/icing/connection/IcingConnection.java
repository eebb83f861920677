package com.google.android.apps.gsa.search.core.icing.connection;

import android.os.Bundle;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.gms.appdatasearch.GlobalSearchQuerySpecification;
import com.google.android.gms.appdatasearch.SearchResults;

import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import com.google.android.apps.gsa.shared.util.ResultCallback;

/**
 * Stand-in for the app's connection to Play services' on-device index (Icing), which is not on
 * this machine: its calls run one after the other on the connection's executor, a flush of the
 * app's pending index changes has no index to reach, and a global query finds no rows.
 */
public class IcingConnection {
    /** Runs the connection's calls in order. */
    public final Executor executor;
    /** The app's index changes wait for a flush; the next query begins one. */
    public final AtomicBoolean flushPending = new AtomicBoolean();
    /** Ends the flush that beginFlush began, after the query queued between them. */
    public final Runnable flushTask = new NamedRunnable("flushIndex", 1, 12) {
        @Override
        public void run() {
            IcingConnection.this.flushing = false;
        }
    };
    volatile boolean flushing;

    public IcingConnection(Executor executor) {
        this.executor = executor;
    }

    /** Marks the index changes as handed on; changes made after this wait for the next flush. */
    public final void beginFlush() {
        this.flushPending.set(false);
        this.flushing = true;
    }

    /** The rows of a global search: none, since no index is on this machine. */
    final SearchResults queryGlobal(String input, int maxResults, GlobalSearchQuerySpecification spec) {
        return new SearchResults(Collections.<String>emptyList(), Collections.<String>emptyList(),
                Collections.<String>emptyList(), Collections.<Double>emptyList(),
                Collections.<java.util.Map<String, String>>emptyList(), new Bundle(), new int[0]);
    }

    /**
     * Runs on the connection's executor: one global query, whose results go to the callback. A query
     * with no corpus filters finds nothing and is not sent.
     */
    public static class QueryGlobalRunnable extends NamedRunnable {
        final IcingConnection connection;
        final boolean flushFirst;
        final boolean noFilters;
        final String input;
        final int maxResults;
        final GlobalSearchQuerySpecification spec;
        final ResultCallback callback;

        public QueryGlobalRunnable(IcingConnection connection, String name, int taskPriority, int resourcePermissions,
                boolean flushFirst, boolean noFilters, String input, int maxResults, GlobalSearchQuerySpecification spec,
                ResultCallback callback) {
            super(name, taskPriority, resourcePermissions);
            this.connection = connection;
            this.flushFirst = flushFirst;
            this.noFilters = noFilters;
            this.input = input;
            this.maxResults = maxResults;
            this.spec = spec;
            this.callback = callback;
        }

        @Override
        public void run() {
            SearchResults results = this.noFilters ? null : this.connection.queryGlobal(this.input, this.maxResults, this.spec);
            this.callback.onResult(results);
        }
    }
}
