package com.google.android.apps.gsa.speech.audio2;

import android.content.Context;

/**
 * Makes the input stream factory of a source that replaces the microphone, such as the emulator's
 * microphone that a dex loads; the audio controller asks it for one factory per sample rate.
 */
public interface InputStreamFactoryBuilder {
    InputStreamFactory createFactory(int sampleRate, Context context);
}
