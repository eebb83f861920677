package com.google.android.apps.gsa.shared.util;

/**
 * Tracks the speech level of a voice UI that has no search overlay: the recognizer sets the level
 * on levels, and the search plate reads it through getSpeechLevelSource.
 */
public class SpeechLevelTracker {
    public final SpeechLevelSource levels = new SpeechLevelSource();

    /** The levels as the search plate takes them. */
    public SearchPlateData getSpeechLevelSource() {
        return levels.getSearchPlateData();
    }
}
