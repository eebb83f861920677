package com.google.android.apps.gsa.searchbox.root;

import com.google.android.apps.gsa.searchbox.root.sources.completeserver.CompleteServerResponseParser;

/**
 * What the searchbox root hands each of its dependent components: the parser of complete server
 * suggestions and the transitions that change the search.
 */
public interface RootComponents {
    CompleteServerResponseParser getCompleteServerResponseParser();

    Transitions getTransitions();
}
