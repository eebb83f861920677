package com.google.android.apps.gsa.callbacks;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The live callbacks of the app, each with the task runner that it runs on. Callbacks are held
 * weakly: one whose owner drops it leaves the registry on the next collection.
 */
public final class CallbackRegistry {
    private static final Map<RegisteredCallback, TaskRunner> CALLBACKS =
            Collections.synchronizedMap(new WeakHashMap<RegisteredCallback, TaskRunner>());

    private CallbackRegistry() {
    }

    public static void register(RegisteredCallback callback, TaskRunner taskRunner) {
        CALLBACKS.put(callback, taskRunner);
    }
}
