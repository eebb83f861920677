package com.google.android.apps.gsa.shared.util.experiments;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

/** The server experiments that the app runs under, as its config flags last received them. */
public class FeatureTracker {
    private final GsaConfigFlags configFlags;

    public FeatureTracker(GsaConfigFlags configFlags) {
        this.configFlags = configFlags;
    }

    /** The ids of the running experiments, in a copy that the caller may change. */
    public int[] getExperimentIds() {
        return this.configFlags.getExperimentIds().clone();
    }
}
