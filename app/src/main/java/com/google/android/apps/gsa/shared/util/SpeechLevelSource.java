package com.google.android.apps.gsa.shared.util;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The current speech (microphone) level, which the recognizer sets and the search plate's views
 * read or are called back with. Levels are 0 to 100; -1 means no speech is being captured.
 * Setting a level tells the callbacks.
 */
public class SpeechLevelSource {
    private final CopyOnWriteArrayList<SpeechLevelCallback> callbacks = new CopyOnWriteArrayList<>();
    /** The latest speech level, from 0 to 100; -1 while there is none. */
    public volatile int level = -1;

    public void setSpeechLevel(int level) {
        setLevel(level);
    }

    /** Sets the level as given (-1 to clear it) and tells the callbacks. */
    public void setLevel(int level) {
        this.level = level;
        for (SpeechLevelCallback callback : callbacks) {
            callback.onSpeechLevel(level);
        }
    }

    public int getSpeechLevel() {
        return level;
    }

    public boolean isValid() {
        return level >= 0;
    }

    public void addCallback(SpeechLevelCallback callback) {
        callbacks.addIfAbsent(callback);
    }

    public void removeCallback(SpeechLevelCallback callback) {
        callbacks.remove(callback);
    }

    /** This source, for views that read the levels themselves. */
    public SpeechLevelSource getLevels() {
        return this;
    }

    public SpeechLevelSource getLevelSource() {
        return this;
    }

    public SpeechLevelSource getSpeechLevelSource() {
        return this;
    }

    /** This source as a search plate's data, whose speech level is this source's current level. */
    public SearchPlateData getSearchPlateData() {
        return new SearchPlateData() {
            @Override
            public int getLayoutMode() {
                // A level source sets no layout mode.
                return 0;
            }

            @Override
            public int getSpeechLevel() {
                return level;
            }
        };
    }
}
