package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.search.core.stream.UiObservable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Observer;

public abstract class ObservableUiTask extends UiObservable implements ObservableTask {
    protected ObservableUiTask(TaskRunnerUi taskRunnerUi) {
        super(taskRunnerUi);
    }

    /**
     * Delegates unchanged to UiObservable while holding this object's monitor, as
     * java.util.Observable does.
     */
    @Override
    @Deprecated
    public synchronized void addObserver(Observer observer) {
        super.addObserver(observer);
    }

    /**
     * Completes once the task's results have loaded, with whether they are to be suppressed (an
     * Optional of Boolean, absent when the response did not say).
     */
    public abstract ListenableFuture getLoadedFuture();
}
