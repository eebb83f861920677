package com.google.android.apps.gsa.sidekick.main.entry;

import android.content.res.Resources;

import com.google.android.googlequicksearchbox.R;

/** How often the entries are refreshed in the background, as the app's configuration sets it. */
public class ScheduleConfig {
    private final Resources resources;

    public ScheduleConfig(Resources resources) {
        this.resources = resources;
    }

    public int getRefreshIntervalMinutes() {
        return this.resources.getInteger(R.integer.mariner_background_refresh_interval_minutes);
    }
}
