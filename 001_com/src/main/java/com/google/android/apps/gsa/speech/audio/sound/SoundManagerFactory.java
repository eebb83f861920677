package com.google.android.apps.gsa.speech.audio.sound;

import android.os.Vibrator;

import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.shared.util.AccessibilityState;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.config.HotwordFlagReader;

/**
 * Injection provider that builds a new SoundManager on every get(). It uses the public
 * constructor, so the sample rate is the device's native output rate and is never passed in.
 */
public final class SoundManagerFactory implements a.a.d_2 {
    private final d.a.a_2 trackFactoryProvider;
    private final d.a.a_2 routerProvider;
    private final d.a.a_2 taskRunnerProvider;
    private final d.a.a_2 configProvider;
    private final d.a.a_2 vibratorProvider;
    private final d.a.a_2 accessibilityProvider;

    @Override
    public final Object get() {
        // The casts must match the order of the provider arguments. A wrong binding fails here
        // with ClassCastException.
        return new SoundManager((AudioTrackFactory) trackFactoryProvider.get(),
                (AudioRouter) routerProvider.get(),
                (TaskRunner) taskRunnerProvider.get(),
                (HotwordFlagReader) configProvider.get(),
                (Vibrator) vibratorProvider.get(), (AccessibilityState) accessibilityProvider.get());
    }

    public SoundManagerFactory(d.a.a_2 trackFactoryProvider, d.a.a_2 routerProvider, d.a.a_2 taskRunnerProvider, d.a.a_2 configProvider, d.a.a_2 vibratorProvider, d.a.a_2 accessibilityProvider) {
        this.trackFactoryProvider = trackFactoryProvider;
        this.routerProvider = routerProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.configProvider = configProvider;
        this.vibratorProvider = vibratorProvider;
        this.accessibilityProvider = accessibilityProvider;
    }
}
