/*
 * Adapter extending SearchServiceBinderStub that maps each client call onto a SearchService
 * method: dispatchSearch to startClient, releaseSession to detachClient, connect to attachClient
 * and setActive to stopClient. Every forward follows one pattern: a RuntimeException is logged
 * under the SearchService tag with the call's arguments and then rethrown unchanged, so callers
 * still see the failure.
 */
package com.google.android.apps.gsa.search.core.service;

import android.os.Bundle;

import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.SearchService2;
import com.google.android.apps.gsa.search.shared.service.SearchServiceBinderStub;
import com.google.android.apps.gsa.search.shared.service.SearchServiceUiCallback;
import com.google.android.apps.gsa.shared.util.common.Logger2;

public class SearchServiceClientStub extends SearchServiceBinderStub {
   /**
    * Single service instance shared by all forwarded calls, fixed at construction.
    */
   private final SearchService searchService;

   SearchServiceClientStub(SearchService searchService) {
      this.searchService = searchService;
   }

   /** The service itself, for a client in its own process. */
   final SearchService getSearchService() {
      return this.searchService;
   }

   @Override
   public final void dispatchSearch(long clientId, long handoverId, Bundle savedInstanceState, Bundle sessionContext, int flags) {
      try {
         this.searchService.startClient(clientId, handoverId, savedInstanceState, sessionContext, flags);
      } catch (RuntimeException e) {
         // Bundles are logged only as null or non-null, keeping their contents out of the log;
         // flags print in hex with a 0x prefix, so 5 logs as 0x5.
         Logger2.error("SearchService", e, "#startClient: clientId=%d, handoverId=%d, savedInstanceState=%s, sessionContext=%s, flags=%#x", clientId, handoverId, savedInstanceState == null?"null":"non-null", sessionContext == null?"null":"non-null", flags);
         throw e;
      }
   }

   @Override
   public final void releaseSession(long clientId) {
      try {
         this.searchService.detachClient(clientId);
      } catch (RuntimeException e) {
         Logger2.error("SearchService", e, "#detachClient: clientId=%d", clientId);
         throw e;
      }
   }

   @Override
   public final SearchService2 connect(long clientId, SearchServiceUiCallback callback, ClientConfig config) {
      SearchService2 session;
      try {
         session = this.searchService.attachClient(clientId, callback, config);
      } catch (RuntimeException e) {
         Logger2.error("SearchService", e, "#attachClient: clientId=%d", clientId);
         throw e;
      }

      // Reached only when attachClient completed normally.
      return session;
   }

   @Override
   public final void setActive(long clientId, boolean handover) {
      try {
         this.searchService.stopClient(clientId, handover);
      } catch (RuntimeException e) {
         Logger2.error("SearchService", e, "#stopClient: clientId=%d, handover=%b", clientId, Boolean.valueOf(handover));
         throw e;
      }
   }
}
