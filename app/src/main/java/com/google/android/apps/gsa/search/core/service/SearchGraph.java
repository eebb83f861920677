/*
 * Declares a graph that creates a suggestion fetch graph from a service component and a query,
 * plus a shared handle for loading it.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.http.SuggestionFetchGraph;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.libraries.velour.dynloader.ClassKey;

public interface SearchGraph {
    /**
     * Interface fields are implicitly static and final, so this handle is created once, when the
     * interface is initialized.
     */
    ClassKey graphLoader = DynamicHostUtils.createJarHandle("searchgraph", SearchGraph.class);

    SuggestionFetchGraph createSuggestionFetchGraph(SearchServiceComponent component, Query query);
}
