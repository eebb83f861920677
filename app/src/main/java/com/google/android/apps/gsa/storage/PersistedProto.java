package com.google.android.apps.gsa.storage;

import android.util.Log;

import com.google.common.base.Supplier;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/**
 * One protocol message kept in a LogStore under a name. The supplier makes the empty message that
 * stored bytes are parsed into, and that an update starts from while nothing is stored. With
 * keepInMemory the last value read or written is kept, so later reads need not parse again.
 * Callers serialise access (the assist trace manager locks on itself).
 */
public class PersistedProto {
    private static final String TAG = "PersistedProto";
    private final Supplier entryFactory;
    private final String name;
    private final LogStore store;
    private final StorageParams params;
    private final boolean keepInMemory;
    private MessageNano cached;

    public PersistedProto(Supplier entryFactory, String name, LogStore store, StorageParams params,
            boolean keepInMemory) {
        this.entryFactory = entryFactory;
        this.name = name;
        this.store = store;
        this.params = params;
        this.keepInMemory = keepInMemory;
    }

    /** The stored message, or null when none is stored or the stored bytes do not parse. */
    public synchronized Object read() {
        if (cached != null) {
            return cached;
        }
        byte[] bytes = store.read(name, params.maxSizeBytes);
        if (bytes == null) {
            return null;
        }
        try {
            MessageNano message = MessageNano.mergeFrom((MessageNano) entryFactory.get(), bytes);
            if (keepInMemory) {
                cached = message;
            }
            return message;
        } catch (InvalidProtocolBufferNanoException e) {
            Log.w(TAG, "Dropping unreadable " + name, e);
            store.delete(name);
            return null;
        }
    }

    /** Stores what the updater makes of the stored message (an empty one while none is stored). */
    public synchronized boolean update(ProtoUpdater updater) {
        Object current = read();
        MessageNano next = (MessageNano) updater.apply(current != null ? current : entryFactory.get());
        boolean written = store.write(name, MessageNano.toByteArray(next), params.maxSizeBytes);
        cached = written && keepInMemory ? next : null;
        return written;
    }

    public synchronized void clear() {
        cached = null;
        store.delete(name);
    }
}
