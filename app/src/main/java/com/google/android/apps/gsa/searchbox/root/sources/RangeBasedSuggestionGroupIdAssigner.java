package com.google.android.apps.gsa.searchbox.root.sources;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each Icing source a group of its own out of a block of group ids: the first source seen
 * gets the first id of the block, the next source the next id, and a source keeps its id. The
 * block is RANGE_SIZE ids long; sources past its end share its last id.
 */
public class RangeBasedSuggestionGroupIdAssigner implements SuggestionGroupIdAssigner {
    static final int RANGE_SIZE = 100;

    private final int firstGroupId;
    private final Map<String, Integer> groupIds = new HashMap<>();

    public RangeBasedSuggestionGroupIdAssigner(Integer firstGroupId) {
        this.firstGroupId = firstGroupId;
    }

    @Override
    public synchronized Integer getSuggestionGroupId(String icingName) {
        Integer groupId = groupIds.get(icingName);
        if (groupId == null) {
            groupId = firstGroupId + Math.min(groupIds.size(), RANGE_SIZE - 1);
            groupIds.put(icingName, groupId);
        }
        return groupId;
    }
}
