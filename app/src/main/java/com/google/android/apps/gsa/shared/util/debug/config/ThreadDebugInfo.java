package com.google.android.apps.gsa.shared.util.debug.config;

/**
 * How the threads of a pool are checked: whether their tasks may block (disk, network, waiting on
 * futures). The values are the constants in DebugLevels.
 */
public final class ThreadDebugInfo {
    public final String name;
    public final boolean blockingAllowed;

    public ThreadDebugInfo(String name, boolean blockingAllowed) {
        this.name = name;
        this.blockingAllowed = blockingAllowed;
    }

    @Override
    public String toString() {
        return name;
    }
}
