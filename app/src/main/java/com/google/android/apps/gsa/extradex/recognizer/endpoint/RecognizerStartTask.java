/*
 * Dagger producer that opens an audio stream once its three inputs are ready. compute joins the
 * mic, timeout and settings futures with allAsList. On the injected executor it casts the first
 * two results to an AudioControl and RecognitionRequestParams and passes them to
 * AudioSourceHelper.openAudioStream. The producer's future resolves to the opened AudioSource. If
 * any input future fails, the joined future fails and no stream is opened.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint;

import com.google.android.apps.gsa.speech.audio2.AudioControl;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

public final class RecognizerStartTask extends AbstractProducer {
    private final Provider executorProvider;
    private final Provider sequencer;
    private final Producer micInput;
    private final Producer timeoutInput;
    private final Producer settingsInput;

    public RecognizerStartTask(Provider executorProvider, Provider sequencer, Producer inputMic,
            Producer inputTimeout, Producer inputSettings) {
        // The token names this class, so monitors can tell its runs apart from those of other
        // producers.
        super(sequencer, ProducerToken.create(RecognizerStartTask.class));
        this.executorProvider = executorProvider;
        this.sequencer = sequencer;
        this.micInput = inputMic;
        this.timeoutInput = inputTimeout;
        this.settingsInput = inputSettings;
    }

    /**
     * scope is the monitor passed in for this run. The inner function captures it so that its
     * start and finish calls bracket the work done on the executor.
     */
    @Override
    protected final ListenableFuture compute(final ProducerMonitor scope) {
        // Waits for all three inputs. Results arrive in input order: factory, request params, then
        // settings.
        return Futures.transformAsync(Futures.allAsList(micInput.get(), timeoutInput.get(), settingsInput.get()),
                new AsyncFunction() {
                    @Override
                    public final ListenableFuture apply(Object obj) {
                        // Bridges the untyped AsyncFunction signature to the typed handler.
                        return onInputsReady((List) obj);
                    }

                    public final ListenableFuture onInputsReady(List results) {
                        // The scope is entered before any input is cast and always left in
                        // finally, even if a cast or the open throws.
                        scope.methodStarting();
                        try {
                            // Index 0 comes from micInput and index 1 from timeoutInput. A result
                            // of another type throws ClassCastException, which fails the
                            // producer's future.
                            AudioControl factory = (AudioControl) results.get(0);
                            RecognitionRequestParams params = (RecognitionRequestParams) results.get(1);
                            results.get(2);
                            // The stream opens on the executor thread, and the returned future is
                            // already complete.
                            return Futures.immediateFuture(AudioSourceHelper.openAudioStream(factory, params));
                        } finally {
                            scope.methodFinished();
                        }
                    }
                }, (Executor) executorProvider.get());
    }
}
