package com.google.android.apps.gsa.shared.util.common;

/** Thread checks, as in DatabaseUtil: a failed check is logged and the call goes on. */
public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static void assertUiThread() {
        DatabaseUtil.checkMainThread();
    }

    public static void checkThread() {
        DatabaseUtil.checkMainThread();
    }

    public static void verifyThread() {
        DatabaseUtil.checkMainThread();
    }

    public static void assertBackgroundThread() {
        DatabaseUtil.checkNotMainThread();
    }
}
