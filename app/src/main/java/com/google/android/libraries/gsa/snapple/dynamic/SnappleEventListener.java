package com.google.android.libraries.gsa.snapple.dynamic;

/**
 * Interface for View's action listener.
 */
public interface SnappleEventListener {
    void onMicTapped();
    /**
     * save_state is true only when the mic was dropped on the remove text.
     */
    void onEndVoiceSession(boolean save_state);
}
