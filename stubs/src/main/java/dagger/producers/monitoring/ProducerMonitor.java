// Stand-in for Dagger producers (dagger.producers.monitoring.ProducerMonitor): hooks told of one producer's run; all do nothing here.
package dagger.producers.monitoring;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import java.util.concurrent.CancellationException;

public abstract class ProducerMonitor {
  /** The producer was asked for its value the first time. */
  public void onAdded() {}

  /** The producer's own computation starts. */
  public void methodStarting() {}

  /** The producer's own computation has returned. */
  public void methodFinished() {}

  /** The producer's future is done, whatever its outcome. */
  public void onCompleted() {}

  public void onCancelled() {}

  public void onSucceeded(Object value) {}

  public void onFailed(Throwable t) {}

  /** Reports the outcome of {@code future} to this monitor once it is done. */
  public <T> void addCallbackTo(ListenableFuture<T> future) {
    final ProducerMonitor monitor = this;
    Futures.addCallback(future, new FutureCallback<T>() {
      @Override
      public void onSuccess(T value) {
        monitor.onCompleted();
        monitor.onSucceeded(value);
      }

      @Override
      public void onFailure(Throwable t) {
        monitor.onCompleted();
        if (t instanceof CancellationException) {
          monitor.onCancelled();
        } else {
          monitor.onFailed(t);
        }
      }
    }, MoreExecutors.directExecutor());
  }

  private static final ProducerMonitor NO_OP = new ProducerMonitor() {};

  public static ProducerMonitor noOp() {
    return NO_OP;
  }
}
