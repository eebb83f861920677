package com.google.android.apps.gsa.sidekick.shared.training;

/** What the back of a card asks of the controller that showed it: to close it again. */
public interface CardSettingsCallbacks {
    void onDismissRequested();
}
