/*
 * Second stage of the action-graph future chain that SearchServiceFactory.createActionGraphFuture
 * builds. It receives the processor made by the previous stage as an ActionGraphInput, waits for
 * the actions dex future it was given, and asks the loaded ActionFactory to build the graph. The
 * request values (request info, query, producer, playback status, service state) are fixed at
 * construction. The owner's shared dependencies are read only when apply runs.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.request.model.action.RequestInfo;
import com.google.android.apps.gsa.search.core.apps.registry.AppRegistryProvider;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.StateFutureSource;
import com.google.android.apps.gsa.search.shared.contact.ContactHelper;
import com.google.android.apps.gsa.search.shared.media.PlaybackStatus;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.UtilityHelper;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.voice.graph.ActionGraphInput;
import com.google.common.base.Function;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import dagger.producers.Producer;

class ActionGraphFunction implements Function {
  final SearchServiceFactory owner;
  /**
   * Future of the loaded ActionFactory; createActionGraphFuture passes here a separate
   * loadActionsDex call from the one that feeds the first stage.
   */
  final ListenableFuture loadingFuture;
  final RequestInfo requestInfo;
  final Query query;
  final Producer listener;
  final PlaybackStatus playbackStatus;
  final ServiceState serviceState;

  ActionGraphFunction(
      SearchServiceFactory searchServiceFactory,
      ListenableFuture listenableFuture,
      RequestInfo requestInfo,
      Query query, Producer futureSupplier,
      PlaybackStatus playbackStatus, ServiceState serviceState) {
    this.owner = searchServiceFactory;
    this.loadingFuture = listenableFuture;
    this.requestInfo = requestInfo;
    this.query = query;
    this.listener = futureSupplier;
    this.playbackStatus = playbackStatus;
    this.serviceState = serviceState;
  }

  @Override
  public Object apply(Object obj) {
    // The Guava Function contract gives an untyped input, so any object that is not an
    // ActionGraphInput fails here with ClassCastException.
    return createActionGraph((ActionGraphInput) obj);
  }

  public final StateFutureSource createActionGraph(ActionGraphInput actionGraphInput) {
    try {
      // get() blocks the thread running this transform until the dex future completes; a failed
      // load surfaces as ExecutionException.
      ActionFactory actionFactory = (ActionFactory) loadingFuture.get();
      // Some owner dependencies are resolved here with get(), while others, such as
      // configFlagsProvider and clientProvider, are handed over as Lazy for the graph to resolve
      // itself; clientConfig is read at this moment, not when the function was built.
      return actionFactory.createActionGraph(owner.context,
          ContactHelper.fromResources(owner.context.getResources()),
          owner.avProvider,
          ((AppRegistryProvider) owner.sessionProvider.get()).getAppRegistry(),
          owner.context.getContentResolver(), (UtilityHelper) owner.utilProvider.get(),
          (Boolean) owner.booleanProvider.get(), owner.configFlagsProvider, owner.clientProvider,
          (AccountProvider) owner.gaiaProvider.get(), owner.baProvider, owner.componentProvider,
          owner.appStateProvider, actionGraphInput,
          (NowRemoteClient) owner.sidekickProvider.get(), owner.actionHelper,
          requestInfo, query, listener, playbackStatus,
          serviceState.clientConfig);
    } catch (InterruptedException | ExecutionException e) {
      Logger2.logError("SearchServiceFactory", e, "Failed to load ActionsDex", new Object[0]);
      // Catching InterruptedException clears the thread's interrupt flag, so it is set again for
      // code further up the stack.
      if (e instanceof InterruptedException) {
        Thread.currentThread().interrupt();
      }
      // A failed load fails the future with an exception instead of a null result.
      throw new IllegalStateException("Failed to load ActionsDex", e);
    }
  }
}
