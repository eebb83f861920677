package com.google.android.libraries.reminders.view;

import com.google.android.gms.reminders.LoadRemindersOptions;

/**
 * What a reminders list shows: the options its reminders are loaded with, and whether rows show
 * images.
 */
public final class RemindersListConfig {

    private final LoadRemindersOptions loadOptions;

    private final boolean showImages;

    public RemindersListConfig(LoadRemindersOptions loadOptions, boolean showImages) {
        this.loadOptions = loadOptions;
        this.showImages = showImages;
    }

    public LoadRemindersOptions getLoadOptions() {
        return loadOptions;
    }

    public boolean shouldShowImages() {
        return showImages;
    }
}
