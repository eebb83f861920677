package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.android.apps.gsa.shared.util.concurrent.FutureDescriber;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.producers.Producer;
import dagger.producers.monitoring.ProducerMonitor;

class WaitForSourcesTask$1 implements AsyncFunction {
    final WaitForSourcesTask owner;
    final ProducerMonitor taskContext;

    WaitForSourcesTask$1(WaitForSourcesTask owner, ProducerMonitor taskContext) {
        this.owner = owner;
        this.taskContext = taskContext;
    }

    @Override
    public final ListenableFuture apply(Object arg) {
        // The incoming value is ignored; this step exists only to run combineSources on the
        // executor given in WaitForSourcesTask.a.
        return combineSources();
    }

    public final ListenableFuture combineSources() {
        this.taskContext.methodStarting();
        try {
            Producer futureSupplier1 = this.owner.firstSource;
            Producer futureSupplier2 = this.owner.secondSource;
            Producer futureSupplier3 = this.owner.thirdSource;
            // Sources are queried in the order first, second, third, and describeAll receives them
            // in that order.
            return FutureDescriber.describeAll(ImmutableList.of(futureSupplier1.get(), futureSupplier2.get(), futureSupplier3.get()));
        } finally {
            this.taskContext.methodFinished();
        }
    }
}
