// Stand-in for Dagger producers (dagger.producers.monitoring.ProductionComponentMonitor): gives each producer of a component its monitor.
package dagger.producers.monitoring;

public abstract class ProductionComponentMonitor {
  public abstract ProducerMonitor producerMonitorFor(ProducerToken token);

  /** Makes the monitor of one component instance. */
  public abstract static class Factory {
    public abstract ProductionComponentMonitor create(Object component);
  }

  private static final ProductionComponentMonitor NO_OP = new ProductionComponentMonitor() {
    @Override
    public ProducerMonitor producerMonitorFor(ProducerToken token) {
      return ProducerMonitor.noOp();
    }
  };

  public static ProductionComponentMonitor noOp() {
    return NO_OP;
  }
}
