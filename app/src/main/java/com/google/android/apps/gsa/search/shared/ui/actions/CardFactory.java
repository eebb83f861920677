package com.google.android.apps.gsa.search.shared.ui.actions;

/**
 * Makes the views of action cards; made by the actionsui jar's ActionsUiFactory.
 */
public interface CardFactory {
}
