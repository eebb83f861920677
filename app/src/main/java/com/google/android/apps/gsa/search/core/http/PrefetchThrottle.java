package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Paces prefetches of search results and keeps what they fetched. A user-triggered prefetch runs
 * at most once every MIN_INTERVAL_MS; while one is waiting, a newer task replaces the waiting one
 * instead of scheduling another run. Results attached to a task graph stay pending until they are
 * done, and the newest ones are kept until memory runs low.
 */
public class PrefetchThrottle {
    static final long MIN_INTERVAL_MS = 300;

    static final int MAX_CACHED = 8;

    /** Guards pendingTask, lastRunTime, currentPrefetch and cachedResponses. */
    public final Object mLock = new Object();

    /** The task waiting for its scheduled run, or null. */
    public UiFetchTask pendingTask;

    /** When the last prefetch started, in elapsed-realtime milliseconds; 0 before the first. */
    public long lastRunTime;

    /** The UI task of the query that is being fetched now, or null. */
    public Object currentPrefetch;

    /** Results still loading, in the order they were attached. */
    public final Queue pendingTasks = new ConcurrentLinkedQueue();

    /** The ids of the cached results, oldest first. */
    public final Deque recentQueries = new ArrayDeque();

    /** The newest MAX_CACHED attached results, by id. */
    public final Map cachedResponses = new HashMap();

    /**
     * Makes task the one to start and returns the delay before a run should start it: -1 when a
     * run is already waiting (it will start this task instead), 0 to run at once, else the
     * milliseconds left of the interval since the last run. now is -1 for a prefetch the user did
     * not trigger, which is not paced.
     */
    public final long computeDelay(UiFetchTask task, long now) {
        synchronized (mLock) {
            boolean waiting = pendingTask != null;
            pendingTask = task;
            if (waiting) {
                return -1;
            }
            if (now == -1 || lastRunTime == 0) {
                return 0;
            }
            return Math.max(0, lastRunTime + MIN_INTERVAL_MS - now);
        }
    }

    /** Records the UI task of the query now being fetched. */
    public final void track(Object uiTask) {
        synchronized (mLock) {
            currentPrefetch = uiTask;
        }
    }

    /**
     * Holds result as pending in taskGraph until it is done, and caches it under its id. A graph
     * that is shutting down takes no new work, so the result is cancelled.
     */
    public final void attach(FetchResult result, TaskGraph taskGraph) {
        final PrefetchTask task = new PrefetchTask(result, taskGraph);
        if (!taskGraph.addIfOpen(task)) {
            result.cancel();
            return;
        }
        pendingTasks.add(task);
        task.future.addListener(new Runnable() {
            @Override
            public void run() {
                pendingTasks.remove(task);
                task.taskGraph.removeAndMaybeFinish(task);
            }
        }, MoreExecutors.directExecutor());
        Object query = Long.valueOf(result.getId());
        synchronized (mLock) {
            recentQueries.remove(query);
            recentQueries.addLast(query);
            cachedResponses.put(query, result);
            while (recentQueries.size() > MAX_CACHED) {
                cachedResponses.remove(recentQueries.removeFirst());
            }
        }
    }

    /** Drops the cached results; pending ones keep loading. */
    public final void onTrimMemory() {
        synchronized (mLock) {
            cachedResponses.clear();
            recentQueries.clear();
        }
    }
}
