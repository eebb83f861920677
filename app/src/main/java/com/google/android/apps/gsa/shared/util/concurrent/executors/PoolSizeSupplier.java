/*
 * Reports the live thread count of a ThreadPoolExecutor, read afresh on each get and boxed as an
 * Integer, for callers that read it lazily.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.common.base.Supplier;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Supplies the current pool size for a {@link ThreadPoolExecutor}.
 */
class PoolSizeSupplier implements Supplier {

  private final ThreadPoolExecutor executor;

  public PoolSizeSupplier(ThreadPoolExecutor executor) {
    this.executor = executor;
  }

  @Override
  public Object get() {
    return Integer.valueOf(executor.getPoolSize());
  }
}
