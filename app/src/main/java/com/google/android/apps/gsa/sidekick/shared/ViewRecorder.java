package com.google.android.apps.gsa.sidekick.shared;

import java.util.List;

/**
 * Takes the cards the user has seen, as a list of logged actions, to record them for logging.
 */
public interface ViewRecorder {
    void recordViews(List views);

    /** Switches recording on or off; recorders that cannot be switched off ignore it. */
    default void setEnabled(boolean enabled) {
    }
}
