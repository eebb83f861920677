package com.google.android.ssb.service;

/**
 * What the search service tells the rest of the app about hotword detection: whether detection
 * can begin now. The hotword worker sets it each time its state turns active or inactive.
 */
public final class SsbService {
    private static volatile boolean active;

    private SsbService() {
    }

    public static void setActive(boolean canBeginDetection) {
        active = canBeginDetection;
    }

    public static boolean isActive() {
        return active;
    }
}
