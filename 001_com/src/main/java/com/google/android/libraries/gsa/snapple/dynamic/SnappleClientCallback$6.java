package com.google.android.libraries.gsa.snapple.dynamic;

import com.google.android.apps.gsa.shared.util.common.Logger2;

class SnappleClientCallback$6 implements Runnable {
    final int level;
    final SnappleClientCallback owner;

    SnappleClientCallback$6(SnappleClientCallback owner, int i) {
        this.owner = owner;
        this.level = i;
    }

    /**
     * Levels that arrive before the speech level source exists are dropped with a warning.
     */
    @Override
    public void run() {
        if (this.owner.client.mSpeechLevelSource != null) {
            this.owner.client.mSpeechLevelSource.setSpeechLevel(this.level);
        } else {
            Logger2.logWarning("SnappleClientImpl", "SpeechLevelSource has not been created. SnappleView not shown?");
        }
    }
}
