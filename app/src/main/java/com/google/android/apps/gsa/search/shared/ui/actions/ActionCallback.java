package com.google.android.apps.gsa.search.shared.ui.actions;

/**
 * What an action card's views report back to the card that holds them. The card hands it to each
 * view it creates (argument views, provider and entity lists), which keep it for that card.
 */
public interface ActionCallback {
}
