package com.google.android.apps.gsa.searchbox.root;

import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;

import java.util.List;

/** How many suggestions the searchbox root shows for a request, of each kind. */
public interface SuggestionCountPolicy {
    int getMaxTotalSuggestions(List suggestions, RootRequest request);

    int getMaxWebSuggestions(List suggestions, RootRequest request);

    int getMaxDisplayedSummons();

    int getSuggestionStripCount();

    /** Whether the request's suggest mode is one of the special modes with their own limits. */
    boolean hasSpecialSuggestMode(RootRequest request);
}
