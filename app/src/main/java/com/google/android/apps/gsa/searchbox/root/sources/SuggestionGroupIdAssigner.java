package com.google.android.apps.gsa.searchbox.root.sources;

/**
 * Puts the suggestions of each Icing source (by source name) into a suggestion group.
 */
public interface SuggestionGroupIdAssigner {
    Integer getSuggestionGroupId(String icingName);
}
