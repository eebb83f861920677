/*
 * Tree visitor that sorts what it meets into three lists: eligible leaf entries, nodes carrying a
 * group entry, and nodes carrying a cluster entry. Callers read the lists after a walk; they start
 * empty and only grow.
 */
package com.google.android.apps.gsa.extradex.kato.provider;

import com.google.android.apps.gsa.sidekick.shared.util.CardIdentity;
import com.google.android.apps.gsa.sidekick.shared.util.EntryTreeVisitor;
import com.google.common.collect.Lists;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;

import java.util.List;

class EntryCollector extends EntryTreeVisitor {
    final List entries = Lists.newArrayList();
    final List singleGroups = Lists.newArrayList();
    final List multiGroups = Lists.newArrayList();

    EntryCollector() {
    }

    protected final void visitEntry(CardIdentity identity, Entry entry) {
        if (entry.isEligible()) {
            this.entries.add(entry);
        }
    }

    /**
     * A node with both a cluster and a group entry counts only as a cluster (multiGroups). Nodes
     * with neither are skipped.
     */
    protected final void visitNode(EntryTreeNode entryGroup) {
        if (entryGroup.clusterEntry != null) {
            this.multiGroups.add(entryGroup);
        } else if (entryGroup.groupEntry != null) {
            this.singleGroups.add(entryGroup);
        }
    }
}
