/*
 * A Dagger producer that forwards another producer's query. When the upstream future completes,
 * compute runs QueryTaskCallback on the executor from the injected provider. It passes its own
 * monitor so the callback can bracket its work with trace calls.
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

public final class QueryTask extends AbstractProducer {
  private final Provider dependencies;

  private final Provider executor;

  /**
   * This is the upstream producer whose query is forwarded. Its get is called inside compute, not
   * at construction.
   */
  private final Producer queryTask;

  /**
   * The dependencies provider goes to AbstractProducer along with a token created from this class,
   * which names this producer to monitors.
   */
  public QueryTask(Provider executor, Provider dependencies, Producer queryTask) {
    super(dependencies, ProducerToken.create(QueryTask.class));

    this.executor = executor;
    this.dependencies = dependencies;
    this.queryTask = queryTask;
  }

  @Override
  protected final ListenableFuture compute(ProducerMonitor context) {
    // Re-emits the upstream query on the graph executor. If queryTask fails, that failure passes
    // through unchanged.
    return Futures.transformAsync(this.queryTask.get(), new QueryTaskCallback(this, context), (Executor) this.executor.get());
  }

}
