package com.google.android.apps.gsa.search.core.google.suggest;

import java.util.Collections;
import java.util.List;

/** The suggestions that a search response carried for its query, with the response text. */
public class Suggestions {
    /** The suggestions part of the response as received. */
    public final String text;

    public final List<String> suggestions;

    public Suggestions(String text, List<String> suggestions) {
        this.text = text;
        this.suggestions = suggestions == null
                ? Collections.<String>emptyList() : Collections.unmodifiableList(suggestions);
    }

    @Override
    public String toString() {
        return "Suggestions[" + suggestions.size() + "]";
    }
}
