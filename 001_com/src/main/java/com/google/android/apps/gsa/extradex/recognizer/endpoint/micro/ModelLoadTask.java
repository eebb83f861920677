package com.google.android.apps.gsa.extradex.recognizer.endpoint.micro;

import com.google.android.apps.gsa.speech.config.RecognitionResultSource;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.speech.micro.GoogleEndpointerData;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Loads the endpointer model for the result source and pairs it with the request's sample rate.
 */
public final class ModelLoadTask extends a.b.a.a_2 {
    private final d.a.a_2 executorProvider;
    private final d.a.a_2 sequencer;
    private final a.b.d_2 speechInput;
    private final a.b.d_2 configInput;
    private final a.b.d_2 timeoutInput;
    private final a.b.d_2 flagInput;

    public ModelLoadTask(d.a.a_2 executorProvider, d.a.a_2 sequencer, a.b.d_2 inputSpeech,
            a.b.d_2 inputConfig, a.b.d_2 inputTimeout, a.b.d_2 inputFlag) {
        super(sequencer, a.b.b.b.H(ModelLoadTask.class));
        this.executorProvider = executorProvider;
        this.sequencer = sequencer;
        this.speechInput = inputSpeech;
        this.configInput = inputConfig;
        this.timeoutInput = inputTimeout;
        this.flagInput = inputFlag;
    }

    @Override
    protected final ListenableFuture a(final a.b.b.a_2 scope) {
        return Futures.b(
                Futures.a(this.speechInput.ib(), this.configInput.ib(), this.timeoutInput.ib(), this.flagInput.ib()), new AsyncFunction() {
                    @Override
                    public final ListenableFuture apply(Object obj) {
                        return loadModel((List) obj);
                    }

                    public final ListenableFuture loadModel(List input) {
                        scope.aqC();
                        try {
                            final DetectionListener detectionListener = (DetectionListener) input.get(0);
                            final RecognitionResultSource resultSource = (RecognitionResultSource) input.get(1);
                            final RecognitionRequestParams params = (RecognitionRequestParams) input.get(2);
                            input.get(3);
                            // Completed from the load callback, not here. The task's future stays
                            // pending until that callback runs.
                            final SettableFuture future = new SettableFuture();
                            // The callback fetches the model by the same id, and it may run after
                            // the scope is left.
                            detectionListener.loadModelAsync(resultSource.getModelId(), new Runnable() {
                                @Override
                                public final void run() {
                                    byte[] modelData = detectionListener.loadModel(resultSource.getModelId());
                                    // A null model fails the future instead of leaving it pending
                                    // forever.
                                    if (modelData != null) {
                                        future.set(new GoogleEndpointerData(modelData, params.sampleRate));
                                    } else {
                                        future.setException(new RuntimeException("endpointer model is null"));
                                    }
                                }
                            }, false);
                            return future;
                        } finally {
                            scope.aqD();
                        }
                    }
                }, (Executor) this.executorProvider.get());
    }
}
