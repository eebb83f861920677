package com.google.android.apps.gsa.extradex.recognizer.audiostream;

import com.google.android.apps.gsa.shared.callback.ResultCallback;
import com.google.android.apps.gsa.shared.speech.exceptions.NoSpeechException;
import com.google.android.apps.gsa.shared.speech.exceptions.SpeechErrorException;
import com.google.common.base.a_2;
import com.google.common.base.af;
import com.google.common.util.concurrent.bc;

/**
 * Maps status codes onto resultFuture: 1 passes a_2.hCW, 4 a NoSpeechException, 3
 * SpeechErrorException 458754. Any other code leaves it untouched.
 */
public class RecognitionStatusListener implements ResultCallback {
    private bc resultFuture;

    @Override
    public final void onResult(Object result) {
        // A null result throws NullPointerException when unboxed; a non-Integer throws
        // ClassCastException.
        Integer statusCode = (Integer) result;
        if (statusCode.intValue() == 1) {
            resultFuture.aK(a_2.hCW);
        } else if (statusCode.intValue() == 4) {
            resultFuture.aK(af.bH(new NoSpeechException()));
        } else if (statusCode.intValue() == 3) {
            resultFuture.aK(af.bH(new SpeechErrorException(458754)));
        }
    }

    public RecognitionStatusListener(bc resultFuture) {
        this.resultFuture = resultFuture;
    }
}
