// Stand-in for Dagger producers (dagger.producers.Producer): hands back a future of its value.
package dagger.producers;

import com.google.common.util.concurrent.ListenableFuture;

public interface Producer<T> {
  ListenableFuture<T> get();
}
