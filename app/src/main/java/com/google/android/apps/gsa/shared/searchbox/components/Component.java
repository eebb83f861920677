package com.google.android.apps.gsa.shared.searchbox.components;

import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;

/**
 * A part of the searchbox that runs between start and stop, on the executor it is handed.
 */
public interface Component {
    void setTaskExecutor(TaskExecutor taskExecutor);

    void start();

    void stop();
}
