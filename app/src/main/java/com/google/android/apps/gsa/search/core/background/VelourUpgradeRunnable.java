package com.google.android.apps.gsa.search.core.background;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.velour.jar.JarRepository;
import com.google.android.libraries.velour.dynloader.exceptions.DexLoadException;

/**
 * The "velour_upgrade_tasks" task: registers the plug-in jar repository with the blob downloader,
 * so that newer plug-in jars are fetched. A downloader that fails to load is logged; the next run
 * tries again.
 */
final class VelourUpgradeRunnable extends NamedRunnable {
    private final LegacySearchBackgroundTasks owner;

    VelourUpgradeRunnable(LegacySearchBackgroundTasks owner, String name, int taskPriority, int resourcePermissions) {
        super(name, taskPriority, resourcePermissions);
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            ((JarRepository) this.owner.velourUpgrader.get()).ensureRegistered();
        } catch (DexLoadException e) {
            Logger2.e("LegacySearchBackgroundT", e, "Could not load the blob downloader", new Object[0]);
        }
    }
}
