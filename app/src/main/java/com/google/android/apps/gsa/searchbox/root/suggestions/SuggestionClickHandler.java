package com.google.android.apps.gsa.searchbox.root.suggestions;

import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.common.e.a.ce;

/**
 * Handles the clicks on suggestions of one type; an elector registers it and the searchbox root
 * hands it each click on a suggestion of that type.
 */
public abstract class SuggestionClickHandler {
    /** The suggestion type whose clicks this handler takes. */
    public abstract int getSuggestionType();

    /** The click on the suggestion, shown for the query, with the query's id and its log state. */
    public abstract void onSuggestionClick(Suggestion suggestion, String query, long queryId, ce logState);
}
