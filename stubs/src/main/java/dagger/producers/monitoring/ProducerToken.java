// Stand-in for Dagger producers (dagger.producers.monitoring.ProducerToken): names the producer class a monitor watches.
package dagger.producers.monitoring;

public final class ProducerToken {
  private final Class<?> producerClass;

  private ProducerToken(Class<?> producerClass) {
    this.producerClass = producerClass;
  }

  public static ProducerToken create(Class<?> producerClass) {
    if (producerClass == null) {
      throw new NullPointerException();
    }
    return new ProducerToken(producerClass);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ProducerToken && ((ProducerToken) o).producerClass == producerClass;
  }

  @Override
  public int hashCode() {
    return producerClass.hashCode();
  }

  @Override
  public String toString() {
    return producerClass.getCanonicalName();
  }
}
