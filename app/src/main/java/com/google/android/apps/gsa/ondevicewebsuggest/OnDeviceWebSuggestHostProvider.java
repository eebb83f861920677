/*
 * Content provider that forwards inserts and queries to a provider living in the
 * "ondevicewebsuggest" jar. The first call builds a future that asks the core gateway for the
 * jar's ExtraDexProviderCreator and has it create the named OnDeviceWebSuggestProvider with this
 * host; later calls wait on that same future. Inserts are rejected unless they come from this
 * process's own uid, and when the jar fails to load with a StorageException, insert and query
 * return null.
 */
package com.google.android.apps.gsa.ondevicewebsuggest;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.injection.CoreComponentHolder;
import com.google.android.apps.gsa.shared.extradex.ExtraDexProviderCreator;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.FutureTransforms;
import com.google.android.gms.appdatasearch.AppDataSearchProvider;
import com.google.android.libraries.velour.DynamicProvider;
import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.common.base.Function;
import com.google.common.util.concurrent.ListenableFuture;

public class OnDeviceWebSuggestHostProvider extends AppDataSearchProvider {
    /**
     * Created lazily by loadHostProvider and reused afterwards; guarded by this object's monitor.
     */
    private ListenableFuture jarFuture = null;

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int callingUid = Binder.getCallingUid();
        int myUid = android.os.Process.myUid();
        // Only the process's own uid may insert; for example, a call from uid 10123 while this app
        // runs as 10050 throws a SecurityException naming the uri and 10123.
        if (callingUid != myUid) {
            String str = "No access to update ";
            String valueOf = String.valueOf(uri);
            throw new SecurityException(new StringBuilder((str.length() + 40) + String.valueOf(valueOf).length()).append(str).append(valueOf).append(" for uid ").append(callingUid).toString());
        }
        // Holding the lock keeps two callers from each building a jar future.
        synchronized (this) {
            DynamicProvider hostProvider = loadHostProvider();
            if (hostProvider != null) {
                uri = hostProvider.insert(uri, values);
            } else {
                uri = null;
            }
        }
        return uri;
    }

    /**
     * Not supported by this host; any call throws.
     */
    @Override
    public final String KI() {
        throw new UnsupportedOperationException();
    }

    /**
     * Query path: returns the jar provider's cursor, or null when the provider could not be
     * loaded.
     */
    @Override
    public final synchronized Cursor a(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        synchronized (this) {
            DynamicProvider hostProvider = loadHostProvider();
            if (hostProvider != null) {
                cursor = hostProvider.query(uri, projection, selection, selectionArgs, sortOrder);
            }
        }
        return cursor;
    }

    /**
     * Must be called while holding this object's lock, as insert and a do, because the null check
     * and the assignment of jarFuture are not atomic.
     */
    final DynamicProvider loadHostProvider() {
        if (this.jarFuture == null) {
            this.jarFuture = FutureTransforms.transform(ComponentLocator.get(getContext(), CoreComponentHolder.class).getCoreComponent().getGateway().getFeatureFuture(new ClassKey("ondevicewebsuggest", ExtraDexProviderCreator.class)), new Function() {
                @Override
                public Object apply(Object obj) {
                    return ((ExtraDexProviderCreator) obj).createProvider("com.google.android.apps.gsa.extradex.ondevicewebsuggest.OnDeviceWebSuggestProvider", OnDeviceWebSuggestHostProvider.this);
                }
            });
        }
        DynamicProvider kShell;
        try {
            // awaitFuture can rethrow StorageException without declaring it.
            if (false) {
                throw (StorageException) null;
            }
            kShell = (DynamicProvider) ExtraDexRegistry.awaitFuture(this.jarFuture, false);
        } catch (StorageException e) {
            Logger2.logError("OnDeviceWebSuggestHostP", e, "Disk full, failed to load Jar.", new Object[0]);
            kShell = null;
        }
        return kShell;
    }
}
