/*
 * Produces the fetch step of the search graph: compute waits for three producers together, then
 * runs BatchQueryCallback on the shared executor with their values in array order. If any of the
 * three futures fails, Futures.allAsList fails, the callback never runs, and the returned future
 * fails with it.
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

public final class CombinedFetchTask extends AbstractProducer {
  private final Provider dependencies;

  private final Provider executor;

  private final Producer libraryTask;

  private final Producer queryTask;

  private final Producer searchUrlHelperTask;

  public CombinedFetchTask(
      Provider executor,
      Provider dependencies,
      Producer searchUrlHelperTask,
      Producer queryTask,
      Producer libraryTask) {

    super(dependencies, ProducerToken.create(CombinedFetchTask.class));

    this.executor = executor;
    this.dependencies = dependencies;
    this.searchUrlHelperTask = searchUrlHelperTask;
    this.queryTask = queryTask;
    this.libraryTask = libraryTask;
  }

  @Override
  protected final ListenableFuture compute(ProducerMonitor context) {
    // The third producer's value must be a DecoratingRunner because BatchQueryCallback casts slot
    // 2 to that type; the component fills this slot with the command provider.
    return Futures.transformAsync(
        Futures.allAsList(new ListenableFuture[] {searchUrlHelperTask.get(), queryTask.get(), libraryTask.get()}),
        new BatchQueryCallback(this, context),
        (Executor) this.executor.get());
  }

}
