package com.google.android.apps.gsa.sidekick.shared.util;

import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.EntryTreeNode;

/** Counts the clusters and cards of what the card controller shows, for its dump. */
public class ClusterStats {
    public int clusterCount;
    public int cardCount;

    /** Adds the cluster, an entry tree, and its entries. */
    public void accumulate(EntryTree tree) {
        if (tree == null) {
            return;
        }
        clusterCount++;
        if (tree.root != null) {
            count(tree.root);
        }
    }

    private void count(EntryTreeNode node) {
        if (node.entry != null) {
            cardCount++;
        }
        if (node.entries != null) {
            cardCount += node.entries.length;
        }
        if (node.children != null) {
            for (EntryTreeNode child : node.children) {
                if (child != null) {
                    count(child);
                }
            }
        }
    }
}
