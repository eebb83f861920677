package com.google.android.apps.gsa.sidekick.shared.host.api;

/** Told when the feedback state of the shown cards changes. */
public interface CardChangeListener {
    void onFeedbackChanged(int state);
}
