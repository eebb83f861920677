/*
 * Runs after all six inputs of RecognitionPipelineProducer have resolved. apply receives them as
 * one list, casts each by position, and submits a ResultDeliveryTask on the given TaskRunner2. It
 * returns that submission's future. The list order must match the order in which compute passes
 * the producers to allAsList. The ProducerMonitor brackets the work with methodStarting and
 * methodFinished.
 */
package com.google.android.apps.gsa.extradex.recognizer.audiostream;

import com.google.android.apps.gsa.speech.engine.listener.RecognitionListener;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.apps.gsa.executor.TaskRunner2;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import dagger.producers.monitoring.ProducerMonitor;

class ProcessInputsCallback implements AsyncFunction {
    final RecognitionPipelineProducer pipeline;
    final ProducerMonitor context;

    ProcessInputsCallback(RecognitionPipelineProducer pipeline, ProducerMonitor context) {
        this.pipeline = pipeline;
        this.context = context;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        return processInputs((List) obj);
    }

    public final ListenableFuture processInputs(List list) {
        // methodFinished sits in finally, so it runs even when a lookup or cast below throws.
        this.context.methodStarting();
        try {
            // Index 0 is the first source. A shorter list or a wrong type throws before any task
            // is submitted.
            TaskRunner2 taskRunner = (TaskRunner2) list.get(0);
            RecognitionResultSource resultSource = (RecognitionResultSource) list.get(1);
            // the third input is only awaited, its value is not used
            list.get(2);
            RecognitionRequest request = (RecognitionRequest) list.get(3);
            RecognitionListener listener = (RecognitionListener) list.get(4);
            RecognitionStatusListener statusCallback = (RecognitionStatusListener) list.get(5);
            // Delivery happens later, when the runner executes ResultDeliveryTask.run; the
            // returned future is whatever submit yields.
            return taskRunner.submit(new ResultDeliveryTask(resultSource, request, listener, statusCallback));
        } finally {
            this.context.methodFinished();
        }
    }
}
