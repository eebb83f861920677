/*
 * Passes reads through to the wrapped stream and adds each positive count to bytesRead. With a
 * positive timeoutMs, each read is handed to a single worker thread, made on first use, and waited
 * on for at most that long. Otherwise the caller's thread reads directly. The format fields are
 * only stored here. close() stops the worker before closing the source.
 */
package com.google.android.apps.gsa.speech.audio2;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Reads audio of the given format from a source stream, counting the bytes read. A read that
 * gives no data within timeoutMs fails with an IOException naming the source.
 */
public class AudioReader extends InputStream {
    public final String sourceName;
    public final int sampleRate;
    public final int frameSize;
    public final int channels;
    private final InputStream stream;
    private final int timeoutMs;
    /**
     * Because one thread does every timed read, a read cancelled on timeout but still running
     * delays the next submitted read until it ends.
     */
    private ExecutorService readExecutor;
    /** Bytes read from the source so far. */
    public long bytesRead;

    public AudioReader(InputStream stream, String sourceName, int sampleRate, int frameSize, int timeoutMs, int channels) {
        this.stream = stream;
        this.sourceName = sourceName;
        this.sampleRate = sampleRate;
        this.frameSize = frameSize;
        this.timeoutMs = timeoutMs;
        this.channels = channels;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        // Both 0 and -1 from the block read give -1.
        return n <= 0 ? -1 : (one[0] & 0xff);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // A timeoutMs of 0 or less means a plain blocking read with no limit.
        int n = timeoutMs > 0 ? readWithTimeout(buffer, offset, length) : stream.read(buffer, offset, length);
        // End-of-stream and empty reads are not counted: reads giving 320, 320 and then -1 leave
        // bytesRead at 640.
        if (n > 0) {
            bytesRead += n;
        }
        return n;
    }

    private int readWithTimeout(byte[] buffer, int offset, int length) throws IOException {
        if (readExecutor == null) {
            readExecutor = Executors.newSingleThreadExecutor();
        }
        // The worker writes straight into the caller's buffer.
        Future<Integer> pending = readExecutor.submit(() -> stream.read(buffer, offset, length));
        try {
            return pending.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            // cancel(true) interrupts the worker thread running the read.
            pending.cancel(true);
            throw new IOException("No audio from " + sourceName + " within " + timeoutMs + " ms");
        } catch (InterruptedException e) {
            pending.cancel(true);
            // Restores the interrupt flag that catching the exception cleared, then reports it as
            // an InterruptedIOException.
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("Interrupted reading " + sourceName);
        } catch (ExecutionException e) {
            // An IOException from the source is rethrown as it is; any other failure is wrapped
            // with the source name.
            Throwable cause = e.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            throw new IOException("Failed reading " + sourceName, cause);
        }
    }

    @Override
    public void close() throws IOException {
        // shutdownNow interrupts a read still running on the worker before the source is closed.
        if (readExecutor != null) {
            readExecutor.shutdownNow();
        }
        stream.close();
    }
}
