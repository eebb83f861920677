package com.google.android.apps.gsa.search.core;

/**
 * The state of one account setting (FeatureFlag) in a PrerequisiteResult: whether it is on, so
 * that what needs it can be used, and whether the feature can do without it.
 */
public class SettingState {
    public final boolean enabled;
    public final boolean optional;

    public SettingState(boolean enabled, boolean optional) {
        this.enabled = enabled;
        this.optional = optional;
    }

    /** True while the setting is off, so what needs it is not available yet. */
    public boolean isUnavailable() {
        return !this.enabled;
    }
}
