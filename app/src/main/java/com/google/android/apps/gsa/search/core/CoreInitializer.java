package com.google.android.apps.gsa.search.core;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the search core's startup steps once, off the main thread, when the search controller sees
 * its query state ready, and then tells its observers on the main thread.
 */
public class CoreInitializer {
    /** Told once the startup steps have run. */
    public interface Observer {
        void onInitialized();
    }

    private final TaskRunner taskRunner;
    private final List<Runnable> steps;
    private final List<Observer> observers = new ArrayList<>();
    private boolean started;
    private boolean initialized;

    public CoreInitializer(TaskRunner taskRunner, List<Runnable> steps) {
        this.taskRunner = taskRunner;
        this.steps = steps;
    }

    /** An observer registered after the steps ran is told at once. */
    public final synchronized void registerObserver(Observer observer) {
        if (this.initialized) {
            observer.onInitialized();
        } else {
            this.observers.add(observer);
        }
    }

    /** Starts the steps; a second call does nothing. */
    public final synchronized void init() {
        if (this.started) {
            return;
        }
        this.started = true;
        this.taskRunner.runNonUiTask(new NamedRunnable("CoreInitializer", "init", 2, 0) {
            @Override
            public void run() {
                for (Runnable step : steps) {
                    step.run();
                }
                taskRunner.runUiTask(new UiRunnable() {
                    @Override
                    public void run() {
                        notifyInitialized();
                    }
                });
            }
        });
    }

    public final synchronized boolean isInitialized() {
        return this.initialized;
    }

    private void notifyInitialized() {
        List<Observer> toNotify;
        synchronized (this) {
            this.initialized = true;
            toNotify = new ArrayList<>(this.observers);
            this.observers.clear();
        }
        for (Observer observer : toNotify) {
            observer.onInitialized();
        }
    }
}
