package com.google.android.apps.gsa.shared.util;

import com.google.android.apps.gsa.shared.config.ConfigFlags;

/** Tells whether a feature is on: each feature is the config flag of the same id. */
public class FeatureChecker {
    private final ConfigFlags configFlags;

    public FeatureChecker(ConfigFlags configFlags) {
        this.configFlags = configFlags;
    }

    public boolean isEnabled(int feature) {
        return this.configFlags.getBoolean(feature);
    }
}
