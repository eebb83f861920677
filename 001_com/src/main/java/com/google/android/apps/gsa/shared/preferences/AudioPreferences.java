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

}
