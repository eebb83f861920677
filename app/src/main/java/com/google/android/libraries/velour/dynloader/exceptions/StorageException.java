package com.google.android.libraries.velour.dynloader.exceptions;

/** A plugin could not be stored or loaded because storage is low, or full when isFull is set. */
public class StorageException extends DexLoadException {
    public final boolean isFull;

    public StorageException(String message, Throwable cause, boolean isFull) {
        super(message, cause);
        this.isFull = isFull;
    }
}
