package com.google.android.apps.gsa.extradex.recognizer.endpoint;

import com.google.android.apps.gsa.speech.audio2.AudioSourceFactory;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Executor;

public final class RecognizerStartTask extends a.b.a.a_2 {
    private final d.a.a_2 executorProvider;
    private final d.a.a_2 sequencer;
    private final a.b.d_2 micInput;
    private final a.b.d_2 timeoutInput;
    private final a.b.d_2 settingsInput;

    public RecognizerStartTask(d.a.a_2 executorProvider, d.a.a_2 sequencer, a.b.d_2 inputMic,
            a.b.d_2 inputTimeout, a.b.d_2 inputSettings) {
        super(sequencer, a.b.b.b.H(RecognizerStartTask.class));
        this.executorProvider = executorProvider;
        this.sequencer = sequencer;
        this.micInput = inputMic;
        this.timeoutInput = inputTimeout;
        this.settingsInput = inputSettings;
    }

    @Override
    protected final ListenableFuture a(final a.b.b.a_2 scope) {
        // Waits for all three inputs. Results arrive in input order: factory, request params, then
        // settings.
        return Futures.b(Futures.a(micInput.ib(), timeoutInput.ib(), settingsInput.ib()),
                new AsyncFunction() {
                    @Override
                    public final ListenableFuture apply(Object obj) {
                        return onInputsReady((List) obj);
                    }

                    public final ListenableFuture onInputsReady(List results) {
                        // The scope is entered before any input is cast and always left in
                        // finally, even if a cast or the open throws.
                        scope.aqC();
                        try {
                            AudioSourceFactory factory = (AudioSourceFactory) results.get(0);
                            RecognitionRequestParams params = (RecognitionRequestParams) results.get(1);
                            results.get(2);
                            // The stream opens on the executor thread, and the returned future is
                            // already complete.
                            return Futures.immediateFuture(AudioSourceHelper.openAudioStream(factory, params));
                        } finally {
                            scope.aqD();
                        }
                    }
                }, (Executor) executorProvider.get());
    }
}
