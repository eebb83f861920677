/*
 * Asynchronous step that, given a decorating runner, submits a job that loads the
 * google_speech_micro_jni native library. The returned future completes with DONE once loading
 * finishes. The producer monitor brackets only the submission, not the load itself.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint.micro;

import com.google.android.apps.gsa.shared.util.NativeLibraryLoader;
import com.google.android.apps.gsa.tasks2.ImmediateVoid;
import com.google.android.apps.gsa.executor.DecoratingRunner;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import dagger.producers.monitoring.ProducerMonitor;

class ProduceResultCallback implements AsyncFunction {
    final ProduceResultTask task;
    final ProducerMonitor scope;

    ProduceResultCallback(ProduceResultTask produceResultTask, ProducerMonitor taskContext) {
        this.task = produceResultTask;
        this.scope = taskContext;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        // The incoming value is the resolved input and must be a DecoratingRunner.
        return produce((DecoratingRunner) obj);
    }

    public final ListenableFuture produce(DecoratingRunner decoratingRunner) {
        this.scope.methodStarting();
        try {
            return decoratingRunner.submit(new Callable() {
                @Override
                public final Object call() {
                    NativeLibraryLoader.loadLibrary("google_speech_micro_jni");
                    return ImmediateVoid.DONE;
                }
            });
        } finally {
            // Runs as soon as submit returns, before the library has loaded.
            this.scope.methodFinished();
        }
    }
}
