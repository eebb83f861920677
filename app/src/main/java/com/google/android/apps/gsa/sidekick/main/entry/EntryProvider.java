/*
 * Callers read the entry tree and its sync state through getters and query methods. setAccount and
 * setSyncEnabled are the only two methods without a return value.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import android.accounts.Account;

import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryConfig;
import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.ProviderSettings;

import java.util.List;
import java.util.Locale;

/**
 * Read access to the current entry tree and its sync state. Implementations must also implement
 * Dumpable.
 */
public interface EntryProvider extends Dumpable {
    Entry getEntry(long entryId);

    List getEntries();

    boolean hasEntries();

    /**
     * TaskGraph.getEntryTree reads this only after hasEntries returns true, and returns null
     * otherwise.
     */
    EntryTree getEntryData();

    long getLastUpdateTime();

    EntryConfig getEntryConfig();

    int getEntryCount();

    long getLastSyncTime();

    boolean isSyncPending();

    boolean isOffline();

    boolean isDirty();

    boolean isLocaleCurrent(Locale locale);

    void setAccount(Account account);

    void setSyncEnabled(boolean enabled);

    boolean isReady();

    ProviderSettings getSettings();

}
