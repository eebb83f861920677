package com.google.android.apps.gsa.search.core.device;

import com.google.android.apps.gsa.handsfree.HandsFreeSettings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

/**
 * Decides whether a headset button press starts an eyes-free query: hands-free must be on, and
 * the user must be unable to look at the screen (the hands-free worker adds the button and lock
 * state checks); navigation in the foreground means the user drives.
 */
public class EyesFreePolicy {
    public final HandsFreeSettings handsFreeSettings;
    private final GsaConfigFlags configFlags;

    public EyesFreePolicy(HandsFreeSettings handsFreeSettings, GsaConfigFlags configFlags) {
        this.handsFreeSettings = handsFreeSettings;
        this.configFlags = configFlags;
    }

    /** Navigation (turn by turn, or free driving) is in the foreground. */
    public boolean requiresEyesFree(boolean navigating, boolean freeNavigating) {
        return navigating || freeNavigating;
    }
}
