package com.google.android.apps.gsa.searchbox.root;

/**
 * The root components that a loaded searchbox plugin elects, fixed when built: what its elector
 * registered on the Builder, in order.
 */
public class DynamicRootComponents {
    public final Elections elections;

    private DynamicRootComponents(Elections elections) {
        this.elections = elections;
    }

    /** Filled by a plugin's elector; build() takes a copy, so later registrations do not reach it. */
    public static class Builder extends Elections {
        public DynamicRootComponents build() {
            Elections copy = new Elections();
            getComponents().forEach(copy::addComponent);
            getSuggestSources().forEach(copy::addSuggestSource);
            getSuggestionClickHandlers().forEach(copy::addSuggestionClickHandler);
            getLogWriters().forEach(copy::addLogWriter);
            getCompleteServerResponseParameterParsers().forEach(copy::addCompleteServerResponseParameterParser);
            getCompleteServerResponseGenerators().forEach(copy::addCompleteServerResponseGenerator);
            getSuggestionsTwiddlers().forEach(copy::addSuggestionsTwiddler);
            return new DynamicRootComponents(copy);
        }
    }
}
