package com.google.android.apps.gsa.search.core.service;

import javax.inject.Provider;

/**
 * Supplies the last audio URI from a non-UI task.
 */
class ActionState$1$1$1 implements Provider {
    final ActionState$1$1 outer;

    ActionState$1$1$1(ActionState$1$1 outer) {
        this.outer = outer;
    }

    /**
     * Each call schedules a fresh named task off the UI thread instead of reading the URI on the
     * calling thread.
     */
    @Override
    public final Object get() {
        return this.outer.parent.taskRunner.runNonUiTask(new ActionState$1$1$1$1(this,
                "Supply Last audio URI", 2, 0));
    }
}
