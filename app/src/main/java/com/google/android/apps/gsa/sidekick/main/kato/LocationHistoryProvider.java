/*
 * Answers location history requests by loading the kato module on demand and delegating to its
 * UserContextHelper. When the module cannot be loaded, the request still completes, with a future
 * that already holds null.
 */
package com.google.android.apps.gsa.sidekick.main.kato;

import android.content.Context;

import com.google.android.apps.gsa.location.LocationRequester;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class LocationHistoryProvider implements LocationRequester {
    private final Context mContext;
    private final ExtraDexRegistry moduleLoader;

    public LocationHistoryProvider(Context context, ExtraDexRegistry moduleLoader) {
        this.mContext = context;
        this.moduleLoader = moduleLoader;
    }

    @Override
    public final ListenableFuture requestLocation(int limitType, long historyAge, int minimumSpace, long maxLatencyMillis) {
        // Fails fast on the main thread, because the module is fetched with getFeatureSync before
        // anything else happens.
        DatabaseUtil.assertNotOnMainThread();
        UserContextHelper helper = loadUserContextHelper();
        // Arguments pass through unchanged. A null helper yields an already completed future with
        // a null value instead of an exception.
        return helper == null ? Futures.immediateFuture(null) : helper.fetchLocationHistory(limitType, historyAge, minimumSpace, maxLatencyMillis);
    }

    /**
     * Returns null after logging a StorageException at severe level; other exceptions propagate to
     * the caller.
     */
    private final UserContextHelper loadUserContextHelper() {
        UserContextHelper helper = null;
        try {
            helper = ((KatoModule) this.moduleLoader.getFeatureSync(KatoModule.MODULE_KEY)).getUserContextHelper(this.mContext);
            return helper;
        } catch (StorageException e) {
            Logger2.severe("LocationHistoryHelper", e, "Unable to load kato extradex to obtain user location history", new Object[0]);
            return helper;
        }
    }
}
