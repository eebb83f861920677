/*
 * Supplies bytes lazily: subclasses implement computeBytes, and getBytes caches each result
 * through a weak reference so it can be reclaimed and rebuilt.
 */
package com.google.android.gms.common;

import java.lang.ref.WeakReference;

abstract class LazyByteSource extends ByteCodec {
    /**
     * Shared placeholder whose get() yields null, forcing computation on the first call.
     */
    private static final WeakReference emptyRef = new WeakReference(null);
    private WeakReference cachedBytes = emptyRef;

    LazyByteSource(byte[] bytes) {
        super(bytes);
    }

    protected abstract byte[] computeBytes();

    // Computes the bytes on first use and keeps them only weakly, recomputing after collection.
    @Override
    final byte[] getBytes() {
        byte[] bytes;
        // The instance lock stops two threads from both computing on the same miss.
        synchronized (this) {
            byte[] bytes2 = (byte[]) this.cachedBytes.get();
            if (bytes2 == null) {
                bytes2 = computeBytes();
                this.cachedBytes = new WeakReference(bytes2);
            }
            bytes = bytes2;
        }
        return bytes;
    }
}
