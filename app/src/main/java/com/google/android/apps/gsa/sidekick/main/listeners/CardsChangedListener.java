package com.google.android.apps.gsa.sidekick.main.listeners;

/**
 * Told when the cards shown to the user have changed.
 */
public interface CardsChangedListener {
    void onCardsChanged();
}
