package com.google.android.apps.gsa.shared.speech.events;

import com.google.android.apps.gsa.shared.speech.exception.RefreshListener;

/**
 * The recognizer stopped on its own rather than on an error: completed when it ran to the end of
 * its audio. It reaches the listeners where recognition end events do.
 */
public class StopEvent extends RefreshListener {
    public final boolean completed;

    public StopEvent(boolean completed) {
        super(0);
        this.completed = completed;
    }
}
