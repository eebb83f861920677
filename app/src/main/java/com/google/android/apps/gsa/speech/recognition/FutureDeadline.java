/*
 * Converts a relative duration into one fixed deadline on the elapsed-realtime clock, then waits
 * on futures only for the time that remains, turning every failure into an IOException.
 */
package com.google.android.apps.gsa.speech.recognition;

import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class FutureDeadline {
    private final long deadlineMillis;

    public FutureDeadline(long deadlineDuration) {
        this.deadlineMillis = SystemClock.elapsedRealtime() + deadlineDuration;
    }

    public final Object awaitResult(Future future) throws IOException {
        try {
            // Remaining time is clamped at zero, so once the deadline passes, get only returns a
            // result that is already finished. With a deadline at 6000 ms, a call at 5200 waits
            // 800 ms and a call at 7000 waits none.
            return future.get(Math.max(0, this.deadlineMillis - SystemClock.elapsedRealtime()), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        } catch (ExecutionException e2) {
            throw new IOException(e2);
        } catch (TimeoutException e3) {
            throw new IOException("Timed out waiting for task :", e3);
        } catch (CancellationException e4) {
            throw new IOException(e4);
        }
    }
}
