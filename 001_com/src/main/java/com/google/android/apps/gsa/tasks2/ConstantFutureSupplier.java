package com.google.android.apps.gsa.tasks2;

import app.CarApiListener.FutureSupplier;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * {@link FutureSupplier} that returns a constant future.
 */
public final class ConstantFutureSupplier implements FutureSupplier {
  /**
   * Kept as given. A null future is accepted and returned as is.
   */
  final ListenableFuture future;

  public ConstantFutureSupplier(ListenableFuture future) {
    this.future = future;
  }

  @Override
  public final ListenableFuture getFuture() {
    return future;
  }
}
