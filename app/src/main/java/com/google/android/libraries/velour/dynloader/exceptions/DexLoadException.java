package com.google.android.libraries.velour.dynloader.exceptions;

/**
 * An extra dex (a feature's code) could not be loaded. It passes on unchecked, as the registry's
 * awaitFuture rethrows it; a StorageException is the load failure for lack of storage.
 */
public class DexLoadException extends PluginRuntimeException {
    public DexLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
