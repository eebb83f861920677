/*
 * Waits on the entry provider future through ExtraDexRegistry and casts the result to
 * EntryController. A StorageException is logged under the EntryModule tag and becomes null, so
 * callers treat null as "no provider" and skip the call.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.common.util.concurrent.ListenableFuture;

public class EntryProviderUtils {
    static EntryController awaitEntryProvider(ListenableFuture entryProviderFuture) {
        try {
            return (EntryController) ExtraDexRegistry.awaitFuture(entryProviderFuture, false);
        } catch (StorageException e) {
            Logger2.logError("EntryModule", e, "Error loading EntryProviderAsync", new Object[0]);
        }
        return null;
    }
}
