package com.google.android.apps.gsa.storage;

/** Named blobs that outlive the process, such as logs kept until they can be sent. */
public interface LogStore {
    /** The blob's bytes, or null when it is missing or larger than maxSize. */
    byte[] read(String name, int maxSize);

    /** Whether the blob was written; one larger than maxSize is not. */
    boolean write(String name, byte[] data, int maxSize);

    boolean delete(String name);
}
