/*
 * Handles the outcome of an asynchronous check on whether a query's results should be suppressed.
 * On success it either logs an event and signals the enclosing EngineCallback's result sink, or
 * plays the success beep and dispatches the query with the stored results task. Failure only logs
 * an error.
 */
package com.google.android.apps.gsa.speech.engine.callback;

import com.google.android.apps.gsa.search.core.http.ObservableUiTask;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.common.base.Optional;

class SuppressResultsCallback extends NamedUiFutureCallback<Optional<Boolean>> {
   /**
    * Enclosing EngineCallback whose resultSink and resultHandler receive the outcome.
    */
   final EngineCallback outer;
   final Query query;
   final ObservableUiTask resultsCallback;

   SuppressResultsCallback(EngineCallback outer, String name, Query query, ObservableUiTask resultsCallback) {
      super(name);
      this.outer = outer;
      this.query = query;
      this.resultsCallback = resultsCallback;
   }

   @Override
   public void onSuccess(Optional<Boolean> suppressResults) {
      // An absent Optional counts as false, so a missing answer still dispatches the query.
      if(suppressResults.or(Boolean.valueOf(false)).booleanValue()) {
         EventLogger.recordEvent(605);
         this.outer.resultSink.onReady();
      } else {
         this.outer.resultHandler.playSuccessBeep();
         this.outer.resultHandler.dispatchQuery(this.query, this.resultsCallback);
      }

   }

   @Override
   public void onFailure(Throwable error) {
      // Neither the sink nor the dispatch path runs here, so this callback delivers no results for
      // the query.
      Logger2.logError("EngineCallback", "Failed to set suppress results bit in SearchResult");
   }
}
