/*
 * A holder that cannot be instantiated; create passes both providers unchanged to
 * FileStorageModule.provideFileStorage and returns the factory it gives back.
 */
package com.google.android.apps.gsa.shared.api.io;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Binds a plug-in's file storage, as FileStorageModule does. */
public final class FileStorageFactory {
    private FileStorageFactory() {}

    public static Factory create(Provider contextProvider, Provider dirProvider) {
        return com.google.android.apps.gsa.shared.api.io.FileStorageModule.provideFileStorage(contextProvider, dirProvider);
    }
}
