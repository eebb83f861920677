/*
 * Delegates to FileStorageDirModule. Its factory returns the feature jar's storageDir on every get
 * and throws NullPointerException when it is null.
 */
package com.google.android.apps.gsa.shared.velour.inject;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Binds a plug-in's storage directory. */
public final class StorageSource {
    private StorageSource() {}

    public static Factory create(com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler handler) {
        return com.google.android.apps.gsa.shared.velour.modules.FileStorageDirModule.provideFileStorageDir(handler);
    }
}
