/*
 * Wraps a SearchState as StateData and adds no other fields or behavior.
 */
package com.google.android.apps.gsa.search.core.state;

public class SearchContextState extends StateData {
    public final SearchState searchState;

    public SearchContextState(SearchState searchState) {
        this.searchState = searchState;
    }
}
