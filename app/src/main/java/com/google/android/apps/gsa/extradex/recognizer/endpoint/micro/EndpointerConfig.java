/*
 * Holds the sample rate and channel count taken from the request for the endpointer loop. It also
 * holds a volatile running flag, which the loop reads before each chunk so that another thread can
 * stop it.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint.micro;

import com.google.android.apps.gsa.speech.audio2.AudioUtils;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;

public class EndpointerConfig {
    public volatile boolean running = true;
    final int sampleRate;
    final int channelCount;

    public EndpointerConfig(RecognitionRequestParams params) {
        this.sampleRate = params.sampleRate;
        this.channelCount = AudioUtils.channelCountOf(params.audioFormat);
    }
}
