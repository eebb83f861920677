/*
 * A Dagger factory that hands out the task executor from the module's core component on each get
 * call. It throws a NullPointerException with a fixed message when that executor is null.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

class CommandProvider implements Factory {
  final SearchGraphComponent outer;
  final SearchGraphModule module;

  private final com.google.android.apps.gsa.executor.impl.CoreComponent dispatcher;

  CommandProvider(SearchGraphComponent outer, SearchGraphModule module) {
    this.outer = outer;
    this.module = module;

    // This is copied once here, so a later change to module.dispatcher does not reach get.
    this.dispatcher = module.dispatcher;
  }

  @Override
  public final Object get() {
    // Supplies the task executor that BatchQueryCallback casts from batch element 2 and submits
    // to.
    return Preconditions.checkNotNull(this.dispatcher.taskExecutor(), "Cannot return null from a non-@Nullable component method");
  }

}
