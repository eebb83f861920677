package com.google.android.apps.gsa.searchplate;

import com.google.android.apps.gsa.shared.util.SearchPlateData;

/**
 * Shows the speech level around the mic: a ring between a minimum and a maximum radius, drawn while
 * active.
 */
public interface SoundLevels {
    void configure(int minRadius, int maxRadius, int color);

    void setSpeechLevelSource(SearchPlateData searchPlateData);

    void setActive(boolean active);
}
