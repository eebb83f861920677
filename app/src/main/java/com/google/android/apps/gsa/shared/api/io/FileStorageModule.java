package com.google.android.apps.gsa.shared.api.io;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.io.File;
import javax.inject.Provider;

/**
 * Binds a feature's file storage.
 */
public class FileStorageModule {
    /** The file storage over the feature's directory. */
    /** The same as provideFileStorage. */
    public static Factory create(Provider contextProvider, Provider dirProvider) {
        return provideFileStorage(contextProvider, dirProvider);
    }

    public static Factory provideFileStorage(final Provider contextProvider, final Provider dirProvider) {
        return () -> Preconditions.checkNotNull(new FileStorage(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
