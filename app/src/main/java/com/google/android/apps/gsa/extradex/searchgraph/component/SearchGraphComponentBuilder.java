package com.google.android.apps.gsa.extradex.searchgraph.component;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.taskgraph.runtime.scope.GraphScope;

import java.util.concurrent.Executor;

/** What the search graph component is built from; the worker fills every field before building. */
public final class SearchGraphComponentBuilder {
    public SearchGraphModule searchGraphModule;
    public SearchServiceComponent searchServiceComponent;
    public GraphScope graphScope;
    public Executor executor;
}
