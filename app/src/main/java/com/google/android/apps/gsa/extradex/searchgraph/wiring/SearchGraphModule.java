/*
 * Plain holder for the graph's inputs; set every field before building SearchGraphComponent, since
 * its constructor and providers read all five then.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import com.google.android.apps.gsa.search.core.state.SearchRequest;
import com.google.android.apps.gsa.executor.impl.CoreComponent;

import java.util.concurrent.Executor;

public final class SearchGraphModule {
  public CoreComponent dispatcher;
  public GraphModule clock;
  public SearchRequest dataStore;
  public Executor executor;
  public SearchGraphDependencies dependencies;
}
