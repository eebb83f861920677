// Stand-in for Play services' client library (com.google.android.gms.common.api.PendingResult): the
// on-device service answers at once, so the result is held from the start and handed to await
// calls and to a callback posted on the caller's looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public class PendingResult {
    private final Result result;

    public PendingResult(Result result) {
        this.result = result;
    }

    /** Awaits the result. */
    public final Result await() {
        return this.result;
    }

    /** Awaits the result for at most the given time. */
    public final Result await(long time, TimeUnit unit) {
        return this.result;
    }

    public final void setResultCallback(final ResultCallback callback) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(PendingResult.this.result);
            }
        });
    }

    /** A pending result that is already complete. */
    public static PendingResult of(Result result) {
        return new PendingResult(result);
    }
}
