package com.google.android.apps.gsa.shared.callback;

import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

/** Hands futures' results to callbacks on a task runner's background threads. */
public final class FutureCallbacks {
    private FutureCallbacks() {
    }

    /** Calls the callback back with the value of the source's future once it is there. */
    public static void addCallback(FutureSource source, TaskRunnerNonUi taskRunner, NamedFutureCallback callback) {
        taskRunner.addNonUiCallback(source.getFuture(), callback);
    }
}
