/*
 * Consumer of captured audio data and recognizer log events that can be toggled and released.
 */
package com.google.android.apps.gsa.speech.stats;

import com.google.android.apps.gsa.speech.audio2.AudioData;
import com.google.speech.logs.proto.RecognizerLog;

public interface AudioEventListener {
    void release();

    void onAudioEvent(AudioData audioData);

    void onProtocolEvent(RecognizerLog event);

    void setEnabled(boolean enabled);
}
