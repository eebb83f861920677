package com.google.android.apps.gsa.searchplate.levels;

import android.os.SystemClock;

import com.google.android.apps.gsa.searchplate.MicDrawable;
import com.google.android.apps.gsa.searchplate.SoundLevels;
import com.google.android.apps.gsa.shared.util.SearchPlateData;

/**
 * Drives a MicDrawable's speech-level ring: while active it reads the level of its SearchPlateData
 * every frame and sets the ring between the minimum radius (level 0 or none) and the maximum (level
 * 100); when inactive the ring is hidden.
 */
public class SoundLevelsController implements SoundLevels {
    static final long FRAME_MILLIS = 50L;

    private final MicDrawable micDrawable;
    private SearchPlateData searchPlateData;
    private int minRadius;
    private int maxRadius;
    boolean active;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (active) {
                update();
                micDrawable.scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MILLIS);
            }
        }
    };

    public SoundLevelsController(MicDrawable micDrawable) {
        this.micDrawable = micDrawable;
    }

    @Override
    public void configure(int minRadius, int maxRadius, int color) {
        this.minRadius = minRadius;
        this.maxRadius = maxRadius;
        this.micDrawable.setLevelColor(color);
    }

    @Override
    public void setSpeechLevelSource(SearchPlateData searchPlateData) {
        this.searchPlateData = searchPlateData;
    }

    @Override
    public void setActive(boolean active) {
        if (active == this.active) {
            return;
        }
        this.active = active;
        this.micDrawable.unscheduleSelf(this.frame);
        if (active) {
            this.frame.run();
        } else {
            this.micDrawable.setLevelRadius(0);
        }
    }

    /** Sets the ring from the current level, clamped to 0..100. */
    final void update() {
        int level = this.searchPlateData == null ? -1 : this.searchPlateData.getSpeechLevel();
        level = Math.max(0, Math.min(100, level));
        this.micDrawable.setLevelRadius(this.minRadius + (this.maxRadius - this.minRadius) * level / 100);
    }
}
