/*
 * Callbacks from the endpointer loop: speech-state results, elapsed audio time, and end of audio.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint.micro;

import com.google.speech.micro.GoogleEndpointer.GoogleEndpointerResult;

interface EndpointListener {
    void onEndOfAudio();
    void onResult(GoogleEndpointerResult result);
    void onProgress(long progress);
}
