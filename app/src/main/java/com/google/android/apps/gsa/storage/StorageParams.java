package com.google.android.apps.gsa.storage;

/** Limits for a persisted blob: the largest size, in bytes, that is written or read back. */
public class StorageParams {
    public final int maxSizeBytes;

    public StorageParams(int maxSizeBytes) {
        this.maxSizeBytes = maxSizeBytes;
    }
}
