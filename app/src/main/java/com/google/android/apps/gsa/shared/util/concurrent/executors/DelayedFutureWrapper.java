/*
 * Adapts a scheduled future whose result is itself a future, so get and listeners follow the inner
 * future while getDelay and compareTo read the outer scheduled one. CombinedExecutor.schedule uses
 * it because its trigger returns the future from the chosen executor.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.common.util.concurrent.ListenableScheduledFuture;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ForwardingListenableFuture.SimpleForwardingListenableFuture;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * Wraps an {@link ListenableScheduledFuture} in a {@link SimpleForwardingListenableFuture} that still implements {@link ListenableScheduledFuture}.
 */
final class DelayedFutureWrapper extends SimpleForwardingListenableFuture implements ListenableScheduledFuture {

  private final ListenableScheduledFuture delegate;

  @Override
  public final int compareTo(Object other) {
    // An argument that is not a Delayed throws ClassCastException here.
    return this.delegate.compareTo((Delayed) other);
  }

  public DelayedFutureWrapper(ListenableScheduledFuture delegate) {
    // Futures.dereference flattens the nested future, so get yields the task's own result, not the
    // inner future.
    super(Futures.dereference(delegate));
    this.delegate = delegate;
  }

  @Override
  public final long getDelay(TimeUnit unit) {
    return this.delegate.getDelay(unit);
  }
}
