/*
 * Dagger factory that builds a new SoundManager on each get from six providers. It calls the
 * public constructor, so the sample rate comes from the platform rather than from a provider.
 */
package com.google.android.apps.gsa.speech.audio.sound;

import android.os.Vibrator;

import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.shared.util.AccessibilityState;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SoundManagerFactory implements Factory {
    private final Provider trackFactoryProvider;
    private final Provider routerProvider;
    private final Provider taskRunnerProvider;
    private final Provider configProvider;
    private final Provider vibratorProvider;
    private final Provider accessibilityProvider;

    /**
     * Each provider's value is cast to the constructor's parameter type, so a provider that
     * supplies another type throws ClassCastException here.
     */
    @Override
    public final Object get() {
        return new SoundManager((AudioTrackFactory) trackFactoryProvider.get(),
                (AudioRouter) routerProvider.get(),
                (TaskRunner) taskRunnerProvider.get(),
                (HotwordFlagReader) configProvider.get(),
                (Vibrator) vibratorProvider.get(), (AccessibilityState) accessibilityProvider.get());
    }

    /**
     * The providers are only stored here; each get reads them afresh.
     */
    public SoundManagerFactory(Provider trackFactoryProvider, Provider routerProvider, Provider taskRunnerProvider, Provider configProvider, Provider vibratorProvider, Provider accessibilityProvider) {
        this.trackFactoryProvider = trackFactoryProvider;
        this.routerProvider = routerProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.configProvider = configProvider;
        this.vibratorProvider = vibratorProvider;
        this.accessibilityProvider = accessibilityProvider;
    }
}
