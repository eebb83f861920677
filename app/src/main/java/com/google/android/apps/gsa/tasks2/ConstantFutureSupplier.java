/*
 * Producer whose get returns the future given at construction on every call, so all consumers
 * share one future and its result.
 */
package com.google.android.apps.gsa.tasks2;

import dagger.producers.Producer;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * {@link Producer} that returns a constant future.
 */
public final class ConstantFutureSupplier implements Producer {
  final ListenableFuture future;

  public ConstantFutureSupplier(ListenableFuture future) {
    this.future = future;
  }

  @Override
  public final ListenableFuture get() {
    return future;
  }
}
