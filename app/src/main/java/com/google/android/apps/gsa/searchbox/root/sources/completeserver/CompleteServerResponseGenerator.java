package com.google.android.apps.gsa.searchbox.root.sources.completeserver;

import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse;

/**
 * Answers a searchbox request in place of the complete server, from what it has kept of earlier
 * responses. Generators are asked in order of priority.
 */
public interface CompleteServerResponseGenerator {
    int getPriority();

    /** The response for the request, or null when this generator has none. */
    RootResponse get(RootRequest request);

    /** Told of each response that the server gave for a request. */
    void update(RootRequest request, RootResponse response);

    /** Forgets what it has kept. */
    void reset();
}
