/*
 * Abstract observable fetch task, built on the UI task runner, that subclasses extend with start,
 * stop and error hooks.
 */
package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;

public abstract class UiFetchTask extends ObservableUiTask {
    protected UiFetchTask(TaskRunnerUi taskRunnerUi) {
        super(taskRunnerUi);
    }

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onError(GsaError gsaError);
}
