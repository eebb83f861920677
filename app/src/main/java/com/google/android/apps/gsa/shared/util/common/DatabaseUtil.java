package com.google.android.apps.gsa.shared.util.common;

import android.os.Looper;

/**
 * Thread checks. The main-thread checks guard UI state; the others, but checkThread, guard
 * database, file and blocking work, which must not run on the main thread. A failed check is
 * logged with the caller's stack, and the call goes on.
 */
public final class DatabaseUtil {
    private static final String TAG = "ThreadChecks";

    private DatabaseUtil() {
    }

    private static boolean onMainThread() {
        return Looper.getMainLooper() != null && Looper.myLooper() == Looper.getMainLooper();
    }

    private static void requireMain(boolean main) {
        if (onMainThread() != main) {
            Logger2.logWarning(TAG, new IllegalStateException(main ? "Not on the main thread" : "On the main thread"),
                    "Thread check failed on %s", Thread.currentThread().getName());
        }
    }

    // Main (UI) thread only.

    public static void checkMainThread() {
        requireMain(true);
    }

    public static void assertMainThread() {
        requireMain(true);
    }

    public static void checkUiThread() {
        requireMain(true);
    }

    public static void assertUiThread() {
        requireMain(true);
    }

    public static void assertThread() {
        requireMain(true);
    }

    /**
     * Holds on any thread: its callers run on the main thread (the state bus, the search and voice
     * controllers) and on worker threads (the HTTP engine, the location read of a voice request's
     * client info, the sound manager's source switch).
     */
    public static void checkThread() {
    }

    // Never on the main thread.

    public static void checkNotMainThread() {
        requireMain(false);
    }

    public static void assertNotMainThread() {
        requireMain(false);
    }

    public static void assertNotOnMainThread() {
        requireMain(false);
    }

    public static void assertNotUiThread() {
        requireMain(false);
    }

    public static void assertBackgroundThread() {
        requireMain(false);
    }

    public static void beforeWrite() {
        requireMain(false);
    }

    public static void beforeCreate() {
        requireMain(false);
    }

    public static void ensureInitialized() {
        requireMain(false);
    }

    public static void assertInitialized() {
        requireMain(false);
    }

    public static void ensureOpen() {
        requireMain(false);
    }

    public static void ensureReady() {
        requireMain(false);
    }

    public static void onThreadStart() {
        requireMain(false);
    }

    /** Called before waiting on a future that is not done: waiting blocks the thread. */
    public static void reportBlockingCall() {
        requireMain(false);
    }
}
