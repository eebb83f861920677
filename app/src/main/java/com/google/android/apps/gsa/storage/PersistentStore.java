package com.google.android.apps.gsa.storage;

import android.util.Log;

import com.google.common.base.Supplier;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/**
 * One protocol message kept in a file of a FileStorage under a name. The supplier makes the empty
 * message that the stored bytes are parsed into, and the value while nothing is stored. With
 * useCache the parsed value is kept in the StorageCache under the same name, so later reads need
 * not parse the file again.
 */
public class PersistentStore {
    private static final String TAG = "PersistentStore";
    /** The largest blob that is written or read back. */
    private static final int MAX_SIZE_BYTES = 524288;
    private final Supplier emptyValue;
    private final String name;
    private final FileStorage fileStorage;
    private final StorageCache storageCache;
    private final boolean useCache;

    public PersistentStore(Supplier emptyValue, String name, FileStorage fileStorage,
            StorageCache storageCache, boolean useCache) {
        this.emptyValue = emptyValue;
        this.name = name;
        this.fileStorage = fileStorage;
        this.storageCache = storageCache;
        this.useCache = useCache;
    }

    /** The stored message, or an empty one when none is stored or the stored bytes do not parse. */
    public synchronized Object getValue() {
        if (this.useCache) {
            Object cached = this.storageCache.get(this.name);
            if (cached != null) {
                return cached;
            }
        }
        MessageNano value = (MessageNano) this.emptyValue.get();
        byte[] bytes = this.fileStorage.read(this.name, MAX_SIZE_BYTES);
        if (bytes != null) {
            try {
                MessageNano.mergeFrom(value, bytes);
            } catch (InvalidProtocolBufferNanoException e) {
                Log.w(TAG, "Dropping unreadable " + this.name, e);
                this.fileStorage.delete(this.name);
                this.storageCache.remove(this.name);
                value = (MessageNano) this.emptyValue.get();
            }
        }
        if (this.useCache) {
            this.storageCache.put(this.name, value);
        }
        return value;
    }

    /** Stores what the transform makes of the current value; whether it was written. */
    public synchronized boolean update(Transform transform) {
        MessageNano next = (MessageNano) transform.transform(getValue());
        boolean written = this.fileStorage.write(this.name, MessageNano.toByteArray(next), MAX_SIZE_BYTES);
        if (this.useCache && written) {
            this.storageCache.put(this.name, next);
        } else {
            this.storageCache.remove(this.name);
        }
        return written;
    }
}
