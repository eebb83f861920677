package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.ExecutorService;

/** The process-wide task runner, which also hands out named single-purpose executors. */
public interface TaskExecutor extends TaskRunner {
    @Deprecated
    ExecutorService getNonUiExecutor();

    ListeningExecutorService getNamedExecutor(String name);

    ListeningExecutorService createNamedExecutor(String name, boolean useExternalStorage);

    /** The same as createNamedExecutor. */
    default ListeningExecutorService createExecutor(String name, boolean useExternalStorage) {
        return createNamedExecutor(name, useExternalStorage);
    }

    /** The same as getNamedExecutor. */
    default ListeningExecutorService createExecutor(String name) {
        return getNamedExecutor(name);
    }
}
