package com.google.android.apps.gsa.extradex.recognizer.verification;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

/** Starts the verification once the hotword model of its language has been loaded. */
public class VerificationTask$1 extends NamedRunnable {
    final VerificationTask task;

    public VerificationTask$1(VerificationTask task, String name) {
        super(name, 1, 0);
        this.task = task;
    }

    @Override
    public void run() {
        task.startVerification();
    }
}
