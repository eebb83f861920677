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

    /** Whether any setting was checked at all, so that turning settings on can satisfy it. */
    public boolean isAvailable() {
        return flags.requestedCount() > 0;
    }

    /** The state of one checked setting; no setting that FlagReader reads is optional. */
    public SettingState getSettingState(FeatureFlag flag) {
        return new SettingState(flags.isEnabled(flag), false);
    }
}
