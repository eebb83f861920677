package com.google.android.apps.gsa.shared.preferences;

public class AudioPreferences {
    /**
     * The voice hint that the search widget shows, the hint that it falls back to, and flag bits
     * (2: a hint of its own is set); all three change together under mLock.
     */
    public final Object mLock = new Object();
    public String hint = "";
    public String defaultHint = "";
    public int flags;

    public String getHint() {
        synchronized (mLock) {
            return hint;
        }
    }

    public void update(int flags, String hint, String defaultHint) {
        synchronized (mLock) {
            this.flags = flags;
            this.hint = hint;
            this.defaultHint = defaultHint;
        }
    }

    /** The audio mode that detection runs in; 0 while no detection holds the microphone. */
    private int state;

    public void setState(int state) {
        synchronized (mLock) {
            this.state = state;
        }
    }

    public int getState() {
        synchronized (mLock) {
            return state;
        }
    }

    /** The route that audio comes in by (AudioRouter's route types; 0 for the built-in mic). */
    public volatile int audioRoute;

    public int getAudioRoute() {
        return audioRoute;
    }

    /** The detection mode, the same as getState(). */
    public int getDetectionMode() {
        return getState();
    }

    /** A hint mode (SearchPlateState.hintMode) whose bit 1 asks for the hotword hint. */
    public static boolean isHotwordMode(int hintMode) {
        return (hintMode & 1) != 0;
    }

    /** A detection state (getState) in which the search widget's microphone listens: any mode but 0. */
    public static boolean isWidgetEnabled(int state) {
        return state != 0;
    }

    /** Bits of the running detection session (1: a session holds the microphone). */
    private long sessionFlags;

    public void setFlag(long bit, boolean on) {
        synchronized (mLock) {
            sessionFlags = on ? (sessionFlags | bit) : (sessionFlags & ~bit);
        }
    }
}
