package com.google.android.apps.gsa.search.core.icingsync;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executor that the applications helper of icingcorpora.db runs its background work on: one
 * daemon thread, shared by every adapter, so the updates of the table run one after another.
 */
final class ExecutorAdapter implements Executor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "IcingCorpora");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable command) {
        EXECUTOR.execute(command);
    }
}
