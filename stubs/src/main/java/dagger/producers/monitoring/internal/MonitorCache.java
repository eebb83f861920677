// Stand-in for Dagger producers (dagger.producers.monitoring.internal.MonitorCache): builds a component's monitor once from the monitor factories.
package dagger.producers.monitoring.internal;

import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;
import dagger.producers.monitoring.ProductionComponentMonitor;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import javax.inject.Provider;

public final class MonitorCache {
  private volatile ProductionComponentMonitor monitor;

  /**
   * The monitor of the component that {@code componentProvider} gives, made on the first call by
   * every factory in the set that {@code monitorFactorySetProvider} gives, and kept.
   */
  public ProductionComponentMonitor monitor(Provider<?> componentProvider, Provider<? extends Set<?>> monitorFactorySetProvider) {
    ProductionComponentMonitor result = monitor;
    if (result == null) {
      synchronized (this) {
        result = monitor;
        if (result == null) {
          Object component = componentProvider.get();
          final List<ProductionComponentMonitor> monitors = new ArrayList<ProductionComponentMonitor>();
          for (Object factory : monitorFactorySetProvider.get()) {
            // A factory that throws stops the whole call here, unlike Dagger, which logs a
            // RuntimeException from a factory and skips it.
            ProductionComponentMonitor m = ((ProductionComponentMonitor.Factory) factory).create(component);
            if (m != null) {
              monitors.add(m);
            }
          }
          result = monitors.size() == 1 ? monitors.get(0) : new Delegating(monitors);
          monitor = result;
        }
      }
    }
    return result;
  }

  /** Hands each event on to the monitors of several factories. */
  private static final class Delegating extends ProductionComponentMonitor {
    private final List<ProductionComponentMonitor> delegates;

    Delegating(List<ProductionComponentMonitor> delegates) {
      this.delegates = delegates;
    }

    @Override
    public ProducerMonitor producerMonitorFor(ProducerToken token) {
      final List<ProducerMonitor> monitors = new ArrayList<ProducerMonitor>();
      for (ProductionComponentMonitor delegate : delegates) {
        ProducerMonitor m = delegate.producerMonitorFor(token);
        if (m != null) {
          monitors.add(m);
        }
      }
      return new ProducerMonitor() {
        // An exception from one monitor skips the rest, unlike Dagger, which logs each monitor's
        // RuntimeException and goes on.
        @Override public void onAdded() { for (ProducerMonitor m : monitors) m.onAdded(); }
        @Override public void methodStarting() { for (ProducerMonitor m : monitors) m.methodStarting(); }
        @Override public void methodFinished() { for (ProducerMonitor m : monitors) m.methodFinished(); }
        @Override public void onCompleted() { for (ProducerMonitor m : monitors) m.onCompleted(); }
        @Override public void onCancelled() { for (ProducerMonitor m : monitors) m.onCancelled(); }
        @Override public void onSucceeded(Object value) { for (ProducerMonitor m : monitors) m.onSucceeded(value); }
        @Override public void onFailed(Throwable t) { for (ProducerMonitor m : monitors) m.onFailed(t); }
      };
    }
  }
}
