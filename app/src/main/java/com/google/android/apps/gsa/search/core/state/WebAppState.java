/*
 * Tracks the base page preload for the web app. The public basePagePreload fields and
 * basePageContent describe the preload's progress, and three private flags follow one session's
 * need for it. Config flags gate whether preloading is on, and needsPreload decides whether to
 * start one. resetPreload clears progress and raises a bus change only when something was set.
 * Restoring query state marks a preload as needed, a bus event with bit 1 turns that into awaited,
 * and completeAwaitedPreload then resets; restoring config state aborts the preload for the
 * session.
 */
package com.google.android.apps.gsa.search.core.state;

import android.os.Bundle;
import android.text.TextUtils;

import dagger.Lazy;
import com.google.android.apps.gsa.search.core.cache2.CachedContent;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

public class WebAppState extends State {
   private final Lazy searchStateProvider;
   private final Lazy resultProvider;
   private final Lazy preloadQueryProvider;
   private final Lazy preloadProvider;
   private final GsaConfigFlags configFlags;
   private String version;
   private boolean neededInSession;
   private boolean awaitedInSession;
   private boolean abortInSession;
   public boolean basePagePreloadStarted;
   public boolean basePagePreloadFinished;
   public boolean basePagePreloadFetchInProgress;
   public boolean basePagePreloadAwaitingTakeReady;
   public CachedContent basePageContent;
   public final Lazy contentProvider;

   public WebAppState(Lazy eventBusProvider, Lazy resultProvider, Lazy searchStateProvider, Lazy preloadQueryProvider, Lazy preloadProvider, GsaConfigFlags flags, Lazy contentProvider) {
      super(eventBusProvider, 1024L);
      this.resultProvider = resultProvider;
      this.searchStateProvider = searchStateProvider;
      this.preloadQueryProvider = preloadQueryProvider;
      this.preloadProvider = preloadProvider;
      this.configFlags = flags;
      this.contentProvider = contentProvider;
      this.version = "";
      this.basePagePreloadStarted = false;
      this.basePagePreloadFinished = false;
      this.basePagePreloadFetchInProgress = false;
      this.basePagePreloadAwaitingTakeReady = false;
   }

   public final boolean isPreloadEnabled() {
      // Config flags 241 and 265 must both be on; isPreloadFeatureOn also needs 372.
      return this.configFlags.getBoolean(241) && this.configFlags.getBoolean(265);
   }

   public final boolean isPreloadFeatureOn() {
      boolean enabled;
      if(this.isPreloadEnabled() && this.configFlags.getBoolean(372)) {
         enabled = true;
      } else {
         enabled = false;
      }

      return enabled;
   }

   @Override
   protected final void restoreConfigState(Bundle bundle, int reason) {
      // This abort leaves started and finished unchanged and raises no change.
      this.abortPreload();
   }

   @Override
   protected final void onStateChanged(StateEvent event) {
      // Moves a need recorded by restoreQueryStateFrom to awaited, which completeAwaitedPreload
      // later consumes.
      if(event.hasAnyFlag(1L) && this.neededInSession) {
         this.awaitedInSession = true;
         this.neededInSession = false;
      }

   }

   public final boolean needsPreload() {
      // Checks in order: flag 241, search started, service not busy, the plate and pending query
      // test, then whether a preload has already started or was aborted in this session.
      if(this.configFlags.getBoolean(241)) {
         if(!((SearchState)this.searchStateProvider.get()).isStarted()) {
            return false;
         } else if(((ServiceState)this.resultProvider.get()).isBusy()) {
            return false;
         } else {
            SearchPlateState plateState = (SearchPlateState)this.preloadQueryProvider.get();
            Query query = ((SearchState)this.searchStateProvider.get()).currentQuery;
            boolean currentQuery;
            if(((SearchState)plateState.searchStateProvider.get()).isCurrent(query) && plateState.flags.hasAny(4L)) {
               currentQuery = true;
            } else {
               currentQuery = false;
            }

            // Returns false when the plate does not report the current query with bit 4, a query
            // is pending and flag 647 is on. Otherwise it returns true only if no preload has
            // started and none was aborted. For example, started false, abortInSession false and
            // the plate current give true.
            return !currentQuery && ((SearchState)this.searchStateProvider.get()).hasPendingQuery() && this.configFlags.getBoolean(647)?false:(this.basePagePreloadStarted?false:!this.abortInSession);
         }
      } else {
         return false;
      }
   }

   public final boolean isSameBasePage(CachedContent content) {
      boolean same;
      // Only etags are compared, and the argument's etag must be non-empty; a null on either side
      // gives false.
      if(content != null && this.basePageContent != null && !TextUtils.isEmpty(content.getEtag()) && content.getEtag().equals(this.basePageContent.getEtag())) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   private final void resetPreload() {
      // Each step ORs in whether the field was set before clearing it, so a change is raised only
      // if at least one of the five fields held something. Resetting an already clear state is
      // silent.
      boolean changed = this.basePagePreloadStarted | false;
      this.basePagePreloadStarted = false;
      boolean changedFinished = changed | this.basePagePreloadFinished;
      this.basePagePreloadFinished = false;
      boolean hadContent;
      if(this.basePageContent != null) {
         hadContent = true;
      } else {
         hadContent = false;
      }

      boolean changedContent = hadContent | changedFinished;
      this.basePageContent = null;
      boolean changedFetch = changedContent | this.basePagePreloadFetchInProgress;
      this.basePagePreloadFetchInProgress = false;
      boolean changedAny = changedFetch | this.basePagePreloadAwaitingTakeReady;
      this.basePagePreloadAwaitingTakeReady = false;
      if(changedAny) {
         this.notifyChanged();
      }

   }

   public final void resetPreloadIfIdle() {
      boolean idle;
      // Resets only a finished preload whose render state has no page load started and whose
      // committed query is the Query.EMPTY instance, compared by reference.
      if(this.basePagePreloadStarted && this.basePagePreloadFinished) {
         WebViewRenderState renderState = (WebViewRenderState)this.preloadProvider.get();
         if(renderState.committedQuery == Query.EMPTY && !renderState.pageLoadStarted) {
            idle = true;
         } else {
            idle = false;
         }
      } else {
         idle = false;
      }

      if(idle) {
         this.resetPreload();
      }

   }

   public final boolean isPreloadReady() {
      DatabaseUtil.checkThread();
      // True while a preload has started and not finished.
      return this.basePagePreloadStarted && !this.basePagePreloadFinished;
   }

   public final void abortPreload() {
      // Unlike resetPreload, this keeps started and finished and raises no change. abortInSession
      // then makes needsPreload return false until restoreQueryStateFrom clears it, which needs
      // flags 241 and 375 on.
      this.basePagePreloadFetchInProgress = false;
      this.neededInSession = false;
      this.awaitedInSession = false;
      this.abortInSession = true;
      this.basePageContent = null;
   }

   @Override
   protected final void restoreQueryStateFrom(Bundle bundle, int reason) {
      if(this.configFlags.getBoolean(241) && this.configFlags.getBoolean(375)) {
         this.neededInSession = true;
         this.abortInSession = false;
      }

   }

   public final void completeAwaitedPreload() {
      // Does nothing unless an awaited preload was recorded, so repeated calls reset at most once
      // per recorded need.
      if(this.awaitedInSession) {
         this.awaitedInSession = false;
         this.resetPreload();
      }

   }

   @Override
   public void dump(Dumper dumper) {
      dumper.dumpTitle("WebAppState");
      dumper.forKey("version").dumpValue(Redactable.nonSensitive(this.version));
      dumper.forKey("BasePagePreloadStarted").dumpValue(Redactable.ofBoolean(Boolean.valueOf(this.basePagePreloadStarted)));
      dumper.forKey("BasePagePreloadFinished").dumpValue(Redactable.ofBoolean(Boolean.valueOf(this.basePagePreloadFinished)));
      dumper.forKey("BasePagePreloadFetchInProgress").dumpValue(Redactable.ofBoolean(Boolean.valueOf(this.basePagePreloadFetchInProgress)));
      dumper.forKey("BasePagePreloadAwaitingTakeReady").dumpValue(Redactable.ofBoolean(Boolean.valueOf(this.basePagePreloadAwaitingTakeReady)));
      dumper.forKey("BasePagePreloadNeededInSession").dumpValue(Redactable.ofBoolean(Boolean.valueOf(this.neededInSession)));
      dumper.forKey("BasePagePreloadAwaitedInSession").dumpValue(Redactable.ofBoolean(Boolean.valueOf(this.awaitedInSession)));
      dumper.forKey("BasePagePreloadAbortInSession").dumpValue(Redactable.ofBoolean(Boolean.valueOf(this.abortInSession)));
      dumper.dumpKeyed("BasePageContent", this.basePageContent);
   }

   // - What the webview worker asks of the base page.

   public final boolean isBasePageEnabled() {
      return this.isPreloadEnabled();
   }

   public final boolean isCachingEnabled() {
      return this.isPreloadFeatureOn();
   }

   public final boolean isSameContent(CachedContent content) {
      return this.isSameBasePage(content);
   }

   public final boolean shouldLoadBasePage() {
      return this.needsPreload();
   }

   public final void resetBasePage() {
      this.resetPreload();
   }

   public final void updateState() {
      // Resets only when a session's preload was awaited.
      this.completeAwaitedPreload();
   }
}
