package com.google.android.apps.gsa.shared.util.debug.config;

import android.os.StrictMode;

import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;

import java.util.ArrayDeque;

/**
 * The thread debug configurations of the app's pools, and per-thread hooks around work that
 * blocks. allowReads, allowWrites, suspendChecks, push and pushLoad relax the thread's StrictMode
 * policy and save the old one; restore, pop and resumeChecks put the last saved one back. The
 * enter/begin hooks and the exit/end hooks count how deep the thread is in blocking calls.
 */
public final class DebugLevels {
    public static final ThreadDebugInfo DEFAULT = new ThreadDebugInfo("default", true);
    public static final ThreadDebugInfo BLOCKING = new ThreadDebugInfo("blocking", true);
    public static final ThreadDebugInfo NON_BLOCKING = new ThreadDebugInfo("non-blocking", false);
    public static final ThreadDebugInfo FIXED_POOL = new ThreadDebugInfo("fixed-pool", true);

    private static final ThreadLocal<ArrayDeque<StrictMode.ThreadPolicy>> policies = new ThreadLocal<ArrayDeque<StrictMode.ThreadPolicy>>() {
        @Override
        protected ArrayDeque<StrictMode.ThreadPolicy> initialValue() {
            return new ArrayDeque<>();
        }
    };
    private static final ThreadLocal<int[]> blockingDepth = new ThreadLocal<int[]>() {
        @Override
        protected int[] initialValue() {
            return new int[1];
        }
    };

    private DebugLevels() {
    }

    // - StrictMode.

    private static void relax(StrictMode.ThreadPolicy relaxed) {
        policies.get().push(StrictMode.getThreadPolicy());
        StrictMode.setThreadPolicy(relaxed);
    }

    public static void allowReads() {
        relax(new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy()).permitDiskReads().build());
    }

    public static void allowWrites() {
        relax(new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy()).permitDiskWrites().build());
    }

    public static void push() {
        allowReads();
    }

    public static void pushLoad() {
        allowReads();
    }

    public static void suspendChecks() {
        relax(StrictMode.ThreadPolicy.LAX);
    }

    /** Puts back the policy saved by the last relaxing call on this thread. */
    public static void restore() {
        StrictMode.ThreadPolicy old = policies.get().poll();
        if (old != null) {
            StrictMode.setThreadPolicy(old);
        }
    }

    public static void pop() {
        restore();
    }

    public static void resumeChecks() {
        restore();
    }

    // - Blocking calls.

    private static void enterBlocking() {
        blockingDepth.get()[0]++;
    }

    private static void exitBlocking() {
        int[] depth = blockingDepth.get();
        if (depth[0] > 0) {
            depth[0]--;
        }
    }

    /** True while this thread is inside a blocking call that a hook marked. */
    public static boolean isInBlockingCall() {
        return blockingDepth.get()[0] > 0;
    }

    public static void enter() {
        enterBlocking();
    }

    public static void enterBlockingCall() {
        enterBlocking();
    }

    public static void begin() {
        enterBlocking();
    }

    public static void beginBlocking() {
        enterBlocking();
    }

    public static void beginBlockingCall() {
        enterBlocking();
    }

    public static void beginTrace() {
        enterBlocking();
    }

    public static void beginSection() {
        enterBlocking();
    }

    public static void exit() {
        exitBlocking();
    }

    public static void exitBlockingCall() {
        exitBlocking();
    }

    public static void end() {
        exitBlocking();
    }

    public static void endBlocking() {
        exitBlocking();
    }

    public static void endBlockingCall() {
        exitBlocking();
    }

    public static void endTrace() {
        exitBlocking();
    }

    public static void endSection() {
        exitBlocking();
    }

    /** A point where the thread is about to block: logged when that is the main thread. */
    public static void check() {
        DatabaseUtil.reportBlockingCall();
    }

    /**
     * A timing mark of the UI's start (the results screen's create, start and resume, the
     * presenter's delayed start), which all run on the main thread; nothing records the marks
     * here, and nothing blocks there, so it holds on any thread.
     */
    public static void checkpoint() {
    }
}
