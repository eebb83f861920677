/*
 * Marker value for finished void work; DONE_FUTURE is an already-completed future holding DONE.
 */
package com.google.android.apps.gsa.tasks2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ImmediateVoid {
  private ImmediateVoid() {
  }

  public static final ImmediateVoid DONE = new ImmediateVoid();

  public static final ListenableFuture DONE_FUTURE = Futures.immediateFuture(DONE);
}
