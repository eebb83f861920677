package com.google.android.apps.gsa.search.shared.ui.actions;

/**
 * The controller of one action card, made by the actionsui jar's ActionsUiFactory.
 */
public interface CardController {
}
