package com.google.android.apps.gsa.shared.util.concurrent;

import android.os.Looper;

public final class ThreadUtil {
    private ThreadUtil() {
    }

    /** True on the main (UI) thread. */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
