package com.google.android.apps.gsa.extradex.searchgraph;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/*  Producer that waits for its three inputs and then builds the search graph
 *  from them.
 */
public final class GraphStartupTask extends a.b.a.a_2 {
    /**
     * executorSupplier and taskRunnerSupplier are read through get() only when a call needs them,
     * not at construction.
     */
    private final d.a.a_2 executorSupplier;
    private final d.a.a_2 taskRunnerSupplier;
    private final a.b.d_2 firstFutureSource;
    private final a.b.d_2 secondFutureSource;
    private final a.b.d_2 thirdFutureSource;

    public GraphStartupTask(d.a.a_2 executorSupplier, d.a.a_2 taskRunnerSupplier, a.b.d_2 firstFutureSource, a.b.d_2 secondFutureSource, a.b.d_2 thirdFutureSource) {
        super(taskRunnerSupplier, a.b.b.b_2.H(GraphStartupTask.class));
        this.executorSupplier = executorSupplier;
        this.taskRunnerSupplier = taskRunnerSupplier;
        this.firstFutureSource = firstFutureSource;
        this.secondFutureSource = secondFutureSource;
        this.thirdFutureSource = thirdFutureSource;
    }

    @Override
    protected final ListenableFuture a(a.b.b.a_2 context) {
        // The order of these three sources fixes the list positions that
        // GraphStartupTask$1.runStartup reads: flags first, then the graph runtime, then the query
        // context.
        ListenableFuture allInputs = Futures.a(new ListenableFuture[]{firstFutureSource.ib(), secondFutureSource.ib(), thirdFutureSource.ib()});
        // The build step runs on the executor from executorSupplier, fetched on each call.
        return Futures.b(allInputs, new GraphStartupTask$1(this, context), (Executor) executorSupplier.get());
    }
}
