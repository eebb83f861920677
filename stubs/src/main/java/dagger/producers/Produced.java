// Stand-in for Dagger producers (dagger.producers.Produced): the outcome of a producer, a value or the failure.
package dagger.producers;

import java.util.concurrent.ExecutionException;

public abstract class Produced<T> {
  Produced() {}

  /** The value, or an ExecutionException holding the failure. */
  public abstract T get() throws ExecutionException;

  public static <T> Produced<T> successful(final T value) {
    return new Produced<T>() {
      @Override
      public T get() {
        return value;
      }
    };
  }

  public static <T> Produced<T> failed(final Throwable throwable) {
    if (throwable == null) {
      throw new NullPointerException();
    }
    return new Produced<T>() {
      @Override
      public T get() throws ExecutionException {
        throw new ExecutionException(throwable);
      }
    };
  }
}
