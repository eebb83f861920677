package com.google.android.apps.gsa.search.shared.ui.actions;

/**
 * Makes the controllers of action cards; made by the actionsui jar's ActionsUiFactory.
 */
public interface ControllerFactory {
}
