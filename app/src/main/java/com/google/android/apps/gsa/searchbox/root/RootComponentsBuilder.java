package com.google.android.apps.gsa.searchbox.root;

import com.google.android.apps.gsa.searchbox.root.sources.SuggestSource;

/** The registrations that the discovery and cached suggest electors make; Elections takes them. */
public interface RootComponentsBuilder {
    Elections addComponent(Object component);

    Elections addSuggestSource(SuggestSource suggestSource);

    Elections addCompleteServerResponseParameterParser(Object parser);

    Elections addCompleteServerResponseGenerator(Object generator);
}
