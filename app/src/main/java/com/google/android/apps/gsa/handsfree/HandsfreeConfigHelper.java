package com.google.android.apps.gsa.handsfree;

import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.libraries.clock.Clock;

/**
 * The hands-free session that the actions module reads: the audio session's config and the clock
 * that its timeouts run on.
 */
public class HandsfreeConfigHelper implements HandsFreeSession {
    public final AudioSessionConfig audioSessionConfig;
    public final Clock clock;

    public HandsfreeConfigHelper(AudioSessionConfig audioSessionConfig, Clock clock) {
        this.audioSessionConfig = audioSessionConfig;
        this.clock = clock;
    }
}
