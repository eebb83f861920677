package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import com.google.android.apps.gsa.tasks.producers.GraphStep;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import javax.inject.Provider;
import dagger.producers.Producer;

/** The root of the search graph: done with the value of the finishing task, once the search is. */
final class RootTask extends GraphStep {
  RootTask(Provider executor, Provider dependencies, Producer finishTask) {
    super(executor, dependencies, RootTask.class, finishTask);
  }

  @Override
  protected final ListenableFuture run(List<Object> values) {
    return Futures.immediateFuture(values.get(0));
  }
}
