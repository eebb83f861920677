package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.shared.util.concurrent.FutureDescriber;
import com.google.common.collect.ac;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.u;

class WaitForSourcesTask$1 implements u {
    final WaitForSourcesTask owner;
    final a.b.b.a_2 taskContext;

    WaitForSourcesTask$1(WaitForSourcesTask owner, a.b.b.a_2 taskContext) {
        this.owner = owner;
        this.taskContext = taskContext;
    }

    @Override
    public final ListenableFuture ap(Object arg) {
        // The incoming value is ignored; this step exists only to run combineSources on the
        // executor given in WaitForSourcesTask.a.
        return combineSources();
    }

    public final ListenableFuture combineSources() {
        this.taskContext.aqC();
        try {
            a.b.d_2 futureSupplier1 = this.owner.firstSource;
            a.b.d_2 futureSupplier2 = this.owner.secondSource;
            a.b.d_2 futureSupplier3 = this.owner.thirdSource;
            // Sources are queried in the order first, second, third, and describeAll receives them
            // in that order.
            return FutureDescriber.describeAll(ac.a(futureSupplier1.ib(), futureSupplier2.ib(), futureSupplier3.ib()));
        } finally {
            this.taskContext.aqD();
        }
    }
}
