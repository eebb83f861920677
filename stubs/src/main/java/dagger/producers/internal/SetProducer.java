// Stand-in for Dagger producers (dagger.producers.internal.SetProducer): a producer of the union of the sets that other producers give.
package dagger.producers.internal;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import dagger.producers.Producer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public final class SetProducer<T> implements Producer<Set<T>> {
  private final List<Producer<Set<T>>> contributions;

  private SetProducer(List<Producer<Set<T>>> contributions) {
    this.contributions = contributions;
  }

  @SafeVarargs
  public static <T> Producer<Set<T>> create(Producer<Set<T>>... contributions) {
    List<Producer<Set<T>>> list = new ArrayList<Producer<Set<T>>>();
    for (Producer<Set<T>> contribution : contributions) {
      if (contribution == null) {
        throw new NullPointerException();
      }
      list.add(contribution);
    }
    return new SetProducer<T>(list);
  }

  /** Fails when any contribution fails; else holds every element of every contributed set. */
  @Override
  public ListenableFuture<Set<T>> get() {
    // Each get() asks every contribution again, unlike Dagger, whose set producer computes once
    // and keeps its future.
    List<ListenableFuture<Set<T>>> futures = new ArrayList<ListenableFuture<Set<T>>>();
    for (Producer<Set<T>> contribution : contributions) {
      futures.add(contribution.get());
    }
    final ListenableFuture<List<Set<T>>> all = Futures.allAsList(futures);
    final SettableFuture<Set<T>> result = SettableFuture.create();
    all.addListener(new Runnable() {
      @Override
      public void run() {
        try {
          Set<T> union = new LinkedHashSet<T>();
          for (Set<T> set : all.get()) {
            // Null elements pass into the union, unlike Dagger, which fails the future with
            // NullPointerException.
            union.addAll(set);
          }
          result.set(Collections.unmodifiableSet(union));
        } catch (ExecutionException e) {
          result.setException(e.getCause());
        } catch (InterruptedException | RuntimeException e) {
          result.setException(e);
        }
      }
    }, Runnable::run);
    return result;
  }
}
