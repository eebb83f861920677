/*
 * Callbacks that EntryChangeNotifier.flush invokes, only on a non-main thread, for each kind of
 * queued entry change.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import com.google.protos.sidekick.entries.Entry;

public interface EntryChangeListener {
    void onChildrenUpdated(Entry entry);

    void onEntryRemoved(Entry entry);

    void onInvalidated();

    void onDataChanged();

    void onEntriesRefreshed();

    void onEntryUpdated();
}
