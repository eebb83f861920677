package com.google.android.apps.gsa.search.core.background;

import android.content.Intent;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

/**
 * The "update_icing_corpora" task: hands the icing updater's intent (an update of the app's
 * corpora) to its service, which copies the changes into the corpora.
 */
final class IcingCorporaRunnable extends NamedRunnable {
    private final LegacySearchBackgroundTasks owner;

    IcingCorporaRunnable(LegacySearchBackgroundTasks owner, String name, int taskPriority, int resourcePermissions) {
        super(name, taskPriority, resourcePermissions);
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.context.startService((Intent) this.owner.icingUpdater.get());
    }
}
