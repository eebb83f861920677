/*
 * Deletes the on-device search history when run, by clearing the SearchHistoryStore that the
 * owning LegacySearchBackgroundTasks gives through its localSearchHistory field.
 */
package com.google.android.apps.gsa.search.core.background;

import com.google.android.apps.gsa.searchbox.client.gsa.history.SearchHistoryStore;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

/** The "delete_local_search_history" task: deletes the search history kept on the device. */
final class DeleteLocalSearchHistoryRunnable extends NamedRunnable {
    /**
     * The store is fetched from the owner on each run, not at construction, so a run clears
     * whichever store the owner holds at that moment.
     */
    private final LegacySearchBackgroundTasks owner;

    DeleteLocalSearchHistoryRunnable(LegacySearchBackgroundTasks owner, String name, int taskPriority, int resourcePermissions) {
        // Name, priority and resource permissions go to NamedRunnable unchanged.
        super(name, taskPriority, resourcePermissions);
        this.owner = owner;
    }

    @Override
    public void run() {
        ((SearchHistoryStore) this.owner.localSearchHistory.get()).clear();
    }
}
