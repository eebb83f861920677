package com.google.android.apps.gsa.extradex.phenotype;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

/** Phenotype was turned off while the app is registered: asks the state for an unregistration. */
class UpdateStateTask extends NamedUiRunnable {
    final PhenotypeCommitWorker worker;

    UpdateStateTask(PhenotypeCommitWorker worker, String name) {
        super(name);
        this.worker = worker;
    }

    @Override
    public void run() {
        this.worker.phenotypeState.requestUnregistration();
    }
}
