package com.google.android.apps.gsa.sidekick.main.entry;

import java.util.Collection;

/**
 * Takes the entries whose trigger has expired (by CardIdentity) out of the tree, each reported as
 * a removal, as ChangeMatchFilter does.
 */
public class EntryRefreshEvent extends ChangeMatchFilter {
    public EntryRefreshEvent(EntryChangeNotifier notifier, Collection expiredIds) {
        super(notifier, expiredIds, false);
    }
}
