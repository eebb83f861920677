/*
 * Search overlay that pins its suggestion grid and owns an ExternalSearchHandler. While the
 * handler holds an external request, searches are reported as blocked and work as pending. When a
 * search starts, the handler's request is ended as a normal, non-aborted finish, so its callback
 * receives status 0.
 */
package com.google.android.apps.gsa.searchnow;

import android.view.View;

import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.search.shared.overlay.SearchOverlayImpl;
import com.google.android.apps.gsa.search.shared.overlay.SearchOverlayParams;
import com.google.android.apps.gsa.search.shared.overlay.VoiceOverlay;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;

public class SearchNowSearchOverlay extends SearchOverlayImpl {
   final ExternalSearchHandler externalSearch;

   public SearchNowSearchOverlay(View rootView, TaskExecutor taskExecutor, EventLogger2 eventLogger, IntentDispatcher intentDispatcher, WorkDataConnection workDataConnection, ClientConfig clientConfig, String sessionClientType, SearchOverlayParams params) {
      super(rootView, taskExecutor, eventLogger, intentDispatcher, workDataConnection, clientConfig, sessionClientType, params);
      this.externalSearch = new ExternalSearchHandler(this);
      this.suggestionGrid.setPinned(true);
   }

   /**
    * Service callbacks are the SearchNow variant, bound to this overlay.
    */
   @Override
   protected final VoiceOverlay createServiceCallbacks() {
      return new SearchNowServiceCallbacks(this);
   }

   @Override
   protected final boolean isSearchBlocked() {
      return this.externalSearch.isActive();
   }

   /**
    * Ending with false reports status 0 rather than 2 and leaves cancelRequested false.
    */
   @Override
   protected final void onSearchStarted() {
      this.externalSearch.endSearch(false);
   }

   @Override
   protected final boolean hasPendingWork() {
      return super.hasPendingWork() || this.externalSearch.isActive();
   }

}
