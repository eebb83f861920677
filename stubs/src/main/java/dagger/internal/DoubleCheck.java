// Stand-in for Dagger (dagger.internal.DoubleCheck): asks its provider once, keeps the value, thread-safe.
package dagger.internal;

import dagger.Lazy;
import javax.inject.Provider;

public final class DoubleCheck<T> implements Provider<T>, Lazy<T> {
  private static final Object UNSET = new Object();

  private volatile Provider<T> provider;
  private volatile Object instance = UNSET;

  private DoubleCheck(Provider<T> provider) {
    this.provider = provider;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    Object result = instance;
    if (result == UNSET) {
      synchronized (this) {
        result = instance;
        if (result == UNSET) {
          result = provider.get();
          instance = result;
          provider = null;
        }
      }
    }
    return (T) result;
  }

  /** A provider that asks {@code delegate} once and then hands back the same value. */
  public static <T> Provider<T> provider(Provider<T> delegate) {
    Preconditions.checkNotNull(delegate);
    if (delegate instanceof DoubleCheck) {
      return delegate;
    }
    return new DoubleCheck<T>(delegate);
  }

  /** A lazy value that asks {@code provider} on its first get() only. */
  @SuppressWarnings("unchecked")
  public static <T> Lazy<T> lazy(Provider<T> provider) {
    if (provider instanceof Lazy) {
      return (Lazy<T>) provider;
    }
    return new DoubleCheck<T>(Preconditions.checkNotNull(provider));
  }
}
