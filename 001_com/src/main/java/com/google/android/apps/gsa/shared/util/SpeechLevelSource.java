package com.google.android.apps.gsa.shared.util;

public class SpeechLevelSource {
    /** The latest speech level, from 0 to 100; -1 while there is none. */
    public volatile int level = -1;

    public void setSpeechLevel(int level) {
        this.level = level;
    }

    /** The source that a view reads the speech level from while it draws. */
    public SpeechLevelSource getLevels() {
        return this;
    }
}
