package com.google.android.apps.gsa.sidekick.shared.util;

import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks cards out of an entry tree. A card is a group entry, or an entry without a group; matches
 * sees it as rootCard with a null entry. An entry inside a group is seen as entry, with its group
 * as rootCard. The tree itself is left as it is.
 */
public abstract class CardFilter extends EntryTreeVisitor {
    private final List<Entry> matched = new ArrayList<>();

    /** The matching cards and entries of the tree, in the order of a depth-first walk. */
    public final synchronized List<Entry> findMatches(EntryTree tree) {
        this.matched.clear();
        this.currentGroup = null;
        visit(tree);
        return new ArrayList<>(this.matched);
    }

    /** The group entry of the node whose entries are being visited; entries come before child nodes. */
    private Entry currentGroup;

    @Override
    protected final void visitNode(EntryTreeNode node) {
        Entry group = node.groupEntry;
        this.currentGroup = group;
        if (group != null && matches(CardIdentity.forEntry(group), group, null)) {
            this.matched.add(group);
        }
    }

    @Override
    protected final void visitEntry(CardIdentity identity, Entry entry) {
        Entry group = this.currentGroup;
        if (group == null ? matches(identity, entry, null) : matches(identity, group, entry)) {
            this.matched.add(entry);
        }
    }

    protected abstract boolean matches(CardIdentity cardIdentity, Entry rootCard, Entry entry);
}
