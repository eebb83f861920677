/*
 * Completes a SettableFuture that the caller passes in, using an integer status delivered through
 * ResultCallback, so anyone holding that future sees the outcome.
 */
package com.google.android.apps.gsa.extradex.recognizer.audiostream;

import com.google.common.base.Optional;
import com.google.common.util.concurrent.SettableFuture;
import com.google.android.apps.gsa.shared.callback.ResultCallback;
import com.google.android.apps.gsa.shared.speech.exceptions.NoSpeechException;
import com.google.android.apps.gsa.shared.speech.exceptions.SpeechErrorException;

/**
 * Maps status codes onto resultFuture: 1 passes Optional.absent(), 4 a NoSpeechException, 3
 * SpeechErrorException 458754. Any other code leaves it untouched.
 */
public class RecognitionStatusListener implements ResultCallback {
    private SettableFuture resultFuture;

    @Override
    public final void onResult(Object result) {
        // A null result throws NullPointerException on unboxing, and a non-Integer throws
        // ClassCastException.
        Integer statusCode = (Integer) result;
        if (statusCode.intValue() == 1) {
            // After the first set, later set calls on the same future return false and leave the
            // first value, so only the first mapped status counts.
            resultFuture.set(Optional.absent());
        } else if (statusCode.intValue() == 4) {
            resultFuture.set(Optional.of(new NoSpeechException()));
        } else if (statusCode.intValue() == 3) {
            resultFuture.set(Optional.of(new SpeechErrorException(458754)));
        }
    }

    public RecognitionStatusListener(SettableFuture resultFuture) {
        this.resultFuture = resultFuture;
    }
}
