/*
 * Passes navigation and page events from a web view into the worker's search state. Navigation and
 * SRP-shown events set a flag on WebViewRenderState only when it reports the query as committed;
 * otherwise they log a stale commit. Listeners are notified only when a flag changes from false to
 * true. onShowedSrp also checks the event ID against the prefetched result, sends pings and logs
 * the SRP-shown action. onRefresh resets cookie refresh state and reconnects, and onCloseWindow
 * defers its work to the UI thread.
 */
package com.google.android.apps.gsa.extradex.webview;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.google.SearchSessionInfo;
import com.google.android.apps.gsa.search.core.state.ActionLoggingState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.WebViewRenderState;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.FutureUtils;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;

class WebViewWorkerCallbacks implements NavigationCallbacks, PageCallbacks {
  final WebViewWorkerImpl worker;

  WebViewWorkerCallbacks(WebViewWorkerImpl worker) {
    this.worker = worker;
  }

  @Override
  public final void onNavigation(Uri oldUri, Uri newUri, Query query) {
    DatabaseUtil.assertMainThread();
    WebViewRenderState renderState = this.worker.renderState;
    DatabaseUtil.assertMainThread();
    if (renderState.isCommitted(query)) {
      // Notifying only on the first change to shown stops repeated navigations from firing
      // listeners again.
      boolean update = !renderState.shown;
      renderState.shown = true;
      if (update) {
        renderState.notifyChanged();
      }
    } else {
      renderState.logStaleCommit("resultsPageUserNavigation", query);
    }
    // Every navigation is recorded, whether committed or stale.
    this.worker.dumpable.recordNavigation(oldUri, newUri, query.params);
  }

  @Override
  public final void onShowedSrp(String eventId, boolean isVisualResponse) {
    DatabaseUtil.assertMainThread();
    boolean hasResults = this.worker.renderState.searchResult != null && FutureUtils.getOrDefault(this.worker.renderState.searchResult.getHasResultsFuture(), false).booleanValue();
    Query prefetchedQuery = this.worker.renderState.searchResult == null ? Query.EMPTY : FutureUtils.getOrDefault(this.worker.renderState.searchResult.getQueryFuture(), Query.EMPTY);
    String prefetchedEventId = this.worker.renderState.searchResult == null ? null : (String) FutureUtils.getOrDefault(this.worker.renderState.searchResult.getEventIdFuture(), null);
    // This is a reference comparison, so it is true both when no search result is held and when
    // the query future yields the EMPTY default.
    if (prefetchedQuery == Query.EMPTY) {
      Logger2.e("WebViewWorkerImpl", "onShowedSrp: No prefetched result found");
    } else if (!TextUtils.equals(eventId, prefetchedEventId)) {
      Logger2.e("WebViewWorkerImpl", "onShowedSrp: event ID from WebView doesn't match event ID in WebViewRenderState");
    } else {
      Query query = this.worker.renderState.committedQuery;
      // The gen204 ping is sent on a background task, and only for visual responses.
      if (isVisualResponse) {
        SearchSessionInfo searchSessionInfo = (SearchSessionInfo) this.worker.searchSessionInfoProvider.get();
        searchSessionInfo.taskRunner.runNonUiTask(new SearchSessionInfo.SrpShownPingRunnable(searchSessionInfo, "sendGen204", 2, 12, query, this.worker.intentFactory, prefetchedQuery, hasResults, eventId));
      }
      WebViewRenderState renderState = this.worker.renderState;
      DatabaseUtil.assertMainThread();
      if (renderState.isCommitted(query)) {
        boolean update = !renderState.hasResults;
        renderState.hasResults = true;
        if (update) {
          renderState.notifyChanged();
        }
      } else {
        renderState.logStaleCommit("resultsPagePartialRender", query);
      }
      // Event 475 is logged for every matching SRP, even when the commit is stale.
      EventLogger.logEvent(EventLogger.createEvent(475).mz(query.getRequestIdString()));
    }
    // The action logging below runs on every call, including calls where the prefetch was missing
    // or did not match.
    CardDecision cardDecision = this.worker.stateManager.getCardDecision(this.worker.stateManager.getCurrentAction());
    ActionLoggingState actionLoggingState = this.worker.actionLoggingState;
    ActionData actionData = this.worker.stateManager.actionData;
    int actionFlags = 0;
    if (actionLoggingState.loggedFlags.containsKey(actionData)) {
      int rawFlags = ((Integer) actionLoggingState.loggedFlags.get(actionData)).intValue();
      int unrevertedFlags = rawFlags >>> 16;
      // actionFlags is 4096 only when bit 4096 is set in the low half and not in the upper half.
      // For example, raw 4096 gives 4096, and addFlags is then passed 4096<<16; if that bit is
      // present in the upper half on a later call, the result is 0.
      actionFlags = ~(unrevertedFlags & 4096) & (rawFlags & 4096);
      actionLoggingState.addFlags(actionData, (rawFlags & 4096) << 16);
    }
    // A delay of -1 means the card decision has no delay.
    long delayMs = cardDecision.hasDelay ? cardDecision.delayMs : -1L;
    SearchSessionInfo searchSessionInfo = (SearchSessionInfo) this.worker.searchSessionInfoProvider.get();
    VoiceAction voiceAction = this.worker.stateManager.getCurrentAction();
    // The action type is -1 when there is no current action.
    searchSessionInfo.logSrpShown(actionFlags, null, eventId, null, this.worker.intentFactory, delayMs, voiceAction != null ? voiceAction.getActionType() : -1);
  }

  @Override
  public final void onRefresh() {
    // Unlike the other callbacks, this one does not assert the main thread.
    this.worker.searchState.setInProgress(false);
    ((AccountConfig) this.worker.accountConfigProvider.get()).prefsProvider.getPrefs().edit().putLong("refresh_webview_cookies_at", 0L).apply();
    ((BackgroundTaskScheduler) this.worker.backgroundTaskScheduler.get()).runNow("refresh_search_domain_then_send_gsa_home_request");
    this.worker.serviceClient.reconnect();
  }

  @Override
  public final void onCloseWindow(final Query query) {
    // The committed check runs only when the UI task does, so a query replaced in the meantime is
    // ignored.
    this.worker.taskRunner.runUiTask(new NamedUiRunnable("onCloseWindow") {
      @Override
      public void run() {
        SearchState searchState = WebViewWorkerCallbacks.this.worker.searchState;
        // Listeners are notified only when onWindowClosed reports a change.
        if (((WebViewRenderState) searchState.renderStateProvider.get()).isCommitted(query) && searchState.onWindowClosed()) {
          searchState.notifyChanged();
        }
      }
    });
  }
}
