/*
 * Runs the last step before the root: compute waits for fetchTask, then runs ResultTaskCallback on
 * the shared executor with this task and the monitor. If fetchTask's future fails, transformAsync
 * fails the result without calling the callback. In the component, fetchTask is searchRequestTask
 * and sourceTask is publishTask.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

public final class ResultTask extends AbstractProducer {
  private final Provider dependencies;

  /**
   * Unlike the other fields this one is not private, which lets ResultTaskCallback read it through
   * its outer reference.
   */
  final Producer sourceTask;

  private final Producer fetchTask;

  private final Provider executor;

  public ResultTask(Provider executor, Provider dependencies, Producer sourceTask, Producer fetchTask) {
    super(dependencies, ProducerToken.create(ResultTask.class));

    this.executor = executor;
    this.dependencies = dependencies;
    this.sourceTask = sourceTask;
    this.fetchTask = fetchTask;
  }

  /**
   * Waits only on fetchTask. The callback calls sourceTask.get() but does not chain on its result.
   */
  @Override
  protected final ListenableFuture compute(ProducerMonitor context) {
    return Futures.transformAsync(this.fetchTask.get(), new ResultTaskCallback(this, context), (Executor) this.executor.get());
  }

}
