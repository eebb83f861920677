package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/** Combines futures into one. */
public final class FutureCombiners {
  private FutureCombiners() {
  }

  /**
   * One future of the list of the values of all the given futures, in their order; it fails as
   * soon as one of them fails.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public static ListenableFuture<List> combine(List<? extends ListenableFuture> futures) {
    return Futures.allAsList((Iterable) futures);
  }
}
