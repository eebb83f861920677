/*
 * Builds a SoundManager with its output rate fixed at 16000 Hz, so tests do not depend on a native
 * output rate from the host.
 */
package com.google.android.apps.gsa.speech.audio.sound;

import android.os.Vibrator;

import com.google.android.apps.gsa.shared.util.AccessibilityState;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;

/** Builds a SoundManager at 16 kHz for tests: the host reports no native output rate. */
public final class SoundManagers {
    /**
     * There are no instances, only the static factory.
     */
    private SoundManagers() {
    }

    public static SoundManager at16kHz(AudioTrackFactory factory, AudioRouter router, TaskRunner taskRunner,
            HotwordFlagReader flags, Vibrator vibrator, AccessibilityState accessibility) {
        // 16000 is passed in the rate position, between the vibrator and the accessibility state.
        // Every other argument is passed through unchanged.
        return new SoundManager(factory, router, taskRunner, flags, vibrator, 16000, accessibility);
    }
}
