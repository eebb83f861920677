/*
 * EntryMerger variant that merges cluster nodes child by child instead of replacing them whole.
 * Visited children are kept, matching ones are overwritten by the supplied child, and unmatched
 * supplied children are appended. Group-entry nodes are still replaced by the matching supplied
 * group, and rankings are restored through EntryProvider.setEntryTag. Entry merging, metadata
 * swapping, sorting and group removal are inherited unchanged.
 */
package com.google.android.apps.gsa.extradex.kato.provider;

import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.apps.gsa.sidekick.main.entry.EntryChangeNotifier;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.sidekick.proto.entries.RankingInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class PartialEntryMerger extends EntryMerger {
    PartialEntryMerger(EntryChangeNotifier entryChangeNotifier, Iterable newEntries, Iterable newOther, Iterable newGroups, Map map, boolean existingUpdated) {
        super(entryChangeNotifier, newEntries, newOther, newGroups, map, existingUpdated);
    }

    @Override
    protected final void visitNode(EntryTreeNode entryGroup) {
        Entry newEntry;
        List existingGroups;
        List remainingGroup;
        if (entryGroup.clusterEntry != null) {
            newEntry = entryGroup.clusterEntry;
            existingGroups = this.groups;
            remainingGroup = this.remainingGroups;
        } else if (entryGroup.groupEntry == null || entryGroup.groupEntry.type == 48) {
            return;
        } else {
            newEntry = entryGroup.groupEntry;
            existingGroups = this.otherEntries;
            remainingGroup = this.remainingOther;
        }
        for (EntryTreeNode existingGroup : (List<EntryTreeNode>) existingGroups) {
            Entry existingEntry;
            if (entryGroup.clusterEntry != null) {
                existingEntry = existingGroup.clusterEntry;
            } else {
                existingEntry = existingGroup.groupEntry;
            }
            if (EntryProvider.haveSameType(newEntry, existingEntry)) {
                if (EntryProvider.isSameEntity(newEntry, existingEntry) && EntryProvider.isEntryRelevant(newEntry, existingEntry) && EntryProvider.isNewerThan(newEntry, existingEntry)) {
                    if (!existingEntry.isPartial) {
                        RankingInfo groupRanking;
                        if (entryGroup.groupEntry != null) {
                            groupRanking = entryGroup.groupEntry.rankingInfo;
                        } else {
                            groupRanking = null;
                        }
                        RankingInfo clusterRanking;
                        if (entryGroup.clusterEntry != null) {
                            clusterRanking = entryGroup.clusterEntry.rankingInfo;
                        } else {
                            clusterRanking = null;
                        }
                        // A node with a group entry, even one also holding a cluster entry, is
                        // replaced whole by the candidate. Only cluster nodes without a group
                        // entry take the child-by-child path.
                        if (entryGroup.groupEntry != null) {
                            entryGroup.clear();
                            ArrayUtil.copyInto(existingGroup, entryGroup);
                        } else if (entryGroup.clusterEntry != null) {
                            // Existing children without a matching new child are appended.
                            List arrayList = new ArrayList();
                            // Example: visited children [A', B'] and candidate children [A, C],
                            // where A matches A'. A' becomes a copy of A, C matches nothing and is
                            // appended, giving [A, B', C].
                            for (EntryTreeNode existingChild : existingGroup.children) {
                                boolean merged = false;
                                for (EntryTreeNode entryChild : entryGroup.children) {
                                    Entry existingSubEntry = null;
                                    Entry subEntry = null;
                                    // Children are compared by their group entries when both have
                                    // one, otherwise by their first leaf entries. If either side
                                    // has no leaf entries, the pair cannot match.
                                    if (existingChild.groupEntry == null || entryChild.groupEntry == null) {
                                        if (entryChild.entries != null && entryChild.entries.length > 0 && existingChild.entries != null && existingChild.entries.length > 0) {
                                            existingSubEntry = existingChild.entries[0];
                                            subEntry = entryChild.entries[0];
                                        }
                                    } else {
                                        existingSubEntry = existingChild.groupEntry;
                                        subEntry = entryChild.groupEntry;
                                    }
                                    // One candidate child may overwrite several visited children
                                    // if each passes all four tests; merged records whether any
                                    // did.
                                    if (existingSubEntry != null && subEntry != null && EntryProvider.haveSameType(subEntry, existingSubEntry) && EntryProvider.isSameEntity(subEntry, existingSubEntry) && EntryProvider.isEntryRelevant(subEntry, existingSubEntry) && EntryProvider.isNewerThan(subEntry, existingSubEntry)) {
                                        entryChild.clear();
                                        ArrayUtil.copyInto(existingChild, entryChild);
                                        merged = true;
                                    }
                                }
                                if (!merged) {
                                    arrayList.add(existingChild);
                                }
                            }
                            if (!arrayList.isEmpty()) {
                                // A fresh list is built because the array cannot grow, and the
                                // visited children keep their order ahead of the appended ones.
                                List arrayList2 = new ArrayList(Arrays.asList(entryGroup.children));
                                arrayList2.addAll(arrayList);
                                entryGroup.children = (EntryTreeNode[]) arrayList2.toArray(new EntryTreeNode[0]);
                            }
                        }
                        // As in EntryMerger, a saved ranking is reapplied only when the resulting
                        // entry has no rankingInfo or both of its scores are zero.
                        if (!(entryGroup.groupEntry == null || (entryGroup.groupEntry.rankingInfo != null && (entryGroup.groupEntry.rankingInfo.baseScore != 0 || entryGroup.groupEntry.rankingInfo.boostScore != 0)))) {
                            EntryProvider.setEntryTag(entryGroup.groupEntry, groupRanking);
                        }
                        if (!(entryGroup.clusterEntry == null || (entryGroup.clusterEntry.rankingInfo != null && (entryGroup.clusterEntry.rankingInfo.baseScore != 0 || entryGroup.clusterEntry.rankingInfo.boostScore != 0)))) {
                            EntryProvider.setEntryTag(entryGroup.clusterEntry, clusterRanking);
                        }
                        // The true flag requests a refresh, and removing the candidate from the
                        // remaining list marks it as matched.
                        removeGroup(existingGroup, true);
                        remainingGroup.remove(existingGroup);
                    }
                } else {
                    // A same-type candidate that fails the entity, relevance or newer test has its
                    // entries dropped with no refresh.
                    removeGroup(existingGroup, false);
                }
            }
        }
    }
}
