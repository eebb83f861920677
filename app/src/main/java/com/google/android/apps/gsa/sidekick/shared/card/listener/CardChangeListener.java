package com.google.android.apps.gsa.sidekick.shared.card.listener;

/** Told when the cards are shown or hidden; visibility is a View visibility value. */
public interface CardChangeListener {
    void onVisibilityChanged(int visibility);
}
