package com.google.android.apps.gsa.search.core.stream;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

import java.util.Observable;

/**
 * An Observable whose observers are told of changes on the UI thread, whichever thread the change
 * happens on.
 */
public abstract class UiObservable extends Observable {
    private final TaskRunnerUi taskRunnerUi;

    protected UiObservable(TaskRunnerUi taskRunnerUi) {
        this.taskRunnerUi = taskRunnerUi;
    }

    /** Marks this changed and tells the observers, on the UI thread. */
    protected final void notifyObserversOnUi(final Object arg) {
        if (this.taskRunnerUi.isMainThread()) {
            setChanged();
            notifyObservers(arg);
            return;
        }
        this.taskRunnerUi.runUiTask(new UiRunnable() {
            @Override
            public void run() {
                setChanged();
                notifyObservers(arg);
            }
        });
    }
}
