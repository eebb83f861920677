// Stand-in for Dagger producers (dagger.producers.internal.AbstractProducer): starts its computation once, keeps the future, and reports to its monitor.
package dagger.producers.internal;

import com.google.common.util.concurrent.ListenableFuture;
import dagger.producers.Producer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;
import dagger.producers.monitoring.ProductionComponentMonitor;
import javax.inject.Provider;

public abstract class AbstractProducer<T> implements Producer<T> {
  private final Provider<?> monitorProvider;
  private final ProducerToken token;
  private volatile ListenableFuture<T> instance;

  /** {@code monitorProvider} gives the component's ProductionComponentMonitor. */
  protected AbstractProducer(Provider<?> monitorProvider, ProducerToken token) {
    this.monitorProvider = monitorProvider;
    this.token = token;
  }

  /** Starts the work (subclasses hand it to their executor) and returns its future. */
  protected abstract ListenableFuture<T> compute(ProducerMonitor monitor);

  @Override
  public final ListenableFuture<T> get() {
    ListenableFuture<T> result = instance;
    if (result == null) {
      synchronized (this) {
        result = instance;
        if (result == null) {
          ProducerMonitor monitor = ((ProductionComponentMonitor) monitorProvider.get()).producerMonitorFor(token);
          if (monitor == null) {
            monitor = ProducerMonitor.noOp();
          }
          monitor.onAdded();
          result = compute(monitor);
          if (result == null) {
            throw new NullPointerException("compute returned null");
          }
          instance = result;
          monitor.addCallbackTo(result);
        }
      }
    }
    return result;
  }
}
