/*
 * Reconciles a visited entry tree with lists of entries, group nodes and cluster nodes supplied at
 * construction. visitTree swaps in keyed metadata from idMap before delegating to the base
 * visitor. visitEntry and visitNode then copy matching supplied items into the visited tree, and
 * afterVisitTree re-sorts the root's children. Every matched item leaves the remaining lists, so
 * after a walk those lists hold only what the tree never matched. An EntryChangeNotifier receives
 * per-entry updates and refresh requests.
 */
package com.google.android.apps.gsa.extradex.kato.provider;

import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.main.entry.EntryChangeNotifier;
import com.google.android.apps.gsa.sidekick.main.merge.PartialEntries;
import com.google.android.apps.gsa.sidekick.shared.util.CardIdentity;
import com.google.android.apps.gsa.sidekick.shared.util.EntryTreeVisitor;
import com.google.common.collect.Lists;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTree;
import com.google.sidekick.proto.entries.EntryTreeMetadata;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.sidekick.proto.entries.KeyedMetadata;
import com.google.sidekick.proto.entries.RankingInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class EntryMerger extends EntryTreeVisitor {
    final EntryChangeNotifier listener;
    /**
     * entries and otherEntries shrink as removeGroup drops a group's contents, while groups never
     * shrinks. The remaining lists are separate copies of the same inputs that lose each item once
     * it is matched.
     */
    final List entries;
    final List otherEntries;
    final List groups;
    final Map idMap;
    /**
     * When true, visitEntry reports a before and after pair to the listener for each merge, and
     * the flag is also passed to PartialEntries.mergePartial.
     */
    final boolean preferNew;
    final List remainingEntries;
    final List remainingOther;
    final List remainingGroups;

    /**
     * Each Iterable is read twice, so it must be re-iterable; the caller's collections themselves
     * are never modified.
     */
    EntryMerger(EntryChangeNotifier entryChangeNotifier, Iterable newEntries, Iterable newOther, Iterable newGroups, Map map, boolean existingUpdated) {
        this.listener = entryChangeNotifier;
        this.entries = Lists.newArrayList(newEntries);
        this.otherEntries = Lists.newArrayList(newOther);
        this.groups = Lists.newArrayList(newGroups);
        this.idMap = map;
        this.preferNew = existingUpdated;
        this.remainingEntries = Lists.newArrayList(newEntries);
        this.remainingOther = Lists.newArrayList(newOther);
        this.remainingGroups = Lists.newArrayList(newGroups);
    }

    /**
     * With no group input, groups is empty, so cluster nodes find nothing to match.
     */
    EntryMerger(EntryChangeNotifier entryChangeNotifier, Iterable newEntries, List newOther, Map map, boolean existingUpdated) {
        this(entryChangeNotifier, newEntries, newOther, new ArrayList(), map, existingUpdated);
    }

    @Override
    protected final void visitTree(EntryTree tree) {
        // Metadata whose keyed id appears in idMap takes the mapped value; ids missing from the
        // map keep their current metadata.
        for (EntryTreeMetadata group : tree.metadata) {
            if (group.keyedMetadata != null) {
                KeyedMetadata type = (KeyedMetadata) this.idMap.get(group.keyedMetadata.id);
                if (type != null) {
                    group.keyedMetadata = type;
                }
            }
        }
        super.visitTree(tree);
    }

    protected final void afterVisitTree(EntryTree tree) {
        // Sorts the root's children array in place, so the caller's tree is reordered.
        Arrays.sort(tree.root.children, EntryProvider.entryComparator);
    }

    /**
     * Cluster nodes are matched against groups, and nodes with only a group entry against
     * otherEntries. Nodes with neither, or whose group entry has type 48, are skipped. Each
     * same-type candidate is then either adopted or has its contents dropped.
     */
    protected void visitNode(EntryTreeNode entryGroup) {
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
                // A same-type candidate that fails the entity, relevance or newer test has its
                // entries dropped without a refresh. One that passes but is partial is left
                // untouched.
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
                        entryGroup.clear();
                        ArrayUtil.copyInto(existingGroup, entryGroup);
                        // Keep the new ranking where the copied entry has none.
                        if (!(entryGroup.groupEntry == null || (entryGroup.groupEntry.rankingInfo != null && (entryGroup.groupEntry.rankingInfo.baseScore != 0 || entryGroup.groupEntry.rankingInfo.boostScore != 0)))) {
                            // For example, if the copied group entry has no rankingInfo, or base 0
                            // and boost 0, the saved ranking (say base 7, boost 3) is put back; a
                            // copied base 4, boost 0 is kept.
                            entryGroup.groupEntry.rankingInfo = groupRanking;
                        }
                        if (!(entryGroup.clusterEntry == null || (entryGroup.clusterEntry.rankingInfo != null && (entryGroup.clusterEntry.rankingInfo.baseScore != 0 || entryGroup.clusterEntry.rankingInfo.boostScore != 0)))) {
                            entryGroup.clusterEntry.rankingInfo = clusterRanking;
                        }
                        // Removing the candidate's entries keeps visitEntry from matching them
                        // later, and the true flag asks the listener for a refresh.
                        removeGroup(existingGroup, true);
                        remainingGroup.remove(existingGroup);
                    }
                } else {
                    removeGroup(existingGroup, false);
                }
            }
        }
    }

    /**
     * Every supplied entry of the same type is checked, and for type 19 a type match alone counts
     * as the same entity. A match always leaves remainingEntries, but the visited entry is merged
     * only when it is both newer and relevant; several matches merge in list order.
     */
    protected final void visitEntry(CardIdentity identity, Entry newEntry) {
        for (Entry existingEntry : (List<Entry>) this.entries) {
            if (EntryProvider.haveSameType(newEntry, existingEntry)) {
                boolean sameEntity;
                switch (newEntry.type) {
                    case 19:
                        sameEntity = true;
                        break;
                    default:
                        sameEntity = EntryProvider.isSameEntity(newEntry, existingEntry);
                        break;
                }
                if (sameEntity) {
                    this.remainingEntries.remove(existingEntry);
                    if (EntryProvider.isNewerThan(newEntry, existingEntry) && EntryProvider.isEntryRelevant(newEntry, existingEntry)) {
                        if (this.preferNew) {
                            // The copy is taken before mergeEntry mutates newEntry, so the
                            // listener sees the visited entry's state before and after the merge.
                            Entry entry = ArrayUtil.copyInto(newEntry, new Entry());
                            mergeEntry(newEntry, existingEntry);
                            this.listener.queueEntryUpdate(entry, newEntry);
                        } else {
                            mergeEntry(newEntry, existingEntry);
                        }
                    }
                }
            }
        }
    }

    /**
     * A partial supplied entry is merged by PartialEntries.mergePartial, and any RuntimeException
     * from it is only logged. A complete one replaces the visited entry by clear and then copy.
     */
    private final void mergeEntry(Entry entry, Entry existingEntry) {
        if (existingEntry.isPartial) {
            try {
                PartialEntries.mergePartial(entry, existingEntry, this.preferNew);
                return;
            } catch (RuntimeException e) {
                Logger2.logThrowable("EntryProvider", e, "Failure to merge a partial entry", new Object[0]);
                return;
            }
        }
        entry.clear();
        ArrayUtil.copyInto(existingEntry, entry);
    }

    private final void removeEntries(EntryTreeNode entryGroup) {
        for (Entry entry : entryGroup.entries) {
            this.entries.remove(entry);
            this.remainingEntries.remove(entry);
        }
    }

    /**
     * For a cluster, each child's entries and the child itself leave the working and remaining
     * lists, while the cluster node stays in groups. z decides whether the listener gets
     * addRefresh(null).
     */
    protected final void removeGroup(EntryTreeNode entryGroup, boolean z) {
        if (entryGroup.clusterEntry != null) {
            for (EntryTreeNode group : entryGroup.children) {
                removeEntries(group);
                this.otherEntries.remove(group);
                this.remainingOther.remove(group);
            }
        } else {
            removeEntries(entryGroup);
        }
        if (z) {
            this.listener.addRefresh(null);
        }
    }
}
