// Stand-in for Play services' client library (com.google.android.gms.common.api.PendingResult): the
// on-device service answers at once, so the result is held from the start and handed to await
// calls and to a callback posted on the caller's looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public class u {
    private final Result result;

    public u(Result result) {
        this.result = result;
    }

    /** Awaits the result. */
    public final Result ayD() {
        return this.result;
    }

    /** Awaits the result for at most the given time. */
    public final Result e(long time, TimeUnit unit) {
        return this.result;
    }

    public final void setResultCallback(final ResultCallback callback) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(u.this.result);
            }
        });
    }

    /** A pending result that is already complete. */
    public static u of(Result result) {
        return new u(result);
    }
}
