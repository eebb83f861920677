package com.google.android.apps.gsa.search.shared.ui.actions;

/**
 * Makes the card that holds an action's view, or null when the action shows no card.
 */
public interface ActionCardViewFactory {
    ActionCardView createCardView(ActionView actionView);
}
