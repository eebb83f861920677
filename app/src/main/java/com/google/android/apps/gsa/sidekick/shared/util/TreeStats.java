package com.google.android.apps.gsa.sidekick.shared.util;

import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.Entry;

/**
 * Counts the clusters (nodes with a cluster entry) and the cards (entries) of a tree.
 */
public class TreeStats extends EntryTreeVisitor {
    public int clusterCount;
    public int cardCount;

    @Override
    protected void visitNode(EntryTreeNode node) {
        if (node.clusterEntry != null) {
            this.clusterCount++;
        }
    }

    @Override
    protected void visitEntry(CardIdentity identity, Entry entry) {
        this.cardCount++;
    }
}
