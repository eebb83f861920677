package com.google.android.apps.gsa.handsfree;

import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.libraries.clock.Clock;

/**
 * The hands-free session as the action state hands it to the actions module: the audio session
 * config and the clock that its timeouts run on.
 */
public class HandsFreeController implements HandsFreeSession {
    public final AudioSessionConfig audioSessionConfig;
    public final Clock clock;

    public HandsFreeController(AudioSessionConfig audioSessionConfig, Clock clock) {
        this.audioSessionConfig = audioSessionConfig;
        this.clock = clock;
    }
}
