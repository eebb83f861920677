/*
 * Two hooks: a boolean isFilterEnabled query and onFilterSelected taking a String.
 */
package com.google.android.apps.gsa.search.shared.ui;

public interface SuggestionFilterListener {
    boolean isFilterEnabled();

    void onFilterSelected(String filter);
}
