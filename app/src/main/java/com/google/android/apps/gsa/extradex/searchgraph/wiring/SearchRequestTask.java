/*
 * Produces the search request result: compute waits on six inputs at once through
 * Futures.allAsList and, on the shared executor, passes the ordered list to SearchRequestCallback.
 * The array order is the contract with that callback, which reads slot 0 as a Long, then a Query,
 * FileStore, TaskRunner, PrefetchThrottle and TaskGraph. A failure in any input fails this
 * producer without running the callback.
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

public final class SearchRequestTask extends AbstractProducer {
  private final Provider dependencies;

  private final Producer resultTask;

  private final Producer requestTask;

  private final Provider executor;

  private final Producer queryTask;

  private final Producer actionTask;

  private final Producer clockTask;

  private final Producer threadTask;

  public SearchRequestTask(
      Provider executor,
      Provider dependencies,
      Producer requestTask,
      Producer queryTask,
      Producer actionTask,
      Producer clockTask,
      Producer threadTask,
      Producer resultTask) {

    super(dependencies, ProducerToken.create(SearchRequestTask.class));

    this.executor = executor;
    this.dependencies = dependencies;
    this.requestTask = requestTask;
    this.queryTask = queryTask;
    this.actionTask = actionTask;
    this.clockTask = clockTask;
    this.threadTask = threadTask;
    this.resultTask = resultTask;
  }

  @Override
  protected final ListenableFuture compute(ProducerMonitor context) {
    // In the component these slots are filled by libraryTask, queryTask, and the session, thread,
    // action and result providers, in that order.
    return Futures.transformAsync(
        Futures.allAsList(
            new ListenableFuture[] {
                this.requestTask.get(),
                this.queryTask.get(),
                this.actionTask.get(),
                this.clockTask.get(),
              this.threadTask.get(),
              this.resultTask.get()
            }),
        new SearchRequestCallback(this, context),
        (Executor) this.executor.get());
  }

}
