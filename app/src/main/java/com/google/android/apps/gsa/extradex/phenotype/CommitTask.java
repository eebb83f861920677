package com.google.android.apps.gsa.extradex.phenotype;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

/**
 * Commits the pending Phenotype config. Once committed the config is no longer pending; a failed
 * commit stays pending, so that the next start of the worker tries again.
 */
class CommitTask extends NamedRunnable {
    final PhenotypeCommitWorker worker;

    CommitTask(PhenotypeCommitWorker worker, String name, int taskPriority, int resourcePermissions) {
        super(name, taskPriority, resourcePermissions);
        this.worker = worker;
    }

    @Override
    public void run() {
        if (this.worker.commit()) {
            this.worker.preferences.editPreferences().setBoolean("pending_phenotype_config", false).apply();
        }
    }
}
