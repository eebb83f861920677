package com.google.android.apps.gsa.search.core.suggest;

/**
 * The suggestions that a SuggestionProvider gives for a query. No member of it is read yet.
 */
public interface SuggestionSet {
}
