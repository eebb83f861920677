package com.google.android.apps.gsa.shared.extradex;

import com.google.android.libraries.velour.dynloader.exceptions.StorageException;

/**
 * The feature handle that the extra-dex loaders extend: the registry keeps one FeatureHandle per
 * feature, and these loaders are those handles.
 */
abstract class ExtraDexFeature extends FeatureHandle {
    ExtraDexFeature(ExtraDexRegistry registry) {
        super(registry);
    }

    /**
     * A feature whose entry point class the app does not hold fails as a module that can't be
     * loaded fails, with a StorageException; any other failure passes on unchecked.
     */
    static RuntimeException loadFailure(String message, Throwable error) {
        for (Throwable cause = error; cause != null; cause = cause.getCause()) {
            if (cause instanceof ClassNotFoundException) {
                return new StorageException(message, error, false);
            }
        }
        return error instanceof RuntimeException ? (RuntimeException) error : new RuntimeException(message, error);
    }
}
