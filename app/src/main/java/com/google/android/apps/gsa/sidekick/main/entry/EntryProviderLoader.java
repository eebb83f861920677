/*
 * Two ways to obtain an EntryProvider from a FutureSource; each returns null instead of throwing
 * when loading fails in the way it handles.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.FutureDescriber;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;

public class EntryProviderLoader {

    public static EntryProvider loadFromExtradex(FutureSource futureSource) {
        // Waiting on the future blocks, so this path refuses to run on the main thread.
        DatabaseUtil.assertNotMainThread();
        Object entryProviderImpl;
        try {
            entryProviderImpl = ExtraDexRegistry.awaitFuture(futureSource.getFuture(), false);
        } catch (StorageException x) {
            Logger2.logException("EntryProviderLoader", x, "Unable to load EntryProvider from the Kato extradex", new Object[0]);
            entryProviderImpl = null;
        }
        return (EntryProvider)entryProviderImpl;
    }

    public static EntryProvider loadDirect(FutureSource futureSource) {
        // Null is the default used when the future cannot supply a value.
        return (EntryProvider)FutureDescriber.getOrDefault(futureSource.getFuture(), null);
    }
}
