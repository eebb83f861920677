package com.google.android.apps.gsa.sidekick.shared.util;

import com.google.proto.sidekick.model.EntryTree;
import com.google.protos.sidekick.entries.Entry;

/**
 * Takes every entry that isAllowedEntry rejects out of a tree, with the nodes whose group entry
 * it rejects.
 */
public abstract class EntryFilterBase extends EntryTreeVisitor {

    public final void filter(EntryTree tree) {
        visit(tree);
    }

    @Override
    protected final boolean shouldRemove(CardIdentity identity, Entry entry, Entry group) {
        return !isAllowedEntry(identity, entry, group);
    }

    protected abstract boolean isAllowedEntry(CardIdentity identity, Entry entry, Entry parentEntry);
}
