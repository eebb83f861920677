package com.google.android.apps.gsa.shared.util.common;

public class ThreadChecker {

    /** Logs when called on the main thread; see DatabaseUtil. */
    public static void assertBackgroundThread() {
        DatabaseUtil.assertBackgroundThread();
    }

    /** DatabaseUtil's checkThread, which holds on any thread. */
    public static void checkThread() {
        DatabaseUtil.checkThread();
    }

    /** Checks that the caller is on the main thread; see DatabaseUtil. */
    public static void checkMainThread() {
        DatabaseUtil.checkMainThread();
    }
}
