package com.google.android.apps.gsa.shared.velour.modules;

import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.io.File;

/**
 * Binds the directory that a feature keeps its files in: its jar's storage directory.
 */
public class FileStorageDirModule {
    /** The storage directory of the feature's jar. */
    public static Factory provideFileStorageDir(final ApiProxyHandler handler) {
        return () -> Preconditions.checkNotNull(handler.featureHandle.jarHandle.storageDir, "Cannot return null from a non-@Nullable @Provides method");
    }
}
