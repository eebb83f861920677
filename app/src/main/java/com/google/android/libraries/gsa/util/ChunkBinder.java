/*
 * Serves a byte array to another process in 64 KiB slices. A caller sends transaction code 1 with
 * a chunk index and gets back the bytes of that slice. Every other code goes to the default Binder
 * handling.
 */
package com.google.android.libraries.gsa.util;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

final class ChunkBinder extends Binder {
    final byte[] bytes;

    ChunkBinder(byte[] bytes) {
        this.bytes = bytes;
    }

    /** For transaction code 1, replies with the requested 64 KiB chunk of the buffer. */
    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            try {
                return super.onTransact(code, data, reply, flags);
            } catch (RemoteException e) {
                throw sneakyThrow(e);
            }
        }
        int chunkIndex = data.readInt();
        // Rounds up to whole chunks: 150000 bytes gives (150000+65535)>>>16 = 3. The long addition
        // keeps the sum from overflowing for lengths near Integer.MAX_VALUE.
        int chunkCount = (int) ((this.bytes.length + 65535L) >>> 16);
        if (chunkIndex < 0 || chunkIndex >= chunkCount) {
            throw new IllegalArgumentException("Invalid chunk index " + chunkIndex);
        }
        int offset = chunkIndex << 16;
        // The last chunk may be shorter. For index 2 of 150000 bytes, 150000-131072 = 18928 bytes
        // are written.
        reply.writeByteArray(this.bytes, offset, Math.min(this.bytes.length - offset, 65536));
        return true;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
