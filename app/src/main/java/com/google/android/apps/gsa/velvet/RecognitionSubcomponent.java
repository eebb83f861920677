/*
 * Builds the objects one recognition request needs inside a SpeechComponentImpl and hands them out
 * through RequestHandler. Clock, hotword, client info and quick-actions providers come from the
 * speech component's parent, reached as parent.parent. All providers are created in the
 * constructor, and each accessor only calls get() and casts. Because the TaskGraph and
 * GraphListener providers are DoubleCheck-wrapped, one instance yields a single TaskGraph and
 * GraphListener however many accessors are called, and the runners share both. The request cannot
 * be changed later, so each new request needs a new instance.
 */
package com.google.android.apps.gsa.velvet;

import com.google.android.apps.gsa.executor.api.TaskGraph;
import com.google.android.apps.gsa.executor.DecoratingRunner;
import com.google.android.apps.gsa.executor.ScheduledRunner;
import com.google.android.apps.gsa.executor.TaskRunner2;
import com.google.android.apps.gsa.executor.graph.impl.DecoratingRunnerFactory;
import com.google.android.apps.gsa.executor.graph.impl.ExecutorFactory;
import com.google.android.apps.gsa.executor.graph.impl.ScheduledRunnerFactory;
import com.google.android.apps.gsa.executor.graph.impl.TaskGraphFactory;
import com.google.android.apps.gsa.executor.graph.impl.TaskRequest;
import com.google.android.apps.gsa.executor.graph.impl.TaskRunner2Factory;
import com.google.android.apps.gsa.tasks.producers.GraphListener;
import com.google.android.apps.gsa.tasks.producers.MonitorFactory;
import com.google.android.apps.gsa.shared.request.RequestHandler;
import com.google.android.apps.gsa.shared.request.graph.GraphListenerFactory;
import com.google.android.apps.gsa.shared.request.graph.NoOpResultCallback;
import com.google.android.apps.gsa.shared.request.graph.RequestContextFactory;
import com.google.android.apps.gsa.shared.request.graph.RequestDispatcherFactory;
import com.google.android.apps.gsa.shared.request.graph.StatusFactory;

import java.util.concurrent.Executor;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Per-request bindings created from the speech environment. */
final class RecognitionSubcomponent implements RequestHandler {
  /**
   * checkNotNull in the constructor rejects a null request with NullPointerException; after that
   * the field is read only to build requestProvider.
   */
  private final TaskRequest requestHolder;
  final SpeechComponentImpl parent;
  /**
   * request(), and every factory below that takes requestProvider, receive the one TaskGraph this
   * DoubleCheck builds on its first get().
   */
  private Provider requestProvider;
  private Provider requestContextProvider;
  private Provider requestDispatcherProvider;
  private Provider monitorProvider;
  private Provider statusProvider;
  /**
   * Built once per instance; resultSource() and the runners behind resultFactory(),
   * resultCallback() and resultDispatcher() all get this same listener.
   */
  private Provider graphListenerProvider;
  private Provider decoratingRunnerProvider;
  private Provider scheduledRunnerProvider;
  private Provider taskRunner2Provider;
  private Provider executorProvider;

  /**
   * Fields are assigned in dependency order: each factory call captures the Provider value held at
   * that moment, so placing a line before the one it depends on would pass null. parent.parent
   * must be non-null here, or the first read of clientInfo throws NullPointerException.
   */
  RecognitionSubcomponent(SpeechComponentImpl parent, TaskRequest request) {
    this.parent = parent;
    this.requestHolder = Preconditions.checkNotNull(request);
    this.requestProvider = DoubleCheck.provider(TaskGraphFactory.create(requestHolder));
    this.requestContextProvider =
        RequestContextFactory.create(MembersInjectors.noOp(),
                                     requestProvider,
                                     parent.parent.clientInfo);
    this.requestDispatcherProvider =
        RequestDispatcherFactory.create(MembersInjectors.noOp(),
                                        requestProvider,
                                        parent.parent.clientInfo);
    // Monitor and status providers are plain factories over the shared TaskGraph; here they serve
    // only as inputs to the graph listener.
    this.monitorProvider = MonitorFactory.create(requestProvider);
    this.statusProvider =
        StatusFactory.create(MembersInjectors.noOp(), requestProvider);
    this.graphListenerProvider =
        DoubleCheck.provider(GraphListenerFactory.create(parent.parent.clockProvider,
                                              requestContextProvider,
                                              requestDispatcherProvider,
                                              parent.parent.hotwordProvider,
                                              monitorProvider,
                                              statusProvider,
                                              NoOpResultCallback.INSTANCE));
    this.decoratingRunnerProvider =
        DecoratingRunnerFactory.create(parent.parent.quickActionsProvider,
                                       requestProvider,
                                       graphListenerProvider);
    this.scheduledRunnerProvider =
        ScheduledRunnerFactory.create(parent.parent.quickActionsProvider,
                                      requestProvider,
                                      graphListenerProvider);
    this.taskRunner2Provider =
        TaskRunner2Factory.create(parent.parent.quickActionsProvider,
                                  requestProvider,
                                  graphListenerProvider);
    // The executor takes only quick actions and the request, not the listener.
    this.executorProvider =
        ExecutorFactory.create(parent.parent.quickActionsProvider,
                               requestProvider);
  }

  @Override
  public final TaskGraph request() {
    return ((TaskGraph) requestProvider.get());
  }

  @Override
  public final GraphListener resultSource() {
    return ((GraphListener) graphListenerProvider.get());
  }

  @Override
  public final DecoratingRunner resultFactory() {
    return ((DecoratingRunner) decoratingRunnerProvider.get());
  }

  @Override
  public final ScheduledRunner resultCallback() {
    return ((ScheduledRunner) scheduledRunnerProvider.get());
  }

  @Override
  public final TaskRunner2 resultDispatcher() {
    return ((TaskRunner2) taskRunner2Provider.get());
  }

  @Override
  public final Executor executor() {
    return ((Executor) executorProvider.get());
  }
}
