/*
 * A one-shot handoff between the thread that produces a jar's storage info (or an error) and the
 * threads waiting for it. Consumers call acquire, which counts them and then blocks on a shared
 * future, and they call release when done. complete fills the future and then blocks until that
 * count is back to zero. The producer therefore cannot move on while any counted consumer is still
 * holding the result.
 */
package com.google.android.apps.gsa.velour.jar;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.SettableFuture;
import com.google.android.apps.gsa.shared.util.concurrent.FutureDescriber;
import com.google.android.apps.gsa.shared.velour.JarStorageInfo;

import java.util.concurrent.ExecutionException;

/* package */ final class JarDownload {
  /**
   * Number of callers that have entered acquire and not yet called release; read and written only
   * under mLock.
   */
  private int consumerCount;
  private final SettableFuture result;
  public final Object mLock;

  /* package */
  JarDownload() {
    this.result = SettableFuture.create();
    this.mLock = new Object();
  }

  /**
   * Raises the count before blocking, so a concurrent complete waits for this caller; a failure
   * passed to complete surfaces here as ExecutionException, and the count stays raised either way,
   * so release must still follow.
   */
  public final JarStorageInfo acquire() throws InterruptedException, ExecutionException {
    synchronized (mLock) {
      this.consumerCount++;
    }
    return (JarStorageInfo) this.result.get();
  }

  public final void release() {
    synchronized (mLock) {
      this.consumerCount--;
      mLock.notifyAll();
    }
  }

  /** Sets exactly one of the result or the error, then waits until all consumers have released. */
  public final void complete(JarStorageInfo jarStorageInfo, Throwable error) throws InterruptedException {
    // Exactly one argument must be non-null; passing both or neither throws
    // IllegalArgumentException.
    Preconditions.checkArgument((error == null) ^ (jarStorageInfo == null));
    if (jarStorageInfo != null) {
      this.result.set(jarStorageInfo);
    } else {
      this.result.setException(error);
    }
    synchronized (mLock) {
      while (this.consumerCount > 0) {
        mLock.wait();
      }
    }
  }

  @Override
  public final String toString() {
    String futureDescription = FutureDescriber.describe(this.result);
    int consumers;
    synchronized (mLock) {
      consumers = this.consumerCount;
    }
    return new StringBuilder(String.valueOf(futureDescription).length() + 25).append("[").append(futureDescription).append(", consumers=").append(consumers).append("]").toString();
  }
}
