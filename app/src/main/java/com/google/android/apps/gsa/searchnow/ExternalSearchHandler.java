/*
 * Lets an outside caller start a search in the owning search overlay and reports status changes to
 * one callback at a time. requestSearch is ignored once the owner's search has started. Otherwise
 * it stores the callback, commits the query and reports status 1 with the owner's speech level
 * source. endSearch clears the callback, reports 2 for an abort or 0 otherwise, and records
 * whether it was an abort. While a callback is held, the overlay treats searches as blocked and
 * work as pending.
 */
package com.google.android.apps.gsa.searchnow;

import com.google.android.apps.gsa.search.shared.api.ExternalSearchApi;
import com.google.android.apps.gsa.search.shared.api.ExternalSearchCallback;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.base.Preconditions;

class ExternalSearchHandler implements ExternalSearchApi {
   /**
    * Overwritten by every endSearch call with its abort flag.
    */
   boolean cancelRequested;
   final SearchNowSearchOverlay owner;
   /**
    * Non-null exactly while an external request is in progress; isActive reads only this.
    */
   private ExternalSearchCallback activeCallback;

   ExternalSearchHandler(SearchNowSearchOverlay owner) {
      this.owner = owner;
   }

   @Override
   public final void requestSearch(Query q, ExternalSearchCallback assistReadinessCallback) {
      // A query that is not an external search throws IllegalArgumentException before any state
      // changes.
      Preconditions.checkArgument(q.isExternalSearch());
      DatabaseUtil.assertUiThread();
      if (this.owner.searchStarted) {
         Logger2.logInfo("SearchNowSearchOverlay", "Ignoring external search request. Search Started.");
      } else {
         // An active callback that is replaced by a different one is told status 0 first. The same
         // callback is not notified again.
         if (this.isActive() && this.activeCallback != assistReadinessCallback) {
            this.activeCallback.onStatusChanged(0, null);
         }

         this.activeCallback = assistReadinessCallback;
         this.owner.setSource("and/gsa");
         this.owner.updateServiceConnection();
         this.owner.commitQuery(q);
         this.activeCallback.onStatusChanged(1, this.owner.mSpeechLevelSource);
      }
   }

   final boolean isActive() {
      return this.activeCallback != null;
   }

   final void endSearch(boolean abortRequest) {
      DatabaseUtil.assertUiThread();
      if (this.isActive()) {
         ExternalSearchCallback callback = this.activeCallback;
         // Cleared before notifying, so isActive is already false if the callback calls back into
         // this handler.
         this.activeCallback = null;
         callback.onStatusChanged(abortRequest ? 2 : 0, null);
      }

      // Recorded even when no external search was active.
      this.cancelRequested = abortRequest;
   }
}
