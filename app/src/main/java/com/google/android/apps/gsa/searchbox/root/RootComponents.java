package com.google.android.apps.gsa.searchbox.root;

import com.google.android.apps.gsa.searchbox.root.sources.completeserver.CompleteServerResponseParser;

import java.util.List;

/**
 * What the searchbox root hands each of its dependent components: the parser of complete server
 * suggestions, the elected parameter parsers and generators of its responses, and the transitions
 * that change the search.
 */
public interface RootComponents {
    CompleteServerResponseParser getCompleteServerResponseParser();

    List<Object> getCompleteServerResponseParameterParsers();

    List<Object> getCompleteServerResponseGenerators();

    Transitions getTransitions();
}
