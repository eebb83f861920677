/*
 * Runs as a background task. It reads the signed-in account's name, asks the enrollment listener
 * for that account's stored speaker model, and turns on the speaker setting in the audio session
 * config only when both exist.
 */
package com.google.android.apps.gsa.search.core.background;

import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;

/**
 * The "silent_speakerid_enrollment" task: turns speaker identification on for the signed-in
 * account without asking, once a speaker model of that account is stored.
 */
final class SilentSpeakerIdEnrollmentRunnable extends NamedRunnable {
    private final LegacySearchBackgroundTasks owner;

    SilentSpeakerIdEnrollmentRunnable(LegacySearchBackgroundTasks owner, String name, int taskPriority, int resourcePermissions) {
        super(name, taskPriority, resourcePermissions);
        this.owner = owner;
    }

    @Override
    public void run() {
        String accountName = ((AccountProvider) this.owner.accounts.get()).getAccountName();
        // The null check runs first, so loadSpeakerModel is never called without an account. With
        // no account or no model, the setting is left as it was.
        if (accountName != null
                && ((DetectionListener) this.owner.speakerIdEnrollment.get()).loadSpeakerModel(accountName) != null) {
            ((AudioSessionConfig) this.owner.audioSessionConfig.get()).setSpeakerEnabled(true);
        }
    }
}
