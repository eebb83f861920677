package com.google.android.apps.gsa.extradex.recognizer.endpoint;

import a.a.k_2;

import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.speech.audio.route.AudioRouteConfig;
import com.google.android.apps.gsa.speech.config.HotwordFlagReader;

/**
 * Supplies a boolean built from flag 93, the session config and the route type.
 */
public final class ConditionFactory implements a.a.d_2 {
    private final d.a.a_2 settingsProvider;
    private final d.a.a_2 configProvider;
    private final d.a.a_2 audioConfigProvider;

    @Override
    public final Object get() {
        HotwordFlagReader reader = (HotwordFlagReader) this.settingsProvider.get();
        AudioSessionConfig config = (AudioSessionConfig) this.configProvider.get();
        AudioRouteConfig audioConfig = (AudioRouteConfig) this.audioConfigProvider.get();
        // True only when flag 93 is set and not both of these hold: config enabled and route type
        // 1. Example: flag set, config enabled and route 2 gives true; route 1 gives false.
        return (Boolean) k_2.b((!reader.getBoolean(93) || (config.isEnabled() && audioConfig.getRouteType() == 1)) ? false : true,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public ConditionFactory(d.a.a_2 settingsProvider, d.a.a_2 configProvider, d.a.a_2 audioConfigProvider) {
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
        this.audioConfigProvider = audioConfigProvider;
    }

    public static a.a.d_2 create(d.a.a_2 settingsProvider, d.a.a_2 configProvider, d.a.a_2 audioConfigProvider) {
        return new ConditionFactory(settingsProvider, configProvider, audioConfigProvider);
    }
}
