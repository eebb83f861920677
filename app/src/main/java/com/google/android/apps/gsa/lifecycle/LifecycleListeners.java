package com.google.android.apps.gsa.lifecycle;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The registry of the screens' lifecycle listeners, each with the task runner that it was
 * registered with. Listeners are held weakly, so a screen that is gone drops out by itself.
 */
public final class LifecycleListeners {
    private static final Map<LifecycleListener, TaskRunner> listeners = new WeakHashMap<>();

    private LifecycleListeners() {
    }

    public static synchronized void register(LifecycleListener listener, TaskRunner taskRunner) {
        listeners.put(listener, taskRunner);
    }

    public static synchronized boolean isRegistered(LifecycleListener listener) {
        return listeners.containsKey(listener);
    }
}
