/*
 * Turns requests left on a shared RefreshListener into work on a lazily created PrerenderWorker.
 * The constructor calls applyPendingActions when config flag 1024 is false, and onStateChanged
 * calls it for events carrying flag 2097152. That method reads and clears each request it handles,
 * so each one is acted on once. Attach, URL and cancel requests become named tasks passed to
 * runNonUiTask on the worker's task runner, while detach runs at once on the calling thread.
 */
package com.google.android.apps.gsa.extradex.chromeprerender;

import android.content.Context;
import android.net.Uri;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.RefreshListener;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.WebViewRenderState;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

/**
 * Manages prerendering service worker lifecycle.
 */
class PrerenderController extends ServiceWorker {

  private final Context context;
  private final GsaConfigFlags configFlags;
  private final TaskRunner taskRunner;
  private final RefreshListener prerenderState;
  private final WebViewRenderState pageUrlState;
  private final SearchUrlHelper urlBuilder;


  /**
   * Null until an attach or URL request, or a direct getWorker call, creates it. While it is null,
   * detach and cancel flags are neither read nor cleared, so they stay set and are acted on in a
   * later pass once a worker exists.
   */
  private PrerenderWorker prerenderWorker;

  public PrerenderController(Context context, GsaConfigFlags configFlags, TaskRunner taskRunner,
      RefreshListener prerenderState, WebViewRenderState pageUrlState, SearchUrlHelper urlBuilder) {
    super(6);
    this.context = context;
    this.configFlags = configFlags;
    this.taskRunner = taskRunner;
    this.prerenderState = prerenderState;
    this.pageUrlState = pageUrlState;
    this.urlBuilder = urlBuilder;

    if (!configFlags.getBoolean(1024)) {
      applyPendingActions();
    }
  }

  public void onStateChanged(StateEvent event) {
    if (event.hasAnyFlag(2097152L)) {
      applyPendingActions();
    }
  }

  private final void applyPendingActions() {
    boolean action;

    // Each flag is read and then cleared before acting, so a second pass with no new request does
    // nothing.
    action = prerenderState.attachRequested;
    prerenderState.attachRequested = false;
    if (action) {
      PrerenderWorker worker = getWorker();
      // The flag is set synchronously here, so it is already true before the queued attach task
      // runs.
      worker.attachRequested.set(true);
      worker.taskRunner
          .runNonUiTask(worker.new PrerenderWorkerTask("chrome-prerender-attach", 1, 0) {
            @Override
            public void run() {
              worker.attachToWebView();
            }
          });
    }

    String urlString = prerenderState.pendingUrls;
    prerenderState.pendingUrls = null;
    if (urlString != null) {
      PrerenderWorker worker = getWorker();
      // The referrer is built on the calling thread from the current searchRequestId, parsed as a
      // Uri, so the queued task uses the value from request time rather than from when it runs.
      String referrerUrlString = urlBuilder.getReferrerUrl(
          Uri.parse(pageUrlState.searchRequestId), null);

      worker.taskRunner
          .runNonUiTask(worker.new PrerenderWorkerTask("chrome-prerender-urls", 1, 0) {
            @Override
            public void run() {
              worker.addUrlsToCache(urlString, referrerUrlString);
            }
          });
    }

    // Order within one pass: the attach task is queued before the URL task, and detach runs before
    // the cancel task is queued.
    if (prerenderWorker != null) {
      action = prerenderState.detachRequested;
      prerenderState.detachRequested = false;
      if (action) {
        prerenderWorker.detach();
      }

      action = prerenderState.cancelRequested;
      prerenderState.cancelRequested = false;
      if (action) {
        PrerenderWorker worker = prerenderWorker;
        worker.taskRunner
            .runNonUiTask(worker.new PrerenderWorkerTask("chrome-prerender-cancel", 1, 0) {
              @Override
              public void run() {
                worker.cancelPressed();
              }
            });
      }
    }
  }

  /**
   * @return the existing worker or a new instance
   */
  public final PrerenderWorker getWorker() {
    if (prerenderWorker == null) {
      prerenderWorker = new PrerenderWorker(context, configFlags, taskRunner);
    }
    return prerenderWorker;
  }

  /**
   * Detaches the worker if one exists but keeps the reference, so a later getWorker returns the
   * same instance.
   */
  public final void dispose() {
    if (prerenderWorker != null) {
      prerenderWorker.detach();
    }
  }
}
