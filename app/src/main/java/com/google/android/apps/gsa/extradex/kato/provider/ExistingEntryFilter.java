/*
 * Tree visitor whose removal test answers true exactly when the owner's shouldHide does for the
 * visited entry, ignoring the identity and existing entry arguments.
 */
package com.google.android.apps.gsa.extradex.kato.provider;

import com.google.android.apps.gsa.sidekick.shared.util.CardIdentity;
import com.google.android.apps.gsa.sidekick.shared.util.EntryTreeVisitor;
import com.google.protos.sidekick.entries.Entry;

class ExistingEntryFilter extends EntryTreeVisitor {
    final EntryProvider owner;

    ExistingEntryFilter(EntryProvider entryProvider) {
        this.owner = entryProvider;
    }

    protected final boolean shouldRemove(CardIdentity identity, Entry newEntry, Entry existingEntry) {
        return this.owner.shouldHide(newEntry);
    }
}
