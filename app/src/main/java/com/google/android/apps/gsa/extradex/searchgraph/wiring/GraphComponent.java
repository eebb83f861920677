package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * A wired search task graph: the graph its tasks run in, and the future of its root task, which is
 * done when the whole search is.
 */
public interface GraphComponent {
  TaskGraph getTaskGraph();

  ListenableFuture getRootFuture();
}
