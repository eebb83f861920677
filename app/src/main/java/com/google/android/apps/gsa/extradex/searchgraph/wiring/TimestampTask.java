/*
 * Producer-graph step that turns the Clock produced by clockTask into a boxed Long of its
 * elapsedRealtime() reading, returned as an already-completed future because reading the clock
 * needs no waiting.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import com.google.android.apps.gsa.tasks.producers.GraphStep;
import com.google.android.libraries.clock.Clock;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import javax.inject.Provider;
import dagger.producers.Producer;

/** The time the search starts at, in elapsed-realtime milliseconds, read from the clock. */
final class TimestampTask extends GraphStep {
  TimestampTask(Provider executor, Provider dependencies, Producer clockTask) {
    super(executor, dependencies, TimestampTask.class, clockTask);
  }

  @Override
  protected final ListenableFuture run(List<Object> values) {
    // clockTask is the only producer handed to super, so the one input value is expected at index
    // 0 and must be a Clock, or the cast fails.
    return Futures.immediateFuture(Long.valueOf(((Clock) values.get(0)).elapsedRealtime()));
  }
}
