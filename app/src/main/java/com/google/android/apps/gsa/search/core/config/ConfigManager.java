package com.google.android.apps.gsa.search.core.config;

import android.content.res.Resources;

/**
 * The app's fixed configuration values, kept as integer resources (R.integer.*): the kato entry
 * provider reads its refresh distance and cache timeout here, and the actions plug-in's component
 * hands it out.
 */
public class ConfigManager {
    private final Resources resources;

    public ConfigManager(Resources resources) {
        this.resources = resources;
    }

    /** The integer resource with the given id. */
    public int getInt(int resId) {
        return this.resources.getInteger(resId);
    }
}
