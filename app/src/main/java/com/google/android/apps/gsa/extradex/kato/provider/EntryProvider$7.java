/*
 * Orders entry tree nodes by descending ranking score, where a node's score is the base plus boost
 * of a representative entry picked in a fixed order.
 */
package com.google.android.apps.gsa.extradex.kato.provider;

import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;

import java.util.Comparator;

final class EntryProvider$7 implements Comparator {
    EntryProvider$7() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        EntryTreeNode entryGroup = (EntryTreeNode) obj;
        EntryTreeNode entryGroup2 = (EntryTreeNode) obj2;
        // Subtracting the first node's score from the second's puts higher scores first: scores 5
        // and 9 give 9 - 5 = 4, so the node scoring 9 sorts ahead.
        return groupScore(entryGroup2) - groupScore(entryGroup);
    }

    /**
     * Tries the cluster entry, then the group entry, and takes the first nonzero sum. Otherwise it
     * uses the first leaf entry, or else the first child's first leaf entry, which may also score
     * zero. A null node scores 0.
     */
    private final int groupScore(EntryTreeNode group) {
        int score = 0;
        if (group == null) {
            return 0;
        }
        if (group.clusterEntry != null) {
            score = entryScore(group.clusterEntry);
            if (score != 0) {
                return score;
            }
        }
        if (group.groupEntry != null) {
            score = entryScore(group.groupEntry);
            if (score != 0) {
                return score;
            }
        }
        if (group.entries.length > 0) {
            score = entryScore(group.entries[0]);
        } else if (group.children.length > 0 && group.children[0].entries.length > 0) {
            score = entryScore(group.children[0].entries[0]);
        }
        return score;
    }

    private final int entryScore(Entry entry) {
        if (entry == null || entry.rankingInfo == null) {
            return 0;
        }
        return entry.rankingInfo.baseScore + entry.rankingInfo.boostScore;
    }
}
