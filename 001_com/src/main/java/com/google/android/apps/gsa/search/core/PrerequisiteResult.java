package com.google.android.apps.gsa.search.core;

/**
 * Whether the account settings that a feature needs (FeatureFlag) are all on, as FlagReader read
 * them.
 */
public class PrerequisiteResult {
    private final FlagReader.Flags flags;

    public PrerequisiteResult(FlagReader.Flags flags) {
        this.flags = flags;
    }

    /** True when every setting that was checked is on. */
    public boolean isSatisfied() {
        return flags.allEnabled();
    }
}
