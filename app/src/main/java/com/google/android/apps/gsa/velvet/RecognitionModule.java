/*
 * Builds the per-request object graph for one TaskRequest and exposes its pieces through the
 * RequestHandler accessors. The constructor wires every Provider once, in dependency order, taking
 * client info, clock, hotword and quick-actions providers straight from the parent component;
 * nothing is resolved until an accessor calls get(). The task graph and the graph listener are
 * wrapped in DoubleCheck, so all accessors of one instance see the same TaskGraph and
 * GraphListener, and the three runners built from them share that listener. The request is fixed
 * at construction, so each request needs its own instance.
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

/** Same per-request bindings as RecognitionSubcomponent, rooted directly at the parent component. */
final class RecognitionModule implements RequestHandler {
  /**
   * Non-null by construction: checkNotNull throws NullPointerException on a null request before
   * any provider is built, and afterwards the field only feeds the task-graph factory.
   */
  private final TaskRequest requestHolder;
  final VelvetRootComponent parent;
  /**
   * Memoized by DoubleCheck: the first get() builds the TaskGraph, and every later get(), whether
   * from request() or from the factories below, returns that same object.
   */
  private Provider requestProvider;
  private Provider requestContextProvider;
  private Provider requestDispatcherProvider;
  private Provider monitorProvider;
  private Provider statusProvider;
  /**
   * Also memoized, so the decorating, scheduled and TaskRunner2 runners built below share one
   * GraphListener with resultSource().
   */
  private Provider graphListenerProvider;
  private Provider decoratingRunnerProvider;
  private Provider scheduledRunnerProvider;
  private Provider taskRunner2Provider;
  private Provider executorProvider;

  /**
   * Each assignment reads fields set by earlier lines, and Java passes the field's value as it is
   * at that moment; moving a line above the one that sets a field it uses would hand a null
   * Provider to the factory.
   */
  RecognitionModule(VelvetRootComponent parent, TaskRequest request) {
    this.parent = parent;
    this.requestHolder = Preconditions.checkNotNull(request);
    this.requestProvider = DoubleCheck.provider(TaskGraphFactory.create(requestHolder));
    this.requestContextProvider =
        RequestContextFactory.create(MembersInjectors.noOp(),
                                     requestProvider,
                                     parent.clientInfo);
    this.requestDispatcherProvider =
        RequestDispatcherFactory.create(MembersInjectors.noOp(),
                                        requestProvider,
                                        parent.clientInfo);
    this.monitorProvider = MonitorFactory.create(requestProvider);
    this.statusProvider =
        StatusFactory.create(MembersInjectors.noOp(), requestProvider);
    // Takes the request-context and dispatcher providers, which both sit on requestProvider, so
    // the listener and those objects are tied to the same TaskGraph.
    this.graphListenerProvider =
        DoubleCheck.provider(GraphListenerFactory.create(parent.clockProvider,
                                              requestContextProvider,
                                              requestDispatcherProvider,
                                              parent.hotwordProvider,
                                              monitorProvider,
                                              statusProvider,
                                              NoOpResultCallback.INSTANCE));
    this.decoratingRunnerProvider =
        DecoratingRunnerFactory.create(parent.quickActionsProvider,
                                       requestProvider,
                                       graphListenerProvider);
    this.scheduledRunnerProvider =
        ScheduledRunnerFactory.create(parent.quickActionsProvider,
                                      requestProvider,
                                      graphListenerProvider);
    this.taskRunner2Provider =
        TaskRunner2Factory.create(parent.quickActionsProvider,
                                  requestProvider,
                                  graphListenerProvider);
    // Unlike the three runners, the executor gets no graph listener, only quick actions and the
    // request.
    this.executorProvider =
        ExecutorFactory.create(parent.quickActionsProvider,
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
