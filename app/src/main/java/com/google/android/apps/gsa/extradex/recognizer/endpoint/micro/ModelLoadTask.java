/*
 * Dagger producer that turns four upstream results into endpointer model data. Once all four
 * futures complete, it runs on the injected executor. It asks the detection listener to load the
 * model for the result source's id, and returns a SettableFuture that the listener's callback
 * completes. The callback fetches the raw bytes by id and pairs them with the request's sample
 * rate. A failed input fails the joined future before any load is requested.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint.micro;

import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.speech.micro.GoogleEndpointerData;

import java.util.List;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

/**
 * Loads the endpointer model for the result source and pairs it with the request's sample rate.
 */
public final class ModelLoadTask extends AbstractProducer {
    private final Provider executorProvider;
    private final Provider sequencer;
    private final Producer speechInput;
    private final Producer configInput;
    private final Producer timeoutInput;
    private final Producer flagInput;

    public ModelLoadTask(Provider executorProvider, Provider sequencer, Producer inputSpeech,
            Producer inputConfig, Producer inputTimeout, Producer inputFlag) {
        // The token ties monitoring events to this producer class.
        super(sequencer, ProducerToken.create(ModelLoadTask.class));
        this.executorProvider = executorProvider;
        this.sequencer = sequencer;
        this.speechInput = inputSpeech;
        this.configInput = inputConfig;
        this.timeoutInput = inputTimeout;
        this.flagInput = inputFlag;
    }

    @Override
    protected final ListenableFuture compute(final ProducerMonitor scope) {
        // allAsList keeps input order, which fixes the indices used in loadModel: speech listener,
        // result source, request params, then flag.
        return Futures.transformAsync(
                Futures.allAsList(this.speechInput.get(), this.configInput.get(), this.timeoutInput.get(), this.flagInput.get()), new AsyncFunction() {
                    @Override
                    public final ListenableFuture apply(Object obj) {
                        return loadModel((List) obj);
                    }

                    public final ListenableFuture loadModel(List input) {
                        // The start and finish calls cover only the request for the load.
                        // Completion happens later, inside the callback.
                        scope.methodStarting();
                        try {
                            // A result of the wrong type at any index throws here. The finally
                            // block still calls methodFinished, and the exception fails the
                            // producer's future.
                            final DetectionListener detectionListener = (DetectionListener) input.get(0);
                            final RecognitionResultSource resultSource = (RecognitionResultSource) input.get(1);
                            final RecognitionRequestParams params = (RecognitionRequestParams) input.get(2);
                            input.get(3);
                            // Completed from the load callback, not here. The task's future stays
                            // pending until that callback runs.
                            final SettableFuture future = SettableFuture.create();
                            // The callback fetches the model by the same id, and it may run after
                            // the scope is left.
                            detectionListener.loadModelAsync(resultSource.getModelId(), new Runnable() {
                                @Override
                                public final void run() {
                                    byte[] modelData = detectionListener.loadModel(resultSource.getModelId());
                                    // A null model fails the future instead of leaving it pending
                                    // forever.
                                    if (modelData != null) {
                                        // The sample rate is read from params when the callback
                                        // runs, not when the load is requested.
                                        future.set(new GoogleEndpointerData(modelData, params.sampleRate));
                                    } else {
                                        // This failure reaches callers as the producer's own
                                        // failure.
                                        future.setException(new RuntimeException("endpointer model is null"));
                                    }
                                }
                            }, false);
                            // Returned still pending, and transformAsync makes the producer's
                            // future follow it, so the producer finishes only when the callback
                            // sets a value or an exception.
                            return future;
                        } finally {
                            scope.methodFinished();
                        }
                    }
                }, (Executor) this.executorProvider.get());
    }
}
