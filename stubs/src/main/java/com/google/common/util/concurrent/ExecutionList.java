// Stand-in for Guava's com.google.common.util.concurrent.ExecutionList: listeners run once, in order, when execute() is called.
package com.google.common.util.concurrent;

import com.google.common.base.Preconditions;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ExecutionList {
    private static final Logger log = Logger.getLogger(ExecutionList.class.getName());

    private List<Runnable[]> pending = new ArrayList<Runnable[]>();
    private List<Executor> executors = new ArrayList<Executor>();
    private boolean executed;

    public ExecutionList() {}

    /** Runs the listener on the executor once execute() has been called, at once if it has. */
    public void add(Runnable runnable, Executor executor) {
        Preconditions.checkNotNull(runnable, "Runnable was null.");
        Preconditions.checkNotNull(executor, "Executor was null.");
        synchronized (this) {
            if (!executed) {
                pending.add(new Runnable[] {runnable});
                executors.add(executor);
                return;
            }
        }
        executeListener(runnable, executor);
    }

    public void execute() {
        List<Runnable[]> runnables;
        List<Executor> targets;
        synchronized (this) {
            if (executed) return;
            executed = true;
            runnables = pending;
            targets = executors;
            pending = null;
            executors = null;
        }
        for (int i = 0; i < runnables.size(); i++) {
            executeListener(runnables.get(i)[0], targets.get(i));
        }
    }

    private static void executeListener(Runnable runnable, Executor executor) {
        try {
            executor.execute(runnable);
        } catch (RuntimeException e) {
            log.log(Level.SEVERE, "RuntimeException while executing runnable " + runnable + " with executor " + executor, e);
        }
    }
}
