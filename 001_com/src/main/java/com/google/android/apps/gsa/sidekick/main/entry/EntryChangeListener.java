package com.google.android.apps.gsa.sidekick.main.entry;

import com.google.proto.sidekick.model.Entry;

/**
 * Called from EntryChangeNotifier.flush on a non-main thread, with the notifier's mLock not held.
 */
public interface EntryChangeListener {
    void onChildrenUpdated(Entry entry);

    void onEntryRemoved(Entry entry);

    void onInvalidated();

    void onDataChanged();

    void onEntriesRefreshed();

    void onEntryUpdated();
}
