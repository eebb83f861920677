package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.common.base.Preconditions;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs at most maxRunning tasks at a time on the delegate; later ones wait in order and start as
 * running ones finish (each runs inside a CompletionRunnable, which calls onTaskFinished).
 */
class CompletionTracker implements Executor {
    private final Executor delegate;
    private final int maxRunning;
    private final ArrayDeque<Runnable> waiting = new ArrayDeque<>();
    private int running;

    CompletionTracker(Executor delegate, int maxRunning) {
        Preconditions.checkArgument(maxRunning > 0);
        this.delegate = delegate;
        this.maxRunning = maxRunning;
    }

    @Override
    public void execute(Runnable task) {
        Preconditions.checkNotNull(task);
        synchronized (this) {
            if (running >= maxRunning) {
                waiting.add(task);
                return;
            }
            running++;
        }
        start(task);
    }

    private void start(Runnable task) {
        try {
            delegate.execute(new CompletionRunnable(this, task));
        } catch (RuntimeException e) {
            onTaskFinished();
            throw e;
        }
    }

    void onTaskFinished() {
        Runnable next;
        synchronized (this) {
            next = waiting.poll();
            if (next == null) {
                running--;
                return;
            }
        }
        start(next);
    }

    synchronized int getWaitingCount() {
        return waiting.size();
    }
}
