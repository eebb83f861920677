package com.google.android.apps.gsa.executor.impl;

import java.util.concurrent.Executor;

/** Runs the tasks of one named corpus (a request session) on its executor. */
public interface TaskHandler {
    Executor getExecutor();
}
