package com.google.android.apps.gsa.shared.util.debug.scope;

import android.os.StrictMode;

import java.util.ArrayDeque;

/**
 * Marks a stretch of code that may block the thread, such as a call into another process: within
 * it, StrictMode lets the thread read from disk and the network, and exit restores the policy that
 * held before. Scopes nest.
 */
public final class DebugScope {
    private static final ThreadLocal<ArrayDeque<StrictMode.ThreadPolicy>> policies =
            new ThreadLocal<ArrayDeque<StrictMode.ThreadPolicy>>() {
                @Override
                protected ArrayDeque<StrictMode.ThreadPolicy> initialValue() {
                    return new ArrayDeque<>();
                }
            };

    private DebugScope() {
    }

    public static void enter() {
        StrictMode.ThreadPolicy previous = StrictMode.getThreadPolicy();
        policies.get().push(previous);
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(previous)
                .permitDiskReads().permitNetwork().build());
    }

    public static void exit() {
        ArrayDeque<StrictMode.ThreadPolicy> stack = policies.get();
        if (!stack.isEmpty()) {
            StrictMode.setThreadPolicy(stack.pop());
        }
    }
}
