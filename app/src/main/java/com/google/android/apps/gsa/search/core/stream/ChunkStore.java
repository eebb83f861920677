package com.google.android.apps.gsa.search.core.stream;

import com.google.android.apps.gsa.shared.exception.GsaBaseIOException;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the chunks of one response stream in order as they arrive, so that readers can start
 * reading before the stream has ended. The listener hears of each chunk, the end and a failure.
 */
public class ChunkStore implements ChunkConsumer {
    /** Told of what the store takes in, on the writer's thread. */
    public interface Listener {
        void onChunk(Chunk chunk);

        void onComplete();

        void onError(GsaBaseIOException error);
    }

    private final Listener listener;
    private final List<Chunk> chunks = new ArrayList<>();
    private boolean complete;
    private GsaBaseIOException error;

    public ChunkStore(Listener listener) {
        this.listener = Preconditions.checkNotNull(listener);
    }

    @Override
    public boolean addChunk(Chunk chunk) {
        synchronized (this) {
            if (complete || error != null) {
                return false;
            }
            chunks.add(chunk);
            notifyAll();
        }
        listener.onChunk(chunk);
        return true;
    }

    @Override
    public void markComplete() {
        synchronized (this) {
            if (complete || error != null) {
                return;
            }
            complete = true;
            notifyAll();
        }
        listener.onComplete();
    }

    @Override
    public void fail(GsaBaseIOException failure) {
        synchronized (this) {
            if (complete || error != null) {
                return;
            }
            error = Preconditions.checkNotNull(failure);
            notifyAll();
        }
        listener.onError(failure);
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized GsaBaseIOException getError() {
        return error;
    }

    /** The bytes stored so far, in order. */
    public synchronized byte[] getBytes() {
        int size = 0;
        for (Chunk chunk : chunks) {
            size += chunk.length;
        }
        byte[] bytes = new byte[size];
        int offset = 0;
        for (Chunk chunk : chunks) {
            System.arraycopy(chunk.data, 0, bytes, offset, chunk.length);
            offset += chunk.length;
        }
        return bytes;
    }

    /**
     * A stream over all the bytes of the store from its start; a read waits for more chunks until
     * the store is complete, and fails with the store's error.
     */
    public InputStream openStream() {
        return new InputStream() {
            private int index;
            private int offset;

            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] dest, int off, int len) throws IOException {
                Chunk chunk;
                synchronized (ChunkStore.this) {
                    while (index >= chunks.size() && !complete && error == null) {
                        try {
                            ChunkStore.this.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            throw new IOException(e);
                        }
                    }
                    if (index >= chunks.size()) {
                        if (error != null) {
                            throw new IOException(error);
                        }
                        return -1;
                    }
                    chunk = chunks.get(index);
                }
                int count = Math.min(len, chunk.length - offset);
                System.arraycopy(chunk.data, offset, dest, off, count);
                offset += count;
                if (offset >= chunk.length) {
                    index++;
                    offset = 0;
                }
                if (count == 0 && len > 0) {
                    return read(dest, off, len);
                }
                return count;
            }
        };
    }
}
