/*
 * Runs callables and runnables on an Executor as graph-tracked slow tasks, and decorates Sources
 * so that their consumption happens on that executor too. Each submission becomes a
 * ComponentsSource, which is both the Runnable handed to the executor and the future returned.
 * dispatch notifies the listener, tries to add the task to the graph, and then either executes it
 * or cancels it. Decorating wraps each subscribe in a ChannelTask and ties cancelling the returned
 * future to closing that task's channel.
 */
package com.google.android.apps.gsa.executor.impl;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;
import com.google.android.apps.gsa.executor.DecoratingRunner;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.android.apps.gsa.tasks.graph.TaskType;
import com.google.android.apps.gsa.tasks.producers.GraphListener;
import com.google.android.apps.gsa.sink.Observer2;
import com.google.android.apps.gsa.sink.Source;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

class SlowRunner implements DecoratingRunner {
    private final Executor executor;
    private final TaskGraph tracker;
    private final GraphListener interceptor;

    public SlowRunner(Executor executorService, TaskGraph taskGraph,
            GraphListener graphListener) {
        this.executor = Preconditions.checkNotNull(executorService);
        this.tracker = Preconditions.checkNotNull(taskGraph);
        this.interceptor = Preconditions.checkNotNull(graphListener);
    }

    @Override
    public final ListenableFuture submit(Callable callable) {
        ComponentsSource source = ComponentsSource
                .create(TaskType.SLOW, callable, this.tracker, this.interceptor, true);
        this.dispatch(source);
        return source;
    }

    @Override
    public final ListenableFuture submit(Runnable runnable) {
        ComponentsSource source = ComponentsSource
                .create(TaskType.SLOW, runnable, this.tracker, this.interceptor, true);
        this.dispatch(source);
        return source;
    }

    @Override
    public final Source decorate(final Source source) {
        return new Source() {
            @Override
            public final ListenableFuture subscribe(Observer2 observer2) {
                // A new ChannelTask for each subscription; cancelling the returned future closes
                // its channel, which unblocks the consuming loop on the executor thread.
                ChannelTask channelTask = new ChannelTask(source, observer2);
                return (ListenableFuture)new ChannelFuture(SlowRunner.this.submit(channelTask),
                        channelTask.channel);
            }
        };
    }

    private final boolean dispatch(ComponentsSource task) {
        boolean dispatched = false;
        this.interceptor.onTaskStarted(task.descriptor);
        if (this.tracker.addIfOpen(task)) {
            try {
                this.executor.execute(task);
                dispatched = true;
            }
            catch (Throwable throwable) {
                // When the executor refuses the task, its graph registration is undone and the
                // error is rethrown unchecked.
                this.tracker.removeAndMaybeFinish(task);
                throw Throwables.propagate(throwable);
            }
        }
        else {
            // The graph is closed: the task is cancelled without running, and its future reports
            // the cancellation to the caller.
            task.cancel(false);
        }
        return dispatched;
    }

}
