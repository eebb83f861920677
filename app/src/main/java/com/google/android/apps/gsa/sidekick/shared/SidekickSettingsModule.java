package com.google.android.apps.gsa.sidekick.shared;

import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.libraries.velour.dynloader.ClassKey;

/** The plug-in with the Now cards' settings screens, which the Now service loads on request. */
public interface SidekickSettingsModule {
    ClassKey moduleKey = DynamicHostUtils.createJarHandle("sidekicksettings", SidekickSettingsModule.class);
}
