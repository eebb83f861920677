package com.google.android.apps.gsa.searchbox.root.sources;

/** Puts the suggestions of every Icing source into one group. */
public class FixedSuggestionGroupIdAssigner implements SuggestionGroupIdAssigner {
    private final Integer groupId;

    public FixedSuggestionGroupIdAssigner(Integer groupId) {
        this.groupId = groupId;
    }

    @Override
    public Integer getSuggestionGroupId(String icingName) {
        return groupId;
    }
}
