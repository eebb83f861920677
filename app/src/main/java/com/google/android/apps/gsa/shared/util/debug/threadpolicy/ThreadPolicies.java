package com.google.android.apps.gsa.shared.util.debug.threadpolicy;

import android.os.StrictMode;

import java.util.ArrayDeque;

/**
 * Lets a short block read the disk on a thread whose strict-mode policy forbids it:
 * permitDiskReads() before the block, restorePolicy() in its finally. Calls nest.
 */
public final class ThreadPolicies {
    private static final ThreadLocal<ArrayDeque<StrictMode.ThreadPolicy>> SAVED =
            ThreadLocal.withInitial(ArrayDeque::new);

    private ThreadPolicies() {
    }

    public static void permitDiskReads() {
        SAVED.get().push(StrictMode.allowThreadDiskReads());
    }

    /** Puts back the policy that the matching permitDiskReads() replaced. */
    public static void restorePolicy() {
        ArrayDeque<StrictMode.ThreadPolicy> saved = SAVED.get();
        if (!saved.isEmpty()) {
            StrictMode.setThreadPolicy(saved.pop());
        }
    }
}
