package com.google.android.apps.gsa.shared.util.concurrent;

/** Runs work on the UI thread and on background threads. */
public interface TaskRunner extends TaskRunnerUi, TaskRunnerNonUi {
}
