/*
 * Dependency-injection factory for a boolean condition built from three injected inputs: a flag
 * reader, an audio session config and an audio route config.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint;

import dagger.internal.Factory;

import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.speech.audio.route.AudioRouteConfig;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConditionFactory implements Factory {
    private final Provider settingsProvider;
    private final Provider configProvider;
    private final Provider audioConfigProvider;

    @Override
    public final Object get() {
        HotwordFlagReader reader = (HotwordFlagReader) this.settingsProvider.get();
        AudioSessionConfig config = (AudioSessionConfig) this.configProvider.get();
        AudioRouteConfig audioConfig = (AudioRouteConfig) this.audioConfigProvider.get();
        // The result is true only when flag 93 is on and it is not the case that the session
        // config is enabled with route type 1. For example, with the flag on, enabled true and
        // route 1 it yields false, with route 2 it yields true, and with the flag off it yields
        // false.
        return Preconditions.checkNotNull((!reader.getBoolean(93) || (config.isEnabled() && audioConfig.getRouteType() == 1)) ? false : true,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public ConditionFactory(Provider settingsProvider, Provider configProvider, Provider audioConfigProvider) {
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
        this.audioConfigProvider = audioConfigProvider;
    }

    public static Factory create(Provider settingsProvider, Provider configProvider, Provider audioConfigProvider) {
        return new ConditionFactory(settingsProvider, configProvider, audioConfigProvider);
    }
}
