package com.google.android.apps.gsa.extradex.recognizer.endpoint.micro;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.speech.micro.GoogleEndpointer;
import com.google.speech.micro.GoogleEndpointerData;

import java.util.concurrent.Executor;

/**
 * Builds a GoogleEndpointer from the loaded model data once the data future completes.
 */
public final class EndpointerCreateTask extends a.b.a.a_2 {
    private final d.a.a_2 executorProvider;
    private final d.a.a_2 sequencer;
    private final a.b.d_2 dataInput;

    public EndpointerCreateTask(d.a.a_2 executorProvider, d.a.a_2 sequencer, a.b.d_2 inputData) {
        super(sequencer, a.b.b.b.H(EndpointerCreateTask.class));
        this.executorProvider = executorProvider;
        this.sequencer = sequencer;
        this.dataInput = inputData;
    }

    @Override
    protected final ListenableFuture a(final a.b.b.a_2 scope) {
        return Futures.b(this.dataInput.ib(), new AsyncFunction() {
            @Override
            public final ListenableFuture apply(Object obj) {
                return createEndpointer((GoogleEndpointerData) obj);
            }

            public final ListenableFuture createEndpointer(GoogleEndpointerData data) {
                scope.aqC();
                try {
                    // Construction runs on the executor inside the scope, and the returned future
                    // is already done. A constructor exception fails the task.
                    return Futures.immediateFuture(new GoogleEndpointer(data));
                } finally {
                    scope.aqD();
                }
            }
        }, (Executor) this.executorProvider.get());
    }
}
