/*
 * Tree visitor that fills the owner's entriesById map, keyed by the id ActionUtil derives from
 * each visited entry, taking the owner's treeLock for each insert.
 */
package com.google.android.apps.gsa.extradex.kato.provider;

import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.apps.gsa.sidekick.shared.util.CardIdentity;
import com.google.android.apps.gsa.sidekick.shared.util.EntryTreeVisitor;
import com.google.protos.sidekick.entries.Entry;

class EntryIndexer extends EntryTreeVisitor {
    final EntryProvider owner;

    EntryIndexer(EntryProvider entryProvider) {
        this.owner = entryProvider;
    }

    protected final void visitEntry(CardIdentity identity, Entry entry) {
        long id = ActionUtil.getEntryId(entry);
        synchronized (this.owner.treeLock) {
            // Entries sharing an id overwrite one another, so the last one visited wins.
            this.owner.entriesById.put(id, entry);
        }
    }
}
