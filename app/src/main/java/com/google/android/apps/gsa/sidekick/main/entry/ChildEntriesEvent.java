/*
 * Each entry the inherited walk visits goes through shouldRemove along with its enclosing group
 * entry. An entry is dropped only when that group matches parentIdentity and the entry matches one
 * of the CardIdentity values in childIds.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.apps.gsa.sidekick.shared.util.CardIdentity;
import com.google.android.apps.gsa.sidekick.shared.util.EntryTreeVisitor;
import com.google.protos.sidekick.entries.Entry;

import java.util.Collection;

/**
 * Takes the given children (by CardIdentity) out from under the parent entry's group; each
 * removal is reported as a child update of the parent.
 */
public class ChildEntriesEvent extends EntryTreeVisitor {
    private final EntryChangeNotifier notifier;
    private final CardIdentity parentIdentity;
    private final Collection childIds;

    public ChildEntriesEvent(EntryChangeNotifier notifier, CardIdentity parentIdentity, Collection childIds) {
        this.notifier = notifier;
        this.parentIdentity = parentIdentity;
        this.childIds = childIds;
    }

    @Override
    protected final boolean shouldRemove(CardIdentity identity, Entry entry, Entry group) {
        // An entry with no group is a top-level entry, so it is never removed here, whatever its
        // identity.
        if (group == null || !ActionUtil.matches(CardIdentity.forEntry(group), this.parentIdentity)) {
            return false;
        }
        for (Object childId : this.childIds) {
            if (ActionUtil.matches(identity, (CardIdentity) childId)) {
                // notifyChanges is inherited from the visitor, and a null notifier just skips the
                // report. The update is queued against the group, not the removed child.
                if (this.notifyChanges && this.notifier != null) {
                    this.notifier.queueChildUpdate(group, null);
                }
                // The first matching id ends the loop, so a duplicate id in childIds cannot queue
                // a second update.
                return true;
            }
        }
        return false;
    }
}
