// Stand-in for Dagger producers (dagger.producers.internal.Producers): helpers that generated producer code calls.
package dagger.producers.internal;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import dagger.producers.Produced;
import dagger.producers.Producer;
import java.util.Collections;
import java.util.Set;
import javax.inject.Provider;

public final class Producers {
  private Producers() {}

  /** A producer whose future holds what {@code provider} gives, asked for on each get(). */
  public static <T> Producer<T> producerFromProvider(final Provider<T> provider) {
    if (provider == null) {
      throw new NullPointerException();
    }
    return new Producer<T>() {
      @Override
      public ListenableFuture<T> get() {
        try {
          return Futures.immediateFuture(provider.get());
        } catch (RuntimeException e) {
          return Futures.immediateFailedFuture(e);
        }
      }
    };
  }

  /** A future that succeeds with the outcome of {@code future}, a value or its failure. */
  public static <T> ListenableFuture<Produced<T>> createFutureProduced(ListenableFuture<T> future) {
    final SettableFuture<Produced<T>> result = SettableFuture.create();
    Futures.addCallback(future, new FutureCallback<T>() {
      @Override
      public void onSuccess(T value) {
        result.set(Produced.successful(value));
      }

      @Override
      public void onFailure(Throwable t) {
        result.set(Produced.<T>failed(t));
      }
    }, MoreExecutors.directExecutor());
    return result;
  }

  /** A future of the one-element set holding the value of {@code future}. */
  public static <T> ListenableFuture<Set<T>> createFutureSingletonSet(ListenableFuture<T> future) {
    final SettableFuture<Set<T>> result = SettableFuture.create();
    Futures.addCallback(future, new FutureCallback<T>() {
      @Override
      public void onSuccess(T value) {
        result.set(Collections.singleton(value));
      }

      @Override
      public void onFailure(Throwable t) {
        result.setException(t);
      }
    }, MoreExecutors.directExecutor());
    return result;
  }
}
