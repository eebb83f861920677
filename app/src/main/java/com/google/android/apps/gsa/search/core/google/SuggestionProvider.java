/*
 * Gives the current query and a suggestion set for a given string.
 */
package com.google.android.apps.gsa.search.core.google;

import com.google.android.apps.gsa.search.core.suggest.SuggestionSet;

public interface SuggestionProvider {
    String getCurrentQuery();

    SuggestionSet getSuggestSource(String str);
}
