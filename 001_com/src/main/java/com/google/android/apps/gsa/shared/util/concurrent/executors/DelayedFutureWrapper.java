package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.common.util.concurrent.aj;
import com.google.common.util.concurrent.ak;
import com.google.common.util.concurrent.at;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * Wraps an {@link at} in an {@link aj} that still implements {@link at}.
 */
final class DelayedFutureWrapper extends aj implements at {

  private final at delegate;

  @Override
  public final int compareTo(Object other) {
    return this.delegate.compareTo((Delayed) other);
  }

  public DelayedFutureWrapper(at delegate) {
    super(ak.k(delegate));
    this.delegate = delegate;
  }

  @Override
  public final long getDelay(TimeUnit unit) {
    return this.delegate.getDelay(unit);
  }
}
