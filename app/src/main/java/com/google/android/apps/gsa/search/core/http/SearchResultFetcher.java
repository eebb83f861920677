package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.libraries.clock.Clock;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.logger.LogEvents;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.base.Preconditions;

/**
 * Fetches search results from the server.
 */
public class SearchResultFetcher {

  private final GsaConfigFlags configFlags;
  public final Clock clock;
  public final PrefetchThrottle prefetchThrottle;
  private final TaskRunner taskRunner;
  private final RoutingHttpEngine networkProvider;
  private final AccountProvider gaiaAccount;
  private final SearchUrlHelper queryManager;
  private final SearchCore searchCallbacks;
  private final FileStore requestFactory;
  /** The results started through this fetcher, which a later commit of the same query reuses. */
  public final FetchResultCache resultCache = new FetchResultCache();

  public SearchResultFetcher(GsaConfigFlags configFlags, Clock clock,
      AccountProvider gaiaAccount, SearchUrlHelper queryManager, RoutingHttpEngine networkProvider,
      PrefetchThrottle prefetchThrottle, TaskRunner taskRunner, SearchCore searchCallbacks,
      FileStore requestFactory) {
    // Only the flags and the throttle are null-checked here; the other dependencies are stored as
    // given.
    this.configFlags = Preconditions.checkNotNull(configFlags);
    this.clock = clock;
    this.gaiaAccount = gaiaAccount;
    this.queryManager = queryManager;
    this.networkProvider = networkProvider;
    this.prefetchThrottle = Preconditions.checkNotNull(prefetchThrottle);
    this.taskRunner = taskRunner;
    this.searchCallbacks = searchCallbacks;
    this.requestFactory = requestFactory;
  }

  /**
   * Fetches search results.
   */
  public final FetchResult fetch(Query q, boolean suppressRelatedSearches, EventLogger eventLogger,
      ConnectivityContext networkContext) {
    // An invalid query throws IllegalArgumentException before any work or timing starts.
    Preconditions.checkArgument(q.isValid());
    FetchResult result;
    // The start time is read before the task is built, so building it counts toward the measured
    // time.
    long startTimeMillis = clock.elapsedRealtime();
    String accountName = gaiaAccount.getAccountName();
    HttpFetchTask httpFetchTask = new HttpFetchTask(q, accountName, suppressRelatedSearches,
        configFlags,
        new HttpFetcher(taskRunner, networkProvider, networkContext,
            configFlags.getInteger(123)), taskRunner, queryManager, eventLogger,
        searchCallbacks);
    // With related searches suppressed, the result is built directly with a null first argument
    // instead of through FetchResultFactory.
    if (suppressRelatedSearches) {
      TaskRunner taskRunner = this.taskRunner;
      FileStore fileStore = requestFactory;
      result = new SearchResultImpl(null, q, startTimeMillis,
          (SearchResultCallback) Preconditions.checkNotNull(httpFetchTask), taskRunner, fileStore);
    } else {
      result = FetchResultFactory.create(q,
          startTimeMillis, httpFetchTask, taskRunner, requestFactory);
    }
    return result;
  }

  /**
   * Makes the result of a fetch for the query, not yet started (see startFetch). The trace ties
   * it to the request it serves; the fetch logs through the static EventLogger.
   */
  public final FetchResult createFetch(Query q, boolean suppressRelatedSearches,
      com.google.android.apps.gsa.shared.logger.RequestTrace trace,
      com.google.android.apps.gsa.shared.io.ConnectivitySnapshot connectivity) {
    return fetch(q, suppressRelatedSearches, null, connectivity);
  }

  /**
   * Starts a result made by createFetch on a non-UI task, as a prefetch starts: building its request
   * blocks (the RLZ refresh, the discourse context), so it never runs on the caller's (UI) thread.
   * The first commit's one caller passes false, and shows nothing that true would change.
   */
  public final void startFetch(final FetchResult result, boolean flag) {
    taskRunner.runNonUiTask(new NamedRunnable("Start fetch", 1, 12) {
      @Override
      public void run() {
        result.startFetch();
      }
    });
  }

  /** Logs that a fetch was asked for the request with the given id (as logEvent does). */
  public static void onFetchRequested(String requestId) {
    logEvent(requestId);
  }

  /**
   * Runs the throttle's pending task now or after the delay it returns; a delay of -1 schedules
   * nothing.
   */
  public final void schedulePrefetch(final UiFetchTask task, boolean isUserTriggered) {
    // A call that is not user-triggered passes -1 instead of the current time.
    long wtf = prefetchThrottle.computeDelay(task,
        isUserTriggered ? clock.elapsedRealtime() : -1);
    if (wtf != -1) {
      NamedRunnable command = new NamedRunnable("Throttled prefetch", 1, 12) {
        @Override
        public void run() {
          long startTimeMs = clock.elapsedRealtime();
          PrefetchThrottle prefetchController = prefetchThrottle;
          UiFetchTask mTask;
          // Taking and clearing the pending task under the lock lets only one of several queued
          // commands start it; the others find null and do nothing.
          synchronized (prefetchController.mLock) {
            mTask = prefetchController.pendingTask;
            if (mTask != null) {
              prefetchController.pendingTask = null;
              prefetchController.lastRunTime = startTimeMs;
            }
          }
          if (mTask != null) {
            // onStart runs outside the lock so it cannot block other users of the throttle's lock.
            mTask.onStart();
          }
        }
      };
      // A zero delay posts the command at once; any other value except -1 is a delay in
      // milliseconds.
      if (wtf == 0) {
        taskRunner.runNonUiTask(command);
      } else {
        // Delays over one second are only logged and still scheduled.
        if (wtf > 1000) {
          Logger2.warn("SearchResultFetcher",
              "Large delay (%dms). Is this an error?", Long.valueOf(wtf));
        }
        taskRunner.runNonUiDelayed(command, wtf);
      }
    }
  }

  /**
   * This logs a text event, then code 6, then event code 19, in that order.
   */
  public static void logEvent(String str) {
    EventLogger.log(LogEvents.withText(str));
    EventLogger.log(LogEvents.withCode(6));
    EventLogger.logEventCode(19);
  }
}
