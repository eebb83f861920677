/*
 * Base for work that runs once on the main thread against a SearchService on behalf of a client
 * request. prepare() stores the collaborators and schedules the task through the service's task
 * runner; run() then takes the service lock, checks it is on the main thread and calls execute()
 * only if the task was handed over or its request is still active.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.common.base.Preconditions;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

abstract class SearchServiceTask implements UiRunnable {
   private boolean handover;
   final ActiveRequest clientSession;
   SearchService service;
   LegacySearchController config;
   private GsaConfigFlags flags;
   StateEventBus state;

   SearchServiceTask(ActiveRequest clientSession) {
      this.clientSession = clientSession;
   }

   final void prepare(SearchService service, LegacySearchController config, GsaConfigFlags flags, StateEventBus state, boolean handover) {
      // A non-null service marks the task as already prepared, so a second prepare() throws
      // IllegalStateException.
      Preconditions.checkState(this.service == null, "May only be executed once");
      this.service = service;
      this.config = config;
      this.flags = flags;
      this.state = state;
      this.handover = handover;
      this.service.taskRunner.runUiTask(this);
   }

   protected final boolean isClientReady() {
      return this.service.isRequestActive(this.clientSession);
   }

   abstract void execute();

   @Override
   public final void run() {
      synchronized(this.service.lock) {
         Preconditions.checkState(this.service.taskRunner.isMainThread());
         // Handed-over tasks run even if the request is no longer the active one.
         if(this.handover || this.isClientReady()) {
            this.execute();
         }
         return;
      }
   }
}
