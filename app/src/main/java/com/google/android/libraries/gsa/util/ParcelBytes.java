/*
 * Reads and writes byte arrays in a Parcel, switching on size. writeBytes puts a leading int that
 * is 0 for an inline array and the total length otherwise, and readBytes branches on that same
 * int. For a large array, the reader asks the writer's ChunkBinder for one 64 KiB slice at a time
 * until it holds the announced length. Both sides depend on this int-then-payload layout.
 */
package com.google.android.libraries.gsa.util;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class ParcelBytes {

    /**
     * Writes small arrays inline; arrays of 64 KiB or more are written as their length
     * followed by a binder that serves them in chunks.
     */
    public static void writeBytes(Parcel parcel, byte[] bytes) {
        // Null, empty and sub-65536-byte arrays go inline behind a 0 marker. The reader therefore
        // takes its createByteArray path for all three.
        if (bytes == null || bytes.length < 65536) {
            parcel.writeInt(0);
            parcel.writeByteArray(bytes);
            return;
        }
        parcel.writeInt(bytes.length);
        parcel.writeStrongBinder(new ChunkBinder(bytes));
    }

    public static byte[] readBytes(Parcel parcel) {
        int length = parcel.readInt();
        if (length == 0) {
            return parcel.createByteArray();
        }
        if (length < 0) {
            throw new IllegalStateException("Invalid length " + length);
        }
        byte[] bytes = new byte[length];
        IBinder binder = parcel.readStrongBinder();
        if (binder == null) {
            throw new IllegalStateException("Missing chunk binder");
        }
        int offset = 0;
        int chunkIndex = 0;
        // Each pass fetches the next chunk index. For example, 150000 bytes take three
        // transactions of 65536, 65536 and 18928 bytes. A chunk longer than the bytes still
        // missing throws, and so does an empty or null one, so a faulty sender can neither overrun
        // the buffer nor stall the loop.
        while (offset < length) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInt(chunkIndex);
                try {
                    binder.transact(1, data, reply, 0);
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
                byte[] chunk = reply.createByteArray();
                if (chunk != null && chunk.length > length - offset) {
                    throw new IllegalStateException("Chunk exceeds expected length");
                }
                if (chunk != null && chunk.length != 0) {
                    System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                    offset += chunk.length;
                    chunkIndex++;
                } else {
                    throw new IllegalStateException("Expected non-zero length chunk");
                }
            } finally {
                // Both pooled parcels are recycled even when the transaction or a length check
                // throws.
                data.recycle();
                reply.recycle();
            }
        }
        return bytes;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
