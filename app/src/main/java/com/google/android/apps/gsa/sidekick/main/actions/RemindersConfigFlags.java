package com.google.android.apps.gsa.sidekick.main.actions;

import com.google.android.apps.gsa.shared.config.ConfigFlags;

/** The config flags that reminders read, over the app's flags. */
public class RemindersConfigFlags {
    final ConfigFlags configFlags;

    public RemindersConfigFlags(ConfigFlags configFlags) {
        this.configFlags = configFlags;
    }
}
