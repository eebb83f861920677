package com.google.android.apps.gsa.sidekick.shared.util;

import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks an entry tree depth first: visitTree, then each node (visitNode before its entries and
 * children), then afterVisitTree. An entry, or a child node by its group entry, for which
 * shouldRemove answers true is taken out of the tree and not visited. Group entries are handed
 * to visitNode only, never to visitEntry. visit works on a tree that is not shown yet; applyTo on
 * the current tree, and sets notifyChanges so that subclasses report what they change.
 */
public abstract class EntryTreeVisitor implements TreeCallback {
    protected boolean notifyChanges;

    public final void visit(EntryTree tree) {
        walk(tree, false);
    }

    @Override
    public final void applyTo(EntryTree tree) {
        walk(tree, true);
    }

    private void walk(EntryTree tree, boolean notify) {
        if (tree == null) {
            return;
        }
        this.notifyChanges = notify;
        visitTree(tree);
        if (tree.root != null) {
            visitGroup(tree.root);
        }
        afterVisitTree(tree);
    }

    private void visitGroup(EntryTreeNode node) {
        visitNode(node);
        Entry group = node.groupEntry;
        if (node.entry != null) {
            CardIdentity identity = CardIdentity.forEntry(node.entry);
            if (shouldRemove(identity, node.entry, group)) {
                node.entry = null;
            } else {
                visitEntry(identity, node.entry);
            }
        }
        if (node.entries != null && node.entries.length > 0) {
            List<Entry> kept = new ArrayList<>(node.entries.length);
            for (Entry entry : node.entries) {
                CardIdentity identity = CardIdentity.forEntry(entry);
                if (!shouldRemove(identity, entry, group)) {
                    visitEntry(identity, entry);
                    kept.add(entry);
                }
            }
            if (kept.size() != node.entries.length) {
                node.entries = kept.toArray(new Entry[kept.size()]);
            }
        }
        if (node.children != null && node.children.length > 0) {
            List<EntryTreeNode> kept = new ArrayList<>(node.children.length);
            for (EntryTreeNode child : node.children) {
                Entry childGroup = child.groupEntry;
                if (childGroup == null || !shouldRemove(CardIdentity.forEntry(childGroup), childGroup, group)) {
                    visitGroup(child);
                    kept.add(child);
                }
            }
            if (kept.size() != node.children.length) {
                node.children = kept.toArray(new EntryTreeNode[kept.size()]);
            }
        }
    }

    protected void visitTree(EntryTree tree) {
    }

    protected void afterVisitTree(EntryTree tree) {
    }

    protected void visitNode(EntryTreeNode node) {
    }

    protected void visitEntry(CardIdentity identity, Entry entry) {
    }

    /** Whether the entry, whose group entry is given (or null), is to be taken out of the tree. */
    protected boolean shouldRemove(CardIdentity identity, Entry entry, Entry group) {
        return false;
    }
}
