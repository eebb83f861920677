package com.google.android.apps.gsa.shared.request.graph;

import com.google.android.apps.gsa.shared.callback.ResultCallback;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.tasks.graph.TaskDescription;
import com.google.android.apps.gsa.tasks.producers.GraphListener;

/**
 * The listener of a request scope's task graph: it passes each task event to the graph's monitor,
 * keeps the request's status, shows the request in the app's dumps while it runs, and hands the
 * status to the result callback once the graph has shut down.
 */
public class RequestGraphListener implements GraphListener, Dumpable {
    private final RequestContext context;
    private final GraphListener monitor;
    private final Status status;

    public RequestGraphListener(RequestContext context, final RequestDispatcher dispatcher,
            final DumpableRegistry registry, GraphListener monitor, final Status status,
            final ResultCallback callback) {
        this.context = context;
        this.monitor = monitor;
        this.status = status;
        registry.register(this);
        status.graph.execute(new Runnable() {
            @Override
            public void run() {
                registry.unregister(RequestGraphListener.this);
                dispatcher.dispatch(callback, status);
            }
        });
    }

    @Override
    public void onTaskAdded(TaskDescription description) {
        monitor.onTaskAdded(description);
    }

    @Override
    public void onTaskStarted(TaskDescription description) {
        status.onStarted();
        monitor.onTaskStarted(description);
    }

    @Override
    public void onTaskSucceeded(TaskDescription description) {
        status.onSucceeded();
        monitor.onTaskSucceeded(description);
    }

    @Override
    public void onTaskCancelled(TaskDescription description) {
        status.onCancelled();
        monitor.onTaskCancelled(description);
    }

    @Override
    public void onTaskFailed(TaskDescription description, Throwable exception) {
        status.onFailed(exception);
        monitor.onTaskFailed(description, exception);
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle(context.name);
        dumper.dumpValue("age %d ms, %s", context.ageMillis(), status);
    }
}
