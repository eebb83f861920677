/*
 * Callback interface that receives the EntriesRefreshIntentService when entries are refreshed.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

public interface EntriesRefreshListener {
    void onEntriesRefresh(EntriesRefreshIntentService entriesRefreshIntentService);
}
